package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.FlurryData;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import java.util.ArrayList;

/**
 * Play screen. readyBubble1 is the ball being fired, readyBubble2 is the next ball, and
 * readyBubble3 is an optional third.
 */
public class GameScreen extends BaseScreen {
    private Group allBallGroup;
    private Group coinPanel;
    private BubbleActor currentBall;

    private BubbleActor ghostHideBall;

    private GuideInfo guideInfo;


    //底部picker
    private BubbleActor readyBubble1;

    private BubbleActor readyBubble2;

    private MySpineActor rewardSpine;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;

    private int beforeMinH;
    private int targetH;
    private int targetL;

    private int minH;

    private int propType;

    private Vector2 startPos;
    private Vector2 readyBall2Pos;
    private Vector2 readyBall3Pos;
    private Vector2 endPos;

    private ArrayList<PathInfo> paths;

    /**
     * Indexed [row H][column L], with columns 0..11.
     */
    private BubbleActor[][] bubbles;
    private BubbleActor readyBubble3;
    private Mark markInfo;
    private boolean propIsFull;
    /**
     * True while a swap rotation is running.
     */
    boolean changeflag;

    private Vector2 centerPos;
    private FlushablePool<BubbleActor> myBubblePool;

    private boolean isChangeBubble;


    private int ballNum;

    private boolean propState;

    private float topHeight;

    Actor launchActor;

    private final StatisticaData statisticaData;

