package co.torvobex.bubbleshooter.new_.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The screens' stage. It is given the shared ShipeiExtendViewport and the shared batch; building
 * it updates the viewport to the current screen size, so the viewport's margins are known as soon
 * as a screen exists.
 */
public class ShipeiStage extends Stage {

    public ShipeiStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }
}
