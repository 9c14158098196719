package co.torvobex.bubbleshooter.new_.screen;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineActorPool;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.LabelPool;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

	private Group allBallGroup,panelDown;

	private BubbleActor[][] bubbles;// 关卡泡泡初始化数据
	private MySpineGroup raySpineGroup;
	private MySpineActor crossSpineActor;//横向闪电
	private MySpineActor haloSpineActor;//道具泡泡光晕
    private BubbleActor readyBubble1;// 主角泡泡

	private float topHeight;// 顶部泡泡布局高度

	private MySpineActor boomSpineActor;//火球特效
	private MySpineActor rayBorderSpine;//激光边框

	private int ballNum;//当前剩余泡泡个数
	private int propType;//当前发射道具编号

	private PropGroup[] propBalls;


	private GuideHand guideHand;

	private GuideHand guideHand2;

	private final StatisticaData statisticaData;

	private Mark markInfo;//游戏得分信息

	private FlushablePool<BubbleActor> myBubblePool;


	private MySpineActorPool sameSpinePool;
	private MySpineActorPool popSpinePool;
	private MySpineActorPool colorSpinePool;


	/**激光道具数量提示*/
	private void radioLabelAction(){
		// Below level 6 the laser count hint is not shown.
		if(6> getGame().screenLogic.customNum){
			return;
		}
		Label label = generatorLabel("x"+String.valueOf(markInfo.getFreeRadioNum()), 7);
		getGroup().addActor(label);
		// The hint moves down as the viewport gains height. Example: getYmore() of 20 gives posy
		// 240.
		float posy = 270.0f-BubbleGame.getShipeiExtendViewport().getYmore()*1.5f;
		int posx = 635;//激光道具位置
		imageAction(0.4f, 1.1f, posx, posy+30, Assets.getInstance().getGameAtlas().findRegion("combo"), null);
		label.setPosition(posx, posy, Align.center);
		LabelPool labelPool = getLabelPool(label.getStyle().font);
		// The label appears after 0.4s, in step with the combo image, holds for 1.1s, then rises
		// 40 while fading and returns to its pool.
		label.addAction(Actions.sequence(Actions.delay(0.4f),Actions.visible(true),MyActions.labelScaleTo(1f, 1f, 0.2f, Interpolation.swingOut),Actions.delay(1.1f),
				Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut),Actions.fadeOut(0.2f)),MyActions.remove(labelPool)));	

	}


	/**泡泡下落处理*/
	private void winDropAction(final BubbleActor bubbleActor) {
		bubbleActor.toFront();
		// Clear the grid slot before the fall animation starts, so grid scans during the fall no
		// longer see this bubble.
		bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;//先更新泡泡数据
		final Vector2 vector =  new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(vector);
		bubbleActor.addAction(Actions.sequence(
				MyActions.fall(0, 0),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Passing false scores the bubble as dropped, while showScore passes true
						// for popped bubbles.
						int markNum = markInfo.switchMark(bubbleActor.getColorType(), false);
						generatorMarkLabel(0, markNum, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
						SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
					}
				}),
				MyActions.remove(myBubblePool)
		));

	}

	/**泡泡+2或者-2处理*/
	private void dealSubAddBall(BubbleActor bubbleActor,float delay){
		String label = null;
		Color color = null;
		// Only values 1 and 2 change the count and show a label. Any other value just refreshes
		// the displayed number.
		if(bubbleActor.getIsSubOrAdd() == 1){
			ballNum -= 2;
			label = "-2";
			color = Color.RED;
			markInfo.addOrSubNum -= 2;
		}
		if(bubbleActor.getIsSubOrAdd() == 2){
			ballNum += 2;
			label = "+2";
			color = Color.GREEN;
			markInfo.addOrSubNum += 2;
		}
		// Above 10 balls, the add-10 offer is hidden.
		if(ballNum>10){
			hideAdd10Balls();
		}
		if(label!=null){
			Label generatorLabel = generatorLabel(label, 6);
			if(color!=null){
				generatorLabel.setColor(color);
			}
			labelAction(delay, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center)+20, generatorLabel, null);
		}
		updateBallNum();
		
	}

	/**泡泡消除做动画*/

	private void addDealAction(final BubbleActor bubbleActor, float delay) {
		Vector2 robullPosition = bubbleActor.getRealPosition(topHeight);
		showScore(bubbleActor,delay,robullPosition.x,robullPosition.y);
		// Colour number 10 plays its own spine. The bubble goes back to the pool only when
		// "animation3" completes; other animations finishing leave it alive.
		if (bubbleActor.getColorType().getNumber() == 10) {
			bubbleActor.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if ("animation3".equals(entry.getAnimation().getName())) {
						myBubblePool.free(bubbleActor);
					}
				}
			});
			// Drop any pending spine actions so an earlier delayed run cannot fire alongside this
			// one.
			bubbleActor.getSpineActor().clearActions();
			bubbleActor.getSpineActor().addAction(Actions.sequence(Actions.delay(delay),Actions.run(new Runnable() {
				@Override
				public void run() {
					bubbleActor.getSpineActor().setAnimation("animation3", false);
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
				}
			})));
		}else{

			// Colour numbers 0 to 5 pick their own pop skin, and every higher number shares skin
			// 6. Example: number 8 uses skin 6.
			int skinPosition = bubbleActor.getColorType().getNumber() < 6 ? bubbleActor.getColorType().getNumber() : 6;
			// Wood bubbles use the broken effect instead of a pop spine, but scale out and return
			// to the pool the same way.
			if(bubbleActor.getColorType() == LevelInfo.ColorType.WOOD){
				addBrokenEffect(delay, bubbleActor);
				bubbleActor.addAction(Actions.sequence(Actions.delay(delay),Actions.parallel(Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
					}
				}),Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.08f),
						Actions.visible(false),
						MyActions.remove(myBubblePool))
				)));
			}else{
				// The pop spine is placed now but stays hidden until the delay ends, when it is
				// shown and reset to its setup pose.
				final MySpineActor spineActor = getBallSpineActor(skinPosition, robullPosition.x, robullPosition.y);
				bubbleActor.addAction(Actions.sequence(Actions.delay(delay),Actions.parallel(Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
						spineActor.setVisible(true);
						spineActor.getSkeleton().setToSetupPose();
						spineActor.getAnimationState().setAnimation(0, "animation", false);
					}
				}),Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.08f),
						Actions.visible(false),
						MyActions.remove(myBubblePool))
				)));
			}
		}
	}

	/*
	 * 染色处理
	 */
	private void addDyeAction(final BubbleActor bubbleActor, float delay,LinkedList<LevelInfo.ColorType> removeColors,LevelInfo.ColorType RemoveExcept){
		Vector2 position = bubbleActor.getRealPosition(topHeight);
		final MySpineGroup spineActor = getDyeSpineActor(position.x, position.y,bubbleActor.getDyePosX(),bubbleActor.getDyePosY());
		spineActor.addAction(Actions.delay(delay,Actions.run(new Runnable() {
			@Override
			public void run() {
				spineActor.setVisible(true);
				spineActor.getSkeleton().setToSetupPose();
				// The dye ray plays at double speed.
				spineActor.getAnimationState().setTimeScale(2);
				spineActor.getAnimationState().setAnimation(0, "animation", false);
			}
		})));

		// The new colour defaults to RemoveExcept. A random pick replaces it only when at least
		// two candidates remain after the bubble's own colour is dropped. With one or zero left,
		// RemoveExcept is kept.
		LevelInfo.ColorType colorType = RemoveExcept;
		if(removeColors.size()>1){
			// This edits the caller's list in place, and only the first entry equal to the
			// bubble's colour is removed. Example: [RED, BLUE, GREEN] with a BLUE bubble becomes
			// [RED, GREEN].
			for (int i = 0; i < removeColors.size(); i++) {
				if(removeColors.get(i).equals(bubbleActor.getColorType())){
					removeColors.remove(i);
					break;
				}
			}
		}
		int random = removeColors.size()-1;
		if(random>0){
			// MathUtils.random(int) includes both ends, so any index from 0 to size-1 can be
			// chosen.
			colorType = removeColors.get(MathUtils.random(random));
		}
		// A null colour, or one numbered above 6, falls back to RED.
		bubbleActor.setColorInfo(colorType == null||colorType.getNumber()>6?LevelInfo.ColorType.RED:colorType);
		bubbleActor.addAction(Actions.sequence(Actions.delay(delay+0.1f,Actions.run(new Runnable() {
			@Override
			public void run() {
				// The colour data is set at once, but re-applying it here refreshes the look 0.1s
				// after the dye ray starts playing.
				bubbleActor.setColorType(bubbleActor.getColorType());
			}
		}))));	
		
	}
	
	
	/**显示得分*/

	private void showScore(BubbleActor bubbleActor, float delay,float x,float y) {
		int markNum = markInfo.switchMark(bubbleActor.getColorType(), true);
		generatorMarkLabel(delay,markNum,x,y,false);
	}

	/**道具消失*/
	private void addDealPropAction(BubbleActor bubbleActor, float delay) {
		// Actions.after waits until every other action on the bubble has finished, so hiding and
		// pooling never cut a running animation short.
		bubbleActor.addAction(Actions.after(Actions.sequence(
				Actions.visible(false),
				MyActions.remove(myBubblePool))));
	}

	/**
	 * 展示彩球
	 */
	private void addColorFulAction(final BubbleActor bubble,final float delay) {
		float x = bubble.getX(Align.center);
		float y = bubble.getY(Align.center);
		final MySpineActor spineActor = getColorfulSpineActor(x, y);
		// This score uses the bubble's local centre rather than getRealPosition.
		showScore(bubble, delay, x, y);
		bubble.addAction(Actions.sequence(Actions.delay(delay),Actions.visible(false),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						spineActor.setVisible(true);
						SoundPlayer.instance.playsound("sound/rainbow_use.ogg");
						spineActor.getAnimationState().setAnimation(0, "animation", false);
					}
				}),MyActions.remove(myBubblePool)));	
	}
	

	/**
	 * 激光刷新状态
	 */
	private void showRadioFull(final boolean clear,float delay){
		// The progress display is only touched from level 6 on, but the animation below is updated
		// at every level.
		if(getGame().screenLogic.customNum>=6)
			propBalls[4].showProcess(!clear);
		// Outside a clear, the looping "animation" is restarted only if it isn't already playing,
		// so repeated refreshes don't reset it.
		if(clear||!propBalls[4].checkCurrentAnimation("animation")){
			if(clear){
				propBalls[4].addAction(Actions.delay(delay, Actions.run(new Runnable() {
					@Override
					public void run() {
						// The laser hint hand is shown only while the main guide hand is hidden.
						if(guideHand2.isShowRadioGuideHand()&&!guideHand.isVisible()){
							guideHand2.guideHandAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center));
						}
						propBalls[4].clearState();
						SoundPlayer.instance.playsound("sound/item_ready.ogg");
						// clear is always true inside this runnable, so the one-shot "animation2"
						// is played.
						propBalls[4].setSpineAnimation(clear?"animation2":"animation", !clear);
					}
				})));
			}else{
				propBalls[4].setSpineAnimation("animation", true);
			}
		}
		if(clear){
			getGame().getDoodleHelper().levelFlurry("Level","level_laser_get",getGame().screenLogic.customNum);
			// The counter is raised before reporting, so the reported count includes this collect.
			statisticaData.setItemCollectCountRocketfire(statisticaData.getItemCollectCountRocketfire()+1);
			getGame().getDdnaHelper().itemFreeCollect("2", "Free_Rocketfire", statisticaData.getItemCollectCountRocketfire(), getGame().screenLogic.customNum);
		}else{
			if(getGame().screenLogic.customNum>=6)
				propBalls[4].updatePropNum();
		}
	}

	/**
	 * 炸弹刷新状态
	 */

	private void showBoomFull(final boolean clear){
		// Same rule as the laser: a clear plays the one-shot "animation2", and otherwise the
		// looping animation is started only if not already playing.
		if(clear||!propBalls[0].checkCurrentAnimation("animation"))
			propBalls[0].setSpineAnimation(clear?"animation2":"animation", !clear);
		propBalls[0].clearState();
		propBalls[0].showProcess(!clear);
		if(clear){
			statisticaData.setItemCollectCountBoom(statisticaData.getItemCollectCountBoom()+1);
			getGame().getDoodleHelper().levelFlurry("Level","level_bomb_get",getGame().screenLogic.customNum);
			getGame().getDdnaHelper().itemFreeCollect("1", "Free_Firebomb", statisticaData.getItemCollectCountBoom(), getGame().screenLogic.customNum);
			SoundPlayer.instance.playsound("sound/item_ready.ogg");
		}else{
			propBalls[0].updatePropNum();
		}
	}

	private void initRaySpine() {
		raySpineGroup = new MySpineGroup("spine/bubble_jgxc.json");
		raySpineGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				raySpineGroup.setVisible(false);
			}
		});
		rayBorderSpine = new MySpineActor("spine/bubble_g.json");
		rayBorderSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				rayBorderSpine.setVisible(false);
			}
		});
		getGroup().addActor(rayBorderSpine);
		getGroup().addActor(raySpineGroup);
		// These spines stay hidden until used, and their complete listeners hide them again after
		// each one-shot play.
		raySpineGroup.setVisible(false);
		rayBorderSpine.setVisible(false);
		
		// The border's height follows the viewport's extra Y offset.
		rayBorderSpine.setPosition(360.0f, 520+BubbleGame.getShipeiExtendViewport().getModY(),Align.center);
		raySpineGroup.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center));
	}

	/**
	 * 初始化对应道具spine
	 */
	private void initCrossSpine() {
		crossSpineActor = new MySpineActor("spine/bubble_hxc.json");
		crossSpineActor.setOrigin(Align.center);
		crossSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				crossSpineActor.setVisible(false);
			}
		});
		crossSpineActor.setVisible(false);
		getGroup().addActor(crossSpineActor);
	}

	private void initBoomSpine() {
		boomSpineActor = new MySpineActor("spine/bubble_qxc.json");
		boomSpineActor.setOrigin(Align.center);
		boomSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				boomSpineActor.setVisible(false);
			}
		});
		boomSpineActor.setVisible(false);
		getGroup().addActor(boomSpineActor);
	}
	
	private void initPropHalo(){
		haloSpineActor = new MySpineActor("spine/bubble_qq.json");
		haloSpineActor.setOrigin(Align.center);
		haloSpineActor.setVisible(false);
		haloSpineActor.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center), Align.center);
		getGroup().addActor(haloSpineActor);
	}

	private void showHaloSpine(int propType) {
		if(haloSpineActor==null){
			return;
		}
		// The index follows propType. Out-of-range values show skin 0, while the field keeps the
		// raw value.
		String[] skins = new String[]{"daoju2","caiqiu","daoju3","daoju1","daoju4"};
		this.propType = propType;
		int indexOf = propType>=skins.length?0:propType;
		haloSpineActor.setVisible(true);
		haloSpineActor.getAnimationState().setAnimation(0, skins[indexOf], true);
	}

	private void hideHaloSpine() {
		if(haloSpineActor==null){
			return;
		}
		if(haloSpineActor.isVisible()){
			haloSpineActor.setVisible(false);
		}
	}

	/**激光使用效果*/
	private void launchRaySpine(float rotation) {
		// The laser replaces the shot, so the ready bubble is hidden and returned to the pool.
		readyBubble1.setVisible(false);
		myBubblePool.free(readyBubble1);
		SoundPlayer.instance.playsound("sound/laser_use.ogg");
		raySpineGroup.setOrigin(Align.center);
		raySpineGroup.setRotation(rotation);
		raySpineGroup.setVisible(true);
		raySpineGroup.setAnimation("animation3", false, 0);
		rayBorderSpine.setVisible(true);
		rayBorderSpine.setAnimation("animation2", false, 0);
	}
	/**闪电使用效果*/
	private void launchCrossSpine(float y) {
		SoundPlayer.instance.playsound("sound/lightning_use.ogg");
		crossSpineActor.setOrigin(Align.center);
		crossSpineActor.setPosition(360.0f, y);
		crossSpineActor.setVisible(true);
		crossSpineActor.getAnimationState().setAnimation(0, "animation", false);
		
	}
	/**火球使用效果*/
	private void launchBoomSpine(float x,float y){
		SoundPlayer.instance.playsound("sound/fireball_use.ogg");
		boomSpineActor.setOrigin(Align.center);
		boomSpineActor.setPosition(x, y);
		boomSpineActor.setVisible(true);
		boomSpineActor.getAnimationState().setAnimation(0, "animation", false);
	}



	/**
	 * 泡泡动画控制
	 * */
	private MySpineActor getBallSpineActor(int skinIndex,float x,float y){
		final MySpineActor ballActor;
		// When markInfo.propType is 3, the skinless effect from sameSpinePool is used. Otherwise
		// the pop effect is skinned by colour.
		if(markInfo.propType==3){
			ballActor = sameSpinePool.obtain();
			ballActor.init(null, x, y);
		}else{
			ballActor = popSpinePool.obtain();
			ballActor.init(Constant.skins[skinIndex], x, y);
		}
		ballActor.setVisible(false);
		ballActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				// The pool is chosen by whether the skeleton has a skin. Actors from sameSpinePool
				// are built with a null skin, so they must stay skinless or they would be freed
				// into popSpinePool.
				if(ballActor.getSkeleton().getSkin()==null){
					sameSpinePool.free(ballActor);
				}else{
					popSpinePool.free(ballActor);
				}
			}
		});
		allBallGroup.addActor(ballActor);
		return ballActor;
	}

	/**
	 * 染色泡泡动画控制
	 * */
	private MySpineGroup getDyeSpineActor(float endx,float endy,float startx,float starty){
		// The dye ray is built fresh for each bubble rather than pooled. When it completes it is
		// cleared and taken off the stage.
		final MySpineGroup dyeGroup = new  MySpineGroup(Assets.getManager().get("spine/shexian.json", SkeletonData.class));
		dyeGroup.setPosition(startx, starty);
		// The ray sits at the start point and is rotated to face the end point.
		float angle = MyMathUtils.getAngle(endx, endy, startx, starty);
		dyeGroup.setRotation(angle);
		dyeGroup.toFront();
		dyeGroup.setVisible(false);
		dyeGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				dyeGroup.clear();
				dyeGroup.remove();
			}
		});
		allBallGroup.addActor(dyeGroup);
		return dyeGroup;
	}

	/**
	 *彩球泡泡动画控制
	 **/
	private MySpineActor getColorfulSpineActor(float x,float y){
		final MySpineActor  mySpineActor = colorSpinePool.obtain();
		mySpineActor.init(null, x, y);
		mySpineActor.setVisible(false);
		mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				colorSpinePool.free(mySpineActor);
			}
		});
		allBallGroup.addActor(mySpineActor);
		return mySpineActor;
	}



}