    /**
     * Swaps the shooter with the queued balls, animated as a 0.15 s rotation about a shared pivot.
     * Touch stays off and changeflag stays true until the animation ends, so a second swap can't
     * start on half-moved actors. Returns false when swapping is off or there are fewer than two
     * balls.
     */
    private boolean changeBubbleOrder() {
        if (!isChangeBubble) {
            return false;
        }

        if (this.readyBubble1 == null || readyBubble2 == null) {
            return false;
        }
        SoundPlayer.instance.playsound("sound/bubble_switch.ogg");
        setTouch(false);
        changeflag = true;
        // The prop comes from the second ball because that ball becomes the shooter.
        this.propType = readyBubble2.getPropType();
        if (propType != -1) {
            showHaloSpine(propType);
        } else {
            hideHaloSpine();
        }

        if (readyBubble3 != null) {
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBallBg3.setVisible(false);
            final BubbleActor temp = readyBubble1;
            // (349, 295) is the common pivot in parent space. Each ball needs it in its own local
            // coordinates as the rotation origin.
            Vector2 vector = new Vector2(349f, 295f);
            readyBubble1.parentToLocalCoordinates(vector);
            readyBubble1.setOrigin(vector.x, vector.y);
            vector.set(349f, 295f);
            readyBubble2.parentToLocalCoordinates(vector);
            readyBubble2.setOrigin(vector.x, vector.y);
            vector.set(349f, 295f);
            readyBubble3.parentToLocalCoordinates(vector);
            readyBubble3.setOrigin(vector.x, vector.y);
            temp.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    temp.setRotation(0);
                    temp.setOrigin(Align.center);
                    temp.setScale(0.8f);
                    temp.setPosition(readyBall3Pos.x, readyBall3Pos.y);
                }
            })));
            readyBubble1 = readyBubble2;// 颜色换
            // These callbacks read the fields when they run, after the reassignments below. So
            // readyBubble1 here is the old second ball, which ends up at startPos. With three
            // balls the slots cycle 1→3, 2→1, 3→2.
            readyBubble2.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    readyBubble1.setRotation(0);
                    readyBubble1.setOrigin(Align.center);
                    readyBubble1.setScale(1f);
                    readyBubble1.setPosition(startPos.x, startPos.y);
                }
            })));
            readyBubble2 = readyBubble3;// 颜色换
            // All three rotations last 0.15 s. Only this last callback clears changeflag and turns
            // touch back on. After a win, touch and the backgrounds stay off.
            readyBubble3.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    readyBubble2.setRotation(0);
                    readyBubble2.setOrigin(Align.center);
                    readyBubble2.setScale(0.8f);
                    readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);
                    changeflag = false;
                    // 区分胜利后切换子弹对象为空
                    if (!getGame().screenLogic.gameWin) {
                        readyBallBg.setVisible(true);
                        readyBallBg2.setVisible(true);
                        readyBallBg3.setVisible(true);
                        setTouch(true);
                    }
                }
            })));
            readyBubble3 = temp;
        } else {
            final BubbleActor temp = readyBubble1;
            readyBubble1 = readyBubble2;// 颜色换
            // Both centres are read before any field changes, because the callbacks need the old
            // places of the two balls.
            final float tx = readyBubble2.getX(Align.center);
            final float ty = readyBubble2.getY(Align.center);
            final float x = temp.getX(Align.center);
            final float y = temp.getY(Align.center);
            Vector2 vector = new Vector2(centerPos);
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBubble1.parentToLocalCoordinates(vector);
            readyBubble1.setOrigin(vector.x, vector.y);
            readyBubble1.addAction(Actions.sequence(Actions.rotateBy(180, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    readyBubble1.setRotation(0);
                    readyBubble1.setOrigin(Align.center);
                    readyBubble1.setPosition(x, y);
                    readyBubble1.setScale(1f);
                    changeflag = false;
                    // 区分胜利后切换子弹对象为空
                    if (!getGame().screenLogic.gameWin) {
                        readyBallBg.setVisible(true);
                        readyBallBg2.setVisible(true);
                        setTouch(true);
                    }
                }
            })));
            readyBubble2 = temp;// 颜色换
            vector.set(centerPos);
            readyBubble2.parentToLocalCoordinates(vector);
            readyBubble2.setOrigin(vector.x, vector.y);
            readyBubble2.addAction(Actions.sequence(Actions.rotateBy(180, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    readyBubble2.setRotation(0);
                    readyBubble2.setOrigin(Align.center);
                    readyBubble2.setScale(0.8f);
                    readyBubble2.setPosition(tx, ty);
                }
            })));
        }
        return true;
    }


    /**
     * The target is valid for row ≥ 0 and column 0..11. The rocket (4) skips the check because it
     * does not land in a cell.
     */
    private boolean dealErr() {
        if (propType == 4) {// 火箭子弹
            return true;
        }
        return !(targetH < 0 || targetL < 0 || targetL > 11);
    }

    /**
     * Fires readyBubble1 along paths and returns the flight time in seconds. It returns 0 when
     * there is no path or the target cell is out of range. The caller can use the result to wait
     * for the landing.
     */
    private float launchBall() {

        if (paths.size() == 0 || !dealErr()) {
            return 0f;
        }
        markInfo.propType = this.propType;
        markInfo.dropFlag = false;
        markInfo.setBounce(false);

        // A prop is free when the prop bar is full or a matching guide is showing. Otherwise the
        // stock is reduced (unless isChangeBubble is set) and the paid use is logged.
        if (propType != -1 && (propIsFull || (guideInfo.isShow12Guide1() && propType == 1)
                || (guideInfo.isShow19Guide() && propType == 2) || (guideInfo.isShow23Guide() && propType == 3))) {
            if (propType == 0) {
                statisticaData.setItemUsedCountBoom(statisticaData.getItemUsedCountBoom() + 1);
                getGame().getDdnaHelper().itemFreeUsed("1", "Free_Firebomb", statisticaData.getItemUsedCountBoom(),
                        getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                getGame().getDoodleHelper().levelFlurry("Level", "level_bomb_get_use", getGame().screenLogic.customNum);
                getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
            } else if (propType == 4) {
                statisticaData.setItemUsedCountRocketfire(statisticaData.getItemUsedCountRocketfire() + 1);
                getGame().getDdnaHelper().itemFreeUsed("2", "Free_Rocketfire", statisticaData.getItemUsedCountRocketfire(),
                        getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                getGame().getDoodleHelper().levelFlurry("Level", "level_laser_get_use", getGame().screenLogic.customNum);
                getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
            }
        } else if (propType != -1) {
            if (!isChangeBubble) {
                getGame().getGameData().setPropNum(propType, getGame().getGameData().getPropNum(propType) - 1);
            }
            updatePropBallNum(propType);
            getGame().getDdnaHelper().itemUsed(String.valueOf(propType + 1), StatisticaData.PropName[propType], 1,
                    getGame().screenLogic.customNum,
                    !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 0, "NULL",
                    getGame().getGameData().getPropNum(propType));
        }
        if (propType != -1) {
            getGame().getDoodleHelper().levelFlurry("Level", FlurryData.propUseArr[propType],
                    getGame().screenLogic.customNum);
        }
        hideHaloSpine();
        statisticaData.addBallCount();
        // Saved before minH can rise below, so the deepest row from before this shot is kept.
        beforeMinH = minH;
        readyBallBg.setVisible(false);

        if (readyBubble1 == null) {
            return 0f;
        }
        // Units per second. A segment 825 units long takes 825 / 1650 = 0.5 s.
        float ell = 1650f; // 子弹速度

        if (propType == -1) {
            statisticaData.setBallColor(readyBubble1.getColorType().getNumber());
        } else {
            // Props are logged as propType + 6, so prop 0 is logged as 6.
            statisticaData.setBallColor(propType + 6);
        }

        if (propType != 4)// 激光子弹
        {
            readyBubble1.setH(targetH);
            readyBubble1.setL(targetL);
            statisticaData.setBallH(targetH);
            statisticaData.setBallL(targetL);
            ghostHideBall = null;
            // If the target cell is already taken, a prop ball is not stored in the grid. It is
            // kept as the ghost and returned to the pool after it lands. A plain ball takes the
            // cell, and the ball it pushes out becomes the ghost.
            if (bubbles[targetH][targetL] != null) {
                if (propType != -1) {
                    ghostHideBall = readyBubble1;
                } else {
                    ghostHideBall = bubbles[targetH][targetL];
                    bubbles[targetH][targetL] = readyBubble1;
                }
            } else {
                bubbles[targetH][targetL] = readyBubble1;
            }

            // minH tracks the deepest row that holds a ball.
            if (targetH > minH) {
                minH = targetH;
            }
            currentBall = readyBubble1;

            allBallGroup.addActor(currentBall);
            currentBall.setTail(true);
            float totalDelay = 0;
            // Each segment is delayed by the sum of the earlier ones, so the moves chain one after
            // another. The last segment ends at the ball's real grid position, not at the path
            // end.
            for (int i = 0; i < paths.size(); i++) {
                Vector2 endPos = paths.get(i).endPos;

                if (i == paths.size() - 1) {
                    final Vector2 temp = currentBall.getRealPosition(topHeight);
                    // Local copies, because the fields can be overwritten by the next shot before
                    // this landing callback runs.
                    final BubbleActor ghostHideBall_ = ghostHideBall;
                    float delayRun = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, temp.x,
                            temp.y) / ell;
                    currentBall.addAction(Actions.delay(totalDelay,
                            Actions.moveToAligned(temp.x, temp.y, Align.center, delayRun)));
                    totalDelay += delayRun;
                    launchActor.addAction(Actions.delay(totalDelay, Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            if (currentBall != null) {
                                currentBall.setTail(false);
                            }

                            // This reads markInfo when the ball lands, not when it was fired.
                            if (markInfo.propType != -1) {
                                if (markInfo.propType == 2) {
                                    launchCrossSpine(temp.y);
                                } else if (markInfo.propType == 0) {
                                    launchBoomSpine(temp.x, temp.y);
                                } else if (markInfo.propType == 3) {
                                    SoundPlayer.instance.playsound("sound/starlight_use.ogg");
                                } else {
                                    final MySpineActor spineActor = getColorfulSpineActor(temp.x, temp.y);
                                    spineActor.addAction(Actions.run(new Runnable() {

                                        @Override
                                        public void run() {
                                            spineActor.setVisible(true);
                                            spineActor.getAnimationState().setAnimation(0, "animation", false);
                                        }
                                    }));
                                }
                                int mark = markInfo.switchMark(LevelInfo.ColorType.RED, true);
                                generatorMarkLabel(0, mark, temp.x, temp.y, false);
                                myBubblePool.free(ghostHideBall_);
                            }
                        }
                    })));
                } else {
                    float delayRun = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, endPos.x,
                            endPos.y) / ell;
                    markInfo.setBounce(true);
                    currentBall.addAction(
                            Actions.delay(totalDelay,
                                    Actions.sequence(Actions.moveToAligned(endPos.x, endPos.y, Align.center, delayRun),
                                            Actions.run(new Runnable() {

                                                @Override
                                                public void run() {
                                                    SoundPlayer.instance.playsound("sound/bubble_bounce.ogg");
                                                }
                                            }))));
                    totalDelay += delayRun;
                }
            }
            return totalDelay;

        } else {
            // The rocket never enters the grid. Its row and column are logged as 0, it uses a
            // fixed 0.16 s, and the ray angle comes from the first path segment.
            statisticaData.setBallH(0);
            statisticaData.setBallL(0);

            float totalDelay = 0.16f;
            launchRaySpine(MyMathUtils.getAngle(paths.get(0).endPos, paths.get(0).startPos) - 90);
            return totalDelay;

        }
    }


    @Override
    public void addCoinAnimation(String animationName, final long coinNum, final Runnable runnable) {
        rewardSpine.toFront();
        rewardSpine.setVisible(true);
        rewardSpine.setAnimation(animationName, false);
        final long coinNumTemp = getGame().getGameData().getCoinNum();
        long compareNum;
        SoundPlayer.instance.playsound("sound/get_coin.ogg");
        // The coin label counts up in steps: 10 steps when the reward is a multiple of 10,
        // otherwise one step per coin. For example, 50 coins give 10 steps of 5. A reward of 0
        // also gives 10 steps, each adding nothing.
        if (coinNum % 10 == 0) {
            compareNum = 10;
        } else {
            compareNum = coinNum;
        }
        final long finalCompareNum = compareNum;
        for (int i = 0; i < compareNum; i++) {
            final int finalJ = i;
            // Step i fires at 1 + 0.6·i/steps seconds, so the count runs from 1.0 s to just under
            // 1.6 s.
            rewardSpine.addAction(Actions.sequence(Actions.delay(0.6f / compareNum * 1.0f * i + 1), Actions.run(new Runnable() {

                @Override
                public void run() {
                    // The stored total already includes the reward. The label starts from total −
                    // reward and reaches the total on the last step, which is when runnable runs.
                    getGame().getTextUtil().updateTopText((Label) coinPanel.findActor("coinLab"), coinNumTemp - coinNum + coinNum / finalCompareNum * (finalJ + 1));
                    if (finalJ + 1 == finalCompareNum && runnable != null) {
                        runnable.run();
                    }
                }
            })));
        }
    }


    /**
     * Moves the queue on after a shot. The second ball becomes the shooter and a new second ball
     * is made. When there is no second ball and ballNum is 0, the shooter is cleared.
     */
    private void changeBall() {
        if (readyBubble2 == null && ballNum == 0) {
            readyBubble1 = null;
            return;
        }
        if (readyBubble2 == null && ballNum > 1) {
            generatorReadyBall();
            readyBubble1 = readyBubble2;
            readyBubble1.setVisible(true);
            readyBubble2.setVisible(true);
        }
        if (readyBubble3 != null) {
            ball3ToBall2();
            return;
        }
        readyBubble1 = readyBubble2;// 把第2个球送去普通球
        generatorReadyBall();
        readyBallBg2.setVisible(false);
        Vector2 vector = new Vector2(centerPos);

        if (readyBubble1 != null) {
            readyBubble1.parentToLocalCoordinates(vector);
            readyBubble1.setOrigin(vector.x, vector.y);
            readyBubble1.addAction(Actions.sequence(Actions.rotateBy(180, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    // Checked again here because the shooter can be cleared before the 0.15 s
                    // rotation ends.
                    if (readyBubble1 != null) {
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setRotation(0);
                        readyBubble1.setScale(1f);
                        readyBubble1.setPosition(startPos.x, startPos.y);
                        if (readyBubble1.getPropType() != -1) {
                            showHaloSpine(readyBubble1.getPropType());
                        }
                    }
                    // After a win, the halo and the next ball are hidden rather than shown.
                    if (!getGame().screenLogic.gameWin) {
                        readyBallBg.setVisible(true);
                        if (readyBubble2 != null) {
                            readyBallBg2.setVisible(true);
                        }
                    } else {
                        hideHaloSpine();
                        if (readyBubble2 != null) {
                            readyBubble2.setVisible(false);
                        }
                    }
                }
            })));
        }
        // This is the last shot, so its colour is forced to one that is still on the board.
        if (ballNum == 1) {
            changeBallStayColor(readyBubble1);
        }
    }

    /**
     * Only plain colour balls are changed. If the colour is no longer among the colours left, a
     * random remaining colour is picked. RED is used when that list is empty.
     */
    private void changeBallStayColor(BubbleActor bubble) {
        if (bubble == null || bubble.getPropType() != -1) {
            return;
        }
        ArrayList<LevelInfo.ColorType> colorTypes = getStayColorList(true);
        if (!colorTypes.contains(bubble.getColorType())) {
            LevelInfo.ColorType colorType = LevelInfo.ColorType.RED;
            if (colorTypes.size() > 0) {
                // MathUtils.random(n) includes n, so every index from 0 to size − 1 can be picked.
                colorType = colorTypes.get(MathUtils.random(colorTypes.size() - 1));
            }
            bubble.setColorType(colorType);
        }
    }

    /**
     * When propState is set, the queue moves on. Otherwise the props are restored, and the queue
     * is trimmed to ballNum: one ball left frees slot 2, none left frees the shooter. Then every
     * queued colour is checked against the board.
     */
    private void changeBallProp() {
        if (propState) {
            if (readyBubble3 != null) {
                ball3ToBall2();
            } else {
                changeBall();
            }
        } else {
            resumePropAction(false);
            if (ballNum > 2 || (readyBubble3 == null && !BubbleActor.isPropType(readyBubble2) && !BubbleActor.isPropType(readyBubble1))) {
                if (ballNum == 1) {
                    readyBallBg2.setVisible(false);
                    myBubblePool.free(readyBubble2);
                    readyBubble2 = null;
                }
                if (ballNum == 0) {
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
            }
            if (readyBubble2 == null && ballNum > 1) {
                generatorReadyBall();
            }
            changeBallStayColor(readyBubble1);
            changeBallStayColor(readyBubble2);
            changeBallStayColor(readyBubble3);
        }
    }

    /**
     * Moves slot 2 to the shooter and slot 3 to slot 2, leaving slot 3 empty. The halo follows the
     * new shooter's prop when the rotation ends.
     */
    private void ball3ToBall2() {
        setTouch(false);
        changeflag = true;
        Vector2 vector = new Vector2(349f, 295f);
        readyBubble2.parentToLocalCoordinates(vector);
        readyBubble2.setOrigin(vector.x, vector.y);
        vector.set(349f, 295f);
        readyBubble3.parentToLocalCoordinates(vector);
        readyBubble3.setOrigin(vector.x, vector.y);

        readyBubble1 = readyBubble2;// 颜色换
        readyBallBg2.setVisible(false);
        readyBubble1.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

            @Override
            public void run() {
                int tempPropType = readyBubble1.getPropType();

                if (tempPropType != -1) {
                    showHaloSpine(tempPropType);
                } else {
                    hideHaloSpine();
                }
                changeflag = false;
                readyBubble1.setRotation(0);
                readyBubble1.setOrigin(Align.center);
                readyBubble1.setScale(1f);
                readyBubble1.setPosition(startPos.x, startPos.y);
            }
        })));
        readyBubble2 = readyBubble3;// 颜色换
        readyBubble3 = null;
        readyBallBg3.setVisible(false);
        readyBubble2.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

            @Override
            public void run() {
                readyBallBg2.setVisible(true);
                readyBubble2.setRotation(0);
                readyBubble2.setOrigin(Align.center);
                readyBubble2.setScale(0.8f);
                readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);

                // 区分胜利后切换子弹对象为空
                if (!getGame().screenLogic.gameWin) {
                    readyBallBg.setVisible(true);
                    if (readyBubble2 != null) {
                        readyBallBg2.setVisible(true);
                    }
                } else {
                    hideHaloSpine();
                    readyBallBg2.setVisible(false);
                }
            }
        })));

        changeBallStayColor(readyBubble1);
        changeBallStayColor(readyBubble2);
    }
}
