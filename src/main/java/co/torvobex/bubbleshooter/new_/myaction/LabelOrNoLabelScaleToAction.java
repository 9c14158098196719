/*
 * Scales an actor from its scale at start to a set end scale over a TemporalAction; for a Label it
 * animates the font scale instead of the actor scale.
 */
package co.torvobex.bubbleshooter.new_.myaction;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 缩放
 */

public class LabelOrNoLabelScaleToAction extends TemporalAction {
    private float startX, startY;
    private float endX, endY;

    /**
     * Start values are read when the action begins, not when it is built, so the tween starts from
     * whatever scale the target has at that moment.
     */
    @Override
    protected void begin() {
        if (target instanceof Label) {
            startX = ((Label) target).getFontScaleX();
            startY = ((Label) target).getFontScaleY();
        } else {
            startX = target.getScaleX();
            startY = target.getScaleY();
        }
    }

    @Override
    protected void update(float percent) {
        if (target instanceof Label) {
            ((Label) target).setFontScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        } else {
            target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        }
    }

    public void setScale(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setScale(float scale) {
        this.endX = scale;
        this.endY = scale;
    }

    /**
     * getX/getY and setX/setY read and write the end scale, not a position.
     */
    public float getX() {
        return endX;
    }

    public void setX(float endX) {
        this.endX = endX;
    }

    public float getY() {
        return endY;
    }

    public void setY(float endY) {
        this.endY = endY;
    }
}
