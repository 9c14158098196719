/*
 * An image arrow that starts hidden and is shown at a point with an optional looping action.
 */
package co.torvobex.bubbleshooter.new_.guide;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class GuideArrow extends Image {


    public GuideArrow(TextureRegion textureRegion) {
        super(textureRegion);
        setVisible(false);
    }

    /**
     * Bobs the arrow up 120 units and back, one second per cycle, repeating forever.
     */
    public static Action guideArrowAction() {

        return Actions.forever(Actions.sequence(Actions.moveBy(0, 120, 0.5f), Actions.moveBy(0, -120, 0.5f)));
    }

    /**
     * When isNewLayer is true, newLayer is lifted above the arrow; otherwise the arrow is placed
     * above newLayer. Actions are cleared first, so calling again replaces the motion instead of
     * stacking it.
     */
    public void guiArrowAction(float x, float y, Action action, boolean isNewLayer, Group newLayer) {
        if (isNewLayer) {
            newLayer.setZIndex(getZIndex() + 1);

        }else {
            setZIndex(newLayer.getZIndex()+1);
        }
        setVisible(true);
        setPosition(x, y, Align.center);
        clearActions();
        if (action!=null) {
            addAction(action);
        }
    }

    /**
     * Clearing actions stops a hidden arrow from continuing to move.
     */
    public void hide(){
        if (isVisible()) {
            clearActions();
            setVisible(false);
        }
    }

}
