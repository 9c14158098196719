package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.dialog.OutofBubbleDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import java.util.ArrayList;

/**
 * 主游戏界面
 */
public class GameScreen extends BaseScreen {
	private int propType;

	private GuideInfo guideInfo;

	private int selectH;
	private int selectL;
	private int targetL;
	private int targetH;
	private int minH;

	private PathInfo leftEdg;
	private PathInfo rightEdg;

	// 新手区群
	
	public GuideMaskGroup guideMaskGroup;	

	public LabelPanel labelPanel;

	private Actor guideClickActor;
	private GuideArrow guideArrow;
	private GuideHand guideHand;
	private GuideHand guideHand2;

	private FlushablePool<Vector2> vector2Pool; 


	void guideArrAction(float x, float y, float angle, Action action, boolean isClick, boolean show){
		// Guide positions are raised by half the viewport's modY, the same offset showNoForgetProp
		// applies to its mask.
		y += BubbleGame.getShipeiExtendViewport().getModY() / 2;
		if(show) {			
			guideHand2.hide();
			guideHand.guiArrowAction(x, y, angle, action, isClick, guideMaskGroup);
		}
		
		else
			guideArrow.guiArrowAction(x, y, action, isClick, guideMaskGroup);
	
		// The label is kept above the mask.
		labelPanel.setZIndex(guideMaskGroup.getZIndex() + 1);
		// While the guide expects a click, guideClickActor stops taking touches.
		guideClickActor.setTouchable(isClick ? Touchable.disabled : Touchable.enabled);
	}	

	public boolean isAdOutofbubble;
	private FlushablePool<BubbleActor> myBubblePool;

	private OutofBubbleDlg outofBubbleDlg;

	private PathInfo topEdg;

	private float topHeight;
	
	private boolean isCanGetRay;

	private Actor readyBallBg3;
	private BubbleActor readyBubble1;
	private BubbleActor readyBubble2;
	private BubbleActor readyBubble3;

	private PropGroup[] propBalls;

	int[] arr1;
	int[] arr2;
	int[] arr3;
	
	/** a class to store the attributes of each ball*/
	class DyeBallInfo{
		/** the ball to be dyed*/
		BubbleActor bubbleActor ;
		/** the time to be dyed once*/
		float dyetime ;
		/** the color after dyed*/
		LevelInfo.ColorType dyeColor;

