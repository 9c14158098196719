package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.BubbleState;
import co.torvobex.bubbleshooter.new_.CoinPanelEvent;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo.ColorType;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.dialog.AdDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import java.util.HashSet;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

    // neighbour offsets for odd rows
    private static final int[] djx = {0, 0, -1, -1, 1, 1};
    private static final int[] djy = {-1, 1, 0, 1, 0, 1};
    // neighbour offsets for even rows
    private static final int[] dox = {0, 0, -1, -1, 1, 1};
    private static final int[] doy = {-1, 1, -1, 0, -1, 0};

    private int maxH = 0;
    private float topHeight;
    private Mark markInfo;
    private LinkedList<BubbleActor> propSignList;
    private PropGroup[] propBalls;
    private BubbleActor currentBall;
    private BubbleActor ghostHideBall;
    //0 none 1 three colors
    private int colorfulNum;
    private BubbleActor[][] bubbles;
    public GuideMaskGroup guideMaskGroup;
    public LabelPanel labelPanel;
    private GuideInfo guideInfo;
    private ResumeAdGroup resumeAdGroup;
    private long lastClickTime;
    private Image addJia2;
    private MySpineActor coinPanelAdd;
    private Actor addClick;
    private AdDlg adDlg;
    private Actor guideClickActor;
    private int propType;
    private Group coinPanel;

    private void addCoinPanel() {
        coinPanel = (Group) getGroup().findActor("coinPanel");
        // Stage.addActor takes the panel out of its old group and puts it last in the stage's draw
        // order.
        getStage().addActor(coinPanel);
        MySpineActor mySpineActor = new MySpineActor("spine/jinbi_sg.json");
        mySpineActor.setAnimation("animation");
        mySpineActor.setPosition(coinPanel.findActor("jinbi").getX(1) - 2, coinPanel.findActor("jinbi").getY(1) - 2, Align.center);
        coinPanel.addActor(mySpineActor);
        new CoinPanelEvent().setEvent(this, coinPanel, new MyClickEvent() {
            @Override
            public void touchUp() {
                super.touchUp();
                adDlg.show();
            }
        });
        addJia2 = (Image) coinPanel.findActor(CoinPanelEvent.ADDNAME);
        coinPanelAdd = (MySpineActor) coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
        addClick = coinPanel.findActor(CoinPanelEvent.CLICKNAME);
        showCoinPanel(false);
    }

    public void addResumeAction() {
        resumeAdGroup.start();
    }

    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime updates on every call, so clicks 80 ms apart all count as fast; the first
        // call never does, as lastClickTime starts at 0.
        boolean fastClick = time - lastClickTime < 100L;
        lastClickTime = time;
        return fastClick;
    }

    private void dealLogic(float dt) {
        boolean hasSame;
        markInfo.addOrSubNum = 0;
        if (markInfo.propType != -1) {
            hasSame = true;
            dealPropLogic();
            markInfo.isShowPop = false;
            resumeProp(false);
        } else {
            hasSame = dealSameLogic(dt);
        }
        // Prop type 4 skips the hit check, so hit stays false; prop shots pass hasSame as true,
        // which blocks the hole and wood capture of the ball.
        boolean hit = markInfo.propType != 4 && dealHitLogic(currentBall, hasSame);
        // This runs before dealDropLogic, which swaps the ghost ball in only when it is already
        // BSTAY; dealGhostHideBallEli runs after the drop.
        dealGhostHideBallNoEli(hasSame, hit);
        dealDropLogic();
        dealGhostHideBallEli(hasSame);
        dealMoveBallLogic(dt);
    }

    /**
     * After a match, the ghost ball stays if it still has neighbours and drops otherwise.
     */
    private void dealGhostHideBallEli(boolean hasSame) {
        if (hasSame && ghostHideBall != null && markInfo.propType == -1) {
            if (getNeighborBubbles(ghostHideBall.getH(), ghostHideBall.getL()).size() > 0) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.BDROP);
            }
        }
    }

    private void dealGhostHideBallNoEli(boolean hasSame, boolean hit) {
        if (!hasSame && ghostHideBall != null && markInfo.propType == -1) {
            if (hit)
                ghostHideBall.setState(BubbleState.BSTAY);
            else
                ghostHideBall.setState(BubbleState.DEAL);
        }
    }

    private boolean dealHitLogic(BubbleActor ball, boolean hasSame) {
        boolean hit = false;
        LinkedList<BubbleActor> hitList = getNeighborBubbles(ball.getH(), ball.getL());
        for (BubbleActor b : hitList) {
            //对碰撞后是否进入洞的特殊处理
            if ((b.getColorType() == ColorType.HOLE ||
                    (b.getColorType() == ColorType.INTERVALHOLE && b.isHoleShow()))
                    && !hasSame) {
                hit = true;
                ball.setState(BubbleState.BHOLE);
            }

            //球撞后
            if (b.isDealSate() && b.getState() != BubbleState.BMOVE && b.getState() != BubbleState.BCOLORFULDYE) {
                b.setState(BubbleState.BHIT);
            }
            if (b.getColorType().getNumber() == 11) {//桩子
                //如果当前球不是道具球
                if (markInfo.propType == -1) {
                    // subWoodNum is called, and the count lowered, only when wood deal is already
                    // set.
                    if (b.isWoodDeal() && b.subWoodNum() == 0) {
                        b.setState(BubbleState.DEAL);
                    }
                    // Landing next to wood without a match sends the ball to BHOLE, as a hole
                    // does.
                    if (!hasSame) {
                        hit = true;
                        ball.setState(BubbleState.BHOLE);
                    }
                } else {//如果是道具球
                    // Prop type 2 never lowers the wood count here.
                    if (markInfo.propType != 2 && b.isWoodDeal() && b.subWoodNum() == 0) {
                        b.setState(BubbleState.DEAL);
                    }
                }
            } else if (b.getColorType().getNumber() == 10) {//云朵
                b.setState(BubbleState.DEAL);
            }
        }
        return hit;
    }

    /**
     * Handles a prop shot: recolours crystals next to marked balls, then clears or marks the balls
     * in propSignList.
     */
    private void dealPropLogic() {
        //首先碰撞的小球会被消除
        if (markInfo.propType != 4) {
            currentBall.setState(BubbleState.DEAL);
        }
        if (colorfulNum == 0) {//没有3颜色或以上的球被标记
        } else if (colorfulNum == 1) {//有3颜色或以上的球被标记
            ColorType colorType = null;
            LinkedList<BubbleActor> list = new LinkedList<>();
            int num = 0;
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() < 6) {
                    colorType = b.getColorType();
                    num++;
                    LinkedList<BubbleActor> crystal = getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL);
                    list.addAll(crystal);
                }
            }
            // The HashSet drops crystals found from several marked balls, and marked balls are
            // then removed so they are not recoloured.
            LinkedList<BubbleActor> l1 = new LinkedList<BubbleActor>(new HashSet<>(list));
            l1.removeAll(propSignList);

            for (BubbleActor b : l1) {
                // Three or more marked balls with colour number below 6 make their crystals fully
                // colourful; otherwise the crystals are dyed with the colour of the last such ball
                // in propSignList.
                if (num > 2) {//七彩珠
                    b.setState(BubbleState.BCOLORFUL);
                } else {
                    b.setState(BubbleState.BCOLORFULDYE);
                    b.setCrystleReadyColor(colorType);
                }
            }
            l1.clear();
        } else {//有2颜色的球被标记
            LinkedList<BubbleActor> list = new LinkedList<>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() >= 6) {
                    continue;
                }
                LinkedList<BubbleActor> crystals = getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL);
                for (BubbleActor bb : crystals) {
                    // A crystal next to two different colours is tagged IRON and below turns
                    // BCOLORFUL; one next to a single colour keeps it and is dyed.
                    if (bb.getCrystleReadyColor() != null) {
                        if (bb.getCrystleReadyColor() != b.getColorType()) {
                            bb.setCrystleReadyColor(ColorType.IRON);
                        }
                    } else {
                        bb.setCrystleReadyColor(b.getColorType());
                    }
                }
                list.addAll(crystals);
            }
            list.removeAll(propSignList);
            for (BubbleActor b : list) {
                if (b != null) {
                    if (b.getCrystleReadyColor() != null) {
                        if (b.getCrystleReadyColor() == ColorType.IRON) {
                            b.setState(BubbleState.BCOLORFUL);
                        } else {
                            b.setState(BubbleState.BCOLORFULDYE);
                        }
                    }
                }
            }
            list.clear();
        }
        for (BubbleActor b : propSignList) {
            // Iron, holes, ghost type 2 and balls no longer in their grid cell are left as they
            // are.
            if (b.getColorType() == ColorType.IRON ||
                    b.getColorType() == ColorType.HOLE ||
                    b.getGhostType() == 2 ||
                    b.getColorType() == ColorType.INTERVALHOLE ||
                    bubbles[b.getH()][b.getL()] == null) {
                continue;
            }
            if (b.getColorType() == ColorType.WOOD) {
                b.setWoodDeal(true);
                // Wood loses one count per prop hit and is cleared only when the count reaches 0.
                if (b.subWoodNum() == 0) {
                    b.setState(BubbleState.DEAL);
                    b.setDealOrder(0);
                } else {
                    b.setState(BubbleState.BWOODSTAY);
                }
            } else {
                if (markInfo.propType == 1) {
                    b.setState(BubbleState.BCOLORFUL);
                } else {
                    b.setState(BubbleState.DEAL);
                    b.setDealOrder(0);
                }
            }
        }
        // The marks are emptied on every call, so they must be built again before the next prop
        // shot.
        propSignList.clear();
    }

    /**
     * 桩子或者云朵的组合
     */
    boolean dealCloudOrWoodCombo(BubbleActor ball) {
        boolean combo = false;
        if (markInfo.propType != -1) {
            return false;
        }

        LinkedList<BubbleActor> list = getNeighborBubbles(ball.getH(), ball.getL());
        for (BubbleActor b : list) {
            if (b.getColorType().getNumber() == 11 && b.getWoodNum() == 1) {
                // Each neighbouring wood with one count left and each neighbouring cloud adds the
                // ball's colour score once, so two clouds add it twice.
                markInfo.popScore += markInfo.switchMark(ball.getColorType(), true) * markInfo.getPopMarkMutiple();
                combo = true;
            }
            if (b.getColorType().getNumber() == 10) {
                markInfo.popScore += markInfo.switchMark(ball.getColorType(), true) * markInfo.getPopMarkMutiple();
                combo = true;
            }
        }
        return combo;
    }

    /**
     * Returns true only when three or more same-coloured balls are cleared.
     */
    private boolean dealSameLogic(float dt) {
        LinkedList<BubbleActor> groups = getSameColors(currentBall);
        boolean hasBomb = false;
        boolean addRadio = false;
        // A null group returns before popScore is reset, so the previous score is kept.
        if (groups == null) return false;
        markInfo.popScore = 0;
        // This runs after the reset, so its combo score adds to a zeroed popScore.
        boolean combo = dealCloudOrWoodCombo(currentBall);
        //大于等于三个倍率过程的操作
        if (groups.size() >= 3) {
            float disX1 = 720;
            float disX2 = 0;
            float disY = Float.MAX_VALUE;
            for (BubbleActor b : groups) {
                markInfo.popScore += markInfo.switchMark(b.getColorType(), true) * markInfo.getPopMarkMutiple();
                Vector2 p = b.getRealPosition(topHeight);
                disX1 = Math.min(disX1, p.x);
                disX2 = Math.max(disX2, p.x);
                disY = Math.min(disY, p.y);

                dealCrystal(b);
                b.setState(BubbleState.DEAL);
            }
            // The pop sits at the horizontal middle of the cleared group and at its smallest y;
            // balls at x 100 and 300 give popX 200.
            markInfo.popX = (disX1 + disX2) / 2;
            markInfo.popY = disY;
            // The combo count is read before it grows, so the pop shows from the second clear in a
            // row; the first clear only moves the count from 0 to 1.
            markInfo.isShowPop = (markInfo.getPopCombo() != 0);
            markInfo.addPopCombo();

            hasBomb = true;
            addRadio = true;
            if (guideInfo.isShow6GuideFirst()) {
                guideMaskGroup.show(640, 152 + BubbleGame.getShipeiExtendViewport().getModY() / 2, 200, 200);
                labelPanel.show("Make 7 combo to get the Rocketfire!", null, 0.2f, true);
                guideArrAction(propBalls[4].getX(Align.center), 100 + propBalls[4].getY(Align.top), 0, GuideArrow.guideArrowAction(), false, false);
            }
        } else {//小于三个倍率过程结束
            for (BubbleActor b : groups) {
                b.setDeal(true);
                b.setDealOrder(0);
            }
            if (combo) {
                markInfo.popX = currentBall.getRealPosition(topHeight).x;
                markInfo.popY = currentBall.getRealPosition(topHeight).y;
                markInfo.isShowPop = (markInfo.getPopCombo() != 0);
                markInfo.addPopCombo();
                addRadio = true;
            } else {
                markInfo.clearPopCombo();
                markInfo.isShowPop = false;
                // A full bar of 7 survives a shot with no clear; any lower count goes back to 0.
                if (markInfo.freeRadioNum < 7) {
                    markInfo.freeRadioNum = 0;
                }
            }
        }
        groups.clear();

        if (markInfo.freeRadioNum == 7 && getGame().screenLogic.customNum >= 6 && markInfo.propType == -1) {
            if (addRadio) {
                if (guideInfo.isShowRadioFinish()) {
                    guideArrAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center), 0, null, false, true);
                    guideClickActor.setTouchable(Touchable.disabled);
                }
                markInfo.isShowRadioFull = true;
            }
        }

        //道具进度条动画
        if (addRadio) {
            if (markInfo.getFreeRadioNum() <= 7) {
                if (getGame().screenLogic.customNum >= 6)
                    propBalls[4].setProcessDelay(markInfo.getFreeRadioNum() / 7.0f, dt);
                if (markInfo.getFreeRadioNum() > 1) {
                    radioLabelAction();
                }
                // Returning here skips the clear below whenever the bar moved.
                return hasBomb;
            }
        }

        if (markInfo.freeRadioNum == 0)
            radioProcessClear();
        return hasBomb;
    }

    private void dealDropLogic() {//判断需要下落的球
        boolean hasGhostHideBall = false;
        // While the ghost ball stays, it is swapped into its grid cell so the connection pass
        // below counts it as a ball; the cell's previous occupant is held in ghostHideBall until
        // the swap at the end.
        if (ghostHideBall != null && markInfo.propType == -1 && ghostHideBall.getState() == BubbleState.BSTAY) {
            hasGhostHideBall = true;
            BubbleActor b = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = b;
        }

        //标记与顶部连接的
        LinkedList<BubbleActor> queue = new LinkedList<>();
        for (int i = 0; i < bubbles[0].length; i++) {
            BubbleActor b = bubbles[0][i];
            if (b != null && b.isDealSate()) {
                queue.add(b);
                b.setDeal(false);
                while (!queue.isEmpty()) {
                    BubbleActor top = queue.poll();
                    queue.addAll(getNeighborBubblesByDeal(top.getH(), top.getL()));
                }
                queue.clear();
            }
        }

        //处理未被连接到的小球
        LinkedList<BubbleActor> noTopList = new LinkedList<>();
        // After this pass every non-null ball has deal set true again; only balls the row-0 spread
        // left unmarked and still in a deal state are queued as unconnected.
        for (BubbleActor[] bas : bubbles) {
            for (BubbleActor b : bas) {
                if (b != null) {
                    if (b.isDeal() && b.isDealSate()) {
                        b.setDeal(true);
                        noTopList.add(b);
                    } else {
                        b.setDeal(true);
                    }
                }
            }
        }

        //查找孤立小球连接状态,这样就没有遗漏的小球了
        LinkedList<BubbleActor> findQueue = new LinkedList<>();//要查找相邻球色的队列
        LinkedList<BubbleActor> noJoinList = new LinkedList<>();//要被删除的孤立小球
        while (!noTopList.isEmpty()) {//从无连接状态的小球集合中开始查找
            BubbleActor start = noTopList.poll();
            if (start != null) {
                findQueue.add(start);
                boolean hasCloud = false;
                start.setDeal(false);
                noJoinList.add(start);
                if (start.getColorType() == ColorType.CLOUD && start.getState() != BubbleState.DEAL) {
                    hasCloud = true;
                }
                //从一个小球向相邻方向扩散查找
                while (!findQueue.isEmpty()) {
                    BubbleActor e = findQueue.poll();
                    int h = e.getH();
                    int l = e.getL();
                    int[] dx, dy;
                    if (h % 2 == 0) {
                        dx = dox;
                        dy = doy;
                    } else {
                        dx = djx;
                        dy = djy;
                    }
                    // Both offset pairs are walked with djx.length, so all four tables must keep
                    // the same length of six.
                    for (int i = 0; i < djx.length; i++) {
                        int nh = dx[i] + h;
                        int nl = dy[i] + l;
                        // Even rows hold 11 columns and odd rows 10; for row 3, column 4 the
                        // odd-row offsets give (3,3), (3,5), (2,4), (2,5), (4,4) and (4,5).
                        int boundary = nh % 2 == 0 ? 11 : 10;//校验是否超出宽度
                        if (nh < 0 || nl < 0 || nh >= maxH || nl >= boundary || bubbles[nh][nl] == null ||
                                !bubbles[nh][nl].isDeal() || !bubbles[nh][nl].isDealSate()) {
                            continue;
                        }
                        if (bubbles[nh][nl].getColorType() == ColorType.CLOUD && bubbles[nh][nl].getState() != BubbleState.DEAL) {
                            hasCloud = true;
                        }
                        bubbles[nh][nl].setDeal(false);
                        findQueue.add(bubbles[nh][nl]);
                        noJoinList.add(bubbles[nh][nl]);
                    }
                }
                // A lone unconnected ball always drops, even an undealt cloud; a larger group
                // drops only when it holds no undealt cloud.
                if (noJoinList.size() == 1) {
                    BubbleActor b = noJoinList.pop();
                    // Removing every member of a finished group keeps it from being started again
                    // in this loop.
                    noTopList.remove(b);
                    b.setDeal(true);
                    b.setState(BubbleState.BDROP);
                } else {
                    for (BubbleActor b : noJoinList) {
                        noTopList.remove(b);
                        if (!hasCloud) b.setState(BubbleState.BDROP);
                        b.setDeal(true);
                    }
                }
                noJoinList.clear();
                findQueue.clear();
            }
        }

        // Swapping the same cell again gives back the grid and ghostHideBall as they were before
        // this method.
        if (hasGhostHideBall) {
            BubbleActor b = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = b;
        }
    }

}
