/*
 * A 254 by 75 button group: a Spine button fills it and a centred "Level" label sits on top,
 * scaled once at construction. Touches reach the Spine actor because the label ignores input;
 * pressing shrinks the label and releasing scales it back.
 */
package co.torvobex.bubbleshooter.new_;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class LabelSpineButton extends Group {
    Label label;
    private final float labelScale;
    private final MySpineActor spineButton;

    public LabelSpineButton(BitmapFont fnt, String level) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = fnt;
        label = new Label("Level " + level, style);
        // The computed scale is kept so the press and release animations can return to it rather
        // than to 1.
        labelScale = BubbleGame.getGame().getTextUtil().updateTextScale(label, level, 2, 8);
        setSize(254, 75);
        // Centred horizontally and placed 20 units below the group's middle.
        spineButton = new MySpineActor("spine/anniu_new.json", null, getWidth() / 2, getHeight() / 2 - 20, getWidth(),
                getHeight());
        spineButton.setAnnu();
        addActor(spineButton);
        label.setAlignment(Align.center);
        label.setOrigin(Align.center);
        label.setPosition(getWidth() / 2, getHeight() / 2,  Align.center);
        addActor(label);
        label.setTouchable(Touchable.disabled);
        setTouchable(Touchable.enabled);
        spineButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first stops a pending release animation from fighting the press
                // animation. Example: scale 1.0 shrinks to 0.85 over 0.2 seconds.
                label.clearActions();
                label.addAction(MyActions.labelScaleTo(labelScale - 0.15f , labelScale - 0.15f, 0.2f));
                // ClickListener returns true for an accepted press, which is what makes touchUp
                // arrive at this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                label.clearActions();
                label.addAction(MyActions.labelScaleTo(labelScale, labelScale, 0.2f));
            }
        });
    }

    public MySpineActor getSpineActor() {
        return spineButton;
    }

    public Label getLabel() {
        return label;
    }
}
