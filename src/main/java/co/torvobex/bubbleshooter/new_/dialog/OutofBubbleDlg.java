/*
 * Out-of-bubble dialog whose constructor builds one of two button sets chosen by layoutSuffix;
 * both sets end with a video-ad button held in adBtn. Each button acts from a Spine
 * animation-complete listener when animation3 finishes. show decides whether adBtn starts enabled,
 * based on video readiness and the level's isAdOutofbubble flag. act can enable it later once a
 * video becomes ready, with adCountNum as a one-shot guard. closeDlg sets isShowLose before
 * hiding, so the last step of the slide-out opens the lose dialog. hide also turns off game-screen
 * touch until that step runs.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.myGroup.ClipGroup;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

/**
 * Shown when the player runs out of bubbles. Layout "b" offers only a video for 3 bubbles. Any
 * other layoutSuffix adds a 150-coin button for 5 bubbles plus an extra prop. Closing gives up the level,
 * and the lose dialog appears after the slide-out.
 */
public class OutofBubbleDlg extends BaseDialog implements CloseDlgInterface {

	/**
	 * Assigned in both constructor branches, so show and act can use it whatever the layout.
	 */
	private final MySpineActor adBtn;
	float oriX;
	/**
	 * 0 means adBtn is still waiting for a video to become ready; 1 means act leaves the button
	 * alone until the next show.
	 */
	int adCountNum=0;
	/**
	 * Set only by closeDlg. It is cleared once the lose dialog has been requested at the end of
	 * the hide slide.
	 */
	private boolean isShowLose=false;

	public OutofBubbleDlg(final BubbleGame game, String layoutSuffix) {
		// The layout name carries layoutSuffix, e.g. "b" loads "outOfBubbleDlgb".
		super(game, "outOfBubbleDlg"+layoutSuffix);
		
		if("b".equals(layoutSuffix)){
			ClickButton closeBtn = new ClickButton("closeannu", 761, 709,
					new MyClickEvent() {
	            @Override
	            public void touchUp() {
	                closeDlg();
	            }
	        });
			getGroup().addActor(closeBtn);
			oriX = getGroup().getX();

			
			adBtn = new MySpineActor("spine/anniu_2.json", "watch5", 453.5f, 115.5f, 469f, 145f);
			adBtn.setAnnu();
			adBtn.setAnimation("animation2", false, 0);
			adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
	            @Override
	            public void complete(AnimationState.TrackEntry entry) {
	                super.complete(entry);
	                if (entry.getAnimation().getName().equals("animation3")) {
						// If the video was not skipped, the callback adds three bubbles; if it was
						// skipped, the level is given up through closeDlg. Either way adBtn
						// switches to animation4 and is disabled, so it cannot be used again in
						// this showing. After closeDlg, the following hide returns false at once
						// because the dialog is already hiding.
						game.getAdHelper().setShowVideoPause(false);
	    				game.getDoodleHelper().showVideoAds( new Runnable() {

							/**
							 * 执行完之后的操作
							 */
							@Override
							public void run() {
								if (!game.isVideoSkip()) {
									game.getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");
									game.getDoodleHelper().levelFlurry("Level", "level_playonads", game.screenLogic.customNum);
									GameScreen screen = (GameScreen) game.getScreen();
									screen.addBubbles(3);
									screen.updateBallNum();
									game.getDdnaHelper().adShow("failVideo", "show", "video");
								}else {
									closeDlg();
								}
								adBtn.getAnimationState().setAnimation(0, "animation4", false);
								adBtn.setTouchable(Touchable.disabled);
								hide();
							}
						});
	                }
	            }
	        });
			getGroup().addActor(adBtn);
			
