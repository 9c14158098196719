/*
 * Runs one level of the bubble shooter on a hex grid held in bubbles[row][column]. newGame loads a
 * Level and places its bubbles, show builds the screen once and wires touch input, and each
 * release of the aim goes through getRay (or getRayRadio for the ray prop), then launchBall, then
 * dealLogic. dealLogic settles a turn in a fixed order: prop or same-colour clearing, neighbour
 * hit effects, detaching bubbles no longer joined to row 0, and finally dealMoveBallLogic, which
 * schedules the animations with delays and decides win or fail. State such as minH, topHeight,
 * targetH/targetL, propType and markInfo is read and rewritten by many of these steps, so their
 * order matters. Player input is gated by touchCtrlActor through setTouch, and delayed scene2d
 * actions hand control back once the animations end.
 */
package co.torvobex.bubbleshooter.new_.screen;
import co.torvobex.bubbleshooter.new_.BubbleState;
import co.torvobex.bubbleshooter.new_.CoinPanelEvent;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo.ColorType;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.MyPoint;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.actor.DrawLineActor;
import co.torvobex.bubbleshooter.new_.actor.MyImage;
import co.torvobex.bubbleshooter.new_.actor.PropCircle;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.assets.Datas;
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
import co.torvobex.bubbleshooter.new_.music.SoundData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.myaction.CircleAction;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.process.DrawMarkBg;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineActorPool;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.stage.ShipeiStage;
import co.torvobex.bubbleshooter.new_.util.FlurryData;
import co.torvobex.bubbleshooter.new_.util.LabelPool;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;


public class GameScreen extends BaseScreen {

	/**
	 * Pairs a bubble that a dye bubble will recolour with the dyeing bubble's colour and the delay
	 * at which the effect plays. dealMoveBallLogic fills dyeBallList with these while it walks the
	 * grid and drains the list later in the same call; dyeColor is only the fallback colour when
	 * addDyeAction finds fewer than two candidate colours.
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

	/**
	 * Prop ids double as indexes into propBalls and into the game data's prop counts, so PROP_BOMB
	 * is button 0 and PROP_RADIAL is button 4. PROP_NONE marks a plain coloured shot.
	 */
	public static final int PROP_BOMB = 0;
	public static final int PROP_COLORFUL = 1;
	public static final int PROP_CROSS = 2;
	public static final int PROP_SAME = 3;
	public static final int PROP_RADIAL = 4;
	public static final int PROP_NONE = -1;
	/**
	 * Column capacity of the grid. Even rows use all 11 columns and odd rows only 10, which is why
	 * the bounds checks pick 11 or 10 from the row's parity.
	 */
	public static final int maxL = 11;
	/**
	 * Row index that the lowest bubble row is kept at on screen; updateTopHeight and dealMoveLogic
	 * scroll the board so that minH does not sit below it.
	 */
	private int centerH = 8;
	private int ballNum = 0;
	// 所选的球坐标
	private int selectH = -1;
	/**
	 * selectH/selectL keep the cell of the bubble the aim line touched, before getDropPoint moves
	 * targetH/targetL on to a free neighbour. dealSameCircle reads the colour of that touched
	 * bubble.
	 */
	private int selectL = -1;
	// 小球格点目标坐标
	private int targetH = -1;
	/**
	 * targetH/targetL name the cell the shot will occupy, or -1 when there is none. launchBall
	 * writes the ball there, and the prop circle drawing uses it as the centre of the blast.
	 */
	private int targetL = -1;
	// 最底部小球高度
	private int minH = -1;
	/**
	 * minH, above, is the largest row index holding a bubble, which is the lowest row on screen.
	 * beforeMinH is a copy of it taken in launchBall before the shot can push minH further down;
	 * dealMoveLogic compares the two to decide how many rows the board scrolls.
	 */
	private int beforeMinH = -1;
	/**
	 * Row capacity of the grid; every neighbour and bounds check compares new row indexes against
	 * it.
	 */
	private int maxH = 500;
	// 关卡
	private Level level;
	/**
	 * Listener on the full-screen background actor; its touchDown, touchDragged and touchUp drive
	 * aiming, ready-ball swapping and launching.
	 */
	private ControlLayer ctrlListener;
	// 发射出去的球
	private BubbleActor currentBall;
	// 准备球
	private BubbleActor readyBubble1;
	/**
	 * readyBubble1 sits on startPos and is the one fired, readyBubble2 waits at readyBall2Pos at
	 * scale 0.8, and readyBubble3 exists only after addExtraProp pushes the queue back by one
	 * slot.
	 */
	private BubbleActor readyBubble2;
	private BubbleActor readyBubble3;
	/**
	 * Base images drawn under the three ready slots; they are hidden while the balls rotate
	 * between slots and shown again when the rotation ends.
	 */
	private Actor readyBallBg;
	private Actor readyBallBg2;
	private Actor readyBallBg3;

	/**
	 * Full-screen actor that takes the tap which dismisses a guide step; it is touchable only
	 * while a guide waits for that tap.
	 */
	private Actor guideClickActor;// 引导阶段的点击区域

	/**
	 * Prop armed for the next shot. launchBall copies it into markInfo.propType, and the turn
	 * logic reads that copy, because this field is reset by resumeProp while the turn's animations
	 * still run.
	 */
	private int propType = PROP_NONE;
	/**
	 * Set by isCanGetRay when the aim is within 15 degrees of horizontal. No ray or prop circles
	 * are drawn then, and a release inside the wheel swaps the ready balls instead of shooting.
	 */
	private boolean isAimTooFlat = false;

	// 上面粉色背景高位置
	private float topHeight = -1;
	/**
	 * TOP and BOTTOM bound the side walls used by the ray: newGame sets TOP to topHeight and
	 * BOTTOM to the shooter's y.
	 */
	private float TOP = Datas.ScreenHeight;
	private float BOTTOM = 0;
	/**
	 * Base height from which updateTopHeight derives topHeight; init sets it to 1275 for each
	 * level.
	 */
	private float ballTopHeight;
	/**
	 * Holds the grid bubbles and the effects played on them, so clearing it at a new level removes
	 * both.
	 */
	private Group allBallGroup;
	/**
	 * Holds the prop circles that preview which bubbles a prop will hit; newGame places it just
	 * above allBallGroup so the circles draw over the bubbles.
	 */
	private Group showCircleBall;
	/**
	 * The wheel image under the ready balls; its bounds decide whether a flat release counts as a
	 * tap on the wheel.
	 */
	private Actor circleGroup;
	/**
	 * Number of same-colour groups the colourful prop's preview touched. dealColorfulCircle resets
	 * and counts it, and dealPropLogic picks its crystal handling from it.
	 */
	private int colorfulNum = 0;
	/**
	 * Shared y of the three crown markers, read once from the third crown in show; setStarPos
	 * moves only their x.
	 */
	private float starBeforeY = -1;
	// 边缘
	private final float LEFT = 35;
	private final float RIGHT = 685;
	/**
	 * Wall segments tested by the ray. newGame sets them from LEFT, RIGHT, BOTTOM and TOP, and
	 * dealMoveLogic shifts them when the board scrolls.
	 */
	private PathInfo leftEdg = new PathInfo();
	private PathInfo rightEdg = new PathInfo();
	private PathInfo topEdg = new PathInfo();

	/**
	 * Shooter position; touchDownMove measures the aim from here to endPos.
	 */
	private Vector2 startPos = new Vector2();
	private Vector2 readyBall2Pos = new Vector2();
	private Vector2 readyBall3Pos = new Vector2();
	private Vector2 endPos = new Vector2();
	/**
	 * Midpoint between readyBubble1 and readyBubble2, used as the pivot when the two balls rotate
	 * past each other.
	 */
	private Vector2 centerPos = new Vector2();
	/**
	 * Straight segments of the current aim, from the shooter through wall bounces to the landing
	 * point. clearRay empties it and each aim update rebuilds it; launchBall flies the ball along
	 * it.
	 */
	private ArrayList<PathInfo> paths = new ArrayList<PathInfo>();

	/**
	 * Grid of bubbles indexed by row and column. Null means an empty cell; a bubble removed from
	 * the turn logic is nulled here at once while its animation still plays.
	 */
	private BubbleActor[][] bubbles = new BubbleActor[maxH][maxL];

	// 辅助相关
	private BubbleActor ghostHideBall;

	/**
	 * Carries the turn's timed runnables (board scroll, win or fail checks, win dialog), so
	 * clearing its actions cancels them.
	 */
	private Actor delayActor = new Actor();
	/**
	 * Full-screen input blocker on the stage. When touchable it swallows touches meant for the
	 * board and panels; setTouch(true) makes it untouchable so the player can aim again.
	 */
	private Actor touchCtrlActor = new Actor();
	private Group panelUp;
	private Group panelDown;
	/**
	 * The five prop buttons, indexed by prop id.
	 */
	private PropGroup[] propBalls = new PropGroup[5];
	/**
	 * Bubbles marked by signPropRemove from the prop circles that cover a ball; dealPropLogic
	 * processes and clears it.
	 */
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
	/**
	 * Millisecond time until which crown animations are expected to keep running; showWinDlg
	 * delays the dialog when it is still ahead.
	 */
	private float expectTime = 0f;

	/**
	 * True while the opening slide of the level runs; taps during it speed time up to 2.3.
	 */
	private boolean isStartAction = false;

	public boolean isAdOutofbubble = true;

	/**
	 * Millisecond time of the touch-down, used to tell the trajectory line how long the drag has
	 * lasted.
	 */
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

	/**
	 * Delay between successive pops, so a bubble at deal order n pops n × 0.08 s after the turn
	 * starts.
	 */
	private static final float dealBubbleTime = 0.08f;
	/**
	 * Extra delay added before drops when any neighbour was nudged by the hit.
	 */
	private static final float hitTime = 0.25f;
	/**
	 * A release within this many milliseconds of the press counts as a fast click.
	 */
	private static final long MIN_DELAY_TIME = 100;

	private CrossProcessActor crossProcessActor;
	/**
	 * Prop circles currently shown; they are taken from propCirclePool and returned by
	 * clearPropCircles.
	 */
	private LinkedList<PropCircle> propCirclesList;

	private MyParticleActor markParticle;
	private MyParticleActor propRtop;
	private MyParticleActor propBtop;

	/**
	 * Counts free props collected and used and shots taken in this level for the reports.
	 */
	private final StatisticaData statisticaData; // 游戏奖励付费统计

	private Label ballNumLab;

	private Group coinPanel;
	private Image addJia2;
	private Actor addClick;
	private MySpineActor coinPanelAdd;

	/**
	 * True when the armed bomb or ray comes from a full free meter rather than from stock.
	 */
	private boolean propIsFull = false;

	/**
	 * True while ready balls rotate between slots; addBubbles uses it to keep the second base
	 * visible.
	 */
	boolean changeflag;

	/**
	 * Set while the pause or add-balls button is held; the back key then hides the settings dialog
	 * instead of opening it.
	 */
	private boolean noExit = false;

	private Pool<PropCircle> propCirclePool;

	/**
	 * False while a prop from a button covers the shooter. Swapping is refused then, and
	 * launchBall takes one from stock only in that state.
	 */
	private boolean isChangeBubble = true;
	/**
	 * Set by resumeProp: true means the next ball comes up the normal way, false means the covered
	 * balls must pop back in via resumePropAction.
	 */
	private boolean propState = true;

	/**
	 * Nesting count of showCoinPanel requests; the panel hides only when it falls back to zero.
	 */
	int showCoinCount = 0;

	/**
	 * Time of the last touch-down on the board, compared by isFastClick.
	 */
	private long lastClickTime = 0;

	/**
	 * Bubbles to dye this turn; filled and drained within dealMoveBallLogic.
	 */
	HashSet<DyeBallInfo> dyeBallList = new HashSet<DyeBallInfo>();

	/**
	 * Preset ready colours still unused from the level data. generatorReadyBall lowers it each
	 * call, and once it is below zero the shooter may be recoloured.
	 */
	private int readyBallLen;

	/**
	 * Carries the landing runnable of each shot, so it fires when the flight ends.
	 */
	Actor launchActor = new Actor();

	/**
	 * Ball that was on the shooter when a prop was armed; resumeProp puts it back.
	 */
	private BubbleActor propCoverBall = null;

	/**
	 * Cells hit by the right side line, the left side line and the centre line of the ball's path,
	 * as written by findCircleHit.
	 */
	int[] plusSideHitCell = new int[2];
	int[] minusSideHitCell = new int[2];
	int[] centerHitCell = new int[2];

	/**
	 * Blast offsets of the bomb: bombdox/bombdoy for even rows and bombdjx/bombdjy for odd rows,
	 * row offset first and column offset second. Each lists 18 cells, the six neighbours first in
	 * the same order as dox/doy and djx/djy, then a second ring of twelve.
	 */
	private static final int[] bombdjy = { -1, 1, 0, 1, 0, 1, -2, 2, -1, 0, 1, -1, 0, 1, -1, -1, 2, 2 };
	private static final int[] bombdox = { 0, 0, -1, -1, 1, 1, 2, -2, 0, 0, -1, -1, 1, 1, 2, -2, 2, -2 };
	private static final int[] bombdjx = { 0, 0, -1, -1, 1, 1, 0, 0, -2, -2, -2, 2, 2, 2, -1, 1, -1, 1 };
	private static final int[] bombdoy = { -1, 1, -1, 0, -1, 0, 0, 0, 2, -2, -2, 1, -2, 1, -1, -1, 1, 1 };
	/**
	 * Neighbour offsets of the hex grid. For an even row (dox/doy) the six neighbours are the same
	 * row at l-1 and l+1 and the rows above and below at l-1 and l; for an odd row (djx/djy) they
	 * are the rows above and below at l and l+1. So cell 3 of odd row 1 touches cells 3 and 4 of
	 * row 0.
	 */
	private static final int[] djx = { 0, 0, -1, -1, 1, 1 };
	private static final int[] djy = { -1, 1, 0, 1, 0, 1 };
	private static final int[] dox = { 0, 0, -1, -1, 1, 1 };
	private static final int[] doy = { -1, 1, -1, 0, -1, 0 };
	/**
	 * Animation names in the encouragement spine; encourageWord picks one of the six at random.
	 */
	private static final String[] comboWords = { "amazing", "nice", "cool", "good", "great", "awesome" };
	/**
	 * Board slide speed in units per second (17 × 30 = 510), so a 255-unit slide takes 0.5 s.
	 */
	private static final float moveV = 17 * 30;
	/**
	 * Tolerance when checking that an intersection lies on the segment, so hits exactly at its
	 * ends are kept.
	 */
	private static final float EPS = 1e-5f;

	private MySpineGroup add10Btn;
	private MySpineGroup propCancel;

	/******* particle *******/
	private MySpineActorPool sameSpinePool;
	private MyParticleActor[] fireWorks;
	/**
	 * Bubble pool; its free override ignores anything not currently obtained, so a second free of
	 * the same bubble or a free of null does nothing.
	 */
	private FlushablePool<BubbleActor> myBubblePool;
	private FlushablePool<MyImage> myImagePool;
	private MySpineActorPool popSpinePool;

	/**
	 * Vectors handed out while tracing a ray; clearRay flushes them all at once.
	 */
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

