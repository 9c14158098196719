package co.torvobex.bubbleshooter.new_.screen;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.actor.DrawLineActor;
import co.torvobex.bubbleshooter.new_.actor.MyImage;
import co.torvobex.bubbleshooter.new_.actor.PropCircle;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.dialog.AdDlg;
import co.torvobex.bubbleshooter.new_.dialog.GuidePropDlg;
import co.torvobex.bubbleshooter.new_.dialog.LoseDlg;
import co.torvobex.bubbleshooter.new_.dialog.MoreBallDlg;
import co.torvobex.bubbleshooter.new_.dialog.OutofBubbleDlg;
import co.torvobex.bubbleshooter.new_.dialog.PropShopDlg;
import co.torvobex.bubbleshooter.new_.dialog.RateDlg;
import co.torvobex.bubbleshooter.new_.dialog.ReverdPropDlg;
import co.torvobex.bubbleshooter.new_.dialog.SettingDlg;
import co.torvobex.bubbleshooter.new_.dialog.WinDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.game.ControlLayer;
import co.torvobex.bubbleshooter.new_.game.PathInfo;
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.level.Bubble;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineActorPool;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.stage.ShipeiStage;
import co.torvobex.bubbleshooter.new_.util.LabelPool;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

	/**
	 * This holds one pending dye: the ball, the colour to apply and its time. It does not override
	 * equals or hashCode, so dyeBallList can hold several entries for the same ball.
	 */
	class DyeBallInfo {
		BubbleActor bubbleActor;
		float dyetime;
		LevelInfo.ColorType dyeColor;

		public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType color, float time) {
			this.bubbleActor = bubbleActor;
			this.dyetime = time;
			this.dyeColor = color;
		}
	}

	public static final int PROP_BOMB = 0;
	public static final int PROP_COLORFUL = 1;
	public static final int PROP_CROSS = 2;
	public static final int PROP_SAME = 3;
	public static final int PROP_RADIAL = 4;
	public static final int PROP_NONE = -1;
	public static final int maxL = 11;
	private int centerL = 8;
	private int ballNum = 0;
	// 所选的球坐标
	private int selectH = -1;
	private int selectL = -1;
	// 小球格点目标坐标
	private int targetH = -1;
	private int targetL = -1;
	// 最底部小球高度
	private int minH = -1;
	private int beforeMinH = -1;
	private int maxH = 500;
	// 关卡
	private Level level;
	private ControlLayer ctrlListener;
	// 发射出去的球
	private BubbleActor currentBall;
	// 准备球
	private BubbleActor readyBubble1;
	private BubbleActor readyBubble2;
	private BubbleActor readyBubble3;
	private Actor readyBallBg;
	private Actor readyBallBg2;
	private Actor readyBallBg3;

	private Actor guideClickActor;// 引导阶段的点击区域

	private int propType = -1;
	private boolean isCanGetRay = false;

	// 上面粉色背景高位置
	private float topHeight = -1;
	private float TOP = 1280;
	private float BOTTOM = 0;
	private float ballTopHeight;
	private Group allBallGroup;
	private Group showCircleBall;
	private Actor circleGroup;
	private int colorfulNum = 0;
	private float starBeforeY = -1;
	// 边缘
	private final float LEFT = 35;
	private final float RIGHT = 685;
	private PathInfo leftEdg = new PathInfo();
	private PathInfo rightEdg = new PathInfo();
	private PathInfo topEdg = new PathInfo();

	private Vector2 startPos = new Vector2();
	private Vector2 readyBall2Pos = new Vector2();
	private Vector2 readyBall3Pos = new Vector2();
	private Vector2 endPos = new Vector2();
	private Vector2 centerPos = new Vector2();
	private ArrayList<PathInfo> paths = new ArrayList<PathInfo>();

	/**
	 * The grid is indexed [H][L]. Level bubbles must have H below 500 and L below 11, or the store
	 * in newGame throws.
	 */
	private BubbleActor[][] bubbles = new BubbleActor[maxH][maxL];

	// 辅助相关
	private BubbleActor ghostHideBall;

	private Actor delayActor = new Actor();
	private Actor touchCtrlActor = new Actor();
	private Group panelUp;
	private Group panelDown;
	private PropGroup[] propBalls = new PropGroup[5];
	private LinkedList<BubbleActor> propSignList = new LinkedList<BubbleActor>();

	public LabelPanel labelPanel;
	private WinDlg winDlg;
	private LoseDlg loseDlg;
	private OutofBubbleDlg outofBubbleDlg;
	public MoreBallDlg moreBallDlg;
	private GuidePropDlg guidePropDlg;
	private SettingDlg settingDlg;
	private RateDlg rateDlg;
	private PropShopDlg propShopDlg;
	private ResumeAdGroup resumeAdGroup;
	private AdDlg adDlg;
	ReverdPropDlg reverdPropDlg;

	private Label markLab = null; // label
	private Mark markInfo = new Mark();

	/** 过关状态 **/
	private int crownCompleteState = 0;

	private MySpineGroup[] crownSpine;
	private Actor[] crowns;
	private Actor[] crownbgs;

	/** 总时间流逝比率 **/
	private float timeScale = 1.0f;
	private float expectTime = 0f;

	private boolean isStartAction = false;

	public boolean isAdOutofbubble = true;

	private long dragTime = 0;

	/******** 指引相关 ********/
	private GuideInfo guideInfo;

	// 引导路径
	private GuideArrow guideArrow = null;
	// 手
	private GuideHand guideHand = null;
	private GuideHand guideHand2 = null;

	public GuideMaskGroup guideMaskGroup; // 引导的遮罩层

	private LabelPool labelPool5;
	private LabelPool labelPool6;
	private LabelPool labelPool7;

	private static final float dealBubbleTime = 0.08f;
	private static final float hitTime = 0.25f;
	private static final long MIN_DELAY_TIME = 100;

	private CrossProcessActor crossProcessActor;
	private LinkedList<PropCircle> propCirclesList;

	private MyParticleActor markParticle;
	private MyParticleActor propRtop;
	private MyParticleActor propBtop;

	private final StatisticaData statisticaData; // 游戏奖励付费统计

	private Label ballNumLab;

	private Group coinPanel;
	private Image addJia2;
	private Actor addClick;
	private MySpineActor coinPanelAdd;

	private boolean propIsFull = false;

	boolean changeflag;

	private boolean noExit = false;

	private Pool<PropCircle> propCirclePool;

	private boolean isChangeBubble = true;
	private boolean propState = true;

	int showCoinCount = 0;

	private long lastClickTime = 0;

	HashSet<DyeBallInfo> dyeBallList = new HashSet<DyeBallInfo>();

	private int readyBallLen;

	Actor launchActor = new Actor();

	private BubbleActor propCoverBall = null;

	int[] arr1 = new int[2];
	int[] arr2 = new int[2];
	int[] arr3 = new int[2];

	/**
	 * These two tables are read in pairs by index and give 18 offsets around the bomb's cell. They
	 * must stay the same length as the pair below.
	 */
	private static final int[] bombdjy = { -1, 1, 0, 1, 0, 1, -2, 2, -1, 0, 1, -1, 0, 1, -1, -1, 2, 2 };
	private static final int[] bombdox = { 0, 0, -1, -1, 1, 1, 2, -2, 0, 0, -1, -1, 1, 1, 2, -2, 2, -2 };
	/**
	 * This pair is the bomb's other set of 18 offsets, read in the same way.
	 */
	private static final int[] bombdJx = { 0, 0, -1, -1, 1, 1, 0, 0, -2, -2, -2, 2, 2, 2, -1, 1, -1, 1 };
	private static final int[] bombdoy = { -1, 1, -1, 0, -1, 0, 0, 0, 2, -2, -2, 1, -2, 1, -1, -1, 1, 1 };
	/**
	 * These are six x/y neighbour offsets, read pairwise by index. The dox/doy pair holds a second
	 * set of six with different y shifts for the x±1 entries.
	 */
	private static final int[] djx = { 0, 0, -1, -1, 1, 1 };
	private static final int[] djy = { -1, 1, 0, 1, 0, 1 };
	private static final int[] dox = { 0, 0, -1, -1, 1, 1 };
	private static final int[] doy = { -1, 1, -1, 0, -1, 0 };
	private static final String[] comboWords = { "amazing", "nice", "cool", "good", "great", "awesome" };
	/**
	 * 17 * 30 = 510.
	 */
	private static final float moveV = 17 * 30;
	private static final float EPS = 1e-5f;

	private MySpineGroup add10Btn;
	private MySpineGroup propCancel;

	/******* particle *******/
	private MySpineActorPool sameSpinePool;
	private MyParticleActor[] fireWorks;
	private FlushablePool<BubbleActor> myBubblePool;
	private FlushablePool<MyImage> myImagePool;
	private MySpineActorPool popSpinePool;

	private FlushablePool<Vector2> vector2Pool;

	private MySpineActor rewardSpine; // combo
	private MySpineActor spikesSpine; // 尖刺特效
	private MySpineActor crossSpineActor; // 十字特效
	private MySpineActor rayBorderSpine; // 射线边框

	private MySpineGroup raySpineGroup; // 发射的球的环旋转动画
	private MySpineActor boomSpineActor; // 十字炸弹动画
	private MySpineActor crownShow; // 通关立着的小皇冠

	private MySpineActorPool colorSpinePool;

	private DrawLineActor drawLineActor;

	/************* spine actor ******************/
	private MySpineActor haloSpineActor;

	public GameScreen(BubbleGame game) {
		super(game, "gameScreen", new ShipeiStage(BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
		statisticaData = new StatisticaData();
	}

	/**
	 * 初始化游戏数据
	 */
	private void init() {
		// Pools are cleared before any state reset, so the new level starts from empty pools.
		clearPool();

		markInfo.init();
		guideInfo.init();
		statisticaData.init();
		getGame().screenLogic.init();

		crownCompleteState = 0;
		noExit = false;
		minH = -1;
		propState = true;
		currentBall = null;
		isCanGetRay = false;
		beforeMinH = -1;
		ballNum = 0;
		selectH = -1;
		selectL = -1;
		targetH = -1;
		targetL = -1;

		isChangeBubble = true;
		minH = -1;
		// 赋初值
		maxH = 500;
		propType = -1;
		// 上面粉色背景高位置
		topHeight = -1;
		ballTopHeight = 1275;
		TOP = 1280;
		BOTTOM = 0;
		colorfulNum = 0;
		timeScale = 1;
		expectTime = 0f;

		isStartAction = false;
		isAdOutofbubble = true;
		propIsFull = false;
		crossProcessActor.init();
		markParticle.setVisible(false);
		// The particle is offset left by half the process bar's width from x 191.
		markParticle.setPosition(191 - crossProcessActor.getWidth() / 2, 50);
		radioProcessClear();
		boomProcessClear();
		hideAdd10Balls();
		initPropLock();

		hideGuideImg();
		guideHand2.hide();
		showCircleBall.clearChildren();
		for (int i = 0; i < 3; i++) {
			crownSpine[i].setVisible(false);
			crowns[i].setVisible(false);
		}

	}

	public void showReverdPropDlg(int id, int num) {
		reverdPropDlg.show(id, num);
		reverdPropDlg.toFront();
	}

	private void initPropLock() {
		for (int i = 0; i < propBalls.length; i++) {
			propBalls[i].setTouchable(Touchable.enabled);
			propBalls[i].setInfinity(false);
			propBalls[i].updatePropNum();
		}

		// Each prop stays locked until the level number reaches its threshold: bomb from 4, radial
		// from 6, colorful from 13, same from 20, cross from 24. The loop above unlocks all five
		// first, so these checks must come after it.
		if (getGame().screenLogic.customNum < 4) {
			propBalls[0].setTouchable(Touchable.disabled);
			propBalls[0].clearState();
			propBalls[0].setlock(true);
		}

		if (getGame().screenLogic.customNum < 6) {
			propBalls[4].setTouchable(Touchable.disabled);
			propBalls[4].clearState();
			propBalls[4].setlock(true);
		}

		if (getGame().screenLogic.customNum < 13) {
			propBalls[1].setTouchable(Touchable.disabled);
			propBalls[1].clearState();
			propBalls[1].setlock(true);
		}

		if (getGame().screenLogic.customNum < 24) {
			propBalls[2].setTouchable(Touchable.disabled);
			propBalls[2].clearState();
			propBalls[2].setlock(true);
		}

		if (getGame().screenLogic.customNum < 20) {
			propBalls[3].setTouchable(Touchable.disabled);
			propBalls[3].clearState();
			propBalls[3].setlock(true);
		}

		// On the level where a prop first unlocks (13 for colorful, 24 for cross), that prop is
		// given infinite uses.
		if (getGame().screenLogic.customNum == 13) {
			propBalls[1].setInfinity(true);
		}

		if (getGame().screenLogic.customNum == 24) {
			propBalls[2].setInfinity(true);
		}

		if (guideInfo.isShow23Guide()) {
			propBalls[3].setInfinity(true);
		}
	}

	public void hideAdd10Balls() {
		add10Btn.setVisible(false);
	}

	public Mark getMarkInfo() {
		return markInfo;
	}

	/**
	 * 炸弹进度条清空
	 */
	private void boomProcessClear() {
		propBalls[0].initProcess();
		showBoomFull(false);
	}

	/**
	 * 半径进度条清空
	 */
	private void radioProcessClear() {
		propBalls[4].initProcess();
		showRadioFull(false, 0);
	}

	/**
	 * 开始新的游戏
	 */
	public void nextGame() {
		// The level number is advanced before loading, so newGame loads the following level.
		getGame().screenLogic.customNum++;
		newGame(getGame().screenLogic.customNum);
	}

	public void newGame(int customNum) {
		// The first-start flag is cleared as soon as it is read. Only the first start of a level
		// is reported as level_FirstStart, and later starts report level_start.
		boolean levlaStartFirst = getGame().getGameData().getlevelStartFirst(getGame().screenLogic.customNum);
		if (levlaStartFirst) {
			getGame().getGameData().setlevelStartFirst(getGame().screenLogic.customNum, false);
		}
		getGame().getDoodleHelper().levelFlurry("Level",
				levlaStartFirst ? "level_FirstStart" : "level_start", getGame().screenLogic.customNum);

		getGame().getDdnaHelper().levelStarted((int) getGame().getGameData().getCoinNum(), levlaStartFirst,
				getGame().screenLogic.customNum);
		// Bubbles from the previous level are cleared before init resets counters, pools and
		// props.
		clearBalls();
		init();

		// 初始化 数据
		level = Level.loadLevel(customNum, getGame().getDoodleHelper());
		level.setLevelNum(level.getBallNum());
		ballNum = level.getBallNum();
		setTouch(false);
		// 上面的顶部 位置
		topHeight = -1;
		readyBallBg2.setVisible(true);
		readyBallBg.setVisible(true);
		readyBallBg3.setVisible(false);

		// This scan runs after init has set minH to -1. It leaves minH at the largest H among the
		// level's bubbles.
		for (Bubble oneBubble : level.getBubbles()) {
			if (oneBubble.getH() > minH) {
				minH = oneBubble.getH();
			}
		}

		for (Bubble oneBubble : level.getBubbles()) {
			// 重新定义顶部的槽的高度
			if (topHeight == -1) {
				updateTopHeight();
			}
			BubbleActor bubbleActor = generatorBubble();
			bubbleActor.setBubbleActor(oneBubble.getH(), oneBubble.getL(), 0, oneBubble.getColor(),
					level.getAllColor());
			bubbleActor.setChangeColor(oneBubble.isChangeColor());
			bubbleActor.setGhostType(oneBubble.getGhostType());
			bubbleActor.setHoleShow(oneBubble.isHoleShow());
			bubbleActor.setWoodNum(oneBubble.getWoodNum());
			bubbleActor.setDye(oneBubble.isDye());
			bubbleActor.setIsSubOrAdd(oneBubble.getIsSubOrAdd());
			bubbles[oneBubble.getH()][oneBubble.getL()] = bubbleActor;
			allBallGroup.addActor(bubbleActor);
		}
		initReadyBall();
		startMoveAction();

		labelPanel.clearActions();
		guideMaskGroup.clearActions();
		guideClickActor.setTouchable(Touchable.disabled);
		labelPanel.setVisible(false);
		guideMaskGroup.setVisible(false);
		// The aiming walls are built from the top slot height and the launch position. The side
		// walls are at x 35 and 685, and the top wall spans between them at TOP.
		TOP = topHeight;
		BOTTOM = startPos.y;
		leftEdg.set(LEFT, BOTTOM, LEFT, TOP);
		rightEdg.set(RIGHT, BOTTOM, RIGHT, TOP);
		topEdg.set(LEFT, TOP, RIGHT, TOP);

		// 更新小球数目
		updateBallNum();
		setStarPos();

		// 初始化标签
		markLab.setText(String.valueOf(markInfo.score));

		// The circle group is kept directly above the bubble grid.
		showCircleBall.setZIndex(allBallGroup.getZIndex() + 1);
	}

	@Override
	public void showAddCoinBtn(boolean show) {
		if (coinPanelAdd != null) {
			coinPanelAdd.setVisible(show);
		}
		if (addJia2 != null) {
			addJia2.setVisible(show);
		}
		if (addClick != null) {
			addClick.setTouchable(show ? Touchable.enabled : Touchable.disabled);
		}
	}

	public LoseDlg getLoseDlg() {
		return loseDlg;
	}

	/**
	 * 按总时间流逝比率渲染
	 */
	@Override
	public void render(float delta) {
		// Every stage update runs on scaled time, so timeScale speeds up or slows all actions at
		// once. init resets it to 1, which restores normal speed for each new level.
		super.render(delta * timeScale);
	}

	@Override
	public void showCoinPanel(boolean show) {
		// showCoinCount counts nested show requests. Each show adds one and each hide removes one.
		// For example, show, show, hide leaves the count at 1, so the hide returns early and the
		// panel stays up. Only the hide that brings the count to 0 or below takes the panel down,
		// and the count is then clamped back to 0.
		showCoinCount = show ? ++showCoinCount : --showCoinCount;
		if (showCoinCount > 0 && !show) {
			return;
		}
		if (showCoinCount <= 0) {
			showCoinCount = 0;
		}
		coinPanel.toFront();
		coinPanel.setVisible(show);
		panelUp.setVisible(!show);
		updateCoinNum();
	}

	@Override
	public void updateCoinNum() {
		getGame().getTextUtil().updateTopText((Label) coinPanel.findActor("coinLab"), getGame().getGameData().getCoinNum());
	}

	private void touchDownMove(float x, float y) {
		endPos.set(x, y);
		// 正常瞄准
		if (propType != PROP_RADIAL) {
			getRay();
			setDrawLineZIndex(allBallGroup);
		} else {
			getRayRadio();
			drawLineActor.setZIndex(showCircleBall.getZIndex() + 1);
			readyBubble1.setZIndex(drawLineActor.getZIndex() + 1);
		}
		dealProp(propType);
		setTouch(false);

		// nanoTime / 1,000,000 gives the drag time in milliseconds.
		dragTime = System.nanoTime() / 1000000;

		drawLineActor.setPoint(0);
	}

	void setDrawLineZIndex(Actor actor) {
		int index = actor.getZIndex();
		// The line should sit just below the given actor. If it is already one index beneath,
		// nothing moves. Otherwise it takes index - 1, which is skipped when the actor is at 0 so
		// no negative index is set.
		if (index == drawLineActor.getZIndex() + 1) {
			return;
		}
		if (index > 0) {
			drawLineActor.setZIndex(--index);
		}
	}

}