			final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
			mySpineActor.setAnimation("animation", false);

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
			// Inserted after Image_3 in the group's child order, so the glow draws over that
			// image.
			getGroup().addActorAfter(getGroup().findActor("Image_3"), mySpineActor);
			
		}else{

			// Layouts other than b place the close button higher, at Y 739.5.
			ClickButton closeBtn = new ClickButton("closeannu", 761, 739.5f,
					new MyClickEvent() {
	            @Override
	            public void touchUp() {
	                closeDlg();
	            }
	        });
			getGroup().addActor(closeBtn);
			oriX = getGroup().getX();
		
			final MySpineActor playOnBtn = new MySpineActor("spine/anniu_2.json", "playon2", 452.5f, 293f, 399f, 110f);
			playOnBtn.setAnimation("animation2", false, 0);
			playOnBtn.setAnnu();
			playOnBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
	
	            @Override
	            public void complete(AnimationState.TrackEntry entry) {
	                super.complete(entry);
	                if (entry.getAnimation().getName().equals("animation3")) {
	                	// Coins are read when animation3 completes. Example: 150 coins passes the
	                	// check and leaves 0, adding five bubbles and an extra prop. With 149
	                	// coins the ad dialog opens and nothing is spent.
	                	long coin = game.getGameData().getCoinNum();
	                	GameScreen screen = (GameScreen) game.getScreen();
	                	if (coin >= 150) {
	                		game.getDoodleHelper().levelFlurry("Level","level_playon",game.screenLogic.customNum);
	                		screen.addBubbles(5);
	                        game.getGameData().setCoinNum(coin-150);
	                        game.getDdnaHelper().itemUsed("6", StatisticaData.PropName[5], 150, game.screenLogic.customNum, !game.getGameData().getlevelWinFirst(game.screenLogic.customNum), 7, StatisticaData.UseCoinName[6], (int) (coin-150));
	                        ((GameScreen) game.getScreen()).addExtraProp();
	                        hide();
	                	}else { 
	                		screen.getAdDlg().show();
	                	}
	                	// Re-enabled on both branches, so the button can be pressed again after a
	                	// short-of-coins attempt.
	                	playOnBtn.setTouchable(Touchable.enabled);

					}
	            }
	
	        });
			
			adBtn = new MySpineActor("spine/anniu_2.json", "moves", 453.5f, 113.5f, 469f, 145f);
			adBtn.setAnnu();
			adBtn.setAnimation("animation2", false, 0);
			adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
	            @Override
	            public void complete(AnimationState.TrackEntry entry) {
	                super.complete(entry);
	                if (entry.getAnimation().getName().equals("animation3")) {
						game.getAdHelper().setShowVideoPause(false);
	    				// On an unskipped video this branch adds three bubbles and hides, leaving
	    				// adBtn's animation as it is. A skipped video gives up the level.
	    				game.getDoodleHelper().showVideoAds( new Runnable() {

							/**
							 * 执行完之后的操作
							 */
							@Override
							public void run() {
								if (!game.isVideoSkip()) {
									game.getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");
									game.getDoodleHelper().levelFlurry("Level", "level_playonads", game.screenLogic.customNum);
									((GameScreen) game.getScreen()).addBubbles(3);
			                        game.getDdnaHelper().adShow("failVideo", "show", "video");
			                        hide();
								}else {
									closeDlg();
								}
							}
						});
						// Re-enabled as soon as the video is requested, before the callback runs.
						adBtn.setTouchable(Touchable.enabled);
	                }
	            }
	
	        });
			
			// An 846 by 280 ClipGroup, centred at (452, 526) and inserted after Image_3 in draw
			// order.
			ClipGroup clipGroup = new ClipGroup(846, 280);
			clipGroup.setPosition(452, 526, Align.center);
			getGroup().addActorAfter(getGroup().findActor("Image_3"), clipGroup);
			
			getGroup().addActor(playOnBtn);
			getGroup().addActor(adBtn);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Does nothing while the dialog is hidden. A video that becomes ready off-screen is only
		// noticed when show checks again.
		if (!escCtrl) {
			return;
		}
		// Runs at most once per showing. show leaves adCountNum at 0 only when no video was ready
		// and the level allows the ad; this step then enables adBtn and raises the count to 1.
		if(getGame().getDoodleHelper().isVideoAdsReady() && adCountNum==0){
			adBtn.setTouchable(Touchable.enabled);
			adBtn.getAnimationState().setAnimation(0, "animation4", false);
			adCountNum++;
		}
	}

	@Override
	public void closeDlg() {
		isShowLose=true;
		// noContinue runs before hide, so the level is given up even if hide returns false because
		// the dialog is already hidden.
		getGame().screenLogic.noContinue();
		hide();
	}

	@Override
    public boolean show() {
        if (escCtrl) return false;
        setTouchable(Touchable.enabled);
        this.escCtrl = true;
        stopClickActor.setTouchable(Touchable.disabled);
        ((BaseScreen) getGame().getScreen()).showMask(this, true);
        setVisible(true);
		getGroup().clearActions();
		getGroup().addAction(Actions.sequence(
				Actions.moveTo(oriX-400, getGroup().getY()),
				Actions.visible(true),
				Actions.moveTo(oriX, getGroup().getY(), 0.3f, Interpolation.pow5Out)
				));
		// If a video is ready, adBtn is enabled with animation2 and adCountNum is 1, so act skips
		// it. If not, the button is disabled with animation4 and adCountNum is 0, so act enables
		// it once a video loads.
		if (getGame().getDoodleHelper().isVideoAdsReady()) {
			adBtn.setTouchable(Touchable.enabled);
			adBtn.getAnimationState().setAnimation(0, "animation2", false);
			adCountNum=1;
		}else {
			adBtn.setTouchable(Touchable.disabled);
			adBtn.getAnimationState().setAnimation(0, "animation4", false);
			adCountNum=0;
		}
		// Runs after the readiness check and overrides it. With the level's flag off, adBtn stays
		// disabled, and adCountNum 1 stops act from enabling it.
		if (!((GameScreen) getGame().getScreen()).isAdOutofbubble) {//当前关卡出界广告开关
			adCountNum=1;
			adBtn.setTouchable(Touchable.disabled);
			adBtn.getAnimationState().setAnimation(0, "animation4", false);
		}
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
        ((GameScreen) getGame().getScreen()).setTouch(false);
		getGroup().clearActions();
		getGroup().addAction(Actions.sequence(
				Actions.moveTo(oriX+400, getGroup().getY(), 0.3f, Interpolation.pow5In),
				Actions.visible(false),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						setVisible(false);
						// The lose dialog is requested only after the slide finishes. The flag is
						// then cleared, so a later hide, such as after a purchase, does not open
						// it again.
						if (isShowLose) {
							((GameScreen) getGame().getScreen()).showLoseDlg();
							isShowLose=false;
						}
						((GameScreen) getGame().getScreen()).setTouch(true);
					}
				})
				));
		((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        
        return true;
    }
}
