package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.MyImage;
import co.torvobex.bubbleshooter.new_.actor.PropCircle;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.dialog.LoseDlg;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.spine.MySpineActorPool;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.LabelPool;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import java.util.ArrayList;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {
    private MySpineActorPool popSpinePool;
    private MySpineActorPool sameSpinePool;
    private MySpineActorPool colorSpinePool;
    private LabelPool labelPool5;
    private LabelPool labelPool6;
    private LabelPool labelPool7;

    /**
     * The ready bubbles and the current ball are freed and nulled before the flushes. The guarded
     * free removes each one from the obtained list, so flush does not return it a second time.
     */
    void clearPool() {
        if (readyBubble1 != null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBubble3 = null;
        }
        if (currentBall != null) {
            myBubblePool.free(currentBall);
            currentBall = null;
        }

        popSpinePool.freeComplete();
        sameSpinePool.freeComplete();
        colorSpinePool.freeComplete();
        myImagePool.flush();
        myBubblePool.flush();
        labelPool7.freeComplete();
        labelPool6.freeComplete();
        labelPool5.freeComplete();
        vector2Pool.flush();
    }

    private void initImagePool() {
        myImagePool = new FlushablePool<MyImage>() {
            @Override
            protected MyImage newObject() {
                return new MyImage();
            }
        };

        SkeletonData popData = Assets.getManager().get("spine/color2.json");
        SkeletonData sameData = Assets.getManager().get("spine/tsxc_1.json");
        SkeletonData colorData = Assets.getManager().get("spine/csxc.json");
        popSpinePool = new MySpineActorPool(popData, new AnimationStateData(popData));
        sameSpinePool = new MySpineActorPool(sameData, new AnimationStateData(sameData));
        colorSpinePool = new MySpineActorPool(colorData, new AnimationStateData(colorData));

        labelPool5 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[5], BitmapFont.class));
        labelPool6 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[6], BitmapFont.class));
        labelPool7 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[7], BitmapFont.class));
        myBubblePool = new FlushablePool<BubbleActor>() {
            protected BubbleActor newObject() {
                return new BubbleActor();
            }

            // Only bubbles still in the obtained list go back to the pool. A second free of the
            // same bubble, or one already returned by flush, is ignored, so the pool never holds a
            // bubble twice.
            @Override
            public void free(BubbleActor object) {
                // only objects obtained from this pool are returned to it
                if (obtained.indexOf(object, true) == -1) {
                    return;
                }
                super.free(object);
            }
        };
        vector2Pool = new FlushablePool<Vector2>() {
            @Override
            protected Vector2 newObject() {
                return new Vector2();
            }

            // Vector2 does not implement Poolable, so the base reset leaves the coordinates alone.
            // Zeroing here makes every obtained vector start at (0, 0).
            @Override
            protected void reset(Vector2 object) {
                super.reset(object);
                object.set(0, 0);
            }
        };
    }

    private FlushablePool<MyImage> myImagePool;
    private FlushablePool<Vector2> vector2Pool;
    private FlushablePool<BubbleActor> myBubblePool;
    private Pool<PropCircle> propCirclePool;
    private LinkedList<PropCircle> propCirclesList;

    private Actor readyBallBg3;

    private BubbleActor readyBubble1;
    private BubbleActor readyBubble2;
    private BubbleActor readyBubble3;
    private BubbleActor currentBall;

    /**
     * 道具球
     */
    private PropGroup[] propBalls;
    private MySpineGroup propCancel;

    private Actor touchCtrlActor;

    public ArrayList<PathInfo> getPaths() {
        return paths;
    }

    public BubbleActor getReadyBubble1() {
        return readyBubble1;
    }

    /**
     * 球数量
     */
    private int ballNum;
    /**
     * 球数量label
     */
    private Label ballNumLab;
    /**
     * 准备球2的位置
     */
    private Vector2 readyBall2Pos;
    private Vector2 startPos;
    /**
     * 所有的球都放入该group
     */
    private Group allBallGroup;
    /**
     * 显示要充满球的圈
     */
    private Group showCircleBall;

    /**
     * 按顺序消除，0为最先消除，1为第二步消除
     */
    private LinkedList<BubbleActor> propSignList;

    private BubbleActor[][] bubbles;
    private int targetH;
    private int targetL;
    private int selectH;
    private int selectL;
    private int minH;
    private float topHeight;
    private float ballTopHeight;
    int[] arr1;
    int[] arr2;

    /**
     * 移除所有道具圈
     */
    private void showPropCircle() {
        int len = propCirclesList.size();
        while (--len >= 0) {
            PropCircle temp = propCirclesList.get(len);
            temp.remove();
            propCirclePool.free(temp);
        }
        propCirclesList.clear();
    }

    /**
     * 标记要消除的球
     */
    private void signPropRemove() {
        int len = propCirclesList.size();
        while (--len >= 0) {
            PropCircle temp = propCirclesList.get(len);
            if (temp.isHaveBall()) {
                int i = temp.getH();
                int j = temp.getL();
                int zLen = i % 2 == 0 ? 11 : 10;
                if (i < 0 || j < 0 || i >= maxH || j >= zLen) {
                    continue;
                }
                if (bubbles[i][j] == null) {
                    continue;
                }
                bubbles[i][j].setDealOrder(temp.getDealOrder());
                propSignList.add(bubbles[i][j]);
            }
        }
    }
    private int propType;

    /**
     * 按道具类型显示要消除的圈
     */
    private void dealProp(int type) {
        if (type == -1) {
            return;
        }
        showPropCircle();
        if (isCanGetRay) {
            return;
        }
        switch (type) {
            case 0:
                dealBombCircle();
                break;
            case 1:
                dealColorfulCircle();
                break;
            case 2:
                dealCrossCircle();
                break;
            case 3:
                dealSameCircle();
                break;
            case 4:
                dealRadioCircle();
                break;
            default:
                break;
        }
    }
    /**************************************      消除的道具特效    ******************************************************/

    /**
     * 炸弹
     */
    private final static int[] bombdoy = {-1, 1, -1, 0,-1, 0, 0, 0, 2,-2,-2, 1,-2, 1,-1,-1, 1, 1};
    private final static int[] bombdox = {0, 0, -1, -1, 1, 1, 2, -2, 0, 0, -1, -1, 1, 1, 2, -2, 2, -2};
    /**
     * 炸弹j奇数
     */
    private final static int[] bombdjy = {-1, 1, 0, 1, 0, 1,-2, 2,-1, 0, 1,-1, 0, 1,-1,-1, 2, 2};
    private final static int[] bombdJx = {0, 0, -1, -1, 1, 1, 0, 0, -2, -2,- 2,2, 2, 2,-1, 1,-1, 1};

    /**
     * 同色和彩色球
     */
    private final static int[] doy =       new int[]{-1, 1, -1, 0,-1, 0};
    private final static int[] dox =       new int[]{0, 0, -1, -1, 1, 1};
    /**
     * 奇数行
     */
    private final static int[] djy =       new int[]{-1, 1, 0, 1, 0, 1};
    private final static int[] djx =       new int[]{0, 0, -1, -1, 1, 1};

    /**
     * 炸弹
     */
    private void dealBombCircle() {
        int h = targetH;
        int l = targetL;
        int[] aroundX = bombdox;
        int[] aroundY = bombdoy;
        if (h % 2 != 0) {
            aroundX = bombdJx;
            aroundY = bombdjy;
        }
        addNewCircle(h, l, bubbles[h][l] != null);
        for (int i = 0; i < bombdox.length; i++) {
            int i2 = h + aroundX[i];
            int j2 = l + aroundY[i];
            int zLen = i2 % 2 == 0 ? 11 : 10;
            if (i2 < 0 || j2 < 0 || i2 >= maxH || j2 >= zLen) {
                continue;
            }
            addNewCircle(i2, j2, bubbles[i2][j2] != null);
        }
    }

    /**
     * 交叉杀戮
     */
    private void dealCrossCircle() {
        // Circles the whole target row: 11 cells on even rows, 10 on odd ones.
        int h = targetH;
        int l;
        int len = 11;
        if (h % 2 != 0) {
            len--;
        }

        for (l = 0; l < len; l++) {
            addNewCircle(h, l, bubbles[h][l] != null);
        }

    }

    /**
     * 目标周围的球及与其连成一片的同色球都消除
     */
    private void dealColorfulCircle() {
        LinkedList<BubbleActor> result = new LinkedList<BubbleActor>();
        int h = targetH;
        int l = targetL;
        int[] aroundX = dox;
        int[] aroundY = doy;
        if (h % 2 != 0) {
            aroundX = djx;
            aroundY = djy;
        }
        colorfulNum = 0;
        for (int i = 0; i < djx.length; i++) {
            int i2 = h + aroundX[i];
            int j2 = l + aroundY[i];
            int zLen = i2 % 2 == 0 ? 11 : 10;
            if (i2 < 0 || j2 < 0 || j2 >= zLen ||
                    i2 >= maxH) {
                continue;
            }
            if (bubbles[i2][j2] == null) {
                continue;
            }
            // Special bubbles (number 6 and above) are skipped except wood and crystal, which get
            // a circle with order 1. Plain colours with ghostType 2 are skipped too.
            if (bubbles[i2][j2].getColorType().getNumber() >= 6 && bubbles[i2][j2].getColorType() != LevelInfo.ColorType.WOOD && bubbles[i2][j2].getColorType() != LevelInfo.ColorType.CRYSTAL) {
                continue;
            }
            if (bubbles[i2][j2].getColorType().getNumber() < 6 && bubbles[i2][j2].getGhostType() == 2) {
                continue;
            }
            if (!bubbles[i2][j2].isDeal()) {
                continue;
            }
            if (bubbles[i2][j2].getColorType() == LevelInfo.ColorType.CRYSTAL || bubbles[i2][j2].getColorType() == LevelInfo.ColorType.WOOD) {
                addNewCircle(i2, j2, true, 1);
            }
            if (bubbles[i2][j2].getColorType().getNumber() < 6) {
                bubbles[i2][j2].setDealOrder(1);
                LinkedList<BubbleActor> bubbles1 = getSameColors(bubbles[i2][j2]);
                colorfulNum++;
                for (BubbleActor bubbleActor : bubbles1) {
                    result.add(bubbleActor);
                    bubbleActor.setDeal(false);
                    addNewCircle(bubbleActor.getH(), bubbleActor.getL(), true, bubbleActor.getDealOrder());
                    bubbleActor.setDealOrder(0);
                }
            }
        }
        // Deal flags stay false until every neighbour has been handled. This way a group touching
        // two neighbours of the target is collected and counted in colorfulNum only once. The
        // flags are then restored here.
        for (BubbleActor b : result) {
            b.setDeal(true);
        }
        result.clear();
    }

    private LoseDlg loseDlg;

    public void showLoseDlg() {
        // The first-loss flag for this level is written once and never reset here.
        if (!getGame().getGameData().getlevelLoseFirst(getGame().screenLogic.customNum)) {
            getGame().getGameData().setlevelLoseFirst(getGame().screenLogic.customNum, true);
        }
        loseDlg.show();
    }


    /**
     * 射线杀戮
     */
    private void dealRadioCircle() {
        if (paths.isEmpty()) {
            return;
        }
        PathInfo pathInfo = paths.get(0);
        // Row pitch is 2R - 10, since rows overlap by 10 units, and rows are counted downward from
        // topHeight. With 2R = 60 and endPos.y 230 below topHeight, this gives (230 - 30) / 50 =
        // 4.
        int highestLine = MathUtils.floor((pathInfo.endPos.y - topHeight + BubbleActor.getR()) / (10.0F - BubbleActor.get2R()));
        if (highestLine < 0) {
            highestLine = 0;
        }
        // 射线宽度
        float rayWidth = 8;
        PathInfo pathInfo2 = paths.get(0);
        // Horizontal shift that puts each edge line at a perpendicular distance of 8 from the
        // path: 8 at 90°, 16 at 30°. A bubble is marked when either edge line gives a non-null
        // result from lineInterCircle.
        float dis2 = rayWidth / MathUtils.sinDeg(MyMathUtils.getAngle(pathInfo2.startPos, pathInfo2.endPos));
        for (int i = minH; i >= highestLine; i--) {
            for (int j = 0; j < bubbles[i].length; j++) {
                if (bubbles[i][j] == null) {
                    continue;
                }
                BubbleActor b2 = bubbles[i][j];
                Vector2 pos1 = lineInterCircle(pathInfo.startPos.x + dis2, pathInfo.startPos.y,
                        pathInfo.endPos.x + dis2, pathInfo.endPos.y, b2);
                Vector2 pos = lineInterCircle(pathInfo.startPos.x - dis2, pathInfo.startPos.y,
                        pathInfo.endPos.x - dis2, pathInfo.endPos.y, b2);
                if (pos != null ||pos1 != null ) {
                    addNewCircle(i, j, true);
                }
            }
        }
    }

    private boolean isCanGetRay;
    private Level level;

    @Override
    public void dispose() {
        super.dispose();
        for (int i = 0; i < propBalls.length; i++) {
            if (propBalls[i] != null) {
                propBalls[i].dispose();
            }
        }
        // Game assets are unloaded only on phones flagged as weak. Elsewhere they stay loaded for
        // the next game.
        if (getGame().isBadPhone()) {
            Assets.getInstance().disposeGameAsset();
        }
    }

    /**
     * 同色球
     */
    private void dealSameCircle() {
        if (bubbles[selectH][selectL] == null) {
            return;
        }
        LevelInfo.ColorType type = bubbles[selectH][selectL].getColorType();

        // Uses the selected cell, not the target. Scans from minH up at most ten rows, clamped at
        // row 0; with minH 14 it covers rows 14 to 4. Type 7 circles only the selected cell, and
        // other special types get nothing.
        int minLine = (minH - 10 > 0) ? minH - 10 : 0;
        if (type.getNumber() < 6) {
            for (int i = minH; i >= minLine; i--) {
                for (int j = 0; j < 11; j++) {
                    if (bubbles[i][j] == null) {
                        continue;
                    }
                    if (bubbles[i][j].getColorType() == type) {
                        addNewCircle(i, j, 7, true, 0);
                    }
                }
            }
        } else if (type.getNumber() == 7) {
            addNewCircle(selectH, selectL, true);
        }
    }

    private void addNewCircle(int h, int l, boolean haveBall) {
        addNewCircle(h, l, 7, haveBall, 0);
    }

    private int colorfulNum;

    private void addNewCircle(int h, int l, boolean haveBall, int dealOrder) {
        addNewCircle(h, l, 7, haveBall, dealOrder);
    }

    private void addNewCircle(int h, int l, int specialNum, boolean haveBall, int dealOrder) {
        PropCircle propCircle = propCirclePool.obtain();
        showCircleBall.addActor(propCircle);
        this.propCirclesList.add(propCircle);
        propCircle.setHaveBall(haveBall);
        propCircle.setHLPos(h, l, topHeight);
        propCircle.setSpecialNum(specialNum);
        propCircle.setDealOrder(dealOrder);
        propCircle.setVisible(true);
    }

    /**
     * 得到与该球连成一片的同色球，包含自己
     */
    private LinkedList<BubbleActor> getSameColors(BubbleActor bubbleActorTop) {
        if (bubbleActorTop == null) {
            return null;
        }
        LinkedList<BubbleActor> queue = new LinkedList<BubbleActor>();
        LinkedList<BubbleActor> result = new LinkedList<BubbleActor>();
        bubbleActorTop.setDealOrder(0);
        bubbleActorTop.setDeal(false);
        queue.add(bubbleActorTop);
        result.add(bubbleActorTop);
        while (!queue.isEmpty()) {
            BubbleActor bb = queue.poll();
            LinkedList<BubbleActor> bubbleNeighbors = getNeighborBubblesByState(bb.getH(), bb.getL(), bb.getColorType());

            for (BubbleActor b : bubbleNeighbors) {
                // 未处理过，且ghostType不为2
                if (b.isDeal() && b.getGhostType() != 2) {
                    b.setDeal(false);
                    b.setDealOrder(bb.getDealOrder() + 1);
                    queue.add(b);
                    result.add(b);
                }
            }
        }
        return result;
    }
    /**************************************    end       ******************************************************/

    /**
     * 显示道具球
     */
    private void showPropBall(boolean isShow, boolean isImmediately) {
        if (!isShow) {
            if (isImmediately) {
                propCancel.clearActions();
                // The cancel button is shrunk to zero before being made visible, so it grows in
                // over 0.15 s without first showing at full size. Actions.after has nothing to
                // wait for once clearActions has run.
                propCancel.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                        Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }
            for (PropGroup g : propBalls) {
                g.setVisible(false);
            }
        } else {
            propCancel.setVisible(false);
            for (PropGroup g : propBalls) {
                g.clearActions();
                g.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                        Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }
        }
    }

    public void setTouch(boolean isTouch) {
        // touchCtrlActor works inverted: setTouch(true) makes it untouchable and setTouch(false)
        // makes it touchable. The call changes nothing when it is already in that state.
        if (touchCtrlActor.isTouchable() ==  isTouch) {
            touchCtrlActor.setTouchable(!isTouch ? Touchable.enabled : Touchable.disabled);
        }
    }

    public void updateBallNum() {
        // The count is hidden when one ball or none is left.
        ballNumLab.setVisible(ballNum > 1);
        ballNumLab.setText(String.valueOf(ballNum));
    }

    private int centerL;

    private void updateTopHeight() {
            // The two branches agree at minH == centerL, where both give ballTopHeight - 10 *
            // centerL. Beyond that, each row adds 2R - 10. For example, with centerL 5, minH 8 and
            // 2R 60, topHeight is ballTopHeight + 100.
            if (minH > centerL) {
                topHeight = minH * BubbleActor.get2R() + (ballTopHeight - centerL * BubbleActor.get2R()) - 10.0F * minH;
            } else {
                topHeight = ballTopHeight - centerL * 10.0F;
            }
    }
    private int maxH;

    private int readyBallLen;

    /**
     * 初始化准备球
     */
    private void initReadyBall() {
        //初始化2个准备球颜色
        LinkedList<Integer> readyBallColor = level.getReadyBalls();
        // readyBallLen ends as the number of preset colours left after the ones popped here.
        // Missing presets are generated at random.
        readyBallLen = readyBallColor.size();
        LevelInfo.ColorType type1;
        LevelInfo.ColorType type2;
        if (readyBallColor != null) {
            int size = readyBallColor.size();
            if (size == 0) {
                type1 = generatorColor();
                type2 = generatorColor();
            } else if (size == 1) {
                type1 = LevelInfo.ColorType.forNumber(readyBallColor.pop());
                readyBallLen--;
                type2 = generatorColor();
            } else {
                type1 = LevelInfo.ColorType.forNumber(readyBallColor.pop());
                type2 = LevelInfo.ColorType.forNumber(readyBallColor.pop());
                readyBallLen -= 2;
            }
        } else {
            type1 = generatorColor();
            type2 = generatorColor();
        }

        if (readyBubble1 != null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, type1, level.getAllColor());
        // Placed right after showCircleBall in the draw order, so the ready balls draw over the
        // prop circles.
        getGroup().addActorAfter(showCircleBall, readyBubble1);

        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, type2, level.getAllColor());
        getGroup().addActorAfter(showCircleBall, readyBubble2);

        readyBubble2.setScale(0.8f);
        float x2 = readyBubble2.getX(Align.center);
        float y2 = readyBubble2.getY(Align.center);
        float x1 = readyBubble1.getX(Align.center);
        float y1 = readyBubble1.getY(Align.center);
        centerPos.set((x2 + x1) / 2, (y1 + y2) / 2);
        // A third ready bubble from the previous round is returned to the pool and its background
        // hidden.
        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBallBg3.setVisible(false);
            readyBubble3 = null;
        }
    }

    /**
     * 两个准备球的中间点
     */
    private Vector2 centerPos;


    private void clearBalls() {
        // Only rows 0 to minH can hold bubbles. clearChildren then removes any actors left in the
        // group.
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < 11; j++) {
                if (bubbles[i][j] != null) {
                    myBubblePool.free(bubbles[i][j]);
                    bubbles[i][j] = null;
                }
            }
        }
        allBallGroup.clearChildren();
    }

    /**
     * 重开一局
     */
    public void reStartGame() {
        // -1 means no prop is selected.
        propType = -1;
        showPropBall(true, false);
        hideHaloSpine();
        newGame(getGame().screenLogic.customNum);
    }

    private ArrayList<PathInfo> paths;

    /**
     * 得到要掉落的点
     */
    private void getDropPoint(Vector2 target) {
        if (targetH == arr1[0] && arr1[0] == arr2[0]) {
            target.y -= 1;
        }
        int h = targetH;
        int l = targetL;

        int[] aroundX = dox;
        int[] aroundY = doy;

        if (h % 2 != 0) {
            aroundX = djx;
            aroundY = djy;
        }

        int dI = -1;
        int dJ = -1;
        float minDis = Float.MAX_VALUE;

        for (int i = 0; i < djx.length; i++) {
            int i2 = h + aroundX[i];
            int j2 = l + aroundY[i];
            int zzLen = 11;
            if (i2 % 2 != 0) {
                zzLen--;
            }
            if (i2 < 0 || j2 < 0 || j2 >= zzLen || i2 >= maxH ||
                    (bubbles[i2][j2] != null && bubbles[i2][j2].getGhostType() != 2)) {
                continue;
            }
            float dis = MyMathUtils.getDis(target.x, target.y, BubbleActor.getRealx(i2, j2),
                    BubbleActor.calcY(topHeight, i2));

            if (dis < minDis) {
                dI = i2;
                dJ = j2;
                minDis = dis;
            }
        }

        if (minDis != -1) {
            this.targetH = dI;
            this.targetL = dJ;
        }
    }

    /**
     * Returns true when at least one bubble was still on the board and got the drop action.
     */
    private boolean winFallAction() {
        boolean flag = false;
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < 11; j++) {
                if (bubbles[i][j] != null) {
                    winDropAction(bubbles[i][j]);
                    if (!flag) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 是否胜利了（有些木头或水晶不是胜利条件）
     */
    private boolean isWin() {
        // Only plain colours (number below 6) that report isDealSate block the win.
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < 11; j++) {
                if (bubbles[i][j] != null && bubbles[i][j].isDealSate() && bubbles[i][j].getColorType().getNumber() < 6) {
                    return false;
                }
            }
        }
        return true;
    }

}
