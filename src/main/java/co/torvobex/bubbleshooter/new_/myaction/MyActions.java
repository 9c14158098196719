/*
 * Factory methods that take actions from the libGDX action pool through Actions.action and
 * configure them, so each returned action is a pooled instance.
 */
package co.torvobex.bubbleshooter.new_.myaction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class MyActions {
    public static LabelOrNoLabelScaleToAction labelScaleTo(float x, float y) {
        // Zero duration completes on the first act and jumps straight to the end scale; null
        // interpolation leaves the percent linear.
        return labelScaleTo(x, y, 0, null);
    }

    public static LabelOrNoLabelScaleToAction labelScaleTo(float x, float y, float duration) {
        return labelScaleTo(x, y, duration, null);
    }

    public static LabelOrNoLabelScaleToAction labelScaleTo(float x, float y, float duration, Interpolation interpolation) {
        LabelOrNoLabelScaleToAction action = Actions.action(LabelOrNoLabelScaleToAction.class);
        action.setScale(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static MyRemoveAction remove(Pool pool) {
        MyRemoveAction action = Actions.action(MyRemoveAction.class);
        action.setFlushablePool(pool);
        return action;
    }

    public static FallAction fall(int starti, int endi) {
        FallAction action = Actions.action(FallAction.class);
        // init must run after obtaining, since the pooled action's reset zeroes its speeds.
        action.init(starti, endi);
        return action;
    }
}
