package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.MyPoint;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.dialog.GuidePropDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.myaction.CircleAction;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import java.util.ArrayList;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

    public GuideMaskGroup guideMaskGroup;

    private Group showCircleBall;
    private Group allBallGroup;
    private Group panelDown;
    public LabelPanel labelPanel;

    private Actor circleGroup;// 下面的大圆环
    private FlushablePool<Vector2> vector2Pool;


    private Label ballNumLab;//球的数量

    private int ballNum, minH, maxH;

    private float topHeight;

    private Level level;

    private Vector2 startPos, readyBall2Pos;

    private int readyBallLen;
    private Actor readyBallBg2, readyBallBg3;

    private GuideInfo guideInfo;
    private Actor guideClickActor;
    private GuideHand guideHand;
    private GuidePropDlg guidePropDlg;

    private ArrayList<LevelInfo.ColorType> getStayColorList(boolean isReady) {
        int min = 0;
        // Except for the ready ball, only the lowest 11 rows are scanned (minH-10..minH); e.g.
        // minH 15 scans rows 5..15.
        if (minH > 10 && !isReady) {
            min = minH - 10;
        }
        ArrayList<LevelInfo.ColorType> stayColorList = new ArrayList<LevelInfo.ColorType>();
        for (int h = min; h <= minH; h++) {
            for (int l = 0; l < 11; l++) {
                // Colors numbered 6 or more are skipped. Duplicates are kept, so a random pick
                // favours colors that appear more often.
                if (h < maxH && l < 11 && bubbles[h][l] != null && bubbles[h][l].getColorType().getNumber() < 6) {
                    stayColorList.add(bubbles[h][l].getColorType());
                }
            }
        }
        return stayColorList;
    }

    private ArrayList<LevelInfo.ColorType> getEdgeColors() {

        //按胜利次数选出使用边缘颜色的概率
        int OUTLINE_SHOOTER_PERCENT_address = 0;
        if (!getGame().getGameData().isLevelRecordClear(getGame().screenLogic.customNum)) {
            //赢了的次数
            OUTLINE_SHOOTER_PERCENT_address = MathUtils.clamp(getGame().getGameData().getVictoryCount(), -Datas.OUTLINE_SHOOTER_PERCENT.length / 2, Datas.OUTLINE_SHOOTER_PERCENT.length / 2);
        }
        // Shifts the clamped count from -len/2..len/2 to 0..len/2*2; e.g. length 5 and 7 wins
        // clamp to 2, giving index 4. A level already cleared always uses the middle entry.
        OUTLINE_SHOOTER_PERCENT_address = OUTLINE_SHOOTER_PERCENT_address + Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
        int ranagePercent = Datas.OUTLINE_SHOOTER_PERCENT[OUTLINE_SHOOTER_PERCENT_address];
        // random(0, 100) includes both ends, so a value of 100 always tries edge colors and 0
        // tries them only on a roll of 0.
        if (MathUtils.random(0, 100) > ranagePercent) {
            return getStayColorList(false);
        }

        ArrayList<LevelInfo.ColorType> list = getEdgeColor();
        if (list.size() == 0) {
            return getStayColorList(false);
        }
        return list;
    }

    

    //边缘上与相邻泡泡同色的颜色
    private ArrayList<LevelInfo.ColorType> getEdgeColor() {
        int min = 0;
        int max = minH;
        if (minH > 10) {
            min = minH - 10;
        }
        ArrayList<MyPoint> edgePoints = new ArrayList<MyPoint>();
        ArrayList<LevelInfo.ColorType> edgeColor = new ArrayList<LevelInfo.ColorType>();
        LinkedList<BubbleActor> allEdgeBubble = new LinkedList<BubbleActor>();

        // The flood starts one row below the lowest row, column 5, and may reach row minH+1 but no
        // further.
        edgePoints.add(new MyPoint(++max, 5));

        // 找出边缘泡泡的bubble
        for (int i = 0; edgePoints.size() > i; i++) {
            ArrayList<MyPoint> points = ScreenLogic.getNeighborPoints(edgePoints.get(i));
            for (int n = 0; n < points.size(); n++) {
                // Only empty cells inside the row window spread the flood; bubbles next to them
                // count as the reachable edge.
                if (points.get(n).x >= min && points.get(n).x <= max && bubbles[points.get(n).x][points.get(n).y] == null && edgePoints.indexOf(points.get(n)) == -1) {
                    edgePoints.add(points.get(n));
                    LinkedList<BubbleActor> ba = getNeighborBubbles(points.get(n).x, points.get(n).y);
                    for (int m = 0; m < ba.size(); m++) {
                        if (ba.get(m).getH() >= min && ba.get(m).getH() <= max && !allEdgeBubble.contains(ba.get(m))) {
                            allEdgeBubble.add(ba.get(m));
                        }
                    }
                }
            }
        }
        // 判断边缘的颜色
        for (int i = 0; i < allEdgeBubble.size(); i++) {
            BubbleActor ba = allEdgeBubble.get(i);
            // An edge color counts only when the bubble touches a neighbour of the same color.
            // Each bubble adds its color at most once, but several bubbles can add the same color,
            // which weights the pick.
            if (ba.getColorType().getNumber() < 6) {
                LinkedList<BubbleActor> lists = getNeighborBubbles(ba.getH(), ba.getL());
                for (int n = 0; n < lists.size(); n++) {
                    if (lists.get(n).getColorType().getNumber() < 6) {
                        if (ba.getColorType() == lists.get(n).getColorType()) {
                            edgeColor.add(ba.getColorType());
                            break;
                        }
                    }
                }
            }
        }
        return edgeColor;
    }


    private LevelInfo.ColorType generatorColor() {
        ArrayList<LevelInfo.ColorType> list = getStayColorList(false);
        int len = list.size();
        if (len > 0) {
            LevelInfo.ColorType colorType = list.get(MathUtils.random(len - 1));
            return colorType;
        } else {
            len = level.getAllColor().size();
            if (len > 0) {
                LevelInfo.ColorType colorType = level.getAllColor().get(MathUtils.random(len - 1));
                return colorType;
            }
        }
        return LevelInfo.ColorType.RED;
    }

    private void generatorReadyBall() {
        if (ballNum <= 1) {//只剩最后一颗的情况
            readyBubble2 = null;
            readyBallBg2.setVisible(false);
            return;
        }
        LevelInfo.ColorType colorType1, colorType2;
        int len;
        ArrayList<LevelInfo.ColorType> list = getEdgeColors();
        len = list.size();
        if (len > 0) {
            colorType1 = list.get(MathUtils.random(len - 1));
            colorType2 = list.get(MathUtils.random(len - 1));
        } else {
            len = level.getAllColor().size();
            if (len > 0) {
                colorType1 = level.getAllColor().get(MathUtils.random(len - 1));
                colorType2 = level.getAllColor().get(MathUtils.random(len - 1));
            } else {
                colorType1 = LevelInfo.ColorType.RED;
                colorType2 = LevelInfo.ColorType.RED;
            }
        }
        // Scripted ready balls from the level replace the first random color until the queue is
        // empty.
        LinkedList<Integer> allReady = level.getReadyBalls();
        if (allReady != null && !allReady.isEmpty()) {
            colorType1 = LevelInfo.ColorType.forNumber(allReady.pop());
        }

        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, colorType1, level.getAllColor());

        // The current ball is recoloured only when its color is gone from the candidates, it is
        // not a prop (-1), and readyBallLen has dropped below zero.
        if (!list.contains(readyBubble1.getColorType())) {
            if (readyBubble1.getPropType() == -1) {
                if (readyBallLen < 0) {
                    readyBubble1.setColorType(colorType2);
                }
            }
        }
        // Counts down on every call, so the recolouring above starts only after this many calls.
        readyBallLen--;

        // Placed just below showCircleBall in draw order.
        getGroup().addActorBefore(showCircleBall, readyBubble2);
        readyBubble2.addAction(
                Actions.sequence(
                        Actions.visible(false),
                        Actions.scaleTo(0, 0),
                        Actions.visible(true),
                        Actions.scaleTo(0.8f, 0.8f, 0.08f)
                )
        );
    }

    private PropGroup[] propBalls;
    private BubbleActor propCoverBall;

    private void generatorProp(int propType) {
        // The replaced ball is kept and hidden rather than dropped. When there is none, the state
        // is only logged and the prop ball is still created.
        propCoverBall = readyBubble1;
        if (readyBubble1 == null) {
            getGame().getDoodleHelper().flurry("generatorProp", "customNum", String.valueOf(getGame().screenLogic.customNum));
            getGame().getDoodleHelper().flurry("generatorProp", "ballNum", String.valueOf(ballNum));
            getGame().getDoodleHelper().flurry("generatorProp", "propType", String.valueOf(propType));
        } else {
            propCoverBall.setVisible(false);
        }
        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, propType);
        getGroup().addActorBefore(showCircleBall, readyBubble1);
        readyBubble1.addAction(
                Actions.sequence(
                        Actions.scaleTo(0, 0),
                        Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out)
                )
        );

        if (readyBubble2 != null) {
            readyBubble2.addAction(Actions.sequence(
                    Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In),
                    Actions.visible(false),
                    Actions.scaleTo(1, 1)
            ));
            readyBallBg2.setVisible(false);
        }
        if (readyBubble3 != null) {
            readyBubble3.addAction(Actions.sequence(
                    Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In),
                    Actions.visible(false),
                    Actions.scaleTo(1, 1)
            ));
            readyBallBg3.setVisible(false);
        }
    }

    // 射线相交 （返回null或碰撞点）
    private Vector2 findLine2LineIntersection2D(Vector2 a, Vector2 b, Vector2 c, Vector2 d) {
        float x1 = a.x;
        float y1 = a.y;
        float x2 = b.x;
        float y2 = b.y;
        float x3 = c.x;
        float y3 = c.y;
        float x4 = d.x;
        float y4 = d.y;

        // Numerators of the two-line intersection formula; the shared denominator is the
        // determinant below.
        float x = (x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4);
        float y = (x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4);
        Vector2 result = null;

        // A zero determinant means the lines are parallel or the same, so null is returned.
        // Example before conversionPoint: a(0,0) b(1,1) c(2,0) d(2,4) give determinant 4 and point
        // (8/4, 8/4) = (2,2).
        if ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4) != 0) {
            // Pooled vector; it stays valid only until clearRay flushes the pool.
            Vector2 temp = vector2Pool.obtain();
            temp.set(MyMathUtils.conversionPoint(1 * x / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4))), MyMathUtils.conversionPoint(1 * y / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4))));
            // The hit must lie on segment c-d, and a hit equal to the start point a is ignored so
            // a path starting on a wall does not hit it again.
            if (onSegment(c, d, temp)) {
                if (!temp.equals(a)) {
                    result = temp;
                }
            }
        }
        return result;
    }

    private boolean onSegment(Vector2 p1, Vector2 p2, Vector2 point) {
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        float x3 = point.x;
        float y3 = point.y;
        // Cross-product collinearity test plus a bounding-box check on both axes.
        return (((x3 - x1) * (y2 - y1) == (x2 - x1) * (y3 - y1) &&
                Math.min(x1, x2) <= x3 && x3 <= Math.max(x1, x2)) && Math.min(y1, y2) <= y3
                && y3 <= Math.max(y1, y2));
    }


    private ArrayList<PathInfo> paths;

    private void clearRay() {
        paths.clear();
        // Returns every vector obtained since the last flush, including those held in paths, so
        // paths is cleared first.
        vector2Pool.flush();
    }

    private BubbleActor[][] bubbles;

    private boolean isStartAction;
    private float timeScale;

    private Actor delayActor;

    private BubbleActor readyBubble1, readyBubble2, readyBubble3;

    // 开始时泡泡移动到各自位置，下面的准备球和圆环随之升起
    private void startMoveAction() {
        isStartAction = true;
        // Brought to the front during the drop and placed just behind allBallGroup once a bubble
        // lands.
        panelDown.toFront();
        final Actor actor = getGroup().findActor("tuoyuan_21");
        float duration = 0;
        float moveY = 0;
        for (BubbleActor[] ba2 : bubbles) {
            for (final BubbleActor ba : ba2) {
                if (ba != null) {
                    ba.clearActions();
                    Vector2 position = ba.getRealPosition(topHeight);
                    moveY = position.y - ba.getY(1);
                    // Every bubble falls at 510 units per second, so duration grows with distance.
                    // moveY and duration keep the values of the last bubble visited, and the ready
                    // balls and ring use them.
                    duration = moveY / 510f;
                    ba.addAction(
                            Actions.sequence(
                                    Actions.moveToAligned(position.x, position.y, 1, duration, Interpolation.pow3Out),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs once per bubble. clearActions stops the forever
                                            // rotation from stacking.
                                            if (allBallGroup.getZIndex() - 1 >= 0) {
                                                panelDown.setZIndex(allBallGroup.getZIndex() - 1);
                                            }

                                            ba.bubbleAnimation();
                                            ballNumLab.setVisible(true);

                                            actor.clearActions();
                                            actor.addAction(Actions.forever(Actions.rotateBy(10, 0.2f)));

                                        }
                                    })
                            )
                    );

                }
            }
        }

        // 下面的任务
        readyBubble1.clearActions();
        readyBubble2.clearActions();
        ballNumLab.clearActions();
        circleGroup.clearActions();
        // Snaps down by the same distance the board falls, then rises back over the same time so
        // both arrive together.
        readyBubble1.addAction(Actions.sequence(
                Actions.moveBy(0, -moveY),
                Actions.moveBy(0, moveY, duration, Interpolation.pow3Out)
        ));
        readyBubble2.addAction(Actions.sequence(
                Actions.moveBy(0, -moveY),
                Actions.moveBy(0, moveY, duration, Interpolation.pow3Out)
        ));
        ballNumLab.addAction(Actions.sequence(Actions.visible(false), Actions.delay(duration, Actions.visible(true))));
        float cirY = circleGroup.getY();
        circleGroup.addAction(Actions.sequence(
                Actions.moveTo(circleGroup.getX(), cirY - moveY),
                Actions.moveTo(circleGroup.getX(), cirY, duration, Interpolation.pow3Out)
        ));

        delayActor.clearActions();
        // With no bubbles duration stays 0 and this callback is never added, so isStartAction
        // stays true and no guide runs.
        if (duration != 0) {
            delayActor.addAction(Actions.delay(duration, Actions.run(new Runnable() {
                @Override
                public void run() {
                    isStartAction = false;
                    timeScale = 1;
                    Action guideAction = guideAction();
                    labelPanel.addAction(guideAction);
                }
            })));
        }
    }

    /**
     * Only the first guide whose flag is set is returned, so the order of these checks decides
     * priority. When none is set, touch is just enabled.
     */
    Action guideAction() {
        // Vertical position of the prop buttons, used for the mask hole.
        float propimgY = BubbleGame.getShipeiExtendViewport().getModY() / 2 + 148;
        if (guideInfo.isShow1Guide()) {
            // Guides 1 and 4 disable guideClickActor while the hand demo runs.
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.showNoCenter();
                    labelPanel.show("Hold to aim,\nrelease to shoot!", Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            guideArrAction(120, BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 560, 30, Actions.parallel(Actions.action(CircleAction.class), new Action() {
                                Vector2 vtmp = new Vector2();

                                @Override
                                public boolean act(float delta) {
                                    vtmp.set(guideHand.getX(Align.top | Align.left), guideHand.getY(Align.top | Align.left));
                                    getGroup().parentToLocalCoordinates(vtmp);
                                    touchDownMove(vtmp.x, vtmp.y);
                                    setTouch(true);
                                    // Returning false keeps this action alive, so every frame the
                                    // hand's top-left corner is fed in as a drag and the aim
                                    // follows the hand.
                                    return false;
                                }
                            }), true, true);
                        }
                    }), true);
                }
            }));
        }
        if (guideInfo.isShow3Guide()) {
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.show(390, BubbleGame.getShipeiExtendViewport().getYmore() + 310, 280, 280);
                    labelPanel.show(("Tap to switch bubbles!"), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            guideArrAction(circleGroup.getX(Align.center), BubbleGame.getShipeiExtendViewport().getYmore() + circleGroup.getY(Align.center), 0, null,
                                    false, true);
                        }
                    }), true);
                }
            }));
        }
        if (guideInfo.isShow4Guide()) {
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.showNoCenter();
                    labelPanel.show(BubbleGame.getShipeiExtendViewport().getYmore() + 950, "Aim and bounce\nto clear bubbles!", Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            guideArrAction(660, BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 560, 30, Actions.parallel(Actions.forever(Actions.sequence(Actions.moveBy(0, 160, 0.8f),
                                            Actions.moveBy(0, -160, 0.8f))),
                                    new Action() {
                                        Vector2 vtmp = new Vector2();

                                        @Override
                                        public boolean act(float delta) {
                                            vtmp.set(guideHand.getX(Align.top | Align.left), guideHand.getY(Align.top | Align.left));
                                            getGroup().parentToLocalCoordinates(vtmp);
                                            touchDownMove(vtmp.x, vtmp.y);
                                            setTouch(true);
                                            return false;
                                        }
                                    }
                            ), true, true);
                        }
                    }), true);
                }
            }));
        }
        if (guideInfo.isShow12Guide1()) {
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.show(223, propimgY, 200, 200);
                    labelPanel.show("Rainbow unlocked!\nUnlimited use in this level!", new Action() {
                        @Override
                        public boolean act(float delta) {
                            guideArrAction(propBalls[1].getX(Align.center), propBalls[1].getY(Align.center), 0,
                                    null,
                                    false, true);
                            // Returning true ends the action after one frame, so the arrow is
                            // placed only once.
                            return true;
                        }
                    }, true);
                }
            }));
        }
        if (guideInfo.isShow19Guide()) {
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.show(364, propimgY, 200, 200);
                    labelPanel.show("Lightning unlocked!\nUnlimited use in this level!", new Action() {
                        @Override
                        public boolean act(float delta) {
                            guideArrAction(propBalls[2].getX(Align.center), propBalls[2].getY(Align.center), 0,
                                    null,
                                    false, true);
                            return true;
                        }
                    }, true);
                }
            }));
        }
        if (guideInfo.isShow23Guide()) {
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guideMaskGroup.show(500, propimgY, 200, 200);
                    labelPanel.show("Starlight unlocked!\nUnlimited use in this level!", Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            guideArrAction(propBalls[3].getX(Align.center), propBalls[3].getY(Align.center), 0,
                                    null,
                                    false, true);
                        }
                    }), true);
                }
            }));
        }
        if (guideInfo.isShowSpecialBallGuideDlg()) {
            return Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    guidePropDlg.show();
                    setTouch(true);
                }
            }));
        }
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                setTouch(true);
            }
        });
    }


}