		public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType dyeColor, float time){
			this.bubbleActor = bubbleActor;
			this.dyetime = time;
			this.dyeColor = dyeColor;
		}
	}

	private Mark markInfo;
	
	void showNoForgetProp() {
		// Each counter counts plays of its level without that booster: level 13 for colourful, 24
		// for cross and 20 for same.
		if(markInfo.propType != 1) {
			if (getGame().screenLogic.customNum == 13){
				guideInfo.colorfulForgetUse++;	
			}
		}
		if(markInfo.propType != 2) {
			if (getGame().screenLogic.customNum == 24){
				guideInfo.crossForgetUse++;	
			}
		}
		
		if(markInfo.propType != 3) {
			if (getGame().screenLogic.customNum == 20){
				guideInfo.sameForgetUse++;	
			}	
		}																		

		float y = 140 + BubbleGame.getShipeiExtendViewport().getModY() / 2;	
		// On the sixth such play the counter resets and the guide points at that booster.
		// propBalls indexes 1, 2 and 3 match colourful, cross and same.
		if(guideInfo.crossForgetUse > 5){
			guideInfo.crossForgetUse = 0;				
			guideMaskGroup.show(364, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!", Actions.run(new Runnable() {
				
				@Override
				public void run() {		
					guideArrAction(propBalls[2].getX(1), propBalls[2].getY(1), 0, null,  false, true);				
				}
			}), true);			
		}

		if(guideInfo.sameForgetUse > 5){			
			guideInfo.sameForgetUse = 0;	
			guideMaskGroup.show(504, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!", Actions.run(new Runnable() {

				@Override
				public void run() {		
					guideArrAction(propBalls[3].getX(1), propBalls[3].getY(1), 0, null,  false, true);				
				}
			}), true);	
		}	

		if(guideInfo.colorfulForgetUse > 5){		
			guideInfo.colorfulForgetUse = 0;	
			guideMaskGroup.show(223, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!",Actions.run(new Runnable() {

				@Override
				public void run() {		
					guideArrAction(propBalls[1].getX(1), propBalls[1].getY(1), 0, null,  false, true);				
				}
			}), true);	
		}

	}	
	private void gameWin() {
		// The flag is read before it is cleared, so analytics report true only on the first win.
		boolean levelWinFirst = getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum);
		if (levelWinFirst) {
			getGame().getGameData().setlevelWinFirst(getGame().screenLogic.customNum, false);
		}

		getGame().getDdnaHelper().levelCompleted(levelWinFirst, getGame().screenLogic.customNum);
		getGame().getDoodleHelper().levelFlurry("Level", levelWinFirst ? "level_FirstWin" : "level_win", getGame().screenLogic.customNum);

		getGame().screenLogic.gameWin();
		hideHaloSpine();
		if (readyBubble3 != null) {
			// The field is nulled after freeing so the same actor cannot go back to the pool
			// twice.
			myBubblePool.free(readyBubble3);
			readyBubble3 = null;
			readyBallBg3.setVisible(false);
		}

		boolean fall = winFallAction();
		// The win action is delayed by 1.4 when bubbles fall, and starts at once otherwise.
		winAction(fall ? 1.4f : 0f);
	}

	void gameFail() {
		setTouch(true);
		outofBubbleDlg.show();

		if(isAdOutofbubble)
			isAdOutofbubble = false;

		if(readyBubble1 != null){
			// Both ready bubbles are returned to the pool and nulled so they cannot be freed
			// twice.
			myBubblePool.free(readyBubble1);
			readyBubble1 = null;
		}

		if(readyBubble2 != null){
			myBubblePool.free(readyBubble2);
			readyBubble2 = null;
		}
	}


	private Vector2 startPos;
	private Vector2 endPos;
	
	boolean isCanGetRay(){
		// The start is raised by one radius (32.5). Aims within 15° of horizontal draw no ray, and
		// only then is the field set true.
		float angle = MyMathUtils.getAngle(endPos.x, endPos.y, startPos.x, startPos.y + 32.5f);
		isCanGetRay = false;
		if (angle < 15 || angle > 165){
			isCanGetRay = true;
			return false;
		}
		return true;
	}


	private ArrayList<PathInfo> paths;

	private void getRay(){
		clearRay();
		Vector2 point = null;
		if(!isCanGetRay())
			return;		

		PathInfo pathInfo = new PathInfo(startPos, endPos);
		// Each pass tests the top edge, then left, then right. A side-wall hit with no bubble on
		// the way bounces and loops; every other outcome ends the ray.
		while (true) {
			point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
					topEdg.startPos, topEdg.endPos);
			if (point != null){
				Vector2 p = pointOnTwoLine(pathInfo.startPos, point);

				/**为null是贴墙，否则是贴球*/
				if (p != null){
					// The cell picked by pointOnTwoLine is copied into selectH/selectL before
					// getDropPoint runs.
					selectH = targetH;
					selectL = targetL;					

					getDropPoint(p);

					PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, p);
					paths.add(pathInfo2);
				}
				else{
					float x = point.x;
					targetH = 0;
					// This is the column under the top-wall hit; for example, a 2R of 65 and x =
					// 200 give column 3.
					targetL = (int) Math.floor((x) / BubbleActor.get2R());

					selectH = targetH;
					selectL = targetL;		

					// If that top cell holds a live bubble, the target moves to the neighbour on
					// the hit's side of the cell centre (2.5 plus R from the column start).
					if(bubbles[targetH][targetL] != null  
							&& bubbles[targetH][targetL].getGhostType() != 2)
						if (point.x < targetL *  BubbleActor.get2R() + 2.5f + BubbleActor.getR())
							targetL -= 1;			
						else
							targetL += 1;

					PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);
					paths.add(pathInfo2);
				}
				break;
			} else {
				point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
						leftEdg.startPos, leftEdg.endPos);
				if (point != null) {
					Vector2 p = pointOnTwoLine(pathInfo.startPos, point);

					if (p != null){
						selectH = targetH;
						selectL = targetL;
						getDropPoint(p);

						PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, p);
						paths.add(pathInfo2);
						break;
					} else {
						PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);

						paths.add(pathInfo2);

						// The ray bounces off the side wall by negating the x part of its
						// direction, and the next pass starts at the wall point.
						float angle = MyMathUtils.getAngle(pathInfo.startPos, point);
						pathInfo.set(point, new Vector2(point).add(-MathUtils.cosDeg(angle) * 10f,
								MathUtils.sinDeg(angle) * 10f));
					}
				} else {
					point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
							rightEdg.startPos, rightEdg.endPos);
					if (point != null) {
						Vector2 p = pointOnTwoLine(pathInfo.startPos, point);

						if (p != null){
							selectH = targetH;
							selectL = targetL;
							getDropPoint(p);

							PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, p);
							paths.add(pathInfo2);
							break;
						}

						else {
							PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);

							paths.add(pathInfo2);
							float angle = MyMathUtils.getAngle(pathInfo.startPos, point);
							pathInfo.set(point, new Vector2(point).add(-MathUtils.cosDeg(angle) * 10f,
									MathUtils.sinDeg(angle) * 10f));
						}
					} else
						break;
				}
			}
		}		
	}

	/**
	 * This draws a straight aim line with no bounce and no bubble checks. It stops at the first
	 * edge it meets.
	 */
	private void getRayRadio(){
		clearRay();
		if(!isCanGetRay())
			return;		

		PathInfo pathInfo = new PathInfo(startPos, endPos);
		Vector2 point = null;
		while (true) {
			point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
					topEdg.startPos, topEdg.endPos);
			if (point != null) {
				PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);
				paths.add(pathInfo2);
				break;
			} else {
				point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
						leftEdg.startPos, leftEdg.endPos);
				if (point != null) {
					PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);
					paths.add(pathInfo2);
					break;
				}else{
					point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
							rightEdg.startPos, rightEdg.endPos);
					if (point != null) {
						PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);
						paths.add(pathInfo2);
						break;
					} 
					else{
						PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, point);
						paths.add(pathInfo2);
						break;
					}
				}
			}
		}		
		return;
	}

	private BubbleActor[][] bubbles;

	private Vector2 isPointOnCirCle(float startX, float startY, float endX, float endY, int[] ii){
		Vector2 p = null;
		// Rows are scanned from minH down to 0. Once a row has a hit, each lower row stops at its
		// first live bubble, so only bubbles in the first row hit compete.
		int h = minH;
		float x = Float.MAX_VALUE;
		int tempH = -1;
		for(; h >= 0; h --){
			for(int l = 0; l < bubbles[h].length; l++){
				// Bubbles with ghost type 2 are passed through.
				if(bubbles[h][l] != null && bubbles[h][l].getGhostType() != 2){
					BubbleActor bubble = bubbles[h][l];
					if(h < tempH)
						break;
					else if (h == tempH || tempH == -1) {
						Vector2 point = lineInterCircle(startX, startY, endX, endY, bubble);
						if (point != null) {
							float dd = Math.abs(bubble.getX(Align.center) - startX);
							// Within that row, the bubble whose centre x is nearest startX wins.
							// ii and targetH/targetL are written only on a hit.
							if(x > dd){
								x = dd;
								p = point;
								ii[0] = h;
								ii[1] = l;	

								targetH = h;
								targetL = l;
							}
							tempH = h;
						}
					}
				}
			}		
		}

		return p;
	}

	/**
	 * 求线段与圆最近的交点
	 */
	public Vector2 lineInterCircle(float startX, float startY, float endX, float endY, BubbleActor bubble) {
		// 圆心
		Vector2 r = vector2Pool.obtain();
		r.set(bubble.getRealPosition(topHeight));
		// 32.5 is used as the bubble radius here, and it is squared once so every distance test
		// below stays squared.
		double r_2 = Math.pow(32.5, 2);

		float aa = endX - startX;
		float bb = endY - startY;
		float c1 = (float) Math.sqrt(aa * aa + bb * bb);
		Vector2 v = vector2Pool.obtain();
		v.x = aa / c1;
		v.y = bb / c1;

		// 起点到圆心的向量
		Vector2 o = vector2Pool.obtain();
		o.x = r.x - startX;
		o.y = r.y - startY;

		// projection is how far along the unit direction the point nearest the centre lies. d is
		// the squared half-chord, so d < 0 means the line misses the circle.
		float projection = o.x * v.x + o.y * v.y;
		double av = o.x * o.x + o.y * o.y;
		double d = r_2 - av + projection * projection;
		if (d < 0.0){
		}
		else{
			Vector2 answer1 = null;
			Vector2 answer2 = null;
			float dd = (float) Math.sqrt(d); 
			float d1 = projection - dd;
			// A crossing is kept only if it lies between start and end, with 0.00001 slack, so
			// hits behind the start or past the end are ignored.
			if(d1 - 0.0 > -0.00001f && d1 - c1 < 0.00001f){
				answer1 = vector2Pool.obtain();
				answer1.x = v.x * d1 + startX;
				answer1.y = v.y * d1 +startY;
			}
			
			float d2 = projection + dd;
			if(d2 - 0.0 > -0.00001f && d2 - c1 < 0.00001f){
				answer2 = vector2Pool.obtain();
				answer2.x = v.x * d2 + startX;
				answer2.y = v.y * d2 +startY;
			}

			// When both crossings lie on the segment, the one nearer the start is returned,
			// because that is where the ball first touches.
			if(answer1 != null && answer2 != null){
				float dist1 = MyMathUtils.getDis(answer1.x, answer1.y, startX, startY);
				float dist2 = MyMathUtils.getDis(answer2.x, answer2.y, startX, startY);
				return (dist1 < dist2) ? answer1 : answer2;
			}
			else if(answer1 != null)
				return answer1;
			else if (answer2 != null) 
				return answer2;
		}

		return null;
	}

	private Vector2 pointOnTwoLine(Vector2 startPos, Vector2 endPos){
		float angle = MyMathUtils.getAngle(startPos, endPos);
		float dis = 8 / MathUtils.sinDeg(angle);

		Vector2 pp = isPointOnCirCle(startPos.x + dis, startPos.y, endPos.x + dis, endPos.y, arr1);
		Vector2 pp2 = isPointOnCirCle(startPos.x - dis, startPos.y, endPos.x - dis, endPos.y, arr2);

		// The centre line wins when it hits. The side lines only catch grazing contacts that the
		// centre line misses.
		Vector2 p = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, arr3);
		if(p == null){
			if(pp != null && pp2 != null){
				// A higher row index wins. On a tie, the hit whose x is closer to the start wins.
				if(arr1[0] > arr2[0]){
					targetH = arr1[0];
					targetL = arr1[1];

					// The side-line hit is shifted back by dis so the returned point lies on the
					// centre line.
					pp.x = pp.x - dis;
					return pp;
				}
				else if (arr1[0] < arr2[0]) {
					targetH = arr2[0];
					targetL = arr2[1];

					pp2.x = pp2.x + dis;
					return pp2;
				} 
				else {
					if(Math.abs(pp2.x - startPos.x) < Math.abs(pp.x - startPos.x)){
						targetH = arr2[0];
						targetL = arr2[1];

						pp2.x = pp2.x + dis;
						return pp2;
					}
					else {
						targetH = arr1[0];
						targetL = arr1[1];

						pp.x = pp.x - dis;
						return pp;
					}
				}
			}
			else if(pp2 != null){
				targetH = arr2[0];
				targetL = arr2[1];

				pp2.x = pp2.x + dis;
				return pp2;
			}
			else if(pp != null){
				targetH = arr1[0];
				targetL = arr1[1];

				pp.x = pp.x - dis;
				return pp;
			}
			else{
				p = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, arr2);

				targetH = arr2[0];
				targetL = arr2[1];
				return p;
			}
		}
		else{
			targetH = arr3[0];
			targetL = arr3[1];

			return p;
		}
	}
}
