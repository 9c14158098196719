package co.torvobex.bubbleshooter.new_.screen;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.DrawLineActor;
import co.torvobex.bubbleshooter.new_.actor.PropCircle;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.dialog.AdDlg;
import co.torvobex.bubbleshooter.new_.dialog.PropShopDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

    /**
     * Neighbour offsets for odd rows, as row and column deltas. Odd rows sit half a cell to the
     * right, so the diagonal neighbours are at column j and j+1. Example: (3,4) has (2,4), (2,5),
     * (4,4) and (4,5).
     */
    private static final int[] djx = {0, 0, -1, -1, 1, 1};
    private static final int[] djy = {-1, 1, 0, 1, 0, 1};

    /**
     * Neighbour offsets for even rows. The diagonal neighbours are at column j-1 and j. Example:
     * (2,4) has (1,3), (1,4), (3,3) and (3,4).
     */
    private static final int dox[] = {0, 0, -1, -1, 1, 1};
    private static final int doy[] = {-1, 1, -1, 0, -1, 0};

    private AdDlg adDlg;

    private DrawLineActor drawLineActor;


    private Group showCircleBall;

    private MySpineActor spikesSpine;


    private FlushablePool<BubbleActor> myBubblePool;

    private int maxH, ballNum;

    private Vector2 startPos, readyBall2Pos;

    private BubbleActor readyBubble1, readyBubble2;

    private Actor readyBallBg, readyBallBg2;

    private BubbleActor[][] bubbles;

    private GuideInfo guideInfo;

    private Level level;

    private Mark markInfo;

    boolean changeflag;


    private Actor readyBallBg3;

    private BubbleActor readyBubble3;

    private Vector2 readyBall3Pos;

    private GuideArrow guideArrow;

    private GuideHand guideHand, guideHand2;

    public LabelPanel labelPanel;

    public GuideMaskGroup guideMaskGroup;

    private int propType;

    private boolean propIsFull;

    private BubbleActor propCoverBall;

    //道具球
    private PropGroup[] propBalls;
    private boolean isChangeBubble, propState;

    private PropShopDlg propShopDlg;

    private Actor guideClickActor;

    private Pool<PropCircle> propCirclePool;

    private LinkedList<PropCircle> propCirclesList;


    /******************************
     * 处理底洞效果
     ******************************/
    private void dealHoleAction(final BubbleActor bubbleActor, float duration) {
        bubbleActor.addAction(Actions.sequence(Actions.delay(duration, Actions.run(new Runnable() {
            @Override
            public void run() {
                spikesSpine.setPosition(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), Align.center);
                spikesSpine.setVisible(true);

                if (bubbleActor.getColorType() != null) {
                    String skin = Constant.skins[bubbleActor.getColorType().getNumber()];
                    spikesSpine.setAnimation(skin, false);
                } else {
                    spikesSpine.setVisible(false);
                }

                SoundPlayer.instance.playsound("sound/spike_bubble.ogg");

                AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);

                        spikesSpine.setVisible(false);
                    }
                };
                // The listener hides the spine again once the animation completes.
                spikesSpine.getAnimationState().addListener(listener);
            }
        })), MyActions.remove(myBubblePool)));
    }

    /******************************
     * 处理水晶泡泡变色
     ******************************/
    private void dealCrystalAction(final BubbleActor bubbleActor, float duration) {
        bubbleActor.setColorInfo(bubbleActor.getCrystleReadyColor());
        bubbleActor.addAction(Actions.delay(duration, Actions.run(new Runnable() {
            @Override
            public void run() {
                bubbleActor.setColorType(bubbleActor.getCrystleReadyColor());
                bubbleActor.setCrystleReadyColor(null);
            }
        })));
    }

    /******************************
     * 处理受到动作效果
     ******************************/
    private void dealHitAction(final BubbleActor bubbleActor, Vector2 size, float duration) {
        if (markInfo.propType == 4) {
            return;
        }

        if (size == null) {
            return;
        }

        final float x = bubbleActor.getX(Align.center);
        final float y = bubbleActor.getY(Align.center);

        final float r = BubbleActor.getR() / 2;

        Vector2 sourceCenter = new Vector2(size.x, size.y);
        Vector2 actorCenter = new Vector2(x, y);
        float angle = MyMathUtils.getAngle(sourceCenter, actorCenter);
        actorCenter.sub(r * MathUtils.cosDeg(angle), r * MathUtils.sinDeg(angle));

        //当泡泡是木头时，加裂纹效果
        if (bubbleActor.getColorType() == LevelInfo.ColorType.WOOD) {
            addBrokenEffect(duration, bubbleActor);
            bubbleActor.addAction(Actions.sequence(
                    Actions.delay(duration),
                    Actions.moveToAligned(actorCenter.x, actorCenter.y, Align.center, 0.1f, Interpolation.pow2InInverse),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            bubbleActor.setTexture(bubbleActor.getColorType());
                        }
                    }),
                    Actions.moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)
            ));
        } else {
            bubbleActor.addAction(Actions.sequence(
                    Actions.delay(duration),
                    Actions.moveToAligned(actorCenter.x, actorCenter.y, Align.center, 0.1f, Interpolation.pow2InInverse),
                    Actions.moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)
            ));
        }
    }

    /******************************
     * 获取与指定颜色相同的临近泡泡
     ******************************/
    private LinkedList<BubbleActor> getNeighborBubblesByState(int i, int j, LevelInfo.ColorType colorType) {
        // Collects the in-play neighbours of (i, j) that have exactly the given color. An empty
        // list means no match, or that the cell is on an edge with no neighbours.
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] my;
        int[] myy;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            my = dox;
            myy = doy;
        } else {//奇数行
            my = djx;
            myy = djy;
        }

        for (int d = 0; d < my.length; d++) {
            int new_i = my[d] + i;
            int new_j = myy[d] + j;
            int maxY;

            // Row width depends on the neighbour's row, not on row i. Even rows hold 11 columns
            // and odd rows hold 10, so column 10 exists only on even rows.
            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            // Also drops offsets that go off the grid. For example, an even row at column 0 gives
            // column -1 for its left and diagonal-left neighbours.
            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealSate() && bubbles[new_i][new_j].getColorType() == colorType) {
                    solutionBubble.add(bubbles[new_i][new_j]);
                }
            }
        }
        return solutionBubble;
    }


    /******************************
     * 获取邻近泡泡
     ******************************/
    private LinkedList<BubbleActor> getNeighborBubbles(int i, int j) {
        // Collects every in-play neighbour of (i, j), whatever its color, at most six.
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] my;
        int[] myy;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            my = dox;
            myy = doy;
        } else {//奇数行
            my = djx;
            myy = djy;
        }

        for (int d = 0; d < my.length; d++) {
            int new_i = my[d] + i;
            int new_j = myy[d] + j;
            int maxY;

            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealSate()) {
                    solutionBubble.add(bubbles[new_i][new_j]);
                }
            }
        }

        return solutionBubble;
    }


    /**
     * Like getNeighborBubbles, but only returns bubbles whose deal flag is still set, and clears
     * it on each one it returns. In a flood fill this yields each bubble once. The flags have to
     * be set again before the next search, or those bubbles are skipped.
     */
    private LinkedList<BubbleActor> getNeighborBubblesByDeal(int i, int j) {
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] my;
        int[] myy;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            my = dox;
            myy = doy;
        } else {//奇数行
            my = djx;
            myy = djy;
        }

        for (int d = 0; d < my.length; d++) {
            int new_i = my[d] + i;
            int new_j = myy[d] + j;
            int maxY;

            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealSate() && bubbles[new_i][new_j].isDeal()) {
                    bubbles[new_i][new_j].setDeal(false);
                    solutionBubble.add(bubbles[new_i][new_j]);
                }
            }
        }

        return solutionBubble;
    }

    /***********************
     * 宽屏适配遮罩
     ***********************/
    private void fitWideScreen() {
        // Only on screens wider than the 720x1280 layout: dims the extra width on each side with
        // 40% black bars.
        if (BubbleGame.getShipeiExtendViewport().getXmore() > 0) {
            Image leftImage = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            Image rightImage = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            leftImage.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), 1280);
            rightImage.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), 1280);
            leftImage.setPosition(BubbleGame.getShipeiExtendViewport().getModX() / 2, 640, Align.center);
            rightImage.setPosition(BubbleGame.getShipeiExtendViewport().getXmore() / 2 + 720, 640, Align.center);
            Color color = new Color(0, 0, 0, 0.4f);
            leftImage.setColor(color);
            rightImage.setColor(color);
            getGroup().addActor(leftImage);
            getGroup().addActor(rightImage);
        }
    }

    private void hideGuideImg() {
        if (guideArrow != null && guideArrow.isVisible()) {
            guideArrow.hide();
        }
        if (guideHand != null && guideHand.isVisible()) {
            guideHand.hide();
        }

        drawLineActor.clearPool();
        clearRay();
    }

    public AdDlg getAdDlg() {
        return adDlg;
    }

    //激活准备泡泡
    public void addBubbles(int addNum) {
        ballNum += addNum;
        updateBallNum();
        readyBallBg.setVisible(true);

        if (markInfo.isFail()) {
            markInfo.setFail(false);
        }
        /*
        特殊处理第二个准备泡泡的底座显示
         */
        if (propType == -1 || changeflag) {
            readyBallBg2.setVisible(true);
        } else {
            readyBallBg2.setVisible(false);
        }

        if (propType == -1 && ballNum - addNum < 2) {//当在没有放入道具球的情况下，准备泡泡小于2个
            if (readyBubble1 == null) {
                readyBubble1 = generatorBubble();
                readyBubble1.setBubbleActor(startPos.x, startPos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble1);
            }
            if (readyBubble2 == null) {
                readyBubble2 = generatorBubble();
                readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble2);
                // Queued bubbles are drawn at 0.8 scale, and the current one at full size.
                readyBubble2.setScale(0.8f);
            }
        }

        // With a prop loaded, the slots are only refilled once isChangeBubble is set again.
        if (propType != -1) { //当道具球已经放入
            if (isChangeBubble) {
                if (ballNum - addNum < 2) {//当准备泡泡小于2个
                    if (readyBubble1 == null) {
                        readyBubble1 = generatorBubble();
                        readyBubble1.setBubbleActor(startPos.x, startPos.y, generatorColor(), level.getAllColor());
                        getGroup().addActorAfter(showCircleBall, readyBubble1);
                    }
                    if (readyBubble2 == null) {
                        readyBubble2 = generatorBubble();
                        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, generatorColor(), level.getAllColor());
                        getGroup().addActorAfter(showCircleBall, readyBubble2);
                        readyBubble2.setScale(0.8f);
                    }
                }
            }
        }
    }

    private BubbleActor generatorBubble() {
        // Bubbles come from the pool. They are returned with free or with MyActions.remove.
        return myBubblePool.obtain();
    }

    //添加道具球，显示道具球放入的特效
    public void addExtraProp() {
        if (markInfo.freeBoomNum < 20) {
            showHaloSpine(0);

            // Any bubble already in slot 3 goes back to the pool before the slot is reused.
            if (readyBubble3 != null) {
                myBubblePool.free(readyBubble3);
                readyBubble3 = null;
            }
            readyBubble3 = generatorBubble();
            //初始位子为出生点
            readyBubble3.setBubbleActor(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center), 0);
            readyBubble3.setTouchable(Touchable.disabled);
            getGroup().addActorBefore(showCircleBall, readyBubble3);

            readyBubble3.addAction(Actions.moveToAligned(startPos.x, startPos.y, Align.center, 0.15f));

            BubbleActor newBubble = readyBubble3;

            readyBubble3 = readyBubble2;
            readyBubble3.addAction(Actions.parallel(Actions.moveToAligned(readyBall3Pos.x, readyBall3Pos.y, Align.center, 0.15f), Actions.scaleTo(0.8f, 0.8f, 0.15f)));

            readyBubble2 = readyBubble1;
            readyBubble2.addAction(Actions.parallel(Actions.moveToAligned(readyBall2Pos.x, readyBall2Pos.y, Align.center, 0.15f), Actions.scaleTo(0.8f, 0.8f, 0.15f)));

            readyBubble1 = newBubble;
            readyBallBg3.setVisible(true);
        } else {
            getGame().getGameData().setPropNum(0, getGame().getGameData().getPropNum(0) + 1);
            getGame().getDdnaHelper().itemCollect("1", StatisticaData.PropName[0], 1, getGame().screenLogic.customNum, 1,
                    StatisticaData.ItemCollect[0], getGame().getGameData().getPropNum(0));
        }

    }


    //道具球监听器
    public void propBallListener(final int propType, boolean isFree) {
        int nowPropNum = getGame().getGameData().getPropNum(propType);
        boolean fullProp = false;
        if (propType == 0) {
            if (markInfo.freeBoomNum >= 20) {
                fullProp = true;
            }
        }
        if (propType == 4) {
            if (markInfo.freeRadioNum >= 7) {
                fullProp = true;
            }
        }

        guideHand2.hide();

        if (!fullProp) {
            propIsFull = false;
            if (nowPropNum <= 0) {
                if ((guideInfo.isShow12Guide1() && propType == 1) || (guideInfo.isShow19Guide() && propType == 2) || (guideInfo.isShow23Guide() && propType == 3)) {
                } else {
                    propShopDlg.setProp(propType);
                    propShopDlg.setInGame(true);
                    propShopDlg.show();
                    return;
                }
            } else {
                // On these levels, using the prop resets the matching guide's reminder counter.
                if (13 == getGame().screenLogic.customNum) {
                    guideInfo.colorfulForgetUse = 0;
                }
                if (24 == getGame().screenLogic.customNum) {
                    guideInfo.crossForgetUse = 0;
                }
                if (20 == getGame().screenLogic.customNum) {
                    guideInfo.sameForgetUse = 0;
                }
            }
        } else {
            propIsFull = true;
            if (propType == 0) {
                markInfo.dropFlag = true;
            }
        }

        isChangeBubble = false;
        this.propType = propType;

        showHaloSpine(propType);
        generatorProp(propType);


        float guideY = BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 310;

        if (propType == 4) {
            SoundPlayer.instance.playsound("sound/laser_ready.ogg");
            if (markInfo.freeRadioNum >= 7) {
                if (getGame().screenLogic.customNum == 6) {
                    hideGuideImg();
                }

                radioProcessClear();
                markInfo.clearFreeRadioNum();
                if (guideInfo.is6GuideShowRadio2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, guideY, 350, 350);
                    labelPanel.show("Shot the rocketfire\nto blast bubbles!", null, true);
                }
                // Using the full charge sets the counter back to zero, and isFree is forced false
                // for showPropBall.
                isFree = false;
            }
        } else if (propType == 0) {
            SoundPlayer.instance.playsound("sound/fireball_ready.ogg");
            if (getGame().screenLogic.customNum == 4) {
                hideGuideImg();
            }

            if (markInfo.freeBoomNum >= 20) {
                boomProcessClear();
                markInfo.clearFreeBoomNum();
                if (guideInfo.is2GuideShowBoom2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, guideY, 350, 350);
                    labelPanel.show("Shot the firebomb\nto blow up bubbles!", null, true);
                }
                isFree = false;
            }
        } else if (propType == 2) {
            SoundPlayer.instance.playsound("sound/lightning_ready.ogg");
        } else if (propType == 1) {
            SoundPlayer.instance.playsound("sound/rainbow_ready.ogg");
        } else if (propType == 3) {
            SoundPlayer.instance.playsound("sound/starlight_ready.ogg");
        }

        showPropBall(false, isFree);
    }

    //更新道具球的数量
    public void updatePropBallNum(int propType) {
        // The counter of prop 0 is not updated before level 4, or while its free charge is full.
        if (propType == 0 && 4 > getGame().screenLogic.customNum) {
            return;
        }

        if (propType == 0 && markInfo.freeBoomNum >= 20) {
            return;
        }

        propBalls[propType].updatePropNum();
    }

    @Override
    public void showMask(Group mask, boolean isShow) {
        // Keeps the list of open masks in step with what is shown.
        if (isShow) {
            dlgList.add(mask);
        } else {
            dlgList.remove(mask);
        }
    }

    //释放准备泡泡
    private void resumeProp(boolean isRemove) {
        propType = -1;
        if (isChangeBubble) {
            //激活道具球恢复动作延迟
            propState = true;
        } else {
            isChangeBubble = true;
            propState = false;

            showPropBall(true, false);
            if (readyBubble1 != null) {
                if (isRemove) {
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
            }

            if (propCoverBall != null) {
                readyBubble1 = propCoverBall;
                propCoverBall = null;
            }

            // When no bubble is left to restore, the slot and its base are left hidden.
            if (readyBubble1 == null) {
                return;
            }
            readyBubble1.setVisible(true);

            if (readyBubble1.getPropType() != -1) {
                showHaloSpine(readyBubble1.getPropType());
            }

            readyBallBg.setVisible(true);
        }
    }

    //释放准备泡泡的动作
    void resumePropAction(final boolean isFlag) {
        if (isFlag) {
            changeflag = true;
        }

        if (isFlag) {
            readyBubble1.clearActions();
        }
        readyBubble1.addAction(
                Actions.sequence(
                        Actions.scaleTo(0, 0),
                        Actions.visible(true),
                        Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!getGame().screenLogic.gameWin) {
                                    if (isFlag) {
                                        changeflag = false;
                                        setTouch(true);
                                    }
                                }
                            }
                        })
                ));

        if (readyBubble2 != null) {
            readyBubble2.addAction(
                    Actions.after(
                            Actions.sequence(
                                    Actions.scaleTo(0, 0),
                                    Actions.visible(true),
                                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out)
                            )
                    ));

            readyBallBg2.setVisible(true);
        }

        if (readyBubble3 != null) {
            readyBubble3.addAction(
                    Actions.after(
                            Actions.sequence(
                                    Actions.scaleTo(0, 0),
                                    Actions.visible(true),
                                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out)
                            )
                    ));

            readyBallBg3.setVisible(true);
        }
    }

    private void initPropCircles() {
        propCirclesList = new LinkedList<PropCircle>();
        propCirclePool = new Pool<PropCircle>() {
            @Override
            protected PropCircle newObject() {
                return new PropCircle();
            }
        };
    }


}
