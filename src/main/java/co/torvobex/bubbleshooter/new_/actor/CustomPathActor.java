/*
 * Shows the path image for custom level currentNum, with the actor sized to the image's pixel
 * size.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomPathActor extends Actor {

    TextureRegion paths;

    public CustomPathActor(int currentNum) {
        // The texture must already be loaded in the AssetManager, or get throws; currentNum must
        // be a valid index into CUSTOMPATHS.
        Texture texture = Assets.getManager().get(Constant.CUSTOMPATHS[currentNum],Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        paths = new TextureRegion(texture);
        setSize(paths.getRegionWidth(), paths.getRegionHeight());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The image is drawn at its natural size, and the actor's color, scale and rotation are
        // not applied.
        batch.draw(paths, getX(), getY());
    }
}