	/**
	 * Builds the screen on a ShipeiStage using the game's viewport and batch; everything else is
	 * created in show.
	 */
	public GameScreen(BubbleGame game) {
		super(game, "gameScreen", new ShipeiStage(BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
		statisticaData = new StatisticaData();
	}

	/**
	 * 初始化游戏数据
	 */
	private void init() {
		// clearPool runs before any field is reset: it frees readyBubble1-3 and currentBall
		// through the references newGame is about to replace, then flushes the effect, label,
		// image, bubble and vector pools.
		clearPool();

		// Score, guide state, statistics and screen logic are re-initialised together, so a
		// restart and a new level start from the same state.
		markInfo.init();
		guideInfo.init();
		statisticaData.init();
		getGame().screenLogic.init();

		crownCompleteState = 0;
		noExit = false;
		minH = -1;
		propState = true;
		currentBall = null;
		isAimTooFlat = false;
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
		propType = PROP_NONE;
		// 上面粉色背景高位置
		topHeight = -1;
		// Base height for topHeight; updateTopHeight derives the board position from it and minH.
		ballTopHeight = 1275;
		TOP = Datas.ScreenHeight;
		BOTTOM = 0;
		colorfulNum = 0;
		timeScale = 1;
		expectTime = 0f;

		isStartAction = false;
		isAdOutofbubble = true;
		propIsFull = false;
		crossProcessActor.init();
		markParticle.setVisible(false);
		// The particle starts at the left end of the score bar, 191 minus half the bar's width,
		// and generatorMarkLabel moves it along as score comes in.
		markParticle.setPosition(191 - crossProcessActor.getWidth() / 2, 50);
		// Both free-prop meters start empty for the level.
		radioProcessClear();
		boomProcessClear();
		hideAdd10Balls();
		// initPropLock runs after the meters are cleared, so the locks it sets reflect the new
		// level.
		initPropLock();

		hideGuideImg();
		guideHand2.hide();
		showCircleBall.clearChildren();
		// Crowns earned in a previous level are hidden again.
		for (int i = 0; i < 3; i++) {
			crownSpine[i].setVisible(false);
			crowns[i].setVisible(false);
		}

	}

	public void showReverdPropDlg(int id, int num) {
		// Shows the reward dialog for a prop id and count and brings it above the other stage
		// actors.
		reverdPropDlg.show(id, num);
		reverdPropDlg.toFront();
	}

	private void initPropLock() {
		// Every button is first unlocked and made finite, then relocked below its unlock level:
		// bomb before level 4, the ray (index 4) before 6, rainbow (index 1) before 13, starlight
		// (index 3) before 20 and lightning (index 2) before 24. At level 10, bomb and ray are
		// usable and the other three are locked.
		for (int i = 0; i < propBalls.length; i++) {
			propBalls[i].setTouchable(Touchable.enabled);
			propBalls[i].setInfinity(false);
			propBalls[i].updatePropNum();
		}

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

		// On its unlock level the rainbow prop is unlimited, and the lightning prop likewise on
		// level 24.
		if (getGame().screenLogic.customNum == 13) {
			propBalls[1].setInfinity(true);
		}

		if (getGame().screenLogic.customNum == 24) {
			propBalls[2].setInfinity(true);
		}

		// Starlight is unlimited while guide 23 is shown.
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
		// Empties the bomb meter and shows the bomb button in its not-full state.
		propBalls[0].initProcess();
		showBoomFull(false);
	}

	/**
	 * 半径进度条清空
	 */
	private void radioProcessClear() {
		// Empties the ray meter and shows the ray button in its not-full state; delay 0 since
		// there is no turn animation to wait for.
		propBalls[4].initProcess();
		showRadioFull(false, 0);
	}

	/**
	 * 开始新的游戏
	 */
	public void nextGame() {
		// Moves to the next level number and starts it.
		getGame().screenLogic.customNum++;
		newGame(getGame().screenLogic.customNum);
	}

	public void newGame(int customNum) {
		// The first start of a level is stored once, so only that start is reported as
		// level_FirstStart.
		boolean isFirstStart = getGame().getGameData().getlevelStartFirst(getGame().screenLogic.customNum);
		if (isFirstStart) {
			getGame().getGameData().setlevelStartFirst(getGame().screenLogic.customNum, false);
		}
		getGame().getDoodleHelper().levelFlurry("Level",
				isFirstStart ? "level_FirstStart" : "level_start", getGame().screenLogic.customNum);

		getGame().getDdnaHelper().levelStarted((int) getGame().getGameData().getCoinNum(), isFirstStart,
				getGame().screenLogic.customNum);
		// clearBalls must run before init: it walks rows 0..minH using the previous level's minH,
		// and init sets minH back to -1.
		clearBalls();
		init();

		// 初始化 数据
		level = Level.loadLevel(customNum, getGame().getDoodleHelper());
		level.setBallNum(level.getBallNum());
		// ballNum counts shots left; it falls by one per turn and by 2 or rises by 2 on minus or
		// plus bubbles.
		ballNum = level.getBallNum();
		// Input stays blocked while the opening slide plays; guideAction hands it back once the
		// slide ends.
		setTouch(false);
		// 上面的顶部 位置
		topHeight = -1;
		readyBallBg2.setVisible(true);
		readyBallBg.setVisible(true);
		readyBallBg3.setVisible(false);

		// minH becomes the deepest row in the level data before any bubble is placed, because
		// topHeight depends on it.
		for (Bubble oneBubble : level.getBubbles()) {
			if (oneBubble.getH() > minH) {
				minH = oneBubble.getH();
			}
		}

		// topHeight is computed once, on the first bubble, after minH is known; a level with no
		// bubbles leaves it at -1.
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
			// Each bubble goes into both the grid and allBallGroup; the grid drives the logic and
			// the group draws it.
			bubbles[oneBubble.getH()][oneBubble.getL()] = bubbleActor;
			allBallGroup.addActor(bubbleActor);
		}
		// initReadyBall creates readyBubble1 and readyBubble2 before startMoveAction animates them
		// up with the board.
		initReadyBall();
		startMoveAction();

		labelPanel.clearActions();
		guideMaskGroup.clearActions();
		guideClickActor.setTouchable(Touchable.disabled);
		labelPanel.setVisible(false);
		guideMaskGroup.setVisible(false);
		// The walls are rebuilt from the new topHeight and the shooter height, so the ray stays
		// between y = startPos.y and the board's top.
		TOP = topHeight;
		BOTTOM = startPos.y;
		leftEdg.set(LEFT, BOTTOM, LEFT, TOP);
		rightEdg.set(RIGHT, BOTTOM, RIGHT, TOP);
		topEdg.set(LEFT, TOP, RIGHT, TOP);

		// 更新小球数目
		updateBallNum();
		// Crown markers are placed along the score bar from the level's three star scores.
		setStarPos();

		// 初始化标签
		markLab.setText(String.valueOf(markInfo.score));

		// Prop circles draw just above the bubbles.
		showCircleBall.setZIndex(allBallGroup.getZIndex() + 1);
	}

	@Override
	public void showAddCoinBtn(boolean show) {
		// Each part is null until addCoinPanel has found it in the coin panel, so the calls are
		// skipped before then.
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
		// The delta handed to super.render is scaled: with timeScale 2.3 a 0.016 s frame counts as
		// about 0.037 s.
		super.render(delta * timeScale);
	}

	@Override
	public void showCoinPanel(boolean show) {
		// Calls nest: show(true) twice gives a count of 2; the first show(false) drops it to 1 and
		// returns with the panel still up, and the second hides it. Extra hides are clamped back
		// to 0. panelUp is shown whenever the coin panel is hidden.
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
		// Writes the stored coin total into the panel's coinLab label.
		getGame().getTextUtil().updateTopText(coinPanel.findActor("coinLab"), getGame().getGameData().getCoinNum());
	}

	private void touchDownMove(float x, float y) {
		// Called on touch-down and by the guide hand each frame: it rebuilds the path to endPos,
		// draws prop circles for it and resets the trajectory animation.
		endPos.set(x, y);
		// 正常瞄准
		if (propType != PROP_RADIAL) {
			getRay();
			setDrawLineZIndex(allBallGroup);
		} else {
			getRayRadio();
			// For the ray prop the line goes above the circles and the shooter above the line, so
			// the ray stays visible over the board.
			drawLineActor.setZIndex(showCircleBall.getZIndex() + 1);
			readyBubble1.setZIndex(drawLineActor.getZIndex() + 1);
		}
		dealProp(propType);
		// The blocker is raised while aiming; the drag already has touch focus on the background,
		// so touchDragged and touchUp still reach ctrlListener.
		setTouch(false);

		dragTime = System.nanoTime() / 1000000;

		drawLineActor.setPoint(0);
	}

	void setDrawLineZIndex(Actor actor) {
		// Puts drawLineActor one place below the given actor so bubbles draw over the trajectory;
		// if it is already there nothing changes, and an actor at index 0 leaves the line where it
		// is.
		int index = actor.getZIndex();
		if (index == drawLineActor.getZIndex() + 1) {
			return;
		}
		if (index > 0) {
			drawLineActor.setZIndex(--index);
		}
	}

    @Override
    public void show() {
        // Builds the whole screen once: input listeners, panels, prop buttons, crowns, dialogs and
        // effects, then starts the current level through newGame. Later levels reuse all of this
        // through newGame alone.
        super.show();
        // launchActor must be on the stage for the landing runnables that launchBall adds to it to
        // run.
        getGroup().addActor(launchActor);

        // The blocker also accepts taps: during the opening slide a tap speeds the game up to 2.3
        // times until startMoveAction's end sets it back to 1.
        touchCtrlActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // 触摸一下开始加速
                if (isStartAction) {
                    timeScale = 2.3f;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // 拿到tuceng_597
        Actor tucengActor = getGroup().findActor("tuceng_597");
        // tuceng_597 is moved from the screen group to the stage and scaled by getModScale, so the
        // group's getYmore shift at the end of show does not move it.
        tucengActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        getStage().addActor(tucengActor);

        // Marks the game as being inside a level for the shared screen logic.
        getGame().screenLogic.setGameToCustom(true);

        fitWideScreen();
        // guideInfo must exist before newGame and the guide listeners read it.
        guideInfo = new GuideInfo(getGame());
        // Back or Escape closes the first dialog that reports isEscCtrl, in the order listed; with
        // none open it toggles the settings dialog.
        getStage().addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    SoundPlayer.instance.playsound("sound/ui_button1.ogg");

                    // While the blocker is up (a shot or animation is running) the key is passed
                    // on without closing or opening anything.
                    if (touchCtrlActor.isTouchable()) {
                        return super.keyDown(event, keycode);
                    }
                    if (adDlg.isEscCtrl()) {
                        adDlg.hide();
                    } else if (moreBallDlg.isEscCtrl()) {
                        moreBallDlg.hide();
                    } else if (propShopDlg.isEscCtrl()) {
                        propShopDlg.hide();
                    } else if (guidePropDlg.isEscCtrl()) {
                        guidePropDlg.hide();
                    } else if (rateDlg.isEscCtrl()) {
                        rateDlg.hide();
                    } else if (outofBubbleDlg.isEscCtrl()) {
                        outofBubbleDlg.closeDlg();
                    } else if (loseDlg.isEscCtrl()) {
                        loseDlg.closeDlg();
                    } else if (winDlg.isEscCtrl()) {
                        winDlg.closeDlg();
                    }
                    else {
                        // While the pause or add-balls button is held, noExit forces a hide so the
                        // key cannot open settings on top of it.
                        if (settingDlg.isEscCtrl() || noExit) {
                            settingDlg.hide();
                        } else
                            settingDlg.show();
                    }
                }
                return super.keyDown(event, keycode);
            }
        });

        // Bubble and circle groups are created here and added later, so that the draw order is the
        // trajectory line, then bubbles, then prop circles.
        showCircleBall = new Group();

        allBallGroup = new Group();

        // 绘制轨迹
        drawLineActor = new DrawLineActor(this);
        panelUp = getGroup().findActor("panelUp");
        getGroup().setTouchable(Touchable.enabled);

        // markLab shows the score in the upper panel and ballNumLab the shots left.
        markLab = panelUp.findActor("markLab"); // gameplay分数 右上
        ballNumLab = getGroup().findActor("ballNum"); //气泡数量 下面商城旁边

        // The circle, image, spine, label, bubble and vector pools must exist before newGame,
        // which frees into and obtains from them.
        initPropCircles();

        initImagePool();

        ctrlListener = new ControlLayer() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                    int button) {
                // Remembered so touchUp can tell a quick tap from a real aim.
                lastClickTime = System.currentTimeMillis();
                // 引导阶段
                if (guideInfo.isGuide4Complete() && guideMaskGroup.isVisible() || guideInfo.is1GuideComplete() && guideMaskGroup.isVisible()) {
                    guideMaskGroup.setVisible(false);
                    labelPanel.hide();
                    hideGuideImg();
                }

                /**
                 * 触屏半透现象
                 */
                panelUp.addAction(Actions.alpha(0.2f, 0.2f));
                touchDownMove(x, y);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Each drag point rebuilds the path and the prop circles, just as touch-down does.
                super.touchDragged(event, x, y, pointer);
                endPos.set(x, y);
                if (propType != PROP_RADIAL) {
                    getRay();
                } else {
                    getRayRadio();
                }

                // drawLine
                drawLineActor.setPoint((System.nanoTime() / 1000000 - dragTime) / 1000f);
                dealProp(propType);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // During guides 1 and 4 a press and release within MIN_DELAY_TIME is treated as a
                // stray tap: the aim, circles and marks are dropped and input is given back
                // without a shot.
                if ((guideInfo.is1GuideClick() || guideInfo.is4GuideClick()) && isFastClick()) {
                    clearRay(); // 隐藏射线
                    drawLineActor.setPoint(0); // 清除轨迹
                    signPropRemove(); // 消除道具
                    clearPropCircles();
                    setTouch(true); // 设置触屏开启
                } else {
                    // Align.left, right, bottom and top give the edges of the wheel image.
                    // Releasing inside that box while the aim is too flat for a ray swaps the
                    // ready bubbles instead of shooting.
                    if (x > circleGroup.getX(Align.left) && x < circleGroup.getX(Align.right) && y > circleGroup.getY(Align.bottom)
                            && y < circleGroup.getY(Align.top) && isAimTooFlat) {
                        // 更改气泡顺序
                        if (!changeBubbleOrder())
                            setTouch(true);
                    } else {
                        // 发射
                        signPropRemove(); // 标记使用的道具
                        clearPropCircles(); // 移除道具圈
                        // signPropRemove must run before clearPropCircles, because it reads the
                        // circles to mark the bubbles the prop will hit.
                        float flightTime = launchBall(); // 开始发射

                        clearRay(); // 隐藏射线
                        drawLineActor.setPoint(0); // 清除轨迹
                        // A non-positive time from launchBall means nothing was fired. Input must
                        // be handed back here, or the screen stays locked.
                        if (flightTime > 0)
                            dealLogic(flightTime); // 球球发射逻辑
                        else {
                            setTouch(true);
                        }
                    }
                }

                // Opacity returns to full whether the release shot, swapped or was cancelled.
                panelUp.clearActions();
                panelUp.addAction(Actions.alpha(1f, 0.2f));
            }
        };

        // The background input actor covers the screen and is sent to the back, so buttons and
        // panels above it take their own touches first.
        Actor toucheBg = new Actor();
        toucheBg.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        toucheBg.addListener(ctrlListener);
        getGroup().addActor(toucheBg);
        toucheBg.toBack();


        // 找到图片组
        circleGroup = getGroup().findActor("tuoyuan_2"); // 绞盘的那个图片
        // The shooter sits at (360, 360) and the wheel is centred 60 units below it.
        startPos.set(360, 360);
        circleGroup.setPosition(360, 300, Align.center);

        // The three base images are children of the wheel image, so their centres are in its
        // coordinates.
        readyBallBg = getGroup().findActor("zhuanhuan1_1"); //白色下一个球球
        readyBallBg2 = getGroup().findActor("zhuanhuan2_2"); // 白色下下一个
        readyBallBg3 = getGroup().findActor("zhuanhuan2_2_0"); // 白色下下一个


        // Ready-slot positions are converted from the wheel's coordinates to the screen group's,
        // where the ready balls live.
        readyBall2Pos.set(readyBallBg2.getX(Align.center), readyBallBg2.getY(Align.center));
        circleGroup.localToParentCoordinates(readyBall2Pos);// 转换为父级坐标
        readyBall3Pos.set(readyBallBg3.getX(Align.center), readyBallBg3.getY(Align.center));
        circleGroup.localToParentCoordinates(readyBall3Pos);

        // The wheel itself takes no touches, so releases over it reach the background listener,
        // which checks the wheel's bounds itself.
        circleGroup.setTouchable(Touchable.disabled);



        // Cancel button for an armed prop, shown in place of the prop buttons.
        propCancel = new MySpineGroup("spine/anniu_2.json", 360, 63, 300, 80);
        propCancel.getActor().getSkeleton().setSkin("cancle");

        propCancel.getActor().addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button disables itself and blocks the board for the whole press, so a cancel
                // cannot overlap a shot.
                event.getListenerActor().setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                propCancel.getAnimationState().setAnimation(0, "animation1", false);

                setTouch(false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The release point is moved into the parent's space so it can be compared with
                // the actor's own edges (Align left/right/bottom/top).
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);
                if (vector2.x > event.getListenerActor().getX(Align.left)
                        && vector2.x < event.getListenerActor().getX(Align.right)
                        && vector2.y > event.getListenerActor().getY(Align.bottom)
                        && vector2.y < event.getListenerActor().getY(Align.top)) {
                    propCancel.getAnimationState().setAnimation(0, "animation3", false);
                } else {
                    propCancel.getAnimationState().setAnimation(0, "animation2", false);
                    event.getListenerActor().setTouchable(Touchable.enabled);
                    setTouch(true);
                }
            }
        });
        propCancel.getActor().setTouchable(Touchable.enabled);
        // animation2 is the idle pose; animation3 is the confirmed cancel, whose completion
        // restores the covered ball.
        propCancel.setAnimation("animation2", false, 0);

        // animator
        propCancel.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation3")) {
                    hideHaloSpine();
                    resumeProp(true);
                    resumePropAction(true);
                    propCancel.getActor().setTouchable(Touchable.enabled);
                }

            }
        });

        panelDown = getGroup().findActor("panelDown");
        // Each prop button is created with its own id, and a tap arms that prop from stock or from
        // a full meter (isFree true).
        for (int i = 0; i < propBalls.length; i++) {
            propBalls[i] = new PropGroup(getGame(), i, BubbleGame.getRender());
            // The loop index is copied into a final local because the listener captures it.
            final int finalIn = i;
            propBalls[i].addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);
                    propBallListener(finalIn, true);
                }
            });
            panelDown.addActor(propBalls[i]);
        }

        // The cancel button lives in the lower panel, next to the prop buttons it replaces.
        panelDown.addActor(propCancel);
        propCancel.setTouchable(Touchable.enabled);
        propCancel.setVisible(false);





        // The blocker is sized to the group plus the viewport's extra margins on both sides, so it
        // also covers the bars outside the base area.
        touchCtrlActor.setSize(getGroup().getWidth() + BubbleGame.getShipeiExtendViewport().getXmore() * 2,
                getGroup().getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() * 2);
        touchCtrlActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);

        // Adding order sets draw order: trajectory line, then bubbles, then prop circles above
        // them.
        getGroup().addActor(drawLineActor);
        getGroup().addActor(allBallGroup);
        getGroup().addActor(showCircleBall);



        // Bubbles never take touches; aiming always goes to the background listener.
        allBallGroup.setTouchable(Touchable.disabled);
        // delayActor must be in the group for its delayed actions to run.
        getGroup().addActor(delayActor);

        // The lower panel is pushed by 1.5 times the viewport's getModY.
        panelDown.setY(panelDown.getY() + BubbleGame.getShipeiExtendViewport().getModY() * 1.5f);

        // 皇冠星星
        getStage().addActor(panelUp);
        // The blocker is added after panelUp, so it lies above it and also blocks the pause
        // button, while dialogs added later lie above the blocker and stay usable.
        getStage().addActor(touchCtrlActor);
        crownSpine = new MySpineGroup[3];
        crownbgs = new Actor[3];
        crowns = new Actor[3];

        // Each crown has a fly-in animation, a background slot and a marker; the fly-in animations
        // are added to the upper panel.
        crownSpine[0] = new MySpineGroup("spine/jiesuan_hg.json", 202, 169);//每一个星星动画的坐标系里的坐标
        crownbgs[0] = panelUp.findActor("star_bg1");//星星背景
        crowns[0] = panelUp.findActor("star1");//星星

        crownSpine[1] = new MySpineGroup("spine/jiesuan_hg.json", 202, 169);
        crownbgs[1] = panelUp.findActor("star_bg2");
        crowns[1] = panelUp.findActor("star2");

        crownSpine[2] = new MySpineGroup("spine/jiesuan_hg.json", 202, 169);
        crownbgs[2] = panelUp.findActor("star_bg3");
        crowns[2] = panelUp.findActor("star3");

        for (int i = 0; i < 3; i++) {
            panelUp.addActor(crownSpine[i]);
        }

        // Score bar. It is inserted before the first crown background and the particle after it,
        // so the crowns draw over the bar and the particle over both.
        crossProcessActor = new CrossProcessActor(new DrawMarkBg(
                Assets.getInstance().getGameAtlas().findRegion("markprocessBg")),
                Assets.getInstance().getGameAtlas().findRegion("markprocess"), 191, 50);
        crossProcessActor.setExX(-1);
        crossProcessActor.setTop();

        markParticle = new MyParticleActor("particle/jindutiao",
                Assets.getInstance().getGameAtlas(), "particle/");
        markParticle.start();
        markParticle.setPosition(191 - crossProcessActor.getWidth() / 2, 50);

        panelUp.addActorBefore(crownbgs[0], crossProcessActor);
        panelUp.addActorAfter(crossProcessActor, markParticle);

        // All crowns share the third marker's y; setStarPos moves them along x only.
        starBeforeY = crowns[2].getY(Align.center);
        propBalls[0].initProcess();
        propBalls[4].initProcess();

        // add10
        add10Btn = new MySpineGroup("spine/baoshi.json", 150, 200);
        add10Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                if (entry.getAnimation().getName().equals("1"))
                    add10Btn.getAnimationState().setAnimation(0, "2", true);
                super.complete(entry);
            }
        });
        // Placed at x 114 and raised by the viewport's getModY; the inner actor is moved 20 units
        // down within it.
        add10Btn.setPosition(114, BubbleGame.getShipeiExtendViewport().getModY() + 445, Align.center);
        add10Btn.getActor().setY(add10Btn.getActor().getY() - 20);
        getGroup().addActor(add10Btn);
        add10Btn.setTouchable(Touchable.enabled);
        // The button enlarges to 1.1 while held and sets noExit so the back key cannot open
        // settings meanwhile.
        add10Btn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                event.cancel();
                add10Btn.setOrigin(Align.center);
                add10Btn.setScale(1.1f);
                noExit = true;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                float opx = add10Btn.getActor().getX(Align.left);
                float opy = add10Btn.getActor().getY(Align.bottom);
                noExit = false;
                // x and y are in the button's local space, like the inner actor's position, so the
                // dialog opens only when the release stays over the inner actor.
                if (x > opx && x < opx + add10Btn.getActor().getWidth() && y > opy
                        && y < opy + add10Btn.getActor().getHeight()) {
                    moreBallDlg.show();
                }
                add10Btn.setOrigin(Align.center);
                add10Btn.setScale(1);
            }
        });

        // guidemaskgroup
        guideMaskGroup = new GuideMaskGroup(getGroup().getWidth() + BubbleGame.getShipeiExtendViewport().getXmore() * 2,
                getGroup().getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() * 2);
        // The guide mask covers the whole viewport including extra margins, centred on the group.
        guideMaskGroup
                .setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);

        // guideclick and labelpanel
        guideClickActor = new Actor();
        // The guide tap area covers the base screen size and is centred on the group.
        guideClickActor.setSize(getGroup().getWidth(), getGroup().getHeight());
        guideClickActor.setOrigin(Align.center);

        guideClickActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);

        // labelPanel
        labelPanel = new LabelPanel(getGame(), BubbleGame.getShipeiExtendViewport().getYmore() + 980);


        // 新手引导手势
        guideHand = new GuideHand("spine/hand.json", 0, 0, 117, 134);

        // A second hand, used for the meter-full hints, so it can be hidden separately from the
        // main guide hand.
        guideHand2 = new GuideHand("spine/hand.json", 0, 0, 117, 134);

        // newGame sits here because it needs the pools, crossProcessActor, markParticle, add10Btn
        // and guideHand2 built above, while initRaySpine and initPropHalo below read readyBubble1,
        // which newGame creates.
        newGame(getGame().screenLogic.customNum);

        // One spike effect is reused for every bubble swallowed by a hole.
        spikesSpine = new MySpineActor("spine/cq2.json");
        spikesSpine.getSkeleton().setToSetupPose();
        spikesSpine.setVisible(false);
        getGroup().addActor(spikesSpine);
        initRaySpine();
        initCrossSpine();
        initBoomSpine();
        initPropHalo();

        // Pause button; noExit is set while it is held and cleared when the dialog opens.
        ClickButton settingBtn = new ClickButton("pauseannu", 671, 52, new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                noExit = true;
            }

            @Override
            public void touchUp() {
                settingDlg.show();
                noExit = false;
            }
        });

        // settingdlg
        panelUp.addActor(settingBtn); //add setting button

        //all dialogs
        settingDlg = new SettingDlg(getGame(), true);//setting dialog
        // Dialogs are built once per screen and added to the stage further down, where they lie
        // above the blocker.
        rateDlg = new RateDlg(getGame());  //rate dialog
        winDlg = new WinDlg(getGame()); //win dialog
        moreBallDlg = new MoreBallDlg(getGame()); //more balls dialog
        outofBubbleDlg = new OutofBubbleDlg(getGame(), "");
        loseDlg = new LoseDlg(getGame());//lose dialog
        propShopDlg = new PropShopDlg(getGame());//prop shop dialog

        adDlg = new AdDlg(getGame());

        guidePropDlg = new GuidePropDlg(getGame());
        // Arrow used by guide steps that point without a hand.
        guideArrow =
                new GuideArrow(Assets.getInstance().getGameAtlas().findRegion("guideArrowd"));

        // A tap ends the current guide step. Guide 3 then performs the swap it taught, and guides
        // 12, 19 and 23 open the prop guide dialog and arm rainbow, lightning or starlight for
        // free without a cancel button.
        guideClickActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideGuideImg();
                guideClickActor.setTouchable(Touchable.disabled);
                guideMaskGroup.setVisible(false);
                labelPanel.hide();
                // setTouch(true) comes before changeBubbleOrder, since the swap itself raises the
                // blocker again and lowers it when the rotation ends.
                if (guideInfo.isGuide3Complete()) {
                    setTouch(true);
                    changeBubbleOrder();
                }
                if (guideInfo.is12GuideClick1()) {
                    guidePropDlg.show();
                    setTouch(true);
                    propBallListener(1, false);
                    propCancel.setVisible(false);
                }

                if (guideInfo.is19GuideClick1()) {
                    guidePropDlg.show();
                    setTouch(true);
                    propBallListener(2, false);
                    propCancel.setVisible(false);
                }

                if (guideInfo.is23GuideClick1()) {
                    guidePropDlg.show();
                    setTouch(true);
                    propBallListener(3, false);
                    propCancel.setVisible(false);
                }
                return true;
            }
        });

        // The guide tap area stays off until a guide step switches it on.
        guideClickActor.setTouchable(Touchable.disabled);

        reverdPropDlg = new ReverdPropDlg();

        // Stage actors are added in layering order: later ones draw over and take touches before
        // earlier ones, so dialogs sit above the guide mask and hands.
        getStage().addActor(guideArrow);
        getStage().addActor(guideHand);
        getStage().addActor(guideHand2);
        getStage().addActor(guideMaskGroup);
        getStage().addActor(labelPanel);
        getStage().addActor(guideClickActor);
        getStage().addActor(moreBallDlg);
        getStage().addActor(rateDlg);
        getStage().addActor(settingDlg);
        getStage().addActor(winDlg);
        getStage().addActor(outofBubbleDlg);
        getStage().addActor(loseDlg);

        getStage().addActor(propShopDlg);

        getStage().addActor(adDlg);

        getStage().addActor(guidePropDlg);
        getStage().addActor(reverdPropDlg);

        // The coin panel is set up after the dialogs, because its add button opens adDlg.
        addCoinPanel();




        // Small crown animation played where each crown lands in the upper panel.
        crownShow = new MySpineActor("spine/p_fk.json");
        crownShow.setSize(52, 41);
        crownShow.setVisible(false);
        panelUp.addActor(crownShow);

        // fireWorks
        fireWorks = new MyParticleActor[3];
        // Three firework effects for the win; the first loads from "particle/" and the others from
        // "fire2/".
        for (int i = 0; i < fireWorks.length; i++) {
            String path = i == 0 ? "particle/" : "fire2/";
            fireWorks[i] = new MyParticleActor(Constant.PARTICLE_FIREWORKS[i],
                    Assets.getInstance().getGameAtlas(), path);
            fireWorks[i].setVisible(false);
            getStage().addActor(fireWorks[i]);
        }
        // Level music loops for as long as the screen plays.
        SoundPlayer.instance.loopMusic("sound/Music.ogg", Assets.getManager());
        if (getGame().getAdHelper().checkShowBanner()) {
            getGame().getDoodleHelper().showBanner(true);
            getGame().getDdnaHelper().adShow("banner", "show", "banner");
        }

        // Hook of the base screen for any work after the screen is built.
        showAfter();

        guideClickActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());

        // The lower panel's background is stretched by the viewport's extra height plus 2 and
        // pinned with its top at y 134, so it reaches the bottom edge.
        Actor downBg = panelDown.findActor("bg");
        downBg.setHeight(downBg.getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() + 2);
        downBg.setY(134, Align.top);

        // The upper panel moves up by the extra height and down by getTopLiuHai, while its
        // tuceng_88 child moves back up by the same getTopLiuHai.
        panelUp.setY(panelUp.getY() + BubbleGame.getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());

        Actor liuhai = panelUp.findActor("tuceng_88");
        liuhai.setY(liuhai.getY() + getGame().getTopLiuHai());

        // The whole screen group moves up by the extra height; stage-level actors such as the
        // panels are positioned separately above.
        getGroup().setY(getGroup().getY() + BubbleGame.getShipeiExtendViewport().getYmore());
        tucengActor.toBack();
        ballNumLab.toFront();


        //reward spine
        rewardSpine = new MySpineActor("spine/reward.json");
        getStage().addActor(rewardSpine);
        rewardSpine.setVisible(false);
        rewardSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                rewardSpine.setVisible(false);
            }
        });

        // Group that addResumeAction starts.
        resumeAdGroup = new ResumeAdGroup();//adv resume
        getStage().addActor(resumeAdGroup);
    }

    private void addCoinPanel() {
        // The coin panel moves from the group to the stage so it can be shown above dialogs.
        coinPanel = getGroup().findActor("coinPanel");
        getStage().addActor(coinPanel);
        MySpineActor mySpineActor = new MySpineActor("spine/jinbi_sg.json");
        mySpineActor.setAnimation("animation");
        mySpineActor.setPosition(coinPanel.findActor("jinbi").getX(Align.center) - 2, coinPanel.findActor("jinbi").getY(Align.center) - 2, Align.center);
        coinPanel.addActor(mySpineActor);
        // The panel's click handling comes from CoinPanelEvent; releasing its add button opens
        // adDlg.
        new CoinPanelEvent().setEvent(this, coinPanel, new MyClickEvent() {
            @Override
            public void touchUp() {
                super.touchUp();
                adDlg.show();
            }
        });
        addJia2 = coinPanel.findActor(CoinPanelEvent.ADDNAME);
        coinPanelAdd = coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
        addClick = coinPanel.findActor(CoinPanelEvent.CLICKNAME);
        // Hides the panel at start; the count drops to -1 and is clamped back to 0.
        showCoinPanel(false);
    }

    public void addResumeAction() {
        // Starts the resume group's sequence.
        resumeAdGroup.start();
    }

    public boolean isFastClick() {
        // The time is stored even on a fast click, so a fast click compares against the touch-down
        // set just before in ctrlListener.
        long time = System.currentTimeMillis();
        boolean fastClick = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return fastClick;
    }

    private void dealLogic(float dt) {
        // Settles one shot. Prop shots clear what the prop marked, and plain shots clear a
        // same-colour group of three or more. Hit effects are skipped for the ray. Then the hidden
        // ghost ball is handled, unattached bubbles are marked to drop, and dealMoveBallLogic
        // turns every marked state into delayed animations, using dt (the flight time) as the
        // start delay.
        boolean hasSame;
        markInfo.addOrSubNum = 0;
        if (markInfo.propType != PROP_NONE) {
            hasSame = true;
            dealPropLogic();
            markInfo.isShowPop = false;
            resumeProp(false);
        } else {
            hasSame = dealSameLogic(dt);
        }
        // hasSame is the value dealSameLogic returns, true when three or more matched; for a prop
        // shot it is always true.
        boolean hit = markInfo.propType != PROP_RADIAL && dealHitLogic(currentBall, hasSame);
        dealGhostHideBallNoEli(hasSame, hit);
        dealDropLogic();
        dealGhostHideBallEli(hasSame);
        dealMoveBallLogic(dt);
    }

    private void dealGhostHideBallEli(boolean hasSame) {
        // Runs after the drop pass: on a clearing plain shot the hidden ghost ball stays if it
        // still has neighbours, otherwise it falls.
        if (hasSame && ghostHideBall != null && markInfo.propType == PROP_NONE) {
            if (getNeighborBubbles(ghostHideBall.getH(), ghostHideBall.getL()).size() > 0) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.BDROP);
            }
        }
    }

    private void dealGhostHideBallNoEli(boolean hasSame, boolean hit) {
        // Runs before the drop pass: on a plain shot that cleared nothing, the hidden ghost ball
        // stays when the shot hit a hole or wood and is removed otherwise.
        if (!hasSame && ghostHideBall != null && markInfo.propType == PROP_NONE) {
            if (hit)
                ghostHideBall.setState(BubbleState.BSTAY);
            else
                ghostHideBall.setState(BubbleState.DEAL);
        }
    }

    private boolean dealHitLogic(BubbleActor ball, boolean hasSame) {
        // Each neighbour of the landed ball is checked once. A plain shot that cleared nothing and
        // touches a hole or wood sinks (BHOLE) and reports a hit. Neighbours still on the board
        // get nudged (BHIT) unless they are moving or being dyed. Wood loses one count and is
        // removed at zero, and clouds are always removed.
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
            if (b.isDealState() && b.getState() != BubbleState.BMOVE && b.getState() != BubbleState.BCOLORFULDYE) {
                b.setState(BubbleState.BHIT);
            }
            if (b.getColorType().getNumber() == ColorType.WOOD_VALUE) {//桩子
                //如果当前球不是道具球
                if (markInfo.propType == PROP_NONE) {
                    // subWoodNum is called, and the count lowered, only when wood deal is not yet
                    // set.
                    if (b.isWoodNotDealt() && b.subWoodNum() == 0) {
                        b.setState(BubbleState.DEAL);
                    }
                    if (!hasSame) {
                        hit = true;
                        ball.setState(BubbleState.BHOLE);
                    }
                } else {//如果是道具球
                    // Lightning shots do not chip wood here; other props chip it once unless
                    // dealPropLogic already counted it this turn.
                    if (markInfo.propType != PROP_CROSS && b.isWoodNotDealt() && b.subWoodNum() == 0) {
                        b.setState(BubbleState.DEAL);
                    }
                }
            } else if (b.getColorType().getNumber() == ColorType.CLOUD_VALUE) {//云朵
                b.setState(BubbleState.DEAL);
            }
        }
        return hit;
    }

    private void dealPropLogic() {
        //首先碰撞的小球会被消除
        if (markInfo.propType != PROP_RADIAL) {
            currentBall.setState(BubbleState.DEAL);
        }
        // colorfulNum, set by the rainbow preview, chooses how crystals next to the marked bubbles
        // change: none, all to one colour, or per-crystal colours.
        if (colorfulNum == 0) {//没有3颜色或以上的球被标记
        } else if (colorfulNum == 1) {//有3颜色或以上的球被标记
            // One group: crystals touching the marked plain bubbles are collected once each,
            // without the marked bubbles. If more than two plain bubbles were marked they pop as
            // colourful bubbles; otherwise they are dyed to the group's colour.
            ColorType colorType = null;
            LinkedList<BubbleActor> list = new LinkedList<>();
            int num = 0;
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() < 6) {
                    colorType = b.getColorType();
                    num++;
                    LinkedList<BubbleActor> crystal = getNeighborBubblesByColor(b.getH(), b.getL(), ColorType.CRYSTAL);
                    list.addAll(crystal);
                }
            }
            LinkedList<BubbleActor> uniqueCrystals = new LinkedList<BubbleActor>(new HashSet<>(list));
            uniqueCrystals.removeAll(propSignList);

            for (BubbleActor b : uniqueCrystals) {
                if (num > 2) {//七彩珠
                    b.setState(BubbleState.BCOLORFUL);
                } else {
                    b.setState(BubbleState.BCOLORFULDYE);
                    b.setCrystalReadyColor(colorType);
                }
            }
            uniqueCrystals.clear();
        } else {//有2颜色的球被标记
            // Several groups: a crystal touching two different colours has its pending colour set
            // to IRON, and this branch then pops it as colourful, while a crystal touching one
            // colour is dyed to that colour.
            LinkedList<BubbleActor> list = new LinkedList<>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() >= 6) {
                    continue;
                }
                LinkedList<BubbleActor> crystals = getNeighborBubblesByColor(b.getH(), b.getL(), ColorType.CRYSTAL);
                for (BubbleActor bb : crystals) {
                    if (bb.getCrystalReadyColor() != null) {
                        if (bb.getCrystalReadyColor() != b.getColorType()) {
                            bb.setCrystalReadyColor(ColorType.IRON);
                        }
                    } else {
                        bb.setCrystalReadyColor(b.getColorType());
                    }
                }
                list.addAll(crystals);
            }
            list.removeAll(propSignList);
            for (BubbleActor b : list) {
                if (b != null) {
                    if (b.getCrystalReadyColor() != null) {
                        if (b.getCrystalReadyColor() == ColorType.IRON) {
                            b.setState(BubbleState.BCOLORFUL);
                        } else {
                            b.setState(BubbleState.BCOLORFULDYE);
                        }
                    }
                }
            }
            list.clear();
        }
        // Each marked bubble is then settled. Iron, holes, ghost type 2 and cells already emptied
        // are skipped. Wood is flagged as counted and loses one, being removed at zero and
        // cracking otherwise. Others pop as colourful on a rainbow shot or are removed with deal
        // order 0.
        for (BubbleActor b : propSignList) {
            if (b.getColorType() == ColorType.IRON ||
                    b.getColorType() == ColorType.HOLE ||
                    b.getGhostType() == 2 ||
                    b.getColorType() == ColorType.INTERVALHOLE ||
                    bubbles[b.getH()][b.getL()] == null) {
                continue;
            }
            if (b.getColorType() == ColorType.WOOD) {
                b.setWoodDeal(true);
                if (b.subWoodNum() == 0) {
                    b.setState(BubbleState.DEAL);
                    b.setDealOrder(0);
                } else {
                    b.setState(BubbleState.BWOODSTAY);
                }
            } else {
                if (markInfo.propType == PROP_COLORFUL) {
                    b.setState(BubbleState.BCOLORFUL);
                } else {
                    b.setState(BubbleState.DEAL);
                    b.setDealOrder(0);
                }
            }
        }
        propSignList.clear();
    }

    /**
     * 桩子或者云朵的组合
     */
    boolean dealCloudOrWoodCombo(BubbleActor ball) {
        // Only plain shots score this: each neighbouring wood with one count left (about to break)
        // or cloud adds the shot colour's pop score times the combo multiplier and makes the shot
        // count as a combo.
        boolean combo = false;
        if (markInfo.propType != PROP_NONE) {
            return false;
        }

        LinkedList<BubbleActor> list = getNeighborBubbles(ball.getH(), ball.getL());
        for (BubbleActor b : list) {
            if (b.getColorType().getNumber() == ColorType.WOOD_VALUE && b.getWoodNum() == 1) {
                markInfo.popScore += markInfo.switchMark(ball.getColorType(), true) * markInfo.getPopMarkMultiple();
                combo = true;
            }
            if (b.getColorType().getNumber() == ColorType.CLOUD_VALUE) {
                markInfo.popScore += markInfo.switchMark(ball.getColorType(), true) * markInfo.getPopMarkMultiple();
                combo = true;
            }
        }
        return combo;
    }

    private boolean dealSameLogic(float dt) {
        // groups is the flood-filled same-colour area, including the shot ball; getSameColors
        // leaves each of them flagged as visited.
        LinkedList<BubbleActor> groups = getSameColors(currentBall);
        boolean hasBomb = false;
        boolean addRadio = false;
        // Null only when there is no shot ball.
        if (groups == null) return false;
        markInfo.popScore = 0;
        boolean combo = dealCloudOrWoodCombo(currentBall);
        //大于等于三个倍率过程的操作
        if (groups.size() >= 3) {
            float minX = Datas.ScreenWidth;
            float maxX = 0;
            float minY = Float.MAX_VALUE;
            for (BubbleActor b : groups) {
                markInfo.popScore += markInfo.switchMark(b.getColorType(), true) * markInfo.getPopMarkMultiple();
                Vector2 p = b.getRealPosition(topHeight);
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);

                dealCrystal(b);
                b.setState(BubbleState.DEAL);
            }
            markInfo.popX = (minX + maxX) / 2;
            markInfo.popY = minY;
            markInfo.isShowPop = (markInfo.getPopCombo() != 0);
            markInfo.addPopCombo();

            hasBomb = true;
            addRadio = true;
            // Guide 6: mask and arrow on the ray button after the first clear.
            if (guideInfo.isShow6GuideFirst()) {
                guideMaskGroup.show(640, 152 + BubbleGame.getShipeiExtendViewport().getModY() / 2, 200, 200);
                labelPanel.show("Make 7 combo to get the Rocketfire!", null, 0.2f, true);
                guideArrAction(propBalls[4].getX(Align.center), 100 + propBalls[4].getY(Align.top), 0, GuideArrow.guideArrowAction(), false, false);
            }
        } else {//小于三个倍率过程结束
            // Fewer than three: the visited flags are restored, and a wood or cloud combo still
            // counts as a clearing shot; otherwise the combo chain and, unless already full, the
            // ray meter start over.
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
                if (markInfo.freeRadioNum < markInfo.FREERADIONUM) {
                    markInfo.freeRadioNum = 0;
                }
            }
        }
        groups.clear();

        // The ray meter counts as full only from level 6 on plain shots that kept the chain going;
        // dealMoveBallLogic plays the full effect later with the turn's delay.
        if (markInfo.freeRadioNum == markInfo.FREERADIONUM && getGame().screenLogic.customNum >= 6 && markInfo.propType == PROP_NONE) {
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
            // The meter fills in sevenths, so 3 gives 3 / 7 ≈ 0.43; past one step a count label
            // also pops up.
            if (markInfo.getFreeRadioNum() <= markInfo.FREERADIONUM) {
                if (getGame().screenLogic.customNum >= 6)
                    propBalls[4].setProcessDelay(markInfo.getFreeRadioNum() / 7.0f, dt);
                if (markInfo.getFreeRadioNum() > 1) {
                    radioLabelAction();
                }
                return hasBomb;
            }
        }

        // A chain break empties the meter display.
        if (markInfo.freeRadioNum == 0)
            radioProcessClear();
        return hasBomb;
    }

    private void dealDropLogic() {//判断需要下落的球
        // A ghost ball kept this turn is put into its cell for the connectivity walk, and the
        // previous occupant is held aside; both are swapped back at the end.
        boolean hasGhostHideBall = false;
        if (ghostHideBall != null && markInfo.propType == PROP_NONE && ghostHideBall.getState() == BubbleState.BSTAY) {
            hasGhostHideBall = true;
            BubbleActor b = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = b;
        }

        //标记与顶部连接的
        LinkedList<BubbleActor> queue = new LinkedList<>();
        // Breadth-first walk from each bubble in row 0 over bubbles that report isDealState.
        // Visited bubbles get setDeal(false), so afterwards the flag stays true only on bubbles
        // not joined to the top.
        for (int i = 0; i < bubbles[0].length; i++) {
            BubbleActor b = bubbles[0][i];
            if (b != null && b.isDealState()) {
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
        // Bubbles not joined to the top are collected, and every flag is reset to true for the
        // next walk.
        for (BubbleActor[] bas : bubbles) {
            for (BubbleActor b : bas) {
                if (b != null) {
                    if (b.isDeal() && b.isDealState()) {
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
        // Each unattached area is walked out separately. A lone bubble always falls, while a
        // larger area falls only when it holds no cloud that is staying.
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
                    // The neighbour table follows the row parity, because odd rows are shifted
                    // half a cell.
                    if (h % 2 == 0) {
                        dx = dox;
                        dy = doy;
                    } else {
                        dx = djx;
                        dy = djy;
                    }
                    for (int i = 0; i < djx.length; i++) {
                        int nh = dx[i] + h;
                        int nl = dy[i] + l;
                        int boundary = nh % 2 == 0 ? 11 : 10;//校验是否超出宽度
                        if (nh < 0 || nl < 0 || nh >= maxH || nl >= boundary || bubbles[nh][nl] == null ||
                                !bubbles[nh][nl].isDeal() || !bubbles[nh][nl].isDealState()) {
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
                if (noJoinList.size() == 1) {
                    BubbleActor b = noJoinList.pop();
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

        // Swaps the ghost ball and the held-aside occupant back.
        if (hasGhostHideBall) {
            BubbleActor b = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = b;
        }
    }

	//延迟之类的调用更新数据内容
	private void dealMoveBallLogic(float delayTime) {
		// The ray-meter flag set by dealSameLogic is consumed here, so the full effect starts with
		// this turn's delay.
		if (markInfo.isShowRadioFull) {
			markInfo.isShowRadioFull = false;
			showRadioFull(true, delayTime);
		}
		Vector2 pos = null;
		int hitFlag = 0;
		// The shot ball's position is the source of the hit nudges; it stays null for ray shots,
		// so dealHitAction does nothing then.
		if (markInfo.propType != PROP_RADIAL) {
			pos = currentBall.getRealPosition(topHeight);
		}
		int dealNum = 0; //消除球的最大步进
		float minX = Datas.ScreenWidth, maxX = 0; //记录积分位置最大和最小横坐标
		int dropMark = 0; //下落球的积分
		boolean isColorfulDye = false; //记录是否水晶球影响
		boolean isDealHole = false;
		int changeDropH = 0;
		//消除球和下落球List
		for (int h = 0; h < maxH; h++) {
			for (int l = 0; l < maxL; l++) {
				final BubbleActor bubbleActor = bubbles[h][l];
				if (bubbleActor == null) continue;
				// The wood-counted flag only guards a single turn and is cleared for every bubble
				// here.
				bubbleActor.setWoodDeal(false);
				if (bubbleActor.getState() == BubbleState.DEAL) {
					// A removed dye bubble dyes each neighbour that is plain, has no pending
					// crystal colour, is no ghost, does not change colour, is not a dye bubble and
					// has no plus or minus; the dye plays when the dye bubble pops.
					if (bubbleActor.isDye()) {
						for (BubbleActor actor : getNeighborBubbles(bubbleActor.getH(), bubbleActor.getL())) {
							if (actor.getColorType().getNumber() < 6
									&& actor.getCrystalReadyColor() == null
									&& actor.getGhostType() == 0
									&& !actor.isChangeColor()
									&& !actor.isDye()
									&& actor.getIsSubOrAdd() == 0) {
								actor.setDyePos(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center));
								dyeBallList.add(new DyeBallInfo(actor, bubbleActor.getColorType(), delayTime + bubbleActor.getDealOrder() * dealBubbleTime));
							}
						}
					}
					bubbles[h][l] = null;
					// Prop balls vanish once their flight ends; other bubbles pop at delay + order
					// × 0.08 s and apply any plus or minus.
					if (bubbleActor.getPropType() != PROP_NONE) {
						addDealPropAction(bubbleActor, delayTime);
					} else {
						addDealAction(bubbleActor, delayTime + bubbleActor.getDealOrder() * dealBubbleTime);
						dealSubAddBall(bubbleActor, delayTime + bubbleActor.getDealOrder() * dealBubbleTime);
					}
					// The highest deal order sets when drops may start.
					dealNum = Math.max(bubbleActor.getDealOrder(), dealNum);

				} else if (bubbleActor.getState() == BubbleState.BCOLORFUL) {
					bubbles[h][l] = null;

					dealSubAddBall(bubbleActor, bubbleActor.getDealOrder() * dealBubbleTime + delayTime);
					addColorFulAction(bubbleActor, delayTime + dealBubbleTime * bubbleActor.getDealOrder());
					dealNum = Math.max(bubbleActor.getDealOrder(), dealNum);
				} else if (bubbleActor.getState() == BubbleState.BCOLORFULDYE) {
					bubbleActor.setState(BubbleState.BSTAY);

					isColorfulDye = true;
					dealCrystalAction(bubbleActor, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BHIT) {
					bubbleActor.setState(BubbleState.BSTAY);
					hitFlag = 1;
					dealHitAction(bubbleActor, pos, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BHOLE) {
					isDealHole = true;
					bubbles[h][l] = null;
					dealHoleAction(bubbleActor, delayTime);
				} else if (bubbleActor.getState() == BubbleState.BDROP) {
					changeDropH = Math.max(changeDropH, bubbleActor.getH());
					if (markInfo.propType == PROP_NONE) {
						Vector2 realPosition = bubbleActor.getRealPosition(topHeight);
						minX = Math.min(minX, realPosition.x);
						maxX = Math.max(maxX, realPosition.x);
						dropMark += markInfo.switchMark(bubbleActor.getColorType(), false) * markInfo.getDropMarkMultiple();
						// Guide 2: the first drop makes the guide tap area live.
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
			for (int l = 0; l < maxL; l++) {
				if (bubbles[h][l] == null) continue;
				if (bubbles[h][l].getState() != BubbleState.BSTAY && bubbles[h][l].getState() != BubbleState.BMOVE)
					continue;
				if (bubbles[h][l].getColorType().getNumber() >= 6) continue;
				if (bubbles[h][l].getCrystalReadyColor() != null) {
					set.add(bubbles[h][l].getCrystalReadyColor());
				} else set.add(bubbles[h][l].getColorType());
			}
		}
		// Only dye targets still staying are dyed, and any dye adds 0.1 s before the board moves.
		float afterChangeDelayTime = 0;
		for (DyeBallInfo dyeBallInfo : dyeBallList) {
			if (dyeBallInfo.bubbleActor.getState() == BubbleState.BSTAY) {
				addDyeAction(dyeBallInfo.bubbleActor, dyeBallInfo.dyetime, new LinkedList<LevelInfo.ColorType>(set), dyeBallInfo.dyeColor);
				afterChangeDelayTime = 0.1f;
			}
		}
		dyeBallList.clear();
		//处理胜利
		if (isWin()) {
			getGame().screenLogic.gameWin = true;
		}
		// Fewer than 11 shots left (counted before this shot is taken off) brings up the add-balls
		// button.
		if (ballNum < 11) {
			if (!add10Btn.isVisible()) {
				add10Btn.setVisible(true);
				add10Btn.getAnimationState().setAnimation(0, "1", false);
			}
		}
		markInfo.clearDrop();
		// The drop popup is centred on the falling bubbles' x range, at a fixed height above the
		// lower panel.
		markInfo.setDrop(dropMark, (minX + maxX) / 2, BubbleGame.getShipeiExtendViewport().getModY() + 300.0f);
		subAddNumAction(delayTime, isColorfulDye, !isDealHole && markInfo.propType == PROP_NONE);
		// Drops start after the last pop, e.g. delay 0.5 with highest order 3 gives 0.5 + 0.24 =
		// 0.74, plus 0.25 if anything was nudged.
		float dropDelayTime = delayTime + dealNum * dealBubbleTime;
		if (hitFlag != 0) dropDelayTime += hitTime;
		int dropNum = 0;
		//判断鬼魂球是否需要下落并处理下落动作，20为火球所需的下落球数
		if (markInfo.propType == PROP_NONE && ghostHideBall != null) {
			if (ghostHideBall.getState() == BubbleState.BSTAY) {
				bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
			} else if (ghostHideBall.getState() == BubbleState.BDROP) {
				if (getGame().screenLogic.gameWin || markInfo.freeBoomNum >= markInfo.FREEBOOMNUM || markInfo.propType != PROP_NONE) {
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
			for (int l = 0; l < maxL; l++) {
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
					bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;
					if (markInfo.freeBoomNum < markInfo.FREEBOOMNUM && markInfo.propType == PROP_NONE) {
						dropNum++;
						dealDropAction(bubbleActor, !getGame().screenLogic.gameWin, dropDelayTime, changeDropH);
					} else {
						dealDropAction(bubbleActor, false, dropDelayTime, changeDropH);
					}
				}
			}
		}
		// The bomb button gets 240 plus 20 per flying bubble, so 5 flyers give 340.
		propBalls[0].setV(240 + dropNum * 20);
		guideBoom();

		//返回移动的方向
		int moveDir = dealMoveLogic();
		//处理移动动作或者碰回顶部
		float dealMoveTime = dropDelayTime;
		// Lightning shots wait 0.3 s more before the board scrolls.
		if (markInfo.propType == PROP_CROSS && moveDir != 0) {
			dealMoveTime += 0.3f;
		}
		float dealMoverActionTime = 0;
		dealMoveTime += afterChangeDelayTime;

		// A scroll animates the board and gives input back when done; otherwise positions are only
		// snapped after the delay.
		if (moveDir != 0) {
			dealMoverActionTime = dealMoveBallAction(moveDir, dealMoveTime);
		} else {
			correctPosition(dealMoveTime);
		}

		// One shot is used and the count never goes below 0; at 0 the level fails once animations
		// end.
		if (ballNum > 0) ballNum--;
		else ballNum = 0;
		if (isFail()) {
			markInfo.setFail(true);
		}
		updateBallNum();
		//更换下一发弹球或者道具处理
		if (markInfo.propType == PROP_NONE) {
			//生成下一发入炮球
			changeBall();
		} else {
			//判断道具，修改道具属性
			changeBallProp();
		}
		// Without a scroll, input comes back by making the blocker untouchable after the delay,
		// which equals setTouch(true).
		if (!getGame().screenLogic.gameWin && moveDir == 0) {
			touchCtrlActor.clearActions();
			touchCtrlActor.addAction(Actions.delay(dealMoveTime + dealMoverActionTime, Actions.touchable(Touchable.disabled)));
		}
		// Counts shots taken without the level's new prop and shows a reminder after too many.
		if (!getGame().screenLogic.gameWin && !markInfo.isFail()) {
			showNoForgetProp();
		}

		// The outcome waits for the animations: a fail also waits for the scroll, a win does not.
		final float finalDropDelayTime = markInfo.isFail() ? dealMoveTime + dealMoverActionTime : dealMoveTime;
		delayActor.addAction(Actions.delay(finalDropDelayTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				//胜利
				if (getGame().screenLogic.gameWin) {
					markInfo.propType = PROP_NONE;
					gameWin();
				} else if (markInfo.isFail()) { //是否失败
					gameFail();
				}
			}
		})));
	}

	void addBrokenEffect(float delayTime, BubbleActor bubbleActor) {
		// A new crack effect is built per call and removes itself when its animation completes.
		// After the delay it picks one of three variants: 1 plays "animation", and 2 or 3 play
		// "animation2" or "animation3".
		final MySpineActor IceBroken = new MySpineActor(Constant.SPINE_SPECIAL_ICE_BROKEN);
		IceBroken.setPosition(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center));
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

	private void guideBoom() {
		// On the bomb-guide turn, after 1.3 s, the mask, text and arrow point at the bomb button,
		// and the guide is marked complete when the text finishes.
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
					guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.top) + 100, 0, GuideArrow.guideArrowAction(), false, false);
				}
			})));
		}
	}

	private void correctPosition(float dealMoverActionTime) {
		// Snaps every staying bubble to its grid position after the delay, covering any nudge
		// still in flight, then the helper actor removes itself.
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
		// Slide time is |moveDir| × row step / moveV; with 2 rows and a row step of 51 it is 102 /
		// 510 = 0.2 s. After the delay each staying bubble slides there, shown as moving while
		// scrolling down, and input returns when the slide ends unless the game is won or lost.
		final float dealMoverActionTime = Math.abs(moveDir * (BubbleActor.get2R() - BubbleActor.INTERVAL) / moveV);
		delayActor.addAction(Actions.after(Actions.sequence(Actions.delay(dealMoveTime, Actions.run(new Runnable() {
			@Override
			public void run() {
				for (BubbleActor[] bubbleActors : bubbles) {
					for (final BubbleActor bubbleActor : bubbleActors) {
						if (bubbleActor != null && (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE)) {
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
	 * Works out how many rows the board shifts. If beforeMinH 8, centerH 6 and minH 5, moveDir is
	 * 6 − 8 = −2. If beforeMinH is at or below centerH, the board only shifts when minH grows past
	 * both; beforeMinH 5, centerH 6 and minH 7 gives 2.
	 */
	private int dealMoveLogic() {
		// minH is refreshed first, because a shot may have removed the lowest row.
		updateMinH();
		int moveDir;
		if (beforeMinH > centerH) {
			if (minH <= centerH) {
				moveDir = centerH - beforeMinH;
			} else {
				moveDir = minH - beforeMinH;
			}
		} else {
			if (minH > beforeMinH && minH > centerH) {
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
		// The falling bubble is brought to front so it draws over the board. The bomb button's
		// centre is turned into screen group coordinates as the flight target.
		bubbleActor.toFront();
		final Vector2 boomPos = new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(boomPos);
		if (flyToBoom) {
			// Fly-to-meter drop: fall, sound and score image, a 0.3 s pause; from level 4 it then
			// shrinks to 0.4 while flying to the bomb button over 0.3 s and adds one to the meter.
			SequenceAction sequence = Actions.sequence(Actions.delay(delayTime), MyActions.fall(bubbleActor.getH(), changeDropH), Actions.run(new Runnable() {
				@Override
				public void run() {
					SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
					int markNum = markInfo.switchMark(bubbleActor.getColorType(), false);
					generatorMarkLabel(0, markNum, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
				}
			}), Actions.delay(0.3f));
			if (getGame().screenLogic.customNum >= 4) {
				sequence.addAction(Actions.parallel(Actions.run(new Runnable() {
					@Override
					public void run() {
						bubbleActor.setTail(true);
					}
				}), Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.linear), Actions.moveToAligned(boomPos.x, boomPos.y, Align.bottomLeft, 0.3f, Interpolation.linear)));
				sequence.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						//集满20个下落球得到火球
						if (markInfo.freeBoomNum < markInfo.FREEBOOMNUM && !markInfo.dropFlag) {
							markInfo.freeBoomNum++;
							if (markInfo.freeBoomNum == markInfo.FREEBOOMNUM) {
								if (guideInfo.isShowBoomFinish() && !guideMaskGroup.isVisible()) {
									guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center), 0, null, false, true);
									guideClickActor.setTouchable(Touchable.disabled);
								}
								showBoomFull(true);
								if (guideHand2.isShowBoomGuideHand() && !guideHand.isVisible()) {
									guideHand2.guideHandAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
								}
							}
							propBalls[0].setProcess(markInfo.freeBoomNum / 20.0f);
						}
					}
				}));
			}
			sequence.addAction(MyActions.remove(myBubblePool));
			bubbleActor.addAction(sequence);
		} else {
			// Plain drop: fall, then score image and sound, then back to the pool.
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



    /******************************
     * 处理底洞效果
     ******************************/
    private void dealHoleAction(final BubbleActor bubbleActor, float duration) {
        // After the delay the spike effect plays at the bubble with the skin for its colour, then
        // the bubble returns to the pool.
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
                // The listener hides the spine again once the animation completes. It replaces the
                // one added for the bubble before, so listeners do not pile up over a level.
                spikesSpine.getAnimationState().clearListeners();
                spikesSpine.getAnimationState().addListener(listener);
            }
        })), MyActions.remove(myBubblePool)));
    }

    /******************************
     * 处理水晶泡泡变色
     ******************************/
    private void dealCrystalAction(final BubbleActor bubbleActor, float duration) {
        // The colour info is set now and the colour type after the delay, at which point the
        // pending crystal colour is cleared.
        bubbleActor.setColorInfo(bubbleActor.getCrystalReadyColor());
        bubbleActor.addAction(Actions.delay(duration, Actions.run(new Runnable() {
            @Override
            public void run() {
                bubbleActor.setColorType(bubbleActor.getCrystalReadyColor());
                bubbleActor.setCrystalReadyColor(null);
            }
        })));
    }

    /******************************
     * 处理受到动作效果
     ******************************/
    private void dealHitAction(final BubbleActor bubbleActor, Vector2 sourcePos, float duration) {
        // Ray shots and missing source positions give no nudge.
        if (markInfo.propType == PROP_RADIAL) {
            return;
        }

        if (sourcePos == null) {
            return;
        }

        final float x = bubbleActor.getX(Align.center);
        final float y = bubbleActor.getY(Align.center);

        // The bubble is pushed by half a radius along the angle MyMathUtils.getAngle gives for the
        // two centres, over 0.1 s, then springs back over 0.15 s. Wood also cracks and redraws at
        // the turn.
        final float r = BubbleActor.getR() / 2;

        Vector2 sourceCenter = new Vector2(sourcePos.x, sourcePos.y);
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
    private LinkedList<BubbleActor> getNeighborBubblesByColor(int i, int j, LevelInfo.ColorType colorType) {
        // Returns neighbours of the given cell that report isDealState and have exactly the given
        // colour; the table follows row parity and each neighbour row is checked against its own
        // width.
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] aroundX;
        int[] aroundY;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            aroundX = dox;
            aroundY = doy;
        } else {//奇数行
            aroundX = djx;
            aroundY = djy;
        }

        for (int d = 0; d < aroundX.length; d++) {
            int new_i = aroundX[d] + i;
            int new_j = aroundY[d] + j;
            int maxY;

            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealState() && bubbles[new_i][new_j].getColorType() == colorType) {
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
        // Same walk without the colour test: every neighbour that reports isDealState.
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] aroundX;
        int[] aroundY;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            aroundX = dox;
            aroundY = doy;
        } else {//奇数行
            aroundX = djx;
            aroundY = djy;
        }

        for (int d = 0; d < aroundX.length; d++) {
            int new_i = aroundX[d] + i;
            int new_j = aroundY[d] + j;
            int maxY;

            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealState()) {
                    solutionBubble.add(bubbles[new_i][new_j]);
                }
            }
        }

        return solutionBubble;
    }


    /**
     * Variant for the drop walk: only neighbours still flagged unvisited are returned, and they
     * are flagged visited at once so the queue never holds a bubble twice.
     */
    private LinkedList<BubbleActor> getNeighborBubblesByDeal(int i, int j) {
        LinkedList<BubbleActor> solutionBubble = new LinkedList<BubbleActor>();

        int[] aroundX;
        int[] aroundY;

        //这个六个方位的延伸是根据泡泡位置的不同而改变的，这里必须要做区分
        if (i % 2 == 0) {//偶数行
            aroundX = dox;
            aroundY = doy;
        } else {//奇数行
            aroundX = djx;
            aroundY = djy;
        }

        for (int d = 0; d < aroundX.length; d++) {
            int new_i = aroundX[d] + i;
            int new_j = aroundY[d] + j;
            int maxY;

            if (new_i % 2 == 0) {
                maxY = 11;
            } else {
                maxY = 10;
            }

            if (new_i >= 0 && new_j >= 0 && new_i < maxH && new_j < maxY) {//防止越界
                if (bubbles[new_i][new_j] != null && bubbles[new_i][new_j].isDealState() && bubbles[new_i][new_j].isDeal()) {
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
        // With extra width around the base screen, 40% black strips cover both side margins.
        if (BubbleGame.getShipeiExtendViewport().getXmore() > 0) {
            Image leftImage = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            Image rightImage = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            leftImage.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), Datas.ScreenHeight);
            rightImage.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), Datas.ScreenHeight);
            leftImage.setPosition(BubbleGame.getShipeiExtendViewport().getModX() / 2, 640, Align.center);
            rightImage.setPosition(BubbleGame.getShipeiExtendViewport().getXmore() / 2 + Datas.ScreenWidth, 640, Align.center);
            Color color = new Color(0, 0, 0, 0.4f);
            leftImage.setColor(color);
            rightImage.setColor(color);
            getGroup().addActor(leftImage);
            getGroup().addActor(rightImage);
        }
    }

    /**
     * Hides the guide arrow and hand and clears the trajectory and the current path.
     */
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
        // Adds shots and clears a pending fail, so the level goes on after extra balls are bought.
        ballNum += addNum;
        updateBallNum();
        readyBallBg.setVisible(true);

        if (markInfo.isFail()) {
            markInfo.setFail(false);
        }
        /*
        特殊处理第二个准备泡泡的底座显示
         */
        if (propType == PROP_NONE || changeflag) {
            readyBallBg2.setVisible(true);
        } else {
            readyBallBg2.setVisible(false);
        }

        // Ready balls are rebuilt only if fewer than two shots were left before adding, e.g. 1
        // left plus 5 added gives 6 - 5 = 1.
        if (propType == PROP_NONE && ballNum - addNum < 2) {//当在没有放入道具球的情况下，准备泡泡小于2个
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

        // With a prop armed the missing ready balls are rebuilt only while isChangeBubble is true,
        // i.e. for a bomb added by addExtraProp rather than one picked from a button.
        if (propType != PROP_NONE) { //当道具球已经放入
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
        // All bubbles, including shots and temporary ones, come from this pool.
        return myBubblePool.obtain();
    }

    //添加道具球，显示道具球放入的特效
    public void addExtraProp() {
        // With the bomb meter not full, a bomb ball (prop type 0) flies from the bomb button to
        // the shooter, and the current balls move back to slots 2 and 3. Otherwise one bomb is
        // added to the stored count.
        if (markInfo.freeBoomNum < markInfo.FREEBOOMNUM) {
            // showHaloSpine also sets propType to 0, while isChangeBubble stays true, so
            // launchBall takes nothing from stock for this bomb.
            showHaloSpine(0);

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
        // Arms a prop. The bomb and ray come free when their meter is full; otherwise stock is
        // needed, and with none the shop opens, except during the guides that give the prop for
        // free.
        int nowPropNum = getGame().getGameData().getPropNum(propType);
        boolean fullProp = false;
        if (propType == PROP_BOMB) {
            if (markInfo.freeBoomNum >= markInfo.FREEBOOMNUM) {
                fullProp = true;
            }
        }
        if (propType == PROP_RADIAL) {
            if (markInfo.freeRadioNum >= markInfo.FREERADIONUM) {
                fullProp = true;
            }
        }

        guideHand2.hide();

        if (!fullProp) {
            propIsFull = false;
            if (nowPropNum <= 0) {
                if ((guideInfo.isShow12Guide1() && propType == PROP_COLORFUL) || (guideInfo.isShow19Guide() && propType == PROP_CROSS) || (guideInfo.isShow23Guide() && propType == PROP_SAME)) {
                } else {
                    propShopDlg.setProp(propType);
                    propShopDlg.setInGame(true);
                    propShopDlg.show();
                    return;
                }
            } else {
                // Using a stocked prop on its unlock level resets that prop's reminder counter.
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
            // A full free bomb sets dropFlag, so drops from this shot do not refill the meter.
            propIsFull = true;
            if (propType == PROP_BOMB) {
                markInfo.dropFlag = true;
            }
        }

        // isChangeBubble false marks a button prop: swapping is refused and the covered ball is
        // kept in propCoverBall.
        isChangeBubble = false;
        this.propType = propType;

        showHaloSpine(propType);
        generatorProp(propType);


        float guideY = BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 310;

        if (propType == PROP_RADIAL) {
            SoundPlayer.instance.playsound("sound/laser_ready.ogg");
            // Using the full ray meter empties it; on level 6 guide hints are removed, and the ray
            // guide may open. isFree false hides the cancel button for meter props.
            if (markInfo.freeRadioNum >= markInfo.FREERADIONUM) {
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
                isFree = false;
            }
        } else if (propType == PROP_BOMB) {
            SoundPlayer.instance.playsound("sound/fireball_ready.ogg");
            if (getGame().screenLogic.customNum == 4) {
                hideGuideImg();
            }

            if (markInfo.freeBoomNum >= markInfo.FREEBOOMNUM) {
                boomProcessClear();
                markInfo.clearFreeBoomNum();
                if (guideInfo.is2GuideShowBoom2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, guideY, 350, 350);
                    labelPanel.show("Shot the firebomb\nto blow up bubbles!", null, true);
                }
                isFree = false;
            }
        } else if (propType == PROP_CROSS) {
            SoundPlayer.instance.playsound("sound/lightning_ready.ogg");
        } else if (propType == PROP_COLORFUL) {
            SoundPlayer.instance.playsound("sound/rainbow_ready.ogg");
        } else if (propType == PROP_SAME) {
            SoundPlayer.instance.playsound("sound/starlight_ready.ogg");
        }

        // Prop buttons hide, and the cancel button pops in when isFree is true.
        showPropBall(false, isFree);
    }

    //更新道具球的数量
    public void updatePropBallNum(int propType) {
        // The bomb count is not refreshed before level 4 or while the bomb meter is full.
        if (propType == PROP_BOMB && 4 > getGame().screenLogic.customNum) {
            return;
        }

        if (propType == PROP_BOMB && markInfo.freeBoomNum >= markInfo.FREEBOOMNUM) {
            return;
        }

        propBalls[propType].updatePropNum();
    }

    @Override
    public void showMask(Group mask, boolean isShow) {
        if (isShow) {
            // Dialogs register their mask with the base screen's dlgList while shown.
            dlgList.add(mask);
        } else {
            dlgList.remove(mask);
        }
    }

    //释放准备泡泡
    private void resumeProp(boolean isRemove) {
        // Clears the armed prop. With a queued bomb (isChangeBubble true) only propState is set so
        // the queue advances normally. Otherwise the prop buttons return, the prop ball is freed
        // when isRemove, and the covered ball goes back on the shooter with its halo if it is a
        // prop itself.
        propType = PROP_NONE;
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

            if (readyBubble1 == null) {
                return;
            }
            readyBubble1.setVisible(true);

            if (readyBubble1.getPropType() != PROP_NONE) {
                showHaloSpine(readyBubble1.getPropType());
            }

            readyBallBg.setVisible(true);
        }
    }

    //释放准备泡泡的动作
    void resumePropAction(final boolean isFlag) {
        // Pops the ready balls back in. With isFlag (a cancel), running actions are cleared first,
        // and input returns at the end unless the game is won.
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

        // Actions.after makes the second and third balls wait for their running actions before
        // popping in.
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
        // Circles are pooled because every drag rebuilds them.
        propCirclesList = new LinkedList<PropCircle>();
        propCirclePool = new Pool<PropCircle>() {
            @Override
            protected PropCircle newObject() {
                return new PropCircle();
            }
        };
    }

    /**
     * Frees the ready balls and shot ball, then resets all effect, label, image, bubble and vector
     * pools.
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
        // Pools for score images, pop spines per kind, score labels per font, bubbles and ray
        // vectors.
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

            @Override
            protected void reset(Vector2 object) {
                super.reset(object);
                // Vectors are zeroed on return so reused ones start clean.
                object.set(0, 0);
            }
        };
    }

    public ArrayList<PathInfo> getPaths() {
        // Exposes the current aim segments.
        return paths;
    }

    public BubbleActor getReadyBubble1() {
        // Exposes the ball currently on the shooter.
        return readyBubble1;
    }

    /**
     * 移除所有道具圈
     */
    private void clearPropCircles() {
        // Removes circles back to front and returns each to its pool.
        int len = propCirclesList.size();
        while (--len >= 0) {
            PropCircle circle = propCirclesList.get(len);
            circle.remove();
            propCirclePool.free(circle);
        }
        propCirclesList.clear();
    }

    /**
     * 标记要消除的球
     */
    private void signPropRemove() {
        // Only circles that cover a ball count. Each marked bubble takes the circle's deal order,
        // which spaces out its pop.
        int len = propCirclesList.size();
        while (--len >= 0) {
            PropCircle circle = propCirclesList.get(len);
            if (circle.isHaveBall()) {
                int i = circle.getH();
                int j = circle.getL();
                int zLen = i % 2 == 0 ? 11 : 10;
                if (i < 0 || j < 0 || i >= maxH || j >= zLen) {
                    continue;
                }
                if (bubbles[i][j] == null) {
                    continue;
                }
                bubbles[i][j].setDealOrder(circle.getDealOrder());
                propSignList.add(bubbles[i][j]);
            }
        }
    }

    /**
     * 按道具类型显示要消除的圈
     */
    private void dealProp(int type) {
        // Redraws the prop preview for the current aim; a flat aim shows none.
        if (type == PROP_NONE) {
            return;
        }
        clearPropCircles();
        if (isAimTooFlat) {
            return;
        }
        switch (type) {
            case PROP_BOMB:
                dealBombCircle();
                break;
            case PROP_COLORFUL:
                dealColorfulCircle();
                break;
            case PROP_CROSS:
                dealCrossCircle();
                break;
            case PROP_SAME:
                dealSameCircle();
                break;
            case PROP_RADIAL:
                dealRadioCircle();
                break;
            default:
                break;
        }
    }

    /**
     * 炸弹
     */
    private void dealBombCircle() {
        // Circles the target cell and the 18 bomb offsets that fall inside the grid, flagged by
        // whether each holds a ball.
        int h = targetH;
        int l = targetL;
        int[] aroundX = bombdox;
        int[] aroundY = bombdoy;
        if (h % 2 != 0) {
            aroundX = bombdjx;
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
        // Circles the full target row: 11 cells for even rows, 10 for odd.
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
        // For each neighbour of the target: skips special kinds other than wood and crystal, plain
        // ghost-type-2 bubbles and bubbles already taken. Wood and crystal are circled alone at
        // order 1. A plain neighbour brings in its whole same-colour area with flood-fill orders
        // and counts one group.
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
                LinkedList<BubbleActor> sameColorBalls = getSameColors(bubbles[i2][j2]);
                colorfulNum++;
                for (BubbleActor bubbleActor : sameColorBalls) {
                    result.add(bubbleActor);
                    // Taken bubbles stay flagged until the end, so an area touching two neighbours
                    // is counted once.
                    bubbleActor.setDeal(false);
                    addNewCircle(bubbleActor.getH(), bubbleActor.getL(), true, bubbleActor.getDealOrder());
                    bubbleActor.setDealOrder(0);
                }
            }
        }
        for (BubbleActor b : result) {
            b.setDeal(true);
        }
        result.clear();
    }

    public void showLoseDlg() {
        // Stores the first loss of a level, then shows the lose dialog.
        if (!getGame().getGameData().getlevelLoseFirst(getGame().screenLogic.customNum)) {
            getGame().getGameData().setlevelLoseFirst(getGame().screenLogic.customNum, true);
        }
        loseDlg.show();
    }


    /**
     * 射线杀戮
     */
    private void dealRadioCircle() {
        // The ray uses the first segment only.
        if (paths.isEmpty()) {
            return;
        }
        PathInfo pathInfo = paths.get(0);
        // Topmost row the ray can reach, from its end y against topHeight, clamped at 0.
        int highestLine = MathUtils.floor((pathInfo.endPos.y - topHeight + BubbleActor.getR()) / (BubbleActor.INTERVAL - BubbleActor.get2R()));
        if (highestLine < 0) {
            highestLine = 0;
        }
        // 射线宽度
        float rayWidth = 8;
        // Two lines offset sideways by 8 / sin(angle) model an 8-unit half-width: at 90° the
        // offset is 8, at 30° it is 16. Any bubble either line crosses, from minH up to that row,
        // is circled.
        float dis2 = rayWidth / MathUtils.sinDeg(MyMathUtils.getAngle(pathInfo.startPos, pathInfo.endPos));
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

    @Override
    public void dispose() {
        // Prop buttons are disposed; game assets are dropped only on phones the game reports as
        // weak.
        super.dispose();
        for (int i = 0; i < propBalls.length; i++) {
            if (propBalls[i] != null) {
                propBalls[i].dispose();
            }
        }
        if (getGame().isBadPhone()) {
            Assets.getInstance().disposeGameAsset();
        }
    }

    /**
     * 同色球
     */
    private void dealSameCircle() {
        // Starlight: a plain touched bubble circles every bubble of its colour from minH up to 10
        // rows higher; a touched bubble with colour number 7 is circled alone.
        if (bubbles[selectH][selectL] == null) {
            return;
        }
        LevelInfo.ColorType type = bubbles[selectH][selectL].getColorType();

        int minLine = (minH - 10 > 0) ? minH - 10 : 0;
        if (type.getNumber() < 6) {
            for (int i = minH; i >= minLine; i--) {
                for (int j = 0; j < maxL; j++) {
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
        // Convenience overloads; every circle here uses special number 7.
        addNewCircle(h, l, 7, haveBall, 0);
    }

    private void addNewCircle(int h, int l, boolean haveBall, int dealOrder) {
        addNewCircle(h, l, 7, haveBall, dealOrder);
    }

    private void addNewCircle(int h, int l, int specialNum, boolean haveBall, int dealOrder) {
        // Circle is added to the circle group and list, then placed by row and column relative to
        // topHeight.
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
        // Breadth-first flood over same-colour neighbours, skipping ghost type 2. Order counts
        // steps from the start, so a touching bubble is 1 and the next 2. Results stay flagged
        // visited, and callers restore the flags.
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
            LinkedList<BubbleActor> bubbleNeighbors = getNeighborBubblesByColor(bb.getH(), bb.getL(), bb.getColorType());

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
        // Hiding puts away the prop buttons and, if isImmediately, pops in the cancel button;
        // showing hides the cancel button and pops the prop buttons back in after their running
        // actions.
        if (!isShow) {
            if (isImmediately) {
                propCancel.clearActions();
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
        // true lowers the blocker (player may act) and false raises it; the check skips setting
        // the same state again.
        if (touchCtrlActor.isTouchable() ==  isTouch) {
            touchCtrlActor.setTouchable(!isTouch ? Touchable.enabled : Touchable.disabled);
        }
    }

    public void updateBallNum() {
        // The count label hides when one or no shot is left.
        ballNumLab.setVisible(ballNum > 1);
        ballNumLab.setText(String.valueOf(ballNum));
    }

    private void updateTopHeight() {
            // The two branches agree at minH == centerH, where both give ballTopHeight - 10 *
            // centerH. Beyond that, each row adds 2R - 10. For example, with centerH 5, minH 8 and
            // 2R 60, topHeight is ballTopHeight + 100.
            if (minH > centerH) {
                // topHeight is the y from which getRealPosition and calcY place rows, so changing
                // it scrolls the whole board.
                topHeight = minH * BubbleActor.get2R() + (ballTopHeight - centerH * BubbleActor.get2R()) - BubbleActor.INTERVAL * minH;
            } else {
                topHeight = ballTopHeight - centerH * BubbleActor.INTERVAL;
            }
    }

    /**
     * 初始化准备球
     */
    private void initReadyBall() {
        //初始化2个准备球颜色
        LinkedList<Integer> readyBallColor = level.getReadyBalls();
        // Preset colours from the level are used first, up to two here, and readyBallLen keeps how
        // many remain; missing ones come from generatorColor.
        readyBallLen = readyBallColor == null ? 0 : readyBallColor.size();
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
        // Pivot for the two-ball swap.
        centerPos.set((x2 + x1) / 2, (y1 + y2) / 2);
        // Any third ball from the previous level is dropped.
        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBallBg3.setVisible(false);
            readyBubble3 = null;
        }
    }


    private void clearBalls() {
        // Frees rows 0..minH, then clears the group, which also removes effects still playing.
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < maxL; j++) {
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
        // Clears any armed prop and its halo before reloading the same level.
        propType = PROP_NONE;
        showPropBall(true, false);
        hideHaloSpine();
        newGame(getGame().screenLogic.customNum);
    }

    /**
     * 得到要掉落的点
     */
    private void getDropPoint(Vector2 target) {
        // When both side lines hit in the target's own row, the contact point moves 1 unit down,
        // shifting it slightly toward the cells below.
        if (targetH == plusSideHitCell[0] && plusSideHitCell[0] == minusSideHitCell[0]) {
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

        // Of the six neighbours of the hit bubble, picks the free one (empty or holding ghost type
        // 2) nearest the contact point; with none free the target is left as it is.
        int bestH = -1;
        int bestL = -1;
        float minDis = Float.MAX_VALUE;

        for (int i = 0; i < djx.length; i++) {
            int i2 = h + aroundX[i];
            int j2 = l + aroundY[i];
            int rowLen = 11;
            if (i2 % 2 != 0) {
                rowLen--;
            }
            if (i2 < 0 || j2 < 0 || j2 >= rowLen || i2 >= maxH ||
                    (bubbles[i2][j2] != null && bubbles[i2][j2].getGhostType() != 2)) {
                continue;
            }
            float dis = MyMathUtils.getDis(target.x, target.y, BubbleActor.getRealx(i2, j2),
                    BubbleActor.calcY(topHeight, i2));

            if (dis < minDis) {
                bestH = i2;
                bestL = j2;
                minDis = dis;
            }
        }

        if (minDis != Float.MAX_VALUE) {
            this.targetH = bestH;
            this.targetL = bestL;
        }
    }

    private boolean winFallAction() {
        // Drops every remaining bubble and reports whether any existed, which decides the pause
        // before the bonus shots.
        boolean anyFell = false;
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < maxL; j++) {
                if (bubbles[i][j] != null) {
                    winDropAction(bubbles[i][j]);
                    if (!anyFell) {
                        anyFell = true;
                    }
                }
            }
        }
        return anyFell;
    }

    /**
     * 是否胜利了（有些木头或水晶不是胜利条件）
     */
    private boolean isWin() {
        // Only plain colours (number below 6) that report isDealState block the win.
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < maxL; j++) {
                if (bubbles[i][j] != null && bubbles[i][j].isDealState() && bubbles[i][j].getColorType().getNumber() < 6) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * The level fails once no shot is left.
     */
    private boolean isFail(){
        if(ballNum<=0) return true;
        return false;
    }

    /**
     * Stores the crowns and high score of the final score. Called when the dialog opens, after
     * the last +500 labels of the leftover shots have added their score.
     */
    private void saveWinResult(){
        // Example: stored 1 crown, now 3, so the total rises by 2 and the level records 3.
        int curCustomStarNum = getGame().getCustomData().getCustomStarNum(getGame().screenLogic.customNum);
        if(curCustomStarNum<getMarkInfo().crownNum){ // 只存最大的那个星星数记录
            int curAllStarNum = getGame().getCustomData().getCustomAllStarNum();
            getGame().getCustomData().setCustomAllStarNum(curAllStarNum+(getMarkInfo().crownNum-curCustomStarNum));
            getGame().getCustomData().setCustomStarNum(getGame().screenLogic.customNum,getMarkInfo().crownNum);
        }
        // 存最高分
        if(getMarkInfo().score > getGame().getGameData().getHighScore(getGame().screenLogic.customNum)){
            getGame().getGameData().setHighScore(getGame().screenLogic.customNum,getMarkInfo().score);
        }
    }

    private void showWinDlg(float delay){
        // If expectTime is still ahead, the gap in milliseconds divided by 60000 is added to the
        // delay.
        long curNanoTime = System.nanoTime();
        float milliSecond = curNanoTime/1000000L;
        float nextDelay = 0.0f;
        if(expectTime>milliSecond){
            nextDelay = (expectTime-milliSecond)/(60*1000);
        }
        // New progress on level 5 shows the rate dialog in place of the win dialog.
        if(getGame().screenLogic.isNewCustom()&&getGame().screenLogic.customNum==5){ //弹出评论源框
            delayActor.addAction(Actions.delay(nextDelay+0.5f+delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    saveWinResult();
                    SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
                    rateDlg.show();
                }
            })));
        }else{
            delayActor.addAction(Actions.delay(nextDelay+0.5f+delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    saveWinResult();
                    SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
                    winDlg.show();
                }
            })));
        }
    }

    private void winAction(float delay){
        // Input is blocked for the rest of the level. After the drop pause the ready balls are
        // freed and fireworks start, the first at y 1100 and the others at random heights 0.7 s +
        // 0.5 s apart.
        setTouch(false);
        float bx = circleGroup.getX(Align.center);
        float by = circleGroup.getY(Align.center);
        readyBallBg.setVisible(false);
        readyBallBg2.setVisible(false);
        delayActor.addAction(Actions.sequence(Actions.delay(delay+0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if(readyBubble1!=null){
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
                if(readyBubble2!=null) {
                    myBubblePool.free(readyBubble2);
                    readyBubble2 = null;
                }
                for(int ii=0;ii<fireWorks.length;ii++)
                {
                    final int j = ii;
                    fireWorks[ii].addAction(Actions.delay(0.7f+ii*0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            float randomx = MathUtils.random(120,600);
                            float randomY;
                            if(j==0){
                                randomY = 1100;
                            }else{
                                randomY = MathUtils.random(500,1000);
                            }
                            fireWorks[j].setPosition(randomx,randomY);
                            fireWorks[j].start();
                        }
                    })));
                }
                // Each ball's action decrements ballNum when it runs, so the starting count is
                // kept here. Only the ball with index startBallNum-1 opens the win dialog.
                int startBallNum = ballNum;
                SoundPlayer.instance.playsound("sound/bubble_fly.ogg");
                // With no shots left the fireworks are reset and the dialog follows after 1.5 s.
                if(ballNum==0){
                    for(int iii=0;iii<fireWorks.length;iii++){
                        fireWorks[iii].particleEffect.reset();
                    }
                    showWinDlg(1.5f);
                    return;
                }
                // Each leftover shot flies out 0.1 s apart to a zig-zag spot. x runs -3..3 and y
                // -3..0, so the first goes to (55, 910), the next to (150, 940), and the fourth to
                // (340, 1000). Each pops, adds 500 and frees itself.
                int addX = 1;
                int addY = 1;
                int curX = -3;
                int curY = -3;
                for(int i=0;i<ballNum;i++){
                    if(curX==3)addX=-1;
                    if(curX==-3)addX=1;
                    if(curY==0)addY=-1;
                    if(curY==-3)addY = 1;
                    final int k = i;
                    final float addBeforeDelay = 0.1f*i;
                    final float desy = 1000+curY*30;
                    final float desx = 340+curX*95;
                    curX+=addX;
                    curY+=addY;
                    int colorIndex = 0;
                    // Bonus balls take a random level colour; index 0 is used when the list is
                    // empty.
                    if (level.getAllColor().size() > 0) {
                        colorIndex = MathUtils.random(level.getAllColor().size() - 1);
                    }
                    LevelInfo.ColorType colorType = level.getAllColor().get(colorIndex);
                    final BubbleActor tempBubble = generatorBubble();
                    tempBubble.setBubbleActor(bx,by,colorType);
                    tempBubble.setVisible(false);
                    getGroup().addActorBefore(circleGroup,tempBubble);

                    tempBubble.addAction(Actions.sequence(Actions.delay(addBeforeDelay), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            ballNum--;
                            updateBallNum();
                        }
                    }),Actions.visible(true),Actions.moveTo(desx,desy,0.4f, Interpolation.circleOut),new Action() {
                        @Override
                        public boolean act(float delta) {
                            MySpineActor mySpineActor = getBallSpineActor(tempBubble.getColorType().getNumber(),desx,desy);
                            mySpineActor.setVisible(true);
                            mySpineActor.getSkeleton().setToSetupPose();
                            mySpineActor.getAnimationState().setAnimation(0, "animation", false);
                            generatorMarkLabel(0,500,tempBubble.getX(Align.center),tempBubble.getY(Align.center),true);
                            if(k==startBallNum-1){
                                showWinDlg(0.0f);
                            }
                            myBubblePool.free(tempBubble);
                            return true;
                        }
                    }));
                }
            }
        })));
    }
    public WinDlg getWinDlg(){return winDlg;}
    /*
    游戏分数状态、皇冠

    直接一个进度条和皇冠显示在mark上
     */

    private void setStarPos(){
        // Crowns sit along the bar at their score's share of the third star score, plus 13; the
        // third is moved 8 back. With scores 1000, 2000, 4000 and width 300, the first sits 75 +
        // 13 past the bar's x.
        int markNum1 = level.getStartMark(1);
        int markNum2 = level.getStartMark(2);
        int markNum3 = level.getStartMark(3);
        float mbalance = 13;
        float mwidth = crossProcessActor.getTWidth();
        float x = mwidth*(markNum1*1.0f/markNum3)+crossProcessActor.getX()+mbalance;
        crownSpine[0].clearActions();
        crowns[0].setVisible(false);
        crowns[0].setPosition(x, starBeforeY ,Align.center);
        crownbgs[0].setPosition(x,starBeforeY,Align.center);

        x = mwidth*(markNum2*1.0f/markNum3)+crossProcessActor.getX()+mbalance;
        crownSpine[1].clearActions();
        crowns[1].setVisible(false);
        crowns[1].setPosition(x,starBeforeY,Align.center);
        crownbgs[1].setPosition(x,starBeforeY,Align.center);

        x = mwidth*(markNum3*1.0f/markNum3)+crossProcessActor.getX()+mbalance-8;
        crownSpine[2].clearActions();
        crowns[2].setVisible(false);
        crowns[2].setPosition(x,starBeforeY,Align.center);
        crownbgs[2].setPosition(x,starBeforeY,Align.center);
    }
    /** 所有类型的label */
    private final static int LABEL_TYPE_5 = 5;
    /**
     * Label types select the font pool.
     */
    private final static int LABEL_TYPE_6 = 6;

    private void generatorMarkLabel(float beforeDelay, final int mark, float x, float y, boolean isLabel) {

        // Score is added when the popup reaches full size, and then the bar, particle and crowns
        // update. Example: 1500 of a 3000 third-star score fills half the bar.
        RunnableAction addScoreAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                markInfo.score+=mark;
                float addPercent = markInfo.score/(1.0f*level.getStartMark(3));
                crossProcessActor.setProcess(addPercent);
                markParticle.setVisible(true);
                float particleRatio = addPercent>1.0f?1.0f:addPercent;
                markParticle.setX(crossProcessActor.getX(Align.left)+crossProcessActor.getWidth()*particleRatio);
                updateMark();// 检测分数，显示皇冠进度条

            }
        });
        if(isLabel) {
            labelAction(beforeDelay, x, y, generatorLabel(mark + "", LABEL_TYPE_5), addScoreAction);
        }else{
            TextureRegion textureRegion = Assets.getInstance().getGameAtlas().findRegion(mark +"");
            imageAction(beforeDelay,0.15f,x,y,textureRegion,addScoreAction);
        }
    }
    LabelPool getLabelPool(BitmapFont font) {
        // Labels are returned to the pool whose font they use.
        if(font == labelPool5.font) {
            return labelPool5;
        } else if(font == labelPool6.font) {
            return labelPool6;
        }else if(font == labelPool7.font) {
            return labelPool7;
        }
        return null;
    }
    private Label generatorLabel(String text, int labelType) {
        // Type 5 and 6 have their own pools; any other type uses font 7.
        Label label;
        if(labelType == LABEL_TYPE_5) {
            label = labelPool5.obtain();
        } else if(labelType == LABEL_TYPE_6) {
            label = labelPool6.obtain();
        }else {
            label = labelPool7.obtain();
        }
        label.setText(text);
        label.setVisible(false);
        label.setAlignment(Align.center);
        return label;
    }
    void labelAction(float delay, float px, float py, Label label,Action post) {

        label.setPosition(px, py, Align.center);
        label.setFontScale(0.1f);
        getGroup().addActor(label);

        float t = 0.2f;
        float fontScale2 = 1.0f;
        float tt = 0.15f;
        float height2 = 40f;

        LabelPool pool = getLabelPool(label.getStyle().font);
        SequenceAction action = Actions.sequence(
                Actions.delay(delay),Actions.visible(true),
                MyActions.labelScaleTo(fontScale2, fontScale2, t, Interpolation.swingOut));
        if(post!=null)action.addAction(post);
                action.addAction(Actions.delay(tt));
                action.addAction(Actions.parallel(
                Actions.moveBy(0, height2, t, Interpolation.swingOut),
                Actions.fadeOut(t)));
                action.addAction(MyActions.remove(pool));
        label.addAction(action);

    }
    private void imageAction(float delay, float stayT, float x, float y, TextureRegion textureRegion,Action post) {

        MyImage myImage = myImagePool.obtain();
        myImage.init(x, y, textureRegion);
        getGroup().addActor(myImage);
        float t = 0.2f;
        float fontScale2 = 1.0f;
        float height2 = 40f;
        SequenceAction action = Actions.sequence(
                Actions.delay(delay),Actions.visible(true),
                MyActions.labelScaleTo(fontScale2, fontScale2, t, Interpolation.swingOut));
        if(post!=null) action.addAction(post);
        action.addAction(Actions.delay(stayT));
        action.addAction(Actions.parallel(Actions.moveBy(0, height2, t,Interpolation.swingOut), Actions.fadeOut(t)));
        action.addAction(MyActions.remove(myImagePool));
        myImage.addAction(action);
    }
    private void updateMark() {
        // Each crown starts once. The first sets expectTime 48 s ahead; later ones wait 0.8 s per
        // crown already animating, so crossing two thresholds at once gives delays 0 and 0.8.
        for (int i = 1; i <= 3; i++) {
            if (markInfo.score>=level.getStartMark(i)){
                markInfo.crownNum = 1; // 双层保险
            }
        }
        if (markInfo.score >= level.getStartMark(1)) {
            markInfo.crownNum = 1; // 双层保险
            if(!markInfo.oneCrown) {
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                expectTime = milliSecond+6*8*1000;
                markInfo.oneCrown = true;
                showCrownAction(0);
                crownCompleteState = 1;
            }
        }
        if(markInfo.score >= level.getStartMark(2)) {
            markInfo.crownNum = 2; // 双层保险
            if(!markInfo.twoCrown){
                markInfo.twoCrown = true;
                float delay = 0.8f*crownCompleteState;
                crownCompleteState++;
                Actor actor =new Actor();
                getStage().addActor(actor);
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                expectTime = milliSecond+6*8*1000+delay*60f*1000;
                actor.addAction(Actions.sequence(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showCrownAction(1);

                    }
                })), Actions.removeActor()));
            }
        }
        if (markInfo.score >= level.getStartMark(3)) {
            markInfo.crownNum = 3;
            if(!markInfo.threeCrown){
                markInfo.threeCrown = true;
                float delay = crownCompleteState*0.8f;
                Actor actor =new Actor();
                getStage().addActor(actor);
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                expectTime = milliSecond+6*8*1000+60f*delay*1000;
                actor.addAction(Actions.sequence(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showCrownAction(2);

                    }
                })),Actions.removeActor()));
            }
        }
        // The score label is formatted with commas.
        markLab.setText(getGame().getTextUtil().getCommaFormat(markInfo.score));
    }
    private void showCrownAction(final int num){
        // 皇冠从画面中央缩小飞入到对应的皇冠位置，到达后播放 crownShow 动画
        SoundPlayer.instance.playsound(SoundData.StarSounds[num]);
        Vector2 startPos = new Vector2(BubbleGame.getShipeiExtendViewport().getXmore()+360,640+2*BubbleGame.getShipeiExtendViewport().getYmore());
        panelUp.stageToLocalCoordinates(startPos);
        crownSpine[num].setPosition(startPos.x,startPos.y,Align.center);
        final Vector2 endPos = new Vector2(crownbgs[num].getX(Align.center),crownbgs[num].getY(Align.center)); // 获得皇冠得结束位置
        crownSpine[num].setScale(1f);
        crownSpine[num].getAnimationState().setAnimation(0,"jin",false);
        float sfactor = 0.257f;
        float width = crownSpine[num].getWidth()*sfactor;
        float height = crownSpine[num].getHeight()*sfactor;
        crownSpine[num].addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.6f) , Actions.parallel(Actions.moveToAligned(endPos.x-width*0.5f,endPos.y-height*0.5f, Align.bottomLeft,0.4f,Interpolation.sineOut),
                Actions.scaleTo(sfactor,sfactor,0.4f,Interpolation.sineOut)),new RunnableAction(){
                    @Override
                    public void run() {
                        crownShow.setPosition(endPos.x,endPos.y,Align.center);
                        crownShow.setVisible(true);
                        crownShow.getAnimationState().setAnimation(0, "animation", false);
                        // Arrival clears the stagger count, so a later crown starts without delay.
                        crownCompleteState = 0;
                        crowns[num].setVisible(true);
                    }
                },Actions.visible(false)

                ));
    }
    private void subAddNumAction(float delayTime, final boolean isPlayCrystalSound, final boolean isPlayAttachSound) {
        // After the delay this plays the crystal sound and the bounce or attach sound, then shows
        // the pop and drop popups with a word. It keeps the drop chain, and shows the turn's plus
        // or minus shots in green or red at the shooter.
        delayActor.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
            @Override
            public void run() {
                if(isPlayCrystalSound) {
                    SoundPlayer.instance.playsound("sound/foggy_bubble.ogg");
                }
                if(isPlayAttachSound) {
                    if(markInfo.isBounce()) {
                        SoundPlayer.instance.playsound("sound/bubble_bounce.ogg");
                    }else {
                        SoundPlayer.instance.playsound("sound/bubble_attach.ogg");
                    }
                }
                if(markInfo.isShowPop){
                    float endx = encourageWord(0,markInfo.popX,markInfo.popY);
                    generatorMarkLabel(0, markInfo.popScore, endx,markInfo.popY-50,true);
                }
                if (markInfo.dropScore > 0) {
                    if(markInfo.propType==PROP_NONE) {
                        // 有掉落分数时显示鼓励词和掉落分数
                        float endx = encourageWord(0,markInfo.dropX,markInfo.dropY+40);
                        generatorMarkLabel(0, markInfo.dropScore, endx,markInfo.dropY,true);
                        markInfo.dropCombo++;
                    }

                } else {
                    markInfo.dropCombo = 0;
                }

                Color color =null;
                com.badlogic.gdx.utils.StringBuilder sb = null;
                if(markInfo.addOrSubNum>0) {
                    color = Color.GREEN;
                    sb = new com.badlogic.gdx.utils.StringBuilder("+");
                } else if(markInfo.addOrSubNum<0) {
                    sb = new com.badlogic.gdx.utils.StringBuilder();
                    color = Color.RED;
                }
                if(sb!=null) {
                    sb.append(markInfo.addOrSubNum);
                    Label nlabel = generatorLabel(sb.toString(), LABEL_TYPE_6);
                    if(color!=null){
                        nlabel.setColor(color);
                    }
                    labelAction(0, startPos.x,startPos.y, nlabel,null);
                }
            }
        })));
    }

    private float encourageWord(float delay, float x, float y) {
        // Each word is a new spine that removes itself when done; the popup is placed at the same
        // x it returns.
        final MySpineActor spineActor = new MySpineActor("spine/gulici.json");
        // 动画播放完成后移除
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                spineActor.remove();
            }
        });
        spineActor.setPosition(x, y, Align.center);
        getGroup().addActor(spineActor);
        spineActor.setVisible(false);
        spineActor.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.run(new Runnable() {
            @Override
            public void run() {
                spineActor.setAnimation(comboWords[MathUtils.random(5)]);
            }
        })));
        return x;
    }

    public PropShopDlg getPropShopDlg() {
        return propShopDlg;
    } // 小球网格，按行列存放

    // 从当前 minH 行向上查找第一行含有 isDealState 小球的行
    private void updateMinH() {
        // Scans rows upward from the current minH to the first with a bubble that reports
        // isDealState; it only raises the row, never looks lower.
        for (int h = this.minH; h >= 0; h--) {
            for (int i = 0; i < maxL; i++) {
                if (bubbles[h][i] != null && bubbles[h][i].isDealState()) {
                    this.minH = h;
                    return;
                }
            }
        }
    }

    private void dealCrystal(BubbleActor crytalActor) {
        // Neighbouring crystals take the popping bubble's colour.
        LinkedList<BubbleActor> dealBubbles = getNeighborBubblesByColor(crytalActor.getH(),crytalActor.getL(),LevelInfo.ColorType.CRYSTAL);
        for(BubbleActor dealActor:dealBubbles) {
            dealActor.setState(BubbleState.BCOLORFULDYE);
            dealActor.setCrystalReadyColor(crytalActor.getColorType());
        }
    }


	/**激光道具数量提示*/
	private void radioLabelAction(){
		// From level 6, shows "x" plus the meter count with a combo image near the ray button.
		if(6> getGame().screenLogic.customNum){
			return;
		}
		Label label = generatorLabel("x"+String.valueOf(markInfo.getFreeRadioNum()), 7);
		getGroup().addActor(label);
		float posy = 270.0f-BubbleGame.getShipeiExtendViewport().getYmore()*1.5f;
		int posx = 635;//激光道具位置
		imageAction(0.4f, 1.1f, posx, posy+30, Assets.getInstance().getGameAtlas().findRegion("combo"), null);
		label.setPosition(posx, posy, Align.center);
		LabelPool labelPool = getLabelPool(label.getStyle().font);
		label.addAction(Actions.sequence(Actions.delay(0.4f),Actions.visible(true),MyActions.labelScaleTo(1f, 1f, 0.2f, Interpolation.swingOut),Actions.delay(1.1f),
				Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut),Actions.fadeOut(0.2f)),MyActions.remove(labelPool)));	

	}


	/**泡泡下落处理*/
	private void winDropAction(final BubbleActor bubbleActor) {
		// The cell is emptied before the fall starts, then the bubble scores and returns to the
		// pool.
		bubbleActor.toFront();
		bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;//先更新泡泡数据
		final Vector2 vector =  new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(vector);
		bubbleActor.addAction(Actions.sequence(
				MyActions.fall(0, 0),
				Actions.run(new Runnable() {
					@Override
					public void run() {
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
		// Minus bubbles cost two shots and plus bubbles give two; the total is kept for the turn
		// label, and the add-balls button hides above 10.
		String labelText = null;
		Color color = null;
		if(bubbleActor.getIsSubOrAdd() == BubbleActor.BALLSUB){
			ballNum -= 2;
			labelText = "-2";
			color = Color.RED;
			markInfo.addOrSubNum -= 2;
		}
		if(bubbleActor.getIsSubOrAdd() == BubbleActor.BALLADD){
			ballNum += 2;
			labelText = "+2";
			color = Color.GREEN;
			markInfo.addOrSubNum += 2;
		}
		if(ballNum>10){
			hideAdd10Balls();
		}
		if(labelText!=null){
			Label label = generatorLabel(labelText, LABEL_TYPE_6);
			if(color!=null){
				label.setColor(color);
			}
			labelAction(delay, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center)+20, label, null);
		}
		updateBallNum();
		
	}

	/**泡泡消除做动画*/

	private void addDealAction(final BubbleActor bubbleActor, float delay) {
		// Scores first. Clouds play their own end animation and free themselves. Wood grows, hides
		// and is freed while cracking. Others do the same with a pooled pop spine, whose skin is
		// the colour number, or 6 for special kinds.
		Vector2 realPosition = bubbleActor.getRealPosition(topHeight);
		showScore(bubbleActor,delay,realPosition.x,realPosition.y);
		if (bubbleActor.getColorType().getNumber() == ColorType.CLOUD_VALUE) {
			bubbleActor.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if ("animation3".equals(entry.getAnimation().getName())) {
						myBubblePool.free(bubbleActor);
					}
				}
			});
			bubbleActor.getSpineActor().clearActions();
			bubbleActor.getSpineActor().addAction(Actions.sequence(Actions.delay(delay),Actions.run(new Runnable() {
				@Override
				public void run() {
					bubbleActor.getSpineActor().setAnimation("animation3", false);
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
				}
			})));
		}else{

			int skinPosition = bubbleActor.getColorType().getNumber() < 6 ? bubbleActor.getColorType().getNumber() : 6;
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
				final MySpineActor spineActor = getBallSpineActor(skinPosition, realPosition.x, realPosition.y);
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
	private void addDyeAction(final BubbleActor bubbleActor, float delay,LinkedList<LevelInfo.ColorType> removeColors,LevelInfo.ColorType dyeColor){
		// The dye beam runs from the dye bubble to the target at double speed.
		Vector2 position = bubbleActor.getRealPosition(topHeight);
		final MySpineGroup spineActor = getDyeSpineActor(position.x, position.y,bubbleActor.getDyePosX(),bubbleActor.getDyePosY());
		spineActor.addAction(Actions.delay(delay,Actions.run(new Runnable() {
			@Override
			public void run() {
				spineActor.setVisible(true);
				spineActor.getSkeleton().setToSetupPose();
				spineActor.getAnimationState().setTimeScale(2);
				spineActor.getAnimationState().setAnimation(0, "animation", false);
			}
		})));

		// The new colour defaults to dyeColor. A random pick replaces it only when at least
		// two candidates remain after the bubble's own colour is dropped. With one or zero left,
		// dyeColor is kept.
		LevelInfo.ColorType colorType = dyeColor;
		if(removeColors.size()>1){
			for (int i = 0; i < removeColors.size(); i++) {
				if(removeColors.get(i).equals(bubbleActor.getColorType())){
					removeColors.remove(i);
					break;
				}
			}
		}
		int maxIndex = removeColors.size()-1;
		if(maxIndex>0){
			colorType = removeColors.get(MathUtils.random(maxIndex));
		}
		// Colours above 6, or none, fall back to RED.
		bubbleActor.setColorInfo(colorType == null||colorType.getNumber()>6?LevelInfo.ColorType.RED:colorType);
		bubbleActor.addAction(Actions.sequence(Actions.delay(delay+0.1f,Actions.run(new Runnable() {
			@Override
			public void run() {
				bubbleActor.setColorType(bubbleActor.getColorType());
			}
		}))));	
		
	}
	
	
	/**显示得分*/

	private void showScore(BubbleActor bubbleActor, float delay,float x,float y) {
		// Score for a removed bubble, shown as an image.
		int markNum = markInfo.switchMark(bubbleActor.getColorType(), true);
		generatorMarkLabel(delay,markNum,x,y,false);
	}

	/**道具消失*/
	private void addDealPropAction(BubbleActor bubbleActor, float delay) {
		// Actions.after lets the prop ball finish its flight before hiding and returning to the
		// pool.
		bubbleActor.addAction(Actions.after(Actions.sequence(
				Actions.visible(false),
				MyActions.remove(myBubblePool))));
	}

	/**
	 * 展示彩球
	 */
	private void addColorFulAction(final BubbleActor bubble,final float delay) {
		// The bubble hides after the delay while the colourful effect plays and scores.
		float x = bubble.getX(Align.center);
		float y = bubble.getY(Align.center);
		final MySpineActor spineActor = getColorfulSpineActor(x, y);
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
		// clear true means the meter is full: after the delay the ready sound plays and the
		// one-shot animation shows, and it is counted and reported. false means not full: the idle
		// loop plays and the count refreshes.
		if(getGame().screenLogic.customNum>=6)
			propBalls[4].showProcess(!clear);
		if(clear||!propBalls[4].checkCurrentAnimation("animation")){
			if(clear){
				propBalls[4].addAction(Actions.delay(delay, Actions.run(new Runnable() {
					@Override
					public void run() {
						if(guideHand2.isShowRadioGuideHand()&&!guideHand.isVisible()){
							guideHand2.guideHandAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center));
						}
						propBalls[4].clearState();
						SoundPlayer.instance.playsound("sound/item_ready.ogg");
						propBalls[4].setSpineAnimation(clear?"animation2":"animation", !clear);
					}
				})));
			}else{
				propBalls[4].setSpineAnimation("animation", true);
			}
		}
		if(clear){
			getGame().getDoodleHelper().levelFlurry("Level","level_laser_get",getGame().screenLogic.customNum);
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
		// Same for the bomb meter, without delay.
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

	/**
	 * Ray effect and board border, each hiding itself when done; the effect starts at the shooter.
	 */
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
		raySpineGroup.setVisible(false);
		rayBorderSpine.setVisible(false);
		
		rayBorderSpine.setPosition(360.0f, 520+BubbleGame.getShipeiExtendViewport().getModY(),Align.center);
		raySpineGroup.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center));
	}

	/**
	 * 初始化对应道具spine
	 */
	private void initCrossSpine() {
		// Lightning effect, hidden when done.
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

	/**
	 * Bomb effect, hidden when done.
	 */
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
	
	/**
	 * Halo around the shooter marking an armed prop.
	 */
	private void initPropHalo(){
		haloSpineActor = new MySpineActor("spine/bubble_qq.json");
		haloSpineActor.setOrigin(Align.center);
		haloSpineActor.setVisible(false);
		haloSpineActor.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center), Align.center);
		getGroup().addActor(haloSpineActor);
	}

	/**
	 * Halo skin per prop id; out-of-range ids use the first. Note this also sets propType.
	 */
	private void showHaloSpine(int propType) {
		if(haloSpineActor==null){
			return;
		}
		String[] skins = new String[]{"daoju2","caiqiu","daoju3","daoju1","daoju4"};
		this.propType = propType;
		int skinIndex = propType>=skins.length?0:propType;
		haloSpineActor.setVisible(true);
		haloSpineActor.getAnimationState().setAnimation(0, skins[skinIndex], true);
	}

	/**
	 * Hides the halo if shown.
	 */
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
		// The shooter is freed as the ray fires, since it never lands.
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
		// Lightning plays across the row at the landing y.
		SoundPlayer.instance.playsound("sound/lightning_use.ogg");
		crossSpineActor.setOrigin(Align.center);
		crossSpineActor.setPosition(360.0f, y);
		crossSpineActor.setVisible(true);
		crossSpineActor.getAnimationState().setAnimation(0, "animation", false);
		
	}
	/**火球使用效果*/
	private void launchBoomSpine(float x,float y){
		// Bomb plays at the landing point.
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
		// Starlight pops use a skinless pool, and others a pool skinned by colour; the completion
		// listener returns each to the pool its skin points to.
		final MySpineActor ballActor;
		if(markInfo.propType==PROP_SAME){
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
		// Beam rotated from start toward end; it removes itself when done.
		final MySpineGroup dyeGroup = new  MySpineGroup(Assets.getManager().get("spine/shexian.json", SkeletonData.class));
		dyeGroup.setPosition(startx, starty);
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
		// Pooled colourful effect that returns itself when done.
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

    /**
     * Refused while a button prop covers the shooter or with fewer than two balls. Input is
     * blocked until the rotation ends; the shooter's prop halo follows the ball coming up.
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
        this.propType = readyBubble2.getPropType();
        if (propType != PROP_NONE) {
            showHaloSpine(propType);
        } else {
            hideHaloSpine();
        }

        // Three balls rotate 100° about (349, 295) in 0.15 s, and each lands in the next slot: 1
        // to 3, 2 to 1, 3 to 2.
        if (readyBubble3 != null) {
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBallBg3.setVisible(false);
            final BubbleActor oldShooter = readyBubble1;
            Vector2 vector = new Vector2(349f, 295f);
            readyBubble1.parentToLocalCoordinates(vector);
            readyBubble1.setOrigin(vector.x, vector.y);
            vector.set(349f, 295f);
            readyBubble2.parentToLocalCoordinates(vector);
            readyBubble2.setOrigin(vector.x, vector.y);
            vector.set(349f, 295f);
            readyBubble3.parentToLocalCoordinates(vector);
            readyBubble3.setOrigin(vector.x, vector.y);
            oldShooter.addAction(Actions.sequence(Actions.rotateBy(100, 0.15f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    oldShooter.setRotation(0);
                    oldShooter.setOrigin(Align.center);
                    oldShooter.setScale(0.8f);
                    oldShooter.setPosition(readyBall3Pos.x, readyBall3Pos.y);
                }
            })));
            readyBubble1 = readyBubble2;// 颜色换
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
            readyBubble3 = oldShooter;
        } else {
            // Two balls rotate 180° about centerPos and swap slots and sizes.
            final BubbleActor oldShooter = readyBubble1;
            readyBubble1 = readyBubble2;// 颜色换
            final float tx = readyBubble2.getX(Align.center);
            final float ty = readyBubble2.getY(Align.center);
            final float x = oldShooter.getX(Align.center);
            final float y = oldShooter.getY(Align.center);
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
            readyBubble2 = oldShooter;// 颜色换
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


    private boolean dealErr() {
        // The ray needs no target cell; other shots need targetH ≥ 0 and targetL in 0..11.
        if (propType == PROP_RADIAL) {// 火箭子弹
            return true;
        }
        return !(targetH < 0 || targetL < 0 || targetL > 11);
    }

    private float launchBall() {

        // Nothing is fired without a path or target; a return of 0 makes the caller give input
        // back.
        if (paths.size() == 0 || !dealErr()) {
            return 0f;
        }
        markInfo.propType = this.propType;
        markInfo.dropFlag = false;
        markInfo.setBounce(false);

        // Free uses (full meter or guide freebie) report usage; stocked props lose one only when
        // picked from a button.
        if (propType != PROP_NONE && (propIsFull || (guideInfo.isShow12Guide1() && propType == PROP_COLORFUL)
                || (guideInfo.isShow19Guide() && propType == PROP_CROSS) || (guideInfo.isShow23Guide() && propType == PROP_SAME))) {
            if (propType == PROP_BOMB) {
                statisticaData.setItemUsedCountBoom(statisticaData.getItemUsedCountBoom() + 1);
                getGame().getDdnaHelper().itemFreeUsed("1", "Free_Firebomb", statisticaData.getItemUsedCountBoom(),
                        getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                getGame().getDoodleHelper().levelFlurry("Level", "level_bomb_get_use", getGame().screenLogic.customNum);
                getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
            } else if (propType == PROP_RADIAL) {
                statisticaData.setItemUsedCountRocketfire(statisticaData.getItemUsedCountRocketfire() + 1);
                getGame().getDdnaHelper().itemFreeUsed("2", "Free_Rocketfire", statisticaData.getItemUsedCountRocketfire(),
                        getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                getGame().getDoodleHelper().levelFlurry("Level", "level_laser_get_use", getGame().screenLogic.customNum);
                getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
            }
        } else if (propType != PROP_NONE) {
            if (!isChangeBubble) {
                getGame().getGameData().setPropNum(propType, getGame().getGameData().getPropNum(propType) - 1);
            }
            updatePropBallNum(propType);
            getGame().getDdnaHelper().itemUsed(String.valueOf(propType + 1), StatisticaData.PropName[propType], 1,
                    getGame().screenLogic.customNum,
                    !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 0, "NULL",
                    getGame().getGameData().getPropNum(propType));
        }
        if (propType != PROP_NONE) {
            getGame().getDoodleHelper().levelFlurry("Level", FlurryData.propUseArr[propType],
                    getGame().screenLogic.customNum);
        }
        hideHaloSpine();
        statisticaData.addBallCount();
        // beforeMinH is taken before the shot may deepen minH.
        beforeMinH = minH;
        readyBallBg.setVisible(false);

        if (readyBubble1 == null) {
            return 0f;
        }
        float ballSpeed = 1650f; // 子弹速度

        if (propType == PROP_NONE) {
            statisticaData.setBallColor(readyBubble1.getColorType().getNumber());
        } else {
            statisticaData.setBallColor(propType + 6);
        }

        if (propType != PROP_RADIAL)// 激光子弹
        {
            readyBubble1.setH(targetH);
            readyBubble1.setL(targetL);
            statisticaData.setBallH(targetH);
            statisticaData.setBallL(targetL);
            // The shot takes the target cell now. If it is occupied, a prop shot keeps its ball
            // hidden, while a plain shot hides the occupant and takes its place.
            ghostHideBall = null;
            if (bubbles[targetH][targetL] != null) {
                if (propType != PROP_NONE) {
                    ghostHideBall = readyBubble1;
                } else {
                    ghostHideBall = bubbles[targetH][targetL];
                    bubbles[targetH][targetL] = readyBubble1;
                }
            } else {
                bubbles[targetH][targetL] = readyBubble1;
            }

            if (targetH > minH) {
                minH = targetH;
            }
            currentBall = readyBubble1;

            allBallGroup.addActor(currentBall);
            currentBall.setTail(true);
            float totalDelay = 0;
            // Flies along the segments at 1650 units per second, so 825 units take 0.5 s; bounces
            // play a sound and mark the shot as bounced.
            for (int i = 0; i < paths.size(); i++) {
                Vector2 endPos = paths.get(i).endPos;

                if (i == paths.size() - 1) {
                    // The last segment ends on the cell centre, not the contact point; on landing
                    // a prop shot plays its effect, scores as red and frees the hidden ball.
                    final Vector2 landPos = currentBall.getRealPosition(topHeight);
                    final BubbleActor ghostHideBall_ = ghostHideBall;
                    float delayRun = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, landPos.x,
                            landPos.y) / ballSpeed;
                    currentBall.addAction(Actions.delay(totalDelay,
                            Actions.moveToAligned(landPos.x, landPos.y, Align.center, delayRun)));
                    totalDelay += delayRun;
                    launchActor.addAction(Actions.delay(totalDelay, Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            if (currentBall != null) {
                                currentBall.setTail(false);
                            }

                            if (markInfo.propType != PROP_NONE) {
                                if (markInfo.propType == PROP_CROSS) {
                                    launchCrossSpine(landPos.y);
                                } else if (markInfo.propType == PROP_BOMB) {
                                    launchBoomSpine(landPos.x, landPos.y);
                                } else if (markInfo.propType == PROP_SAME) {
                                    SoundPlayer.instance.playsound("sound/starlight_use.ogg");
                                } else {
                                    final MySpineActor spineActor = getColorfulSpineActor(landPos.x, landPos.y);
                                    spineActor.addAction(Actions.run(new Runnable() {

                                        @Override
                                        public void run() {
                                            spineActor.setVisible(true);
                                            spineActor.getAnimationState().setAnimation(0, "animation", false);
                                        }
                                    }));
                                }
                                int mark = markInfo.switchMark(LevelInfo.ColorType.RED, true);
                                generatorMarkLabel(0, mark, landPos.x, landPos.y, false);
                                myBubblePool.free(ghostHideBall_);
                            }
                        }
                    })));
                } else {
                    float delayRun = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, endPos.x,
                            endPos.y) / ballSpeed;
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
            statisticaData.setBallH(0);
            statisticaData.setBallL(0);

            // The ray has a fixed 0.16 s before the turn is settled.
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
        // The count climbs from the stored total minus coinNum back to it. Multiples of 10 use 10
        // steps (50 coins: 5 each, 1.0-1.54 s) and others one per coin, so each step divides
        // evenly; runnable runs at the last step.
        final long coinNumTemp = getGame().getGameData().getCoinNum();
        long stepCount;
        SoundPlayer.instance.playsound("sound/get_coin.ogg");
        if (coinNum % 10 == 0) {
            stepCount = 10;
        } else {
            stepCount = coinNum;
        }
        final long finalStepCount = stepCount;
        for (int i = 0; i < stepCount; i++) {
            final int stepIndex = i;
            rewardSpine.addAction(Actions.sequence(Actions.delay(0.6f / stepCount * i + 1), Actions.run(new Runnable() {

                @Override
                public void run() {
                    getGame().getTextUtil().updateTopText(coinPanel.findActor("coinLab"), coinNumTemp - coinNum + coinNum / finalStepCount * (stepIndex + 1));
                    if (stepIndex + 1 == finalStepCount && runnable != null) {
                        runnable.run();
                    }
                }
            })));
        }
    }


    private void changeBall() {
        // With no next ball and no shots left the shooter is cleared.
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
        // A third ball moves up via ball3ToBall2.
        if (readyBubble3 != null) {
            ball3ToBall2();
            return;
        }
        // Otherwise the next ball rotates onto the shooter and a new next ball is made; the last
        // shot is recoloured to a colour still on the board.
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
                    if (readyBubble1 != null) {
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setRotation(0);
                        readyBubble1.setScale(1f);
                        readyBubble1.setPosition(startPos.x, startPos.y);
                        if (readyBubble1.getPropType() != PROP_NONE) {
                            showHaloSpine(readyBubble1.getPropType());
                        }
                    }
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
        if (ballNum == 1) {
            changeBallStayColor(readyBubble1);
        }
    }

    private void changeBallStayColor(BubbleActor bubble) {
        // Prop balls and colours still present are kept; otherwise a random board colour is used,
        // or RED when none.
        if (bubble == null || bubble.getPropType() != PROP_NONE) {
            return;
        }
        ArrayList<LevelInfo.ColorType> colorTypes = getStayColorList(true);
        if (!colorTypes.contains(bubble.getColorType())) {
            LevelInfo.ColorType colorType = LevelInfo.ColorType.RED;
            if (colorTypes.size() > 0) {
                colorType = colorTypes.get(MathUtils.random(colorTypes.size() - 1));
            }
            bubble.setColorType(colorType);
        }
    }

    private void changeBallProp() {
        // propState true: advance normally. false: the covered balls pop back in, extras are
        // dropped when only one or no shot remains, and each ball is recoloured to a board colour.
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

    private void ball3ToBall2() {
        // Moves the second ball to the shooter and the third to the second slot with a 100°
        // rotation, blocking input until done.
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

                if (tempPropType != PROP_NONE) {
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

    private ArrayList<LevelInfo.ColorType> getStayColorList(boolean isReady) {
        // Plain colours within 10 rows above minH, or all rows when isReady; duplicates stay, so
        // random picks favour colours with more bubbles.
        int min = 0;
        if (minH > 10 && !isReady) {
            min = minH - 10;
        }
        ArrayList<LevelInfo.ColorType> stayColorList = new ArrayList<LevelInfo.ColorType>();
        for (int h = min; h <= minH; h++) {
            for (int l = 0; l < maxL; l++) {
                if (h < maxH && l < maxL && bubbles[h][l] != null && bubbles[h][l].getColorType().getNumber() < 6) {
                    stayColorList.add(bubbles[h][l].getColorType());
                }
            }
        }
        return stayColorList;
    }

    private ArrayList<LevelInfo.ColorType> getEdgeColors() {

        //按胜利次数选出使用边缘颜色的概率
        int percentIndex = 0;
        // Chance of aiming colours at edges: percentIndex is the win count clamped to ±half the
        // table length, or 0 for a cleared record, then shifted into range. MathUtils.random(0,
        // 100) above the entry uses board colours, so an entry of 60 gives edge colours 61 times
        // in 101.
        if (!getGame().getGameData().isLevelRecordClear(getGame().screenLogic.customNum)) {
            //赢了的次数
            percentIndex = MathUtils.clamp(getGame().getGameData().getVictoryCount(), -Datas.OUTLINE_SHOOTER_PERCENT.length / 2, Datas.OUTLINE_SHOOTER_PERCENT.length / 2);
        }
        percentIndex = percentIndex + Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
        int edgeColorPercent = Datas.OUTLINE_SHOOTER_PERCENT[percentIndex];
        if (MathUtils.random(0, 100) > edgeColorPercent) {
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
        // Walks empty cells from below the lowest row (column 5) within the last 10 rows,
        // collecting bubbles touching them; plain ones with a same-colour neighbour give their
        // colour.
        int min = 0;
        int max = minH;
        if (minH > 10) {
            min = minH - 10;
        }
        ArrayList<MyPoint> edgePoints = new ArrayList<MyPoint>();
        ArrayList<LevelInfo.ColorType> edgeColor = new ArrayList<LevelInfo.ColorType>();
        LinkedList<BubbleActor> allEdgeBubble = new LinkedList<BubbleActor>();

        edgePoints.add(new MyPoint(++max, 5));

        // 找出边缘泡泡的bubble
        for (int i = 0; edgePoints.size() > i; i++) {
            ArrayList<MyPoint> points = ScreenLogic.getNeighborPoints(edgePoints.get(i));
            for (int n = 0; n < points.size(); n++) {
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
        // Random colour still on the board, else a level colour, else RED.
        ArrayList<LevelInfo.ColorType> list = getStayColorList(false);
        int len = list.size();
        if (len > 0) {
            return list.get(MathUtils.random(len - 1));
        } else {
            len = level.getAllColor().size();
            if (len > 0) {
                return level.getAllColor().get(MathUtils.random(len - 1));
            }
        }
        return LevelInfo.ColorType.RED;
    }

    private void generatorReadyBall() {
        // With one shot left no next ball is made.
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
        // A remaining preset colour overrides the first random one.
        LinkedList<Integer> allReady = level.getReadyBalls();
        if (allReady != null && !allReady.isEmpty()) {
            colorType1 = LevelInfo.ColorType.forNumber(allReady.pop());
        }

        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, colorType1, level.getAllColor());

        // A shooter colour missing from the list is replaced only after the presets have run out:
        // with 3 presets readyBallLen goes 1, 0, -1, so the third call here recolours.
        if (!list.contains(readyBubble1.getColorType())) {
            if (readyBubble1.getPropType() == PROP_NONE) {
                if (readyBallLen < 0) {
                    readyBubble1.setColorType(colorType2);
                }
            }
        }
        readyBallLen--;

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

    private void generatorProp(int propType) {
        // The shooter is hidden and kept in propCoverBall, and the prop ball pops in while the
        // other ready balls shrink away.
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
        // Intersection of the infinite line through a and b with segment cd by the determinant
        // formula; parallel lines give null. The result comes from vector2Pool and must lie on cd
        // and differ from a, so a bounce does not hit the wall it starts from.
        float x1 = a.x;
        float y1 = a.y;
        float x2 = b.x;
        float y2 = b.y;
        float x3 = c.x;
        float y3 = c.y;
        float x4 = d.x;
        float y4 = d.y;

        float x = (x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4);
        float y = (x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4);
        Vector2 result = null;

        if ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4) != 0) {
            Vector2 temp = vector2Pool.obtain();
            temp.set(MyMathUtils.conversionPoint(1 * x / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4))), MyMathUtils.conversionPoint(1 * y / ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4))));
            if (onSegment(c, d, temp)) {
                if (!temp.equals(a)) {
                    result = temp;
                }
            }
        }
        return result;
    }

    /**
     * Point is on segment when collinear by exact cross product and inside the bounding box.
     */
    private boolean onSegment(Vector2 p1, Vector2 p2, Vector2 point) {
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        float x3 = point.x;
        float y3 = point.y;
        return (((x3 - x1) * (y2 - y1) == (x2 - x1) * (y3 - y1) &&
                Math.min(x1, x2) <= x3 && x3 <= Math.max(x1, x2)) && Math.min(y1, y2) <= y3
                && y3 <= Math.max(y1, y2));
    }

    private void clearRay() {
        // Clears the path and reclaims every pooled ray vector.
        paths.clear();
        vector2Pool.flush();
    }

    // 开始时泡泡移动到各自位置，下面的准备球和圆环随之升起
    private void startMoveAction() {
        // Bubbles slide from their load spots to grid positions at moveV, eased; the last bubble's
        // slide sets the time for the ready balls and wheel rising. If no bubble moved the time is
        // 0 and the end step is not scheduled.
        isStartAction = true;
        panelDown.toFront();
        final Actor actor = getGroup().findActor("tuoyuan_21");
        float duration = 0;
        float moveY = 0;
        for (BubbleActor[] ba2 : bubbles) {
            for (final BubbleActor ba : ba2) {
                if (ba != null) {
                    ba.clearActions();
                    Vector2 position = ba.getRealPosition(topHeight);
                    moveY = position.y - ba.getY(Align.center);
                    duration = moveY / moveV;
                    ba.addAction(
                            Actions.sequence(
                                    Actions.moveToAligned(position.x, position.y, Align.center, duration, Interpolation.pow3Out),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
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
        if (duration != 0) {
            // After the slide the speed-up ends and the first applicable guide action runs.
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

    Action guideAction() {
        // Picks the first guide that applies. Guides 1 and 4 move a hand that calls touchDownMove
        // each frame, so the aim follows it; the default just gives input back.
        float propimgY = BubbleGame.getShipeiExtendViewport().getModY() / 2 + 148;
        if (guideInfo.isShow1Guide()) {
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


	void guideArrAction(float x, float y, float angle, Action action, boolean isClick, boolean show){
		// y is raised by half getModY; show uses the hand, otherwise the arrow, and isClick leaves
		// the guide tap area off.
		y += BubbleGame.getShipeiExtendViewport().getModY() / 2;
		if(show) {			
			guideHand2.hide();
			guideHand.guiArrowAction(x, y, angle, action, isClick, guideMaskGroup);
		}
		
		else
			guideArrow.guiArrowAction(x, y, action, isClick, guideMaskGroup);
	
		labelPanel.setZIndex(guideMaskGroup.getZIndex() + 1);
		guideClickActor.setTouchable(isClick ? Touchable.disabled : Touchable.enabled);
	}
	
	void showNoForgetProp() {
		// On levels 13, 24 and 20 each shot without the new prop counts; the sixth one triggers a
		// reminder and resets the count.
		if(markInfo.propType != PROP_COLORFUL) {
			if (getGame().screenLogic.customNum == 13){
				guideInfo.colorfulForgetUse++;	
			}
		}
		if(markInfo.propType != PROP_CROSS) {
			if (getGame().screenLogic.customNum == 24){
				guideInfo.crossForgetUse++;	
			}
		}
		
		if(markInfo.propType != PROP_SAME) {
			if (getGame().screenLogic.customNum == 20){
				guideInfo.sameForgetUse++;	
			}	
		}																		

		float y = 140 + BubbleGame.getShipeiExtendViewport().getModY() / 2;	
		if(guideInfo.crossForgetUse > 5){
			guideInfo.crossForgetUse = 0;				
			guideMaskGroup.show(364, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!", Actions.run(new Runnable() {
				
				@Override
				public void run() {		
					guideArrAction(propBalls[2].getX(Align.center), propBalls[2].getY(Align.center), 0, null,  false, true);				
				}
			}), true);			
		}

		if(guideInfo.sameForgetUse > 5){			
			guideInfo.sameForgetUse = 0;	
			guideMaskGroup.show(504, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!", Actions.run(new Runnable() {

				@Override
				public void run() {		
					guideArrAction(propBalls[3].getX(Align.center), propBalls[3].getY(Align.center), 0, null,  false, true);				
				}
			}), true);	
		}	

		if(guideInfo.colorfulForgetUse > 5){		
			guideInfo.colorfulForgetUse = 0;	
			guideMaskGroup.show(223, y, 200, 200);
			labelPanel.show("Don't forget\nto use the boosters!",Actions.run(new Runnable() {

				@Override
				public void run() {		
					guideArrAction(propBalls[1].getX(Align.center), propBalls[1].getY(Align.center), 0, null,  false, true);				
				}
			}), true);	
		}

	}	
	private void gameWin() {
		// Reports the win, finishes the screen logic, drops the remaining bubbles and waits 1.4 s
		// before the bonus shots if any fell.
		boolean levelWinFirst = getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum);
		if (levelWinFirst) {
			getGame().getGameData().setlevelWinFirst(getGame().screenLogic.customNum, false);
		}

		getGame().getDdnaHelper().levelCompleted(levelWinFirst, getGame().screenLogic.customNum);
		getGame().getDoodleHelper().levelFlurry("Level", levelWinFirst ? "level_FirstWin" : "level_win", getGame().screenLogic.customNum);

		getGame().screenLogic.gameWin();
		hideHaloSpine();
		if (readyBubble3 != null) {
			myBubblePool.free(readyBubble3);
			readyBubble3 = null;
			readyBallBg3.setVisible(false);
		}

		boolean fall = winFallAction();
		winAction(fall ? 1.4f : 0f);
	}

	void gameFail() {
		// Input returns for the out-of-bubbles dialog, and the ready balls are freed.
		setTouch(true);
		outofBubbleDlg.show();

		if(isAdOutofbubble)
			isAdOutofbubble = false;

		if(readyBubble1 != null){
			myBubblePool.free(readyBubble1);
			readyBubble1 = null;
		}

		if(readyBubble2 != null){
			myBubblePool.free(readyBubble2);
			readyBubble2 = null;
		}
	}
	
	boolean isCanGetRay(){
		// Angle from just above the shooter to the touch; outside 15-165° (straight up gives 90)
		// the aim is too flat.
		float angle = MyMathUtils.getAngle(endPos.x, endPos.y, startPos.x, startPos.y + BubbleActor.getR());
		isAimTooFlat = false;
		if (angle < 15 || angle > 165){
			isAimTooFlat = true;
			return false;
		}
		return true;
	}

	/**
	 * Follows the aim line: the top edge ends it, and side walls either stop it at a bubble or
	 * reflect it and continue.
	 */
	private void getRay(){
		clearRay();
		Vector2 point = null;
		if(!isCanGetRay())
			return;		

		PathInfo pathInfo = new PathInfo(startPos, endPos);
		while (true) {
			point = findLine2LineIntersection2D(pathInfo.startPos, pathInfo.endPos,
					topEdg.startPos, topEdg.endPos);
			if (point != null){
				Vector2 p = pointOnTwoLine(pathInfo.startPos, point);

				/**为null是贴墙，否则是贴球*/
				if (p != null){
					selectH = targetH;
					selectL = targetL;					

					getDropPoint(p);

					PathInfo pathInfo2 = new PathInfo(pathInfo.startPos, p);
					paths.add(pathInfo2);
				}
				else{
					// At the top with no bubble hit the ball lands in row 0 at column floor(x /
					// 2R). If that cell is taken it shifts one left or right; with 2R 60 and R 30,
					// x 200 gives column 3, and 200 < 212.5 moves it to 2.
					float x = point.x;
					targetH = 0;
					targetL = (int) Math.floor((x) / BubbleActor.get2R());

					selectH = targetH;
					selectL = targetL;		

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

						float angle = MyMathUtils.getAngle(pathInfo.startPos, point);
						// The new direction mirrors the x part of angle a, giving a 10-unit
						// segment that the next pass extends as a line.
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
	 * Same walk for the ray, stopping at the first wall.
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

	/**
	 * Checks rows from minH upward; only the first row with a hit counts, and within it the bubble
	 * whose centre x is nearest startX.
	 */
	private Vector2 findCircleHit(float startX, float startY, float endX, float endY, int[] hitCell){
		Vector2 p = null;
		int h = minH;
		float minDx = Float.MAX_VALUE;
		int hitRow = -1;
		for(; h >= 0; h --){
			for(int l = 0; l < bubbles[h].length; l++){
				if(bubbles[h][l] != null && bubbles[h][l].getGhostType() != 2){
					BubbleActor bubble = bubbles[h][l];
					if(h < hitRow)
						break;
					else if (h == hitRow || hitRow == -1) {
						Vector2 point = lineInterCircle(startX, startY, endX, endY, bubble);
						if (point != null) {
							float dx = Math.abs(bubble.getX(Align.center) - startX);
							// Within that row, the bubble whose centre x is nearest startX wins.
							// hitCell and targetH/targetL are written only on a hit.
							if(minDx > dx){
								minDx = dx;
								p = point;
								hitCell[0] = h;
								hitCell[1] = l;	

								targetH = h;
								targetL = l;
							}
							hitRow = h;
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
		Vector2 center = vector2Pool.obtain();
		// Projection method: with unit direction v and o from start to centre, roots are t ± √(R²
		// − |o|² + t²), kept if within the segment. Start (0,0), end (0,100), centre (0,50), R 10
		// gives 40 and 60, so (0,40) is returned.
		center.set(bubble.getRealPosition(topHeight));
		double radiusSq = Math.pow(BubbleActor.getR(), 2);

		float aa = endX - startX;
		float bb = endY - startY;
		float segmentLength = (float) Math.sqrt(aa * aa + bb * bb);
		Vector2 v = vector2Pool.obtain();
		v.x = aa / segmentLength;
		v.y = bb / segmentLength;

		// 起点到圆心的向量
		Vector2 o = vector2Pool.obtain();
		o.x = center.x - startX;
		o.y = center.y - startY;

		float projection = o.x * v.x + o.y * v.y;
		double av = o.x * o.x + o.y * o.y;
		double d = radiusSq - av + projection * projection;
		if (d < 0.0){
		}
		else{
			Vector2 answer1 = null;
			Vector2 answer2 = null;
			float dd = (float) Math.sqrt(d); 
			float d1 = projection - dd;
			if(d1 - 0.0 > -EPS && d1 - segmentLength < EPS){
				answer1 = vector2Pool.obtain();
				answer1.x = v.x * d1 + startX;
				answer1.y = v.y * d1 +startY;
			}
			
			float d2 = projection + dd;
			if(d2 - 0.0 > -EPS && d2 - segmentLength < EPS){
				answer2 = vector2Pool.obtain();
				answer2.x = v.x * d2 + startX;
				answer2.y = v.y * d2 +startY;
			}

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

		Vector2 plusSideHit = findCircleHit(startPos.x + dis, startPos.y, endPos.x + dis, endPos.y, plusSideHitCell);
		Vector2 minusSideHit = findCircleHit(startPos.x - dis, startPos.y, endPos.x - dis, endPos.y, minusSideHitCell);

		Vector2 p = findCircleHit(startPos.x, startPos.y, endPos.x, endPos.y, centerHitCell);
		if(p == null){
			if(plusSideHit != null && minusSideHit != null){
				if(plusSideHitCell[0] > minusSideHitCell[0]){
					targetH = plusSideHitCell[0];
					targetL = plusSideHitCell[1];

					plusSideHit.x = plusSideHit.x - dis;
					return plusSideHit;
				}
				else if (plusSideHitCell[0] < minusSideHitCell[0]) {
					targetH = minusSideHitCell[0];
					targetL = minusSideHitCell[1];

					minusSideHit.x = minusSideHit.x + dis;
					return minusSideHit;
				} 
				else {
					if(Math.abs(minusSideHit.x - startPos.x) < Math.abs(plusSideHit.x - startPos.x)){
						targetH = minusSideHitCell[0];
						targetL = minusSideHitCell[1];

						minusSideHit.x = minusSideHit.x + dis;
						return minusSideHit;
					}
					else {
						targetH = plusSideHitCell[0];
						targetL = plusSideHitCell[1];

						plusSideHit.x = plusSideHit.x - dis;
						return plusSideHit;
					}
				}
			}
			else if(minusSideHit != null){
				targetH = minusSideHitCell[0];
				targetL = minusSideHitCell[1];

				minusSideHit.x = minusSideHit.x + dis;
				return minusSideHit;
			}
			else if(plusSideHit != null){
				targetH = plusSideHitCell[0];
				targetL = plusSideHitCell[1];

				plusSideHit.x = plusSideHit.x - dis;
				return plusSideHit;
			}
			else{
				p = findCircleHit(startPos.x, startPos.y, endPos.x, endPos.y, minusSideHitCell);

				targetH = minusSideHitCell[0];
				targetL = minusSideHitCell[1];
				return p;
			}
		}
		else{
			targetH = centerHitCell[0];
			targetL = centerHitCell[1];

			return p;
		}
	}
}
