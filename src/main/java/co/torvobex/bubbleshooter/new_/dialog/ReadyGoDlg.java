/*
 * Shows the level about to be played: its number, the stars earned and three prop slots managed by
 * DlgPropState. Tapping a slot records it as the current buy and opens the prop shop for the prop
 * that DlgPropState maps to that slot, and the shop later calls updatePropNum to refresh it. When
 * the start button's animation3 completes, the level is stored in screenLogic and play starts. On
 * devices flagged by isBadPhone play goes through a LoadingScreen, and otherwise straight to a
 * GameScreen.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.DlgPropState;
import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.screen.LoadingScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;

public class ReadyGoDlg extends BaseDialog {
    /**
     * Level number for this dialog; it defaults to 1 and is capped by setCustomNum.
     */
    private int customNum = 1;

    private DlgPropState dlgPropState;

    private Label levelLab;
    private final Actor[] stars;

    public ReadyGoDlg(final BubbleGame game) {
        super(game, "readyGoDlg");

        ClickButton closeBtn = new ClickButton("closeannu", 607.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeBtn);

        levelLab = getGroup().findActor("level");

        MySpineActor startBtn = new MySpineActor("spine/anniu_1.json", "play", 323.5f, 120.5f, 469, 145);
        startBtn.setAnnu();
        startBtn.setAnimation("animation2",false, 0);
        startBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                if (entry.getAnimation().getName().equals("animation3")) {
                    // The chosen level is copied to the shared screenLogic before the next screen
                    // is created.
                    getGame().screenLogic.customNum = customNum;
                    if (getGame().isBadPhone()) {
                        getGame().setLoadingLoad(0);
                        ((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(getGame()));
                    } else {
                        ((BaseScreen) getGame().getScreen()).setEnterScreen(new GameScreen(getGame()));
                    }
                    hide();
                }
            }
        });

        stars = new Actor[3];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = getGroup().findActor("star" + (i + 1));
        }

        final Group[] propGroups = new Group[3];
        for (int i = 0; i < propGroups.length; i++) {
            // Slots are the layout actors FileNode_1 to FileNode_3, indexed 0 to 2 here.
            propGroups[i] = getGroup().findActor("FileNode_" + (i + 1));
            final int finalI = i;
            actorAddListener(propGroups[i], new MyClickEvent() {
                @Override
                public void touchUp() {
                    // The slot listeners cast the screen to CustomScreen, so they assume the
                    // dialog sits on that screen. setInGame running after show is harmless,
                    // because show never reads that flag.
                    dlgPropState.setCurrentBuy(finalI);
                    ((CustomScreen) getGame().getScreen()).getPropShopDlg().setProp(dlgPropState.getWhichBuy(finalI));
                    ((CustomScreen) getGame().getScreen()).getPropShopDlg().show();
                    ((CustomScreen) getGame().getScreen()).getPropShopDlg().setInGame(false);
                }
            });
        }
        // Created after the listeners that use it, which is fine because those listeners run only
        // on a tap, after construction has finished.
        dlgPropState = new DlgPropState(getGame(), propGroups);

        getGroup().addActor(startBtn);

        addMaskListener();
    }

    public void updatePropNum() {
        // Refreshes only the slot recorded by the last tap.
        dlgPropState.setProp(dlgPropState.getCurrentBuy());
    }

    public void setCustomNum(int customNum) {
        // Values above Datas.maxCustomNum are stored as that maximum. There is no lower bound, so
        // 0 or negative levels pass through unchanged.
        this.customNum = customNum > Datas.maxCustomNum ? Datas.maxCustomNum : customNum;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean show() {
        if (super.show()) {
            int customStarNum = getGame().getCustomData().getCustomStarNum(customNum);
            for (int i = 0; i < stars.length; i++) {
                // Star i is shown when the count is at least i + 1. With 2 stars, star1 and star2
                // are visible and star3 is hidden.
                if (customStarNum >= i + 1) {
                    stars[i].setVisible(true);
                } else {
                    stars[i].setVisible(false);
                }
            }
            // DlgPropState receives the level before any slot can be tapped, since slot taps read
            // getWhichBuy.
            dlgPropState.setWhichBuy(customNum);

            levelLab.setText(String.valueOf(customNum));
            calcTitleCenter(getGroup().findActor("level_39"), levelLab);
        }

        return true;
    }

    /**
     * Counts decimal digits by repeated division: 305 becomes 30, then 3, then 0, giving 3. Zero
     * and negative numbers give 0.
     */
    int getNumDigit(int num) {
        int count = 0;
        while (num > 0) {
            num = num / 10;
            count++;
        }
        return count;
    }
}
