/*
 * Shows a short text message over the "LabelPanel" layout loaded through BaseGroup. The panel
 * starts hidden and ignores touches. Every show overload ends in the five-argument form, which
 * centres the panel on y, or on the y given to the constructor. That form then fits the text into
 * a 568x139 box and queues a delayed fade-in. A message that is not a dialog fades out again on
 * its own. An optional action runs after that, and hide fades out a panel left open.
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.label.Label3Utils;
import co.torvobex.bubbleshooter.new_.label.Label4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelPanel extends BaseGroup {

    float defaultY;
    BubbleGame game;
    private Label4 label;
    Color color = new Color(0.1254902f, 0.22352941f, 0.3372549f, 1);

    public LabelPanel(final BubbleGame game, float y) {
        super("LabelPanel");
        this.game = game;
        this.defaultY = y;
        this.setVisible(false);
        this.setTouchable(Touchable.disabled);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.getManager().get(Assets.FONT_NAME[2], BitmapFont.class);
        label = Label3Utils.createLabel4(new Label("", labelStyle), 0);
        label.setColor(color);
        label.setFontScale(1.1f);
        this.addActor(label);
    }

    public void show(float y, String string, Action action, boolean dialog) {
        show(y, string, action, 0, dialog);
    }

    public void show(String string, Action action, boolean dialog) {
        show(defaultY, string, action, 0, dialog);
    }

    public void show(String string, Action action, float time, boolean dialog) {
        show(defaultY, string, action, time, dialog);
    }

    public void show(float y, String string, Action action, float time, boolean dialog) {
        setY(y, Align.center);
        label.setText(string);
        // The box is centred on the panel: for a panel 600 by 300, x is 300 - 284 = 16 and y is
        // 150 - 69.5 = 80.5.
        game.getLabelUtil().setLabel(label,getWidth() / 2 - 284, getHeight() / 2 - 139f / 2, 568, 139);
        label.setModLineHeight(16);
        // Alpha is zeroed before the panel becomes visible so that it never flashes at full
        // opacity before the 0.5 s fade-in.
        SequenceAction sequence = Actions.sequence(Actions.delay(time), Actions.alpha(0), Actions.visible(true), Actions.fadeIn(0.5f, Interpolation.exp10Out));
        if (!dialog) {
            sequence.addAction(Actions.fadeOut(0.3f, Interpolation.exp10In));
            sequence.addAction(Actions.visible(false));
        }
        // The caller's action runs on this panel only after the fade-in, or for a non-dialog
        // message after the panel is hidden again.
        if (action != null) {
            sequence.addAction(action);
        }
        // Actions already running are not cleared, so calling show again before a sequence ends
        // runs both sequences at once.
        addAction(sequence);
    }

    public void hide() {
        // Fades out over 0.3 s and then hides the panel, whether or not it was shown as a dialog.
        addAction(Actions.sequence(
                Actions.fadeOut(0.3f, Interpolation.exp10In),
                Actions.visible(false)));

    }
}
