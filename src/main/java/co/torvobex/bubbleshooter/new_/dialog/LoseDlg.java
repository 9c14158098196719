/*
 * Handles the level-failed dialog: it shows the level number, offers three props through
 * DlgPropState, and lets the player retry or leave. Retry waits for its button's animation3, hides
 * the dialog and restarts the level when the screen is a GameScreen. Close goes to a new
 * CustomScreen, or to a LoadingScreen when the game reports a bad phone. Tapping a prop slot opens
 * the game screen's prop shop for that slot, and updatePropNum later refreshes the slot recorded
 * at tap time. Hiding may show an interstitial ad.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.DlgPropState;
import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.screen.LoadingScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;

public class LoseDlg extends BaseDialog implements CloseDlgInterface {

    Label levelLab;
    DlgPropState dlgPropState;

    public LoseDlg(final BubbleGame game) {
        super(game, "loseDlg");
        final MySpineActor restartBtn = new MySpineActor("spine/anniu_2.json", "retry", 324.5f, 120.0f, 469, 145);
        restartBtn.setAnimation("animation2", false, 0);
        restartBtn.setAnnu();
        restartBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // hide() is called before reStartGame(), so the ad check in hide() runs first;
                // touch is re-enabled so the button works again the next time the dialog opens.
                if (entry.getAnimation().getName().equals("animation3")) {
                    hide();
                    Screen screen = getGame().getScreen();
                    if (screen instanceof GameScreen) {
                        ((GameScreen) screen).reStartGame();
                    }
                    restartBtn.setTouchable(Touchable.enabled);
                }
            }
        });
        levelLab = getGroup().findActor("level");

        Group[] propGroups = new Group[3];
        for (int i = 0; i < propGroups.length; i++) {
            final int finalI = i;
            // Slots FileNode_1 to FileNode_3 map to indices 0 to 2.
            propGroups[i] = getGroup().findActor("FileNode_" + (i + 1));
            actorAddListener(propGroups[i], new MyClickEvent() {
                @Override
                public void touchUp() {
                    // dlgPropState is read only when a slot is tapped, so it can be created after
                    // this loop; setCurrentBuy records the slot for updatePropNum.
                    dlgPropState.setCurrentBuy(finalI);
                    Screen screen = getGame().getScreen();
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen) screen;
                        gameScreen.getPropShopDlg().setProp(dlgPropState.getWhichBuy(finalI));
                        gameScreen.getPropShopDlg().setInGame(false);
                        gameScreen.getPropShopDlg().show();
                    }
                }
            });
        }

        ClickButton backBtn = new ClickButton("closeannu", 607.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {
                closeDlg();
            }
        });
        getGroup().addActor(backBtn);
        getGroup().addActor(restartBtn);
        dlgPropState = new DlgPropState(getGame(), propGroups);
    }

    @Override
    public void closeDlg() {
        hide();
        if (getGame().isBadPhone()) {
            // Bad phones go through a LoadingScreen with load value 1 instead of going straight to
            // the level screen.
            getGame().setLoadingLoad(1);
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(getGame()));
        } else {
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new CustomScreen(getGame()));
        }
    }

    /**
     * Refreshes only the slot stored by the last tap, so call it after the shop has changed prop
     * counts.
     */
    public void updatePropNum() {
        dlgPropState.setProp(dlgPropState.getCurrentBuy());
    }

    @Override
    public boolean show() {
        if (super.show()) {
            levelLab.setText(String.valueOf(getGame().screenLogic.customNum));
            calcTitleCenter(getGroup().findActor("levelsd"), levelLab);
            // Chooses which props the three slots offer, based on the current level number.
            dlgPropState.setWhichBuy(getGame().screenLogic.customNum);
        }
        return true;
    }

    @Override
    public boolean hide() {
        if (super.hide()) {
            // An interstitial shows only when the ad helper allows one and one is ready; video
            // pause is turned off before it is shown, then the view is logged to both analytics
            // helpers.
            if (getGame().getAdHelper().checkShowInterstitial() && getGame().getDoodleHelper().hasInterstitialAdsReady()) {
                BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
                getGame().getDoodleHelper().showInterstitial();
                getGame().getDoodleHelper().flurry("View", "Ads_show", "Ads_show");
                getGame().getDdnaHelper().adShow("insert", "show", "insert");
            }
        }
        return true;
    }
}
