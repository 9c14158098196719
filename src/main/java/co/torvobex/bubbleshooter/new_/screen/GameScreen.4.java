package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.BubbleState;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;
import java.util.HashSet;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {
	private int ballNum; //总计ball数
	private int beforeMinH, minH;
	private int maxH;
	private int centerL; //中心点列数
	private float topHeight;//最高行数相对于原始最高行数移动的

	private Actor touchCtrlActor;
	private int propType;
	private Actor delayActor; //内容延迟Action使用的角色
	//界面容器
	private Group panelDown, allBallGroup;
	//bullet的物体池
	private FlushablePool<BubbleActor> myBubblePool;

	//游戏逻辑部分
	private PathInfo leftEdg, rightEdg, topEdg;
	private BubbleActor[][] bubbles;//存放球的信息的二维容器
	private BubbleActor currentBall;
	private BubbleActor ghostHideBall; //鬼魂球
	private PropGroup[] propBalls;

	//道具存储
	private MySpineGroup add10Btn;

	//标签
	public LabelPanel labelPanel;

	//记录标签的记录
	private Mark markInfo;

	//引导部分
	public GuideMaskGroup guideMaskGroup;
	private Actor guideClickActor;
	private GuideInfo guideInfo;
	private GuideHand guideHand, guideHand2;

	class DyeBallInfo {
		BubbleActor bubbleActor;
		float dyetime;
		LevelInfo.ColorType dyeColor;

		public DyeBallInfo(BubbleActor ba, LevelInfo.ColorType dyeColor, float dyetime) {
			bubbleActor = ba;
			this.dyetime = dyetime;
			this.dyeColor = dyeColor;
		}
	}

	HashSet<DyeBallInfo> dyeBallList;

	//延迟之类的调用更新数据内容
	private void dealMoveBallLogic(float delayTime) {
		// This flag is consumed once, so the full indicator shows only on the turn it was set.
		if (markInfo.isShowRadioFull) {
			markInfo.isShowRadioFull = false;
			showRadioFull(true, delayTime);
		}
		Vector2 pos = null;
		int dealkey = 0;
		// With prop type 4, pos stays null and is passed to dealHitAction as null.
		if (markInfo.propType != 4) {
			pos = currentBall.getRealPosition(topHeight);
		}
		int dealNum = 0; //消除球的最大步进
		// The starting values let the first dropped ball set both bounds. If nothing drops, the
		// score label x is (720 + 0) / 2 = 360.
		float mixX = 720, maxX = 0; //记录积分位置最大和最小横坐标
		int dropMark = 0; //下落球的积分
		boolean isColorfulDye = false; //记录是否水晶球影响
		boolean isDealHole = false;
		int changeDropH = 0;
		//消除球和下落球List
		for (int h = 0; h < maxH; h++) {
			for (int l = 0; l < 11; l++) {
				final BubbleActor bubbleActor = bubbles[h][l];
				if (bubbleActor == null) continue;
				bubbleActor.setWoodDeal(false);
				if (bubbleActor.getState() == BubbleState.DEAL) {
					if (bubbleActor.isDye()) {
						for (BubbleActor actor : getNeighborBubbles(bubbleActor.getH(), bubbleActor.getL())) {
							if (actor.getColorType().getNumber() < 6
									&& actor.getCrystleReadyColor() == null
									&& actor.getGhostType() == 0
									&& !actor.isChangeColor()
									&& !actor.isDye()
									&& actor.getIsSubOrAdd() == 0) {
								actor.setDyePos(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center));
								// Dyeing is staggered by 0.08 s per deal order, like removal.
								// Delay 0.5 with deal order 3 gives 0.74.
								dyeBallList.add(new DyeBallInfo(actor, bubbleActor.getColorType(), delayTime + bubbleActor.getDealOrder() * 0.08f));
							}
						}
					}
					// The cell is cleared now, so the colour scan and drop pass below no longer
					// see this ball.
					bubbles[h][l] = null;
					if (bubbleActor.getPropType() != -1) {
						addDealPropAction(bubbleActor, delayTime);
					} else {
						addDealAction(bubbleActor, delayTime + bubbleActor.getDealOrder() * 0.08f);
						dealSubAddBall(bubbleActor, delayTime + bubbleActor.getDealOrder() * 0.08f);
					}
					dealNum = Math.max(bubbleActor.getDealOrder(), dealNum);

				} else if (bubbleActor.getState() == BubbleState.BCOLORFUL) {
					bubbles[h][l] = null;

					dealSubAddBall(bubbleActor, bubbleActor.getDealOrder() * 0.08f + delayTime);
					addColorFulAction(bubbleActor, delayTime + 0.08f * bubbleActor.getDealOrder());
					dealNum = Math.max(bubbleActor.getDealOrder(), dealNum);
				} else if (bubbleActor.getState() == BubbleState.BCOLORFULDYE) {
					// A crystal ball stays on the board and goes back to resting.
					bubbleActor.setState(BubbleState.BSTAY);

					isColorfulDye = true;
					dealCrystalAction(bubbleActor, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BHIT) {
					bubbleActor.setState(BubbleState.BSTAY);
					dealkey = 1;
					dealHitAction(bubbleActor, pos, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BHOLE) {
					isDealHole = true;
					bubbles[h][l] = null;
					dealHoleAction(bubbleActor, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BDROP) {
					changeDropH = Math.max(changeDropH, bubbleActor.getH());
					if (markInfo.propType == -1) {
						Vector2 realPosition = bubbleActor.getRealPosition(topHeight);
						mixX = Math.min(mixX, realPosition.x);
						maxX = Math.max(maxX, realPosition.x);
						dropMark += markInfo.switchMark(bubbleActor.getColorType(), false) * markInfo.getDropMarkMutiple();
						if (guideInfo.isCanClick2BoomGuide()) {
							guideInfo.is2BoomOnce = false;
							guideClickActor.setTouchable(Touchable.enabled);
						}
					}
				} else if (bubbleActor.getState() == BubbleState.BWOODSTAY) {
					bubbleActor.setState(BubbleState.BSTAY);
					addBrokenEffect(delayTime, bubbleActor);
					bubbleActor.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
						@Override
						public void run() {
							bubbleActor.setTexture(bubbleActor.getColorType());
						}
					})));
				}
			}
		}
		//执行变色动作
		HashSet<LevelInfo.ColorType> set = new HashSet<LevelInfo.ColorType>();
		for (int h = 0; h < maxH; h++) {
			for (int l = 0; l < 11; l++) {
				if (bubbles[h][l] == null) continue;
				if (bubbles[h][l].getState() != BubbleState.BSTAY && bubbles[h][l].getState() != BubbleState.BMOVE)
					continue;
				if (bubbles[h][l].getColorType().getNumber() >= 6) continue;
				if (bubbles[h][l].getCrystleReadyColor() != null) {
					set.add(bubbles[h][l].getCrystleReadyColor());
				} else set.add(bubbles[h][l].getColorType());
			}
		}
		float afterChangeDelayTime = 0;
		for (DyeBallInfo dyeBallInfo : dyeBallList) {
			// A neighbour is dyed only if it is still resting after the first pass. Neighbours
			// removed or dropped in the same turn are skipped.
			if (dyeBallInfo.bubbleActor.getState() == BubbleState.BSTAY) {
				addDyeAction(dyeBallInfo.bubbleActor, dyeBallInfo.dyetime, new LinkedList<LevelInfo.ColorType>(set), dyeBallInfo.dyeColor);
				// Any dye pushes the board move back by 0.1 s.
				afterChangeDelayTime = 0.1f;
			}
		}
		// The pending dyes are emptied, so the next turn does not replay them.
		dyeBallList.clear();
		//处理胜利
		if (isWin()) {
			getGame().screenLogic.gameWin = true;
		}
		// The +10 button shows once fewer than 11 shots remain. Its animation starts only when it
		// first becomes visible.
		if (ballNum < 11) {
			if (!add10Btn.isVisible()) {
				add10Btn.setVisible(true);
				add10Btn.getAnimationState().setAnimation(0, "1", false);
			}
		}
		markInfo.clearDrop();
		markInfo.setDrop(dropMark, (mixX + maxX) / 2, BubbleGame.getShipeiExtendViewport().getModY() + 300.0f);
		subAddNumAction(delayTime, isColorfulDye, !isDealHole && markInfo.propType == -1);
		// Drops wait until the last staggered removal has started. Delay 0.2 with a highest deal
		// order of 5 gives 0.6, and a hit ball adds 0.25 more.
		float dropDelayTime = delayTime + dealNum * 0.08f;
		if (dealkey != 0) dropDelayTime += 0.25f;
		int dropNum = 0;
		//判断鬼魂球是否需要下落并处理下落动作，20为火球所需的下落球数
		if (markInfo.propType == -1 && ghostHideBall != null) {
			if (ghostHideBall.getState() == BubbleState.BSTAY) {
				// A resting ghost ball is put back into its grid cell.
				bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
			} else if (ghostHideBall.getState() == BubbleState.BDROP) {
				if (getGame().screenLogic.gameWin || markInfo.freeBoomNum >= 20 || markInfo.propType != -1) {
					dealDropAction(ghostHideBall, false, dropDelayTime, changeDropH);
				} else {
					dropNum++;
					dealDropAction(ghostHideBall, true, dropDelayTime, changeDropH);
				}
			} else if (ghostHideBall.getState() == BubbleState.DEAL) {
				ghostHideBall.addAction(Actions.delay(delayTime, MyActions.remove(myBubblePool)));
			}
		}
		//更新moveball的状态
		for (int h = 0; h < maxH; h++) {
			for (int l = 0; l < 11; l++) {
				BubbleActor bubbleActor = bubbles[h][l];
				if (bubbleActor == null) continue;
				if (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE) {
					bubbleActor.setState(BubbleState.BSTAY);
					if (bubbleActor.isChangeColor()) {
						bubbleActor.addDelayChangeColor(dropDelayTime);
					}
					if (bubbleActor.getGhostType() != 0) {
						bubbleActor.addDelayGhost(dropDelayTime);
					}
				} else if (bubbleActor.getState() == BubbleState.BDROP) {
					// The cell is cleared before the drop animation so the grid no longer holds
					// the falling ball.
					bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;
					// Drops fly to the firebomb only while fewer than 20 are collected and no prop
					// is in use. After a win they just fall.
					if (markInfo.freeBoomNum < 20 && markInfo.propType == -1) {
						dropNum++;
						dealDropAction(bubbleActor, !getGame().screenLogic.gameWin, dropDelayTime, changeDropH);
					} else {
						dealDropAction(bubbleActor, false, dropDelayTime, changeDropH);
					}
				}
			}
		}
		// For example, 3 flying drops give 240 + 60 = 300.
		propBalls[0].setV(240 + dropNum * 20);
		guideBoom();

		//返回移动的方向
		int moveDir = dealMoveLogic();
		//处理移动动作或者碰回顶部
		float dealMoveTime = dropDelayTime;
		// Prop type 2 waits an extra 0.3 s before the board moves.
		if (markInfo.propType == 2 && moveDir != 0) {
			dealMoveTime += 0.3f;
		}
		float dealMoverActionTime = 0;
		dealMoveTime += afterChangeDelayTime;

		if (moveDir != 0) {
			dealMoverActionTime = dealMoveBallAction(moveDir, dealMoveTime);
		} else {
			correctPosition(dealMoveTime);
		}

		// The shot count goes down by one per turn and never goes below 0.
		if (ballNum > 0) ballNum--;
		else ballNum = 0;
		if (isFail()) {
			markInfo.setFail(true);
		}
		updateBallNum();
		//更换下一发弹球或者道具处理
		if (markInfo.propType == -1) {
			//生成下一发入炮球
			changeBall();
		} else {
			//判断道具，修改道具属性
			changeBallProp();
		}
		if (!getGame().screenLogic.gameWin && moveDir == 0) {
			// Pending touch actions are cleared, so only the latest delay disables touch.
			touchCtrlActor.clearActions();
			touchCtrlActor.addAction(Actions.delay(dealMoveTime + dealMoverActionTime, Actions.touchable(Touchable.disabled)));
		}
		if (!getGame().screenLogic.gameWin && !markInfo.isFail()) {
			showNoForgetProp();
		}

		// On failure the end screen also waits for the board move to finish.
		final float finalDropDelayTime = markInfo.isFail() ? dealMoveTime + dealMoverActionTime : dealMoveTime;
		delayActor.addAction(Actions.delay(finalDropDelayTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				//胜利
				if (getGame().screenLogic.gameWin) {
					// The prop type is reset before the win sequence runs.
					markInfo.propType = -1;
					gameWin();
				} else if (markInfo.isFail()) { //是否失败
					gameFail();
				}
			}
		})));
	}

	/**
	 * Builds an ice-break effect that stays hidden until delayTime. It then plays one of three
	 * variants chosen at random: "animation", "animation2" or "animation3". It removes itself when
	 * the animation completes.
	 */
	void addBrokenEffect(float delayTime, BubbleActor bubbleActor) {
		final MySpineActor IceBroken = new MySpineActor(Constant.SPINE_SPECIAL_ICE_BROEAN);
		IceBroken.setPosition(bubbleActor.getX(1), bubbleActor.getY(Align.center));
		IceBroken.setVisible(false);
		IceBroken.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				IceBroken.clear();
				IceBroken.remove();
			}
		});
		IceBroken.addAction(Actions.sequence(Actions.delay(delayTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				IceBroken.setVisible(true);
				int number = MathUtils.random(1, 3);
				if (number == 1)
					IceBroken.getAnimationState().setAnimation(0, "animation", false);
				else
					IceBroken.getAnimationState().setAnimation(0, "animation" + number, false);
			}
		}))));
		allBallGroup.addActor(IceBroken);
	}

	/**
	 * The firebomb hint appears 1.3 s after the turn when the guide asks for it. The guide is
	 * marked complete once the label's action runs.
	 */
	private void guideBoom() {
		if (guideInfo.isShow2BoomGuide()) {
			this.guideMaskGroup.addAction(Actions.delay(1.3f, Actions.run(new Runnable() {
				@Override
				public void run() {
					guideMaskGroup.show(74, BubbleGame.getShipeiExtendViewport().getModY() / 2.0f + 152, 200, 200);
					labelPanel.show("Drop 20 bubbles to get the Firebomb!", Actions.run(new Runnable() {
						@Override
						public void run() {
							guideInfo.is2BoomComplete = true;
						}
					}), 0.2f, true);
					guideArrAction(propBalls[0].getX(1), propBalls[0].getY(Align.top) + 100, 0, GuideArrow.guideArrowAction(), false, false);
				}
			})));
		}
	}

	/**
	 * Snaps every resting or moving ball to its grid position after the delay. The temporary actor
	 * then removes itself.
	 */
	private void correctPosition(float dealMoverActionTime) {
		Actor actor = new Actor();
		this.getGroup().addActor(actor);
		actor.addAction(Actions.after(Actions.sequence(Actions.delay(dealMoverActionTime), Actions.run(new Runnable() {
			@Override
			public void run() {
				for (BubbleActor[] bubbleActors : bubbles) {
					for (final BubbleActor bubbleActor : bubbleActors) {
						if (bubbleActor != null && (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE)) {
							Vector2 pos = bubbleActor.getRealPosition(topHeight);
							bubbleActor.setPosition(pos.x, pos.y, Align.center);
						}
					}
				}
			}
		}), Actions.removeActor())));
	}

	private float dealMoveBallAction(final int moveDir, float dealMoveTime) {
		// Move time scales with the number of rows shifted. For example, if get2R() returned 70
		// and moveDir were 2, it would be |2 × 60 / 510| ≈ 0.235 s. A negative moveDir gives the
		// same duration because of the absolute value.
		final float dealMoverActionTime = Math.abs(moveDir * (BubbleActor.get2R() - 10.0f) / 510.0f);
		// The moves start after dealMoveTime. Touch comes back only after the move time has
		// passed, and not on failure or win.
		delayActor.addAction(Actions.after(Actions.sequence(Actions.delay(dealMoveTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				for (BubbleActor[] bubbleActors : bubbles) {
					for (final BubbleActor bubbleActor : bubbleActors) {
						if (bubbleActor != null && (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE)) {
							// Only a positive shift marks balls as moving. Each ball goes back to
							// resting when its own move ends.
							if (moveDir > 0) bubbleActor.setState(BubbleState.BMOVE);
							Vector2 pos = bubbleActor.getRealPosition(topHeight);
							bubbleActor.addAction(
									Actions.after(
											Actions.sequence(
													Actions.moveToAligned(pos.x, pos.y, Align.center, dealMoverActionTime, Interpolation.pow3Out),
													Actions.run(new Runnable() {
														@Override
														public void run() {
															bubbleActor.setState(BubbleState.BSTAY);
														}
													})
											)
									)
							);
						}
					}
				}
			}
		})), Actions.delay(dealMoverActionTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				if (markInfo.isFail() || getGame().screenLogic.gameWin) return;
				setTouch(true);
			}
		})))));
		return dealMoverActionTime;
	}

	/**
	 * Works out how many rows the board shifts. If beforeMinH 8, centerL 6 and minH 5, moveDir is
	 * 6 − 8 = −2. If beforeMinH is at or below centerL, the board only shifts when minH grows past
	 * both; beforeMinH 5, centerL 6 and minH 7 gives 2.
	 */
	private int dealMoveLogic() {
		updateMinH();
		int moveDir;
		if (beforeMinH > centerL) {
			if (minH <= centerL) {
				moveDir = centerL - beforeMinH;
			} else {
				moveDir = minH - beforeMinH;
			}
		} else {
			if (minH > beforeMinH && minH > centerL) {
				moveDir = minH - beforeMinH;
			} else moveDir = 0;
		}
		//修改移动后的edg的值
		updateTopHeight();
		rightEdg.endMove(moveDir);
		leftEdg.endMove(moveDir);
		topEdg.endMove(moveDir);
		//修改移动中edg的值
		topEdg.startMove(moveDir);
		return moveDir;
	}

	private void dealDropAction(final BubbleActor bubbleActor, final boolean flyToBoom, float delayTime, int changeDropH) {
		bubbleActor.toFront();
		// The firebomb centre is turned from panelDown space into the parent's space, so drops can
		// fly to it.
		final Vector2 boomPos = new Vector2(propBalls[0].getX(1), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(boomPos);
		if (flyToBoom) {
			SequenceAction sequence = Actions.sequence(Actions.delay(delayTime), MyActions.fall(bubbleActor.getH(), changeDropH), Actions.run(new Runnable() {
				@Override
				public void run() {
					SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
					int markNum = markInfo.switchMark(bubbleActor.getColorType(), false);
					generatorMarkLabel(0, markNum, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
				}
			}), Actions.delay(0.3f));
			// Below custom number 4, dropped balls only fall and never count toward the firebomb.
			if (getGame().screenLogic.customNum >= 4) {
				sequence.addAction(Actions.parallel(Actions.run(new Runnable() {
					@Override
					public void run() {
						bubbleActor.setTail(true);
					}
				}), Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.linear), Actions.moveToAligned(boomPos.x, boomPos.y, 12, 0.3f, Interpolation.linear)));
				sequence.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						//集满20个下落球得到火球
						if (markInfo.freeBoomNum < 20 && !markInfo.dropFlag) {
							markInfo.freeBoomNum++;
							if (markInfo.freeBoomNum == 20) {
								if (guideInfo.isShowBoomFinish() && !guideMaskGroup.isVisible()) {
									guideArrAction(propBalls[0].getX(1), propBalls[0].getY(1), 0, null, false, true);
									guideClickActor.setTouchable(Touchable.disabled);
								}
								showBoomFull(true);
								if (guideHand2.isShowBoomGuideHand() && !guideHand.isVisible()) {
									guideHand2.guideHandAction(propBalls[0].getX(1), propBalls[0].getY(1));
								}
							}
							// Progress is a fraction of 20, so 10 drops fill half.
							propBalls[0].setProcess(markInfo.freeBoomNum / 20.0f);
						}
					}
				}));
			}
			sequence.addAction(MyActions.remove(myBubblePool));
			bubbleActor.addAction(sequence);
		} else {
			bubbleActor.addAction(Actions.sequence(
					Actions.delay(delayTime),
					MyActions.fall(bubbleActor.getH(), changeDropH),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							int markNum = markInfo.switchMark(bubbleActor.getColorType(), false);
							generatorMarkLabel(0, markNum, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
							SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
						}
					}), MyActions.remove(myBubblePool)
			));
		}
	}
}
