/*
 * Runs the seven-day daily reward dialog. show() reads the current day count and today's
 * completion flag, marks each of the seven panels as claimed, claimable or locked, and enables
 * touch only on the claimable panel, if there is one. Tapping that panel credits coins, plus props
 * on days 2 to 7, and logs each grant. It then plays the chest or coin animation and switches the
 * panel to its claimed look. The coin animation's callback hides the dialog and clears
 * isCollectCoin. Panel actors are found by name once in the constructor and cached in five
 * parallel arrays indexed by day minus one.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.ClipGroup;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class Day7Dlg extends BaseDialog {
    /**
     * One star effect shared by all days: show() moves it onto the claimable panel, and touchUp
     * hides it once the reward is taken.
     */
    private MySpineActor starSpine = null;
    private final MySpineActor boxSpine;
    /**
     * Public, and true from the moment a reward is claimed until the coin animation's callback
     * hides the dialog.
     */
    public boolean isCollectCoin = false;

    /**
     * Parallel arrays with index day - 1 (day 1 at 0, day 7 at 6), filled from Panel_1 to Panel_7
     * in the constructor.
     */
    private final Group[] groups;
    private final Actor[] nikes;
    private final Actor[] readys;
    private final Actor[] passS;
    private final Actor[] noPassS;

    public Day7Dlg(final BubbleGame game) {
        super(game, "7dayDlg");
        ClickButton closeBtn = new ClickButton("closeannu", 684, 1031,
                new MyClickEvent() {
                    @Override
                    public void touchUp() {
                        hide();
                    }
                });
        getGroup().addActor(closeBtn);

        Group panel_7 = getGroup().findActor("Panel_7");
        boxSpine = new MySpineActor("spine/chest.json");
        boxSpine.setPosition(292.5f, 100, Align.center);
        panel_7.addActor(boxSpine);

        // The clip group is inserted just before boxSpine among Panel_7's children, so it draws
        // beneath the chest; its Y is raised 15 from where it was created.
        ClipGroup clipGroup = new ClipGroup(569, 190);
        clipGroup.setY(clipGroup.getY() + 15);
        panel_7.addActorBefore(boxSpine, clipGroup);

        starSpine = new MySpineActor("spine/xingxing.json");
        // Added to the dialog group after the panels so it draws above them.
        getGroup().addActor(starSpine);

        // Coins per day, indexed by day - 1: day 1 gives 25, day 7 gives 100.
        final long[] coinsNum = new long[]{25, 35, 45, 60, 70, 80, 100};
        groups = new Group[7];
        nikes = new Actor[7];
        readys = new Actor[7];
        passS = new Actor[7];
        noPassS = new Actor[7];

        // Prop index granted on days 2 to 6, read as propIndexArr[day - 2]: day 2 gives prop 0,
        // day 3 prop 4, day 4 prop 1, day 5 prop 2, day 6 prop 3. Day 1 gets coins only, and day 7
        // has its own branch.
        final int[] propIndexArr = new int[]{0, 4, 1, 2, 3};
        for (int i = 1; i <= 7; i++) {
            final int finalI = i;
            final Group panel = getGroup().findActor("Panel_" + i);
            final Actor ready = panel.findActor("yuanjiaojuxing_5_kaobei");
            final Actor pass = panel.findActor("yuanjiaojuxing_5_kaobei_1");
            final Actor nike = panel.findActor("duigou_0");
            noPassS[i - 1] = panel.findActor("yuanjiaojuxing_5_kaobei_2");

            readys[i - 1] = ready;
            passS[i - 1] = pass;
            groups[i - 1] = panel;
            nikes[i - 1] = nike;

            panel.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Disabling the panel on press and shrinking it to 0.9 gives feedback and
                    // blocks a second press; touchUp restores scale 1.
                    panel.setTouchable(Touchable.disabled);
                    panel.setScale(0.9f);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // touchUp is overridden instead of clicked, so the reward is granted on any
                    // release that follows a press on this panel, even if the pointer has moved
                    // off it.
                    super.touchUp(event, x, y, pointer, button);
                    // ClickListener has no setTouchable, so this call goes to the dialog, and the
                    // whole dialog stops taking input while the reward plays out.
                    setTouchable(Touchable.disabled);
                    starSpine.setVisible(false);
                    // Coins are added before logging so the log call can pass the updated balance.
                    game.getGameData().setCoinNum(game.getGameData().getCoinNum() + coinsNum[finalI - 1]);
                    game.getDdnaHelper().itemCollect("6", StatisticaData.PropName[5], (int) coinsNum[finalI - 1], 0, 3, StatisticaData.ItemCollect[2], (int) game.getGameData().getCoinNum());
                    SoundPlayer.instance.playsound("sound/daily_chest.ogg");
                    if (finalI > 1 && finalI < 7) {
                        // Example: on day 4, propIndexArr[2] is 1, so prop 1 goes up by one and is
                        // logged under id "2" (index + 1).
                        game.getGameData().setPropNum(propIndexArr[finalI - 2], game.getGameData().getPropNum(propIndexArr[finalI - 2]) + 1);
                        game.getDdnaHelper().itemCollect(propIndexArr[finalI - 2] + 1 + "", StatisticaData.PropName[propIndexArr[finalI - 2]], 1, 0, 3, StatisticaData.ItemCollect[2], game.getGameData().getPropNum(propIndexArr[finalI - 2]));
                    }

                    isCollectCoin = true;
                    if (finalI == 7) {
                        // Day 7 adds one each of props 3 and 2 on top of its 100 coins, hides the
                        // screen's daily button and plays the chest's second animation.
                        game.getGameData().setPropNum(3, game.getGameData().getPropNum(3) + 1);
                        game.getGameData().setPropNum(2, game.getGameData().getPropNum(2) + 1);
                        game.getDdnaHelper().itemCollect("4", StatisticaData.PropName[3], 1, 0, 3, StatisticaData.ItemCollect[2], game.getGameData().getPropNum(3));
                        game.getDdnaHelper().itemCollect("3", StatisticaData.PropName[2], 1, 0, 3, StatisticaData.ItemCollect[2], game.getGameData().getPropNum(2));
                        ((CustomScreen) game.getScreen()).getDailyBtn().setVisible(false);
                        boxSpine.setAnimation("animation2", false);
                        // The delay action on pass starts the coin fly-in 0.7 s after the chest
                        // animation begins; its callback then hides the dialog and clears
                        // isCollectCoin.
                        pass.addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((CustomScreen) game.getScreen()).addCoinAnimation(String.valueOf(finalI), coinsNum[finalI - 1], new Runnable() {
                                    @Override
                                    public void run() {
                                        hide();
                                        isCollectCoin = false;
                                    }
                                });
                            }
                        })));
                    } else {
                        ((CustomScreen) game.getScreen()).addCoinAnimation(String.valueOf(finalI), coinsNum[finalI - 1], new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                isCollectCoin = false;
                            }
                        });
                    }
                    // Marking today complete makes the next show() put this day in state 1
                    // (claimed) instead of 2.
                    game.getCustomData().setTodayComplete(true);

                    panel.setScale(1f);
                    // Pops the nike actor in: snap to scale 0, make it visible, then grow to 1
                    // over 0.1 s with a swing overshoot.
                    nike.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.1f, Interpolation.swing)));
                    ((CustomScreen) game.getScreen()).getDailyBtn().setAnimation("animation", false);
                    pass.setVisible(true);
                    ready.setVisible(false);
                    panel.setTouchable(Touchable.disabled);
                }
            });
        }
        addMaskListener();
    }

    @Override
    public boolean show() {
        if (super.show()) {
            BaseScreen screen = (BaseScreen) getGame().getScreen();
            screen.showCoinPanel(true);
            screen.showAddCoinBtn(false);
            // Each day i gets a state: 1 is claimed (i before today, or today already taken), 2 is
            // claimable (today not yet taken), and 3 is locked (after today). Example: with
            // daysNum 3 and today not taken, days 1 and 2 are 1, day 3 is 2, and days 4 to 7 are
            // 3.
            int daysNum = getGame().getCustomData().get7DayNum();
            for (int i = 1; i <= 7; i++) {
                int state;
                if (daysNum > i) {
                    state = 1;
                } else if (daysNum == i) {
                    if (!getGame().getCustomData().isTodayComplete()) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                } else {
                    state = 3;
                }
                if (state == 1) {
                    passS[i - 1].setVisible(true);
                    noPassS[i - 1].setVisible(false);
                    readys[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(true);
                } else if (state == 2) {
                    readys[i - 1].setVisible(true);
                    passS[i - 1].setVisible(false);
                    noPassS[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(false);
                    starSpine.setVisible(true);
                    starSpine.setAnimation(String.valueOf(i));
                    // The star goes to the panel's centre in the panel's parent coordinates, moved
                    // up 10 for day 7, and moved left 10 and down 30 for the other days.
                    float x = groups[i - 1].getX(Align.center);
                    float y = groups[i - 1].getY(Align.center);
                    if (i == 7) {
                        y += 10;
                    } else {
                        x -= 10;
                        y -= 30;
                    }
                    starSpine.setPosition(x, y);
                } else {
                    passS[i - 1].setVisible(false);
                    noPassS[i - 1].setVisible(true);
                    readys[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(false);
                }

                // Only a claimable panel takes touches, and this also re-enables a panel that an
                // earlier press disabled.
                if (state == 2) {
                    groups[i - 1].setTouchable(Touchable.enabled);
                } else {
                    groups[i - 1].setTouchable(Touchable.disabled);
                }

            }
        }
        // Returns true whether or not super.show() actually opened the dialog.
        return true;
    }

    @Override
    public boolean hide() {
        if (super.hide()) {
            BaseScreen screen = (BaseScreen) getGame().getScreen();
            // Reverses the coin-panel changes made in show(), and on the level screen also hides
            // the reward spine.
            screen.showCoinPanel(false);
            screen.showAddCoinBtn(true);
            if (screen instanceof CustomScreen) {
                ((CustomScreen) screen).hideRewardSpine();
            }
        }
        return true;
    }
}
