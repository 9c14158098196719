/*
 * A full-screen group, hidden until show() is called, that animates awarded prop balls flying from
 * a halo spine animation into a bottom bar of five prop slots. The constructor builds a dark mask,
 * the halo, and the bottom panel holding the slots. show() first lowers the target slot's
 * displayed count by the award. It then launches one staggered ball per awarded item, and each
 * arrival raises the count by one. The ball launched last hides the dialog after it lands.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.MaskActor;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

/**
 * 奖励道具对话框
 * 
 */
public class ReverdPropDlg extends Group{
	public MySpineActor[] propBallsShow;
	/**
	 * One slot per prop index 0 to 4; the index passed to show() selects the slot that receives
	 * the balls.
	 */
	private PropGroup[] propBalls=new PropGroup[5];
	private Vector2 tmpVector=new Vector2();
	public MaskActor dark;
	private MySpineActor haloSpine;
	public Group allActor;
	private Group down;
	/**
	 * Level number read at the start of show(); updatePropState() uses it to decide which slots
	 * are locked.
	 */
	private int customNum=1;
	
	public ReverdPropDlg(){
		setVisible(false);
		setOrigin(Align.center);
		setSize(BubbleGame.getShipeiExtendViewport().getWorldWidth(), BubbleGame.getShipeiExtendViewport().getWorldHeight());
		setPosition(360, 640, Align.center);
		
		addDarkActor();
		
		allActor=new Group();
		allActor.setSize(getWidth(), getHeight());
		haloSpine=new MySpineActor("spine/guangquan.json");
		haloSpine.setAnimation("animation", false);
		// Chains the halo animations: when the intro "animation" finishes, "animation2" starts,
		// and when "animation3" finishes, "animation4" starts; other names are ignored.
		haloSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete (AnimationState.TrackEntry entry) {
				super.complete(entry);
				if(entry.getAnimation().getName().equals("animation"))
					haloSpine.setAnimation("animation2");
				else if(entry.getAnimation().getName().equals("animation3"))
					haloSpine.setAnimation("animation4");
			}
		});
		// allActor sits at its parent's origin, so its centre is half its size; the halo is placed
		// 200 units above that centre.
		haloSpine.setPosition(allActor.getX(Align.center), allActor.getY(Align.center)+200, Align.center);
		allActor.addActor(haloSpine);
		
		
		propBallsShow=new MySpineActor[3];
		
		addActor(allActor);
		addPanelDown();
	}
	
	public void show(final int index,final int num){
		SoundPlayer.instance.playsound("sound/reward2.ogg");//奖励音效
		customNum=BubbleGame.getGame().getCustomData().getCustomNum();
		setVisible(true);
		updatePropState();
		// A one-element array so the Runnables below can change the count. The display starts at
		// the stored count minus num, clamped at 0, and each arrival counts back up: stored 5 and
		// num 2 shows 3, then 4, then 5.
		final int[] shownNum={BubbleGame.getGame().getGameData().getPropNum(index)-num};
		if(shownNum[0]<0)
			shownNum[0]=0;
		propBalls[index].updatePropNum(shownNum[0]);//更新值吧
		float delay=0f;
		for(int i=0;i<num;i++){
			if(propBallsShow[i]!=null)
				propBallsShow[i].remove();
			propBallsShow[i]=new MySpineActor(Constant.SPINE_PROPBALLS[index]);
			propBallsShow[i].setPosition(haloSpine.getX(Align.center), haloSpine.getY(Align.center), Align.center);
			//计算目的地坐标，然后移动到目的地，数量加1,然后销毁自己
			//计算坐标要变成父坐标
			tmpVector.set(propBalls[index].getX(Align.center), propBalls[index].getY(Align.center));
			// The slot's centre is in down's space; converting to down's parent (allActor), where
			// the balls are added, gives the ball's move target.
			down.localToParentCoordinates(tmpVector);
			propBallsShow[i].toBack();
			final int finalI=i;
			// Ball i waits 0.6 + 0.2·i s, moves for 0.5 s, hides, raises the count, waits 0.1 s
			// and removes itself. With num = 3 the last ball starts moving at 1.0 s and lands at
			// 1.5 s.
			propBallsShow[i].addAction(Actions.sequence(Actions.delay(delay),Actions.delay(0.6f),
					Actions.moveToAligned(tmpVector.x, tmpVector.y, Align.center
							, 0.5f, Interpolation.sineOut),Actions.visible(false)
					,Actions.run(new Runnable(){
						@Override
						public void run() {
							propBalls[index].updatePropNum(++shownNum[0]);
						}
					}),Actions.delay(0.1f),
					Actions.run(new Runnable(){
						@Override
						public void run() {
							// Delays grow with i, so ball num-1 is also the last to land; only it
							// hides the dialog.
							if(finalI==num-1){
								hide();
							}
						}
					}),Actions.removeActor()));
			delay+=0.2f;
			allActor.addActor(propBallsShow[i]);
		}
		
	}
	
	void hide(){
		setVisible(false);
	}
	
	public void addPanelDown(){
		down=new Group();
		down.setSize(allActor.getWidth(), 126);
		down.setOrigin(Align.center);
		down.setPosition(allActor.getX(), allActor.getY());
		// Raises the panel by half the viewport's extra height plus 53.
		down.setY(BubbleGame.getShipeiExtendViewport().getYmore()*0.5f+53);
		Image image=new Image(Assets.getInstance().getCommonAtlas().findRegion("tuceng_7"));
		image.setWidth(down.getWidth());
		// The image is stretched by 200 plus the extra height plus 2 and top-aligned at y = 134,
		// so it reaches down past the panel's bottom edge.
		image.setHeight(image.getHeight()+200+BubbleGame.getShipeiExtendViewport().getYmore()+2);
		image.setY(134, Align.top);
		down.addActor(image);

		for(int i=0;i<propBalls.length;i++){
			propBalls[i]=new PropGroup(BubbleGame.getGame(), i,BubbleGame.getRender());
			//需要加上额外宽度一半的偏移
			propBalls[i].setX(propBalls[i].getX()+BubbleGame.getShipeiExtendViewport().getXmore());
			down.addActor(propBalls[i]);
		}
		allActor.addActor(down);
	}
	
	/**
	 * First resets all five slots: not infinite, refreshed count, progress hidden.
	 */
	void updatePropState(){
		for(int i=0;i<propBalls.length;i++){
			propBalls[i].setInfinity(false);
			propBalls[i].updatePropNum();
			propBalls[i].hideProcess();
		}
		// Lock thresholds by level: slot 0 unlocks at 4, slot 4 at 6, slot 1 at 13, slot 3 at 20
		// and slot 2 at 24. Below its threshold a slot is cleared, locked and made untouchable.
		if(customNum<4){
			propBalls[0].setTouchable(Touchable.disabled);
			propBalls[0].clearState();
			propBalls[0].setlock(true);
		}
		if(customNum<6){
			propBalls[4].setTouchable(Touchable.disabled);
			propBalls[4].clearState();
			propBalls[4].setlock(true);
		}
		if(customNum<13){
			propBalls[1].setTouchable(Touchable.disabled);
			propBalls[1].clearState();
			propBalls[1].setlock(true);
		}
		if(customNum<24){
			propBalls[2].setTouchable(Touchable.disabled);
			propBalls[2].clearState();
			propBalls[2].setlock(true);
		}
		if(customNum<20){
			propBalls[3].setTouchable(Touchable.disabled);
			propBalls[3].clearState();
			propBalls[3].setlock(true);
		}

	}
	
	public void addDarkActor(){
		dark=new MaskActor(getWidth(),getHeight(),0.8f);
		dark.setY(getHeight(), Align.top);
		dark.setVisible(true);
		addActor(dark);
		// Puts the mask first among the children so it is drawn behind allActor.
		dark.setZIndex(0);
	}
}
