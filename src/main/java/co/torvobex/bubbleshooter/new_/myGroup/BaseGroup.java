/*
 * Builds a panel from a UI layout that must already be loaded in the shared asset manager under
 * "ui/<path>.json", sizes itself to the built group and centres itself on the point (360, 640).
 * The static actorAddListener gives any actor press feedback and routes its touch to a
 * MyClickEvent. A press scales the actor up, plays a click sound and blocks further touches. The
 * release then restores scale and touch and reports either touchUp or touchCancel.
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.ManagerUIEditor;

public class BaseGroup extends Group {

    ManagerUIEditor managerUIEditor;
    Group group;

    public BaseGroup(String path) {
        managerUIEditor = Assets.getManager().get("ui/" + path + ".json");
        group = managerUIEditor.createGroup();
        // Size must be set before the centred setPosition, because Align.center offsets by the
        // current width and height.
        setSize(group.getWidth(), group.getHeight());
        setPosition(360, 640, Align.center);
        addActor(group);
    }

    public Group getGroup() {
        return group;
    }


    /**
     * 监听播放音效
     *
     * @param actor
     * @param myClickEvent
     */
    public static void actorAddListener(Actor actor, final MyClickEvent myClickEvent) {
        actor.setTouchable(Touchable.enabled);
        // The origin is taken from the actor's size at this moment, so the 1.1 scale grows around
        // its middle only if the size does not change later.
        actor.setOrigin(Align.center);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setScale(1.1f);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                // Touch focus from the true return below still delivers touchUp to this listener,
                // while new touches miss the actor until touch is re-enabled after release.
                event.getListenerActor().setTouchable(Touchable.disabled);
                myClickEvent.touchDown();
                // Returning true claims the touch; without it touchUp would never reach this
                // listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                event.getListenerActor().setScale(1f);
                // touchUp coordinates are in the actor's local space. Converting them to parent
                // space allows comparison with the actor's bounds. A release outside the bounds,
                // or exactly on an edge, calls touchCancel instead of touchUp.
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);
                if (vector2.x > event.getListenerActor().getX(Align.left) && vector2.x < event.getListenerActor().getX(Align.right) &&
                        vector2.y > event.getListenerActor().getY(Align.bottom) && vector2.y < event.getListenerActor().getY(Align.top)) {
                    myClickEvent.touchUp();
                } else {
                    myClickEvent.touchCancel();
                }
                // Re-enabled on both branches, so a release outside the bounds cannot leave the
                // actor untouchable.
                event.getListenerActor().setTouchable(Touchable.enabled);
            }
        });
    }
}
