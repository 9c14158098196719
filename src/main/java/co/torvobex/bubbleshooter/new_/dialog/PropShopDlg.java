/*
 * Sells one of five power-ups for coins through a single buy button. The caller sets the power-up
 * with setProp before show, and show then fills the title, description and price and reveals the
 * matching art, all looked up by the same index. Pressing the button plays animation1 and locks
 * it. Releasing inside plays animation3, whose completion calls buyWithCoins. Releasing outside
 * plays animation2 and unlocks the button. buyWithCoins either charges the price and refreshes the
 * current game or level-select screen, or opens that screen's ad dialog when coins fall short.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class PropShopDlg extends BaseDialog {
    /**
     * Selects the entry in titleTexts, coinNums, contentTexts and actors, so it must stay in 0 to
     * 4; it is set through setProp before show.
     */
    private int index = 0;
    private String[] titleTexts = {"Firebomb", "Rainbow", "Lightning", "Starlight", "Rocketfire"};
    /**
     * Prices in the same order as titleTexts, so index 3 (Starlight) costs 200 coins.
     */
    private int[] coinNums = {150, 100, 150, 200, 150};
    private String[] contentTexts = {"Cast a fire bomb to clear bubbles!", "Match bubbles of any color.", "Clear a row of bubbles!",
            "Clear bubbles of a color on the screen.", "Clear bubbles in a straight line!"};
    private int adCountNum = 0;
    /**
     * Read only by the video reward path: true applies the prop at once, false shows the reward
     * dialog instead.
     */
    private boolean isInGame = false;

    private Label coinLab;
    private final MySpineActor adBtn;
    private final Label title;
    private final Label content;
    private final MySpineGroup[] actors;

    public PropShopDlg(final BubbleGame game) {
        super(game, "PropShopDlg");

        ClickButton closeBtn = new ClickButton("closeannu", 608.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeBtn);

        //coins
        coinLab = getGroup().findActor("coin");
        coinLab.toFront();

        adBtn = new MySpineActor("spine/anniu_1.json", "buy400", 323.5f, 120f, 493, 168);
        adBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Locking the button on press blocks a second purchase while the press animation
                // runs; it is unlocked on a release outside or when animation3 completes.
                event.getListenerActor().setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                // Pending scale actions are cleared first so the 0.9 press shrink does not compete
                // with a running restore.
                coinLab.clearActions();
                coinLab.addAction(MyActions.labelScaleTo(0.9f, 0.9f, 0.1f));
                adBtn.getAnimationState().setAnimation(0, "animation1", false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The touch point arrives in button-local coordinates, while getX and getY give
                // the button's bounds in parent space. It is converted to parent space before the
                // bounds test.
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);

                coinLab.clearActions();
                coinLab.addAction(MyActions.labelScaleTo(1f, 1f, 0.05f));

                // only confirm the purchase when released inside the button
                if (vector2.x > event.getListenerActor().getX(Align.left) && vector2.x < event.getListenerActor().getX(Align.right) &&
                        vector2.y > event.getListenerActor().getY(Align.bottom) && vector2.y < event.getListenerActor().getY(Align.top)) {
                    // The purchase itself waits for this animation to complete; see the state
                    // listener below.
                    adBtn.getAnimationState().setAnimation(0, "animation3", false);
                } else {
                    event.getListenerActor().setTouchable(Touchable.enabled);
                    adBtn.getAnimationState().setAnimation(0, "animation2", false);
                }
            }
        });
        // Idle state at startup.
        adBtn.setAnimation("animation2",false, 0);
        adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                // Only animation3 triggers a purchase. The button is unlocked after buyWithCoins
                // whether the coins sufficed or not.
                if (entry.getAnimation().getName().equals("animation3")) {
                    buyWithCoins();
                    adBtn.setTouchable(Touchable.enabled);
                }
            }
        });

        // One group per power-up, all centred on the same point; show hides every group except
        // actors[index].
        actors = new MySpineGroup[5];
        for (int i = 0; i < actors.length; i++) {
            actors[i] = new MySpineGroup(Constant.SPINE_PROPBALLS[i]);
            getGroup().addActor(actors[i]);
            actors[i].setPosition(324.5f, 504.5f, Align.center);
            actors[i].setAnimation("animation");
            actors[i].setScale(1.5f);
        }

        title = getGroup().findActor("title");
        content = getGroup().findActor("content");
        game.getLabelUtil().setLabel(content, 54, 248, 536, 98);

        // Added after the prop groups so the button draws on top of them.
        getGroup().addActor(adBtn);

        final MySpineActor anim = new MySpineActor("spine/guangquan.json");
        anim.setAnimation("animation", false);
        // The ring plays animation once and then animation2, and animation3 is followed by
        // animation4; other completions leave it as is.
        anim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                if (entry.getAnimation().getName().equals("animation")) {
                    anim.setAnimation("animation2");
                } else if (entry.getAnimation().getName().equals("animation3")) {
                    anim.setAnimation("animation4");
                }
            }
        });
        anim.setPosition(322, 504.5f, Align.center);
        // Inserted right after bb8_1 in draw order, so the ring renders above that actor and below
        // later ones.
        getGroup().addActorAfter(getGroup().findActor("bb8_1"), anim);

        getGroup().findActor("_3").toFront();
        getGroup().findActor("jia1_50").remove();
    }

    /**
     * Charges coinNums[index] and grants 3 of the prop. With 180 coins and index 0, the balance
     * becomes 30 and the Firebomb count rises by 3. With 120 coins, nothing is charged, the
     * screen's ad dialog opens and this dialog stays open.
     */
    private void buyWithCoins() {
        // The branches below assume the screen is either a GameScreen or a CustomScreen; any other
        // BaseScreen fails the CustomScreen cast.
        BaseScreen screen = (BaseScreen) getGame().getScreen();
        long coinNum = getGame().getGameData().getCoinNum();
        if (coinNum >= coinNums[index]) {
            getGame().getGameData().setCoinNum(coinNum - coinNums[index]);
            getGame().getGameData().setPropNum(index, getGame().getGameData().getPropNum(index) + 3);
            // Reports the spend, passing the level, the negated getlevelWinFirst flag for that
            // level and the remaining balance.
            getGame().getDdnaHelper().itemUsed("6", StatisticaData.PropName[5], coinNums[index],
                    getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum),
                    index + 1, StatisticaData.UseCoinName[index], (int)(coinNum - coinNums[index]));
            if (screen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen) screen;
                gameScreen.updatePropBallNum(index);
                gameScreen.getLoseDlg().updatePropNum();
                // The collect event reports the prop count after the +3.
                getGame().getDdnaHelper().itemCollect(String.valueOf(index + 1),
                        StatisticaData.PropName[index], 3,
                        getGame().screenLogic.customNum, 1, StatisticaData.ItemCollect[0],
                        getGame().getGameData().getPropNum(index));
            } else {
                ((CustomScreen) screen).getReadyGoDlg().updatePropNum();
                // Outside the game screen the level field is reported as 0.
                getGame().getDdnaHelper().itemCollect(String.valueOf(index + 1),
                        StatisticaData.PropName[index], 3,
                        0, 1, StatisticaData.ItemCollect[0],
                        getGame().getGameData().getPropNum(index));
            }

            // The dialog closes only after a successful purchase.
            hide();
        } else {
            if (screen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen) screen;
                gameScreen.getAdDlg().show();
            } else {
                CustomScreen customScreen = (CustomScreen) screen;
                customScreen.getAdDlg().show();
            }
        }
    }

    /**
     * Plays a video through the doodle helper. When the video is not skipped, the callback adds
     * one of the prop, logs it and updates the current screen. In every case it then disables the
     * buy button with animation4, resets adCountNum and hides the dialog.
     */
    private void buyWithVideo() {
        getGame().getAdHelper().setShowVideoPause(false);
        getGame().getDoodleHelper().showVideoAds(new Runnable() {
            @Override
            public void run() {
                if (!getGame().isVideoSkip()) {
                    getGame().getDdnaHelper().adShow(StatisticaData.PropName[index] + "Video", "show", "video");

                    // num holds the count before the increment, and that earlier value is what
                    // itemCollect reports.
                    int num = getGame().getGameData().getPropNum(index);
                    getGame().getGameData().setPropNum(index, num + 1);

                    BaseScreen screen = (BaseScreen) getGame().getScreen();
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen) screen;
                        gameScreen.updatePropBallNum(index);

                        getGame().getDdnaHelper().itemCollect(String.valueOf(index + 1),
                                StatisticaData.PropName[index], 1,
                                getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[3],
                                num);
                        // During play the prop is applied at once; otherwise the reward dialog is
                        // shown and the lose dialog's counts are refreshed.
                        if (isInGame) {
                            gameScreen.propBallListener(index, true);
                        } else {
                            gameScreen.showReverdPropDlg(index, 1);
                            gameScreen.getLoseDlg().updatePropNum();
                        }
                    } else {
                        getGame().getDdnaHelper().itemCollect(String.valueOf(index + 1),
                                StatisticaData.PropName[index], 1,
                                0, 4, StatisticaData.ItemCollect[3],
                                num);
                        CustomScreen customScreen = (CustomScreen) screen;
                        customScreen.showReverdPropDlg(index, 1);
                        customScreen.getReadyGoDlg().updatePropNum();
                    }
                }
                // These lines run even when the video was skipped.
                adBtn.getAnimationState().setAnimation(0, "animation4", false);
                adBtn.setTouchable(Touchable.disabled);
                adCountNum = 0;
                hide();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!escCtrl) return;
    }

    /**
     * Must be called before show. There is no bounds check, so a value outside 0 to 4 makes show
     * throw an ArrayIndexOutOfBoundsException.
     */
    public void setProp(int index) {
        this.index = index;
    }

    public void setInGame(boolean b) {
        isInGame = b;
    }

    @Override
    public boolean show() {
        // The contents are refreshed only when the base dialog actually opened, yet the method
        // reports true in every case.
        if (super.show()) {
            for (int i = 0; i < actors.length; i++) {
                if (i == index) {
                    actors[i].setVisible(true);
                } else {
                    actors[i].setVisible(false);
                }
            }
            title.setText(titleTexts[index]);
            content.setText(contentTexts[index]);
            coinLab.setText(String.valueOf(coinNums[index]));
            // The price label is raised again here because the prop groups and buy button were
            // added after its first toFront.
            coinLab.toFront();

            ((BaseScreen) getGame().getScreen()).showCoinPanel(true);
        }
        return true;
    }

    @Override
    public boolean hide() {
        if (super.hide()) {
            ((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        }
        return true;
    }
}
