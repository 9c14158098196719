/*
 * Dialog that sells ten more bubbles for 150 coins. The constructor adds a close button, a Spine
 * play-on button whose animation-complete listener makes the purchase, and a chained glow effect
 * placed after the Image_3 actor. show and hide share the inherited escCtrl flag, so a repeated
 * call returns false and does nothing. Both slide the dialog group sideways relative to the X
 * saved in oriX. When coins are short, the listener opens the game screen's ad dialog instead.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class MoreBallDlg extends BaseDialog {

	/**
	 * Resting X of the dialog group, read once after the layout loads. Each slide starts or ends
	 * relative to it, so an interrupted slide cannot shift where the dialog settles.
	 */
	float oriX;
	public MoreBallDlg(final BubbleGame game) {
		super(game,"moreBubblesDlg");
		
		ClickButton closeBtn = new ClickButton("closeannu", 761, 709,
				new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
		getGroup().addActor(closeBtn);
		oriX = getGroup().getX();
		
		final MySpineActor playOnBtn = new MySpineActor("spine/anniu_2.json", "playon", 453.5f, 115.5f, 469f, 145f);
		playOnBtn.setAnnu();
		playOnBtn.setAnimation("animation2", false, 0);
        // The purchase runs when animation3 completes, not on touch, and reads the coin count at
        // that moment. Example: 200 coins drops to 50 and ten bubbles are added. With 100 coins
        // the balance is left alone and the ad dialog opens.
        playOnBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation3")) {
                	// The cast requires the active screen to be a GameScreen when the animation
                	// finishes.
                	GameScreen screen = (GameScreen) game.getScreen();
                	long coin = game.getGameData().getCoinNum();
                	if(coin >= 150){
                		game.getGameData().setCoinNum(coin-150);
                		game.getDdnaHelper().itemUsed("6", StatisticaData.PropName[5], 150, game.screenLogic.customNum, !game.getGameData().getlevelWinFirst(game.screenLogic.customNum), 6, StatisticaData.UseCoinName[5], (int) (coin-150));
                		screen.addBubbles(10);
                		screen.updateBallNum();
                		screen.hideAdd10Balls();
                		game.getDoodleHelper().levelFlurry("Level","level_morebubble",game.screenLogic.customNum);
                		hide();
                	}else{
                		screen.getAdDlg().show();
                	}
                	// Touch is re-enabled on both branches, so the button works again after a
                	// short-of-coins attempt or when the dialog is next shown.
                	playOnBtn.setTouchable(Touchable.enabled);

                }
            }

        });

		getGroup().addActor(playOnBtn);
		
		final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
		mySpineActor.setAnimation("animation", false);

		// Chains the glow: animation is followed by animation2, and animation3 by animation4. Any
		// other name ends with no follow-up.
		mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                	mySpineActor.setAnimation("animation2");
                }else if (entry.getAnimation().getName().equals("animation3")){
                	mySpineActor.setAnimation("animation4");
                }
            }

        });
		mySpineActor.setPosition(452,460,Align.center);
		// Inserted right after Image_3 in the group's child order, so it draws over that image.
		getGroup().addActorAfter(getGroup().findActor("Image_3"), mySpineActor);
		
	}

	@Override
    public boolean show() {
        // escCtrl stays true while the dialog is up, so a second show returns false without
        // restarting the slide.
        if (escCtrl) return false;
        setTouchable(Touchable.enabled);
        this.escCtrl = true;
        stopClickActor.setTouchable(Touchable.disabled);
        ((BaseScreen) getGame().getScreen()).showMask(this, true);
        setVisible(true);
		// Clearing actions first stops an unfinished hide slide from ending and hiding the dialog
		// after it has been shown again.
		getGroup().clearActions();
		// Jumps to 400 units left of oriX, then eases back to oriX over 0.3 seconds.
		getGroup().addAction(Actions.sequence(
				Actions.moveTo(oriX-400, getGroup().getY()),
				Actions.visible(true),
				Actions.moveTo(oriX, getGroup().getY(), 0.3f, Interpolation.pow5Out)
				));
		((BaseScreen) getGame().getScreen()).showCoinPanel(true);
        return true;
    }
	
	@Override
    public boolean hide() {
        if (!escCtrl) return false;
        escCtrl = false;
        setTouchable(Touchable.disabled);
        stopClickActor.setTouchable(Touchable.enabled);
        ((BaseScreen) getGame().getScreen()).showMask(this, false);
		getGroup().clearActions();
		// Slides to 400 units right of oriX and then hides. The group only returns to oriX on the
		// next show.
		getGroup().addAction(Actions.sequence(
				Actions.moveTo(oriX+400, getGroup().getY(), 0.3f, Interpolation.pow5In),
				Actions.visible(false),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						setVisible(false);
						
					}
				})
				));
		((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        
        return true;
    }
}
