/*
 * Base for popups built from a named layout: it puts a dimming mask and a full-screen blocking
 * actor behind the content and animates opening and closing. escCtrl is the open flag that makes
 * show and hide one-way: show returns false if already open and hide returns false if already
 * closed, so subclasses run their own setup only when the base call returned true. Each transition
 * also tells the current BaseScreen to show or hide its mask for this dialog.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.MaskActor;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.myGroup.BaseGroup;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class BaseDialog extends BaseGroup implements MyDialogInterface {
    private BubbleGame game;
    private MaskActor mask;
    Actor stopClickActor;
    boolean escCtrl = false;

    public BaseDialog(BubbleGame game, String layoutName) {
        super(layoutName);
        this.game = game;
        getGroup().setOrigin(Align.center);
        setOrigin(Align.center);
        stopClickActor = new Actor();
        stopClickActor.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        stopClickActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(stopClickActor);
        // The whole dialog starts invisible and is moved 40 units up from its laid-out position.
        setVisible(false);
        setY(getY() + 40);
        mask = new MaskActor(Datas.ScreenWidth, Datas.ScreenHeight, 0.6f);
        mask.setOrigin(Align.center);
        mask.setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
        mask.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        mask.setVisible(true);
        addActor(mask);
        mask.toBack();
        // Sent back after the mask, the blocking actor ends up as the backmost child with the mask
        // just above it.
        stopClickActor.toBack();
        //对话框所有元素接收点击
        Actor bgActor = getGroup().findActor("bg_1");
        bgActor.setTouchable(Touchable.enabled);
        mask.setTouchable(Touchable.enabled);
    }
    /**
     * Opt-in: only dialogs that call this close when the mask is tapped.
     */
    void addMaskListener() {
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
    }

    public BubbleGame getGame() {
        return game;
    }

    @Override
    public void act(float dt) {
        super.act(dt);

    }

    @Override
    public boolean show() {
        if(escCtrl){
            return false;
        }
        setTouchable(Touchable.enabled);
        escCtrl = true;
        // The blocking actor is touchable only while the dialog is closed; hide switches it back.
        stopClickActor.setTouchable(Touchable.disabled);
        BaseScreen screen = (BaseScreen) getGame().getScreen();
        screen.showMask(this, true);
        toFront();
        getGroup().clearActions();
        mask.clearActions();
        // The mask fades from 0 to 0.6 alpha over 0.15 s while the content scales from 0.8 to 1
        // with a swing-out (0.1 s), dips to 0.99 (0.03 s) and settles at 1 (0.05 s), 0.18 s in
        // all.
        mask.addAction(Actions.sequence(Actions.visible(false), Actions.alpha(0f), Actions.visible(true), Actions.alpha(0.6f, 0.15f)));
        getGroup().addAction(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f),
                Actions.fadeIn(0),
                Actions.visible(true),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Makes the outer dialog visible, which the constructor hid; the action
                        // before it only affects the inner group.
                        setVisible(true);
                    }
                }),
                Actions.scaleTo(1, 1, 0.1f, Interpolation.swingOut),
                Actions.scaleTo(0.99f, 0.99f, 0.03f),
                Actions.scaleTo(1f, 1f, 0.05f)
        ));
        return true;
    }

    @Override
    public boolean hide() {
        if(!escCtrl){
            return false;
        }
        escCtrl=false;
        setTouchable(Touchable.disabled);
        stopClickActor.setTouchable(Touchable.enabled);
        BaseScreen screen = (BaseScreen) getGame().getScreen();
        screen.showMask(this, false);
        getGroup().clearActions();
        mask.clearActions();
        // The content fades out in 0.1 s and the mask in 0.15 s, and both end invisible.
        mask.addAction(Actions.sequence(Actions.alpha(0.6f), Actions.alpha(0f, 0.15f), Actions.visible(false)));
        getGroup().addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.visible(false),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })
        ));
        return true;
    }

    public boolean isEscCtrl() {
        return escCtrl;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void closeDlg() {
    }

    /**
     * Centres an icon and a label as one row with a 10-unit gap: with icon width 40, label
     * preferred width 100 and dialog width 600, the half-width is 75, so the icon's left edge sits
     * at 225 and the label's right edge at 375, leaving 265 to 275 as the gap.
     */
    public void calcTitleCenter(Actor titleIcon, Label titleLabel) {
        float labelWidth = titleLabel.getPrefWidth();
        titleLabel.setWidth(labelWidth);
        final float space = 10;
        float allWidth = titleIcon.getWidth() + labelWidth + space;
        allWidth /= 2;
        titleIcon.setX(getWidth() / 2 - allWidth, Align.left);
        titleLabel.setX(getWidth() / 2 + allWidth, Align.right);

    }
}
