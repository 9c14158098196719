/*
 * Asks the player to rate the game. When the rate button's animation3 completes, the rating page
 * opens, the button is disabled and the dialog hides. Closing by either path shows the win dialog.
 * Because hide casts the screen to GameScreen, the dialog works only over the game screen.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class RateDlg extends BaseDialog {
    public RateDlg(final BubbleGame game) {
        super(game, "rateDlg");

        final MySpineActor rateBtn = new MySpineActor("spine/anniu_2.json", "rate2", 360, 121, 469, 145);
        rateBtn.setAnnu();
        rateBtn.setAnimation("animation2", false, 0);
        rateBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                if (entry.getAnimation().getName().equals("animation3")) {
                    game.getDoodleHelper().goToRate();
                    // Disabled so the rating page cannot be opened twice from one showing.
                    rateBtn.setTouchable(Touchable.disabled);

                    hide();
                }
            }
        });

        MySpineActor titleAnim = new MySpineActor("spine/rate.json");
        titleAnim.setAnimation("animation2");
        titleAnim.setPosition(360, 566.5f, Align.center);

        ClickButton closeBtn = new ClickButton("closeannu", 681.5f, 668, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeBtn);
        getGroup().addActor(titleAnim);
        getGroup().addActor(rateBtn);
    }

    @Override
    public boolean hide() {
        // The win dialog follows only a real close, so a repeated hide does not reopen it.
        if (super.hide()) {
            ((GameScreen) getGame().getScreen()).getWinDlg().show();
        }
        return true;
    }
}
