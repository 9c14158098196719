/*
 * Shows a 900x1280 window onto a taller content group of the given length, which holds a
 * CustomBgActor background. Calling update with a scroll fraction slides that content vertically.
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.actor.CustomBgActor;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public class CustomGroup extends Group implements Disposable {


    private final Group contentGroup;

    public CustomGroup(float length) {
        setSize(900, 1280);
        setCullingArea(new Rectangle(0, 0, 900, 1280));
        contentGroup = new Group();
        contentGroup.setSize(900, length);
        addActor(contentGroup);
        CustomBgActor customBgActor = new CustomBgActor();
        customBgActor.setWidth(900);
        // The background spans x -90 to 810 in content coordinates, offset from the 0 to 900 range
        // of the window.
        customBgActor.setPosition(-90, 0);
        customBgActor.toBack();
        contentGroup.addActor(customBgActor);
    }

    public void update(float scrollPercent) {

        // scrollPercent is a scroll fraction: 1 puts content at y 0 and 0 at 1280 minus length. Example:
        // length 3280 and scrollPercent 0.5 give y -1000.
        contentGroup.setY((contentGroup.getHeight() - 1280) * (scrollPercent - 1));
    }

    @Override
    public void dispose() {


    }
}
