/*
 * Serves as the libGDX application root. create builds the shared viewport, polygon batch,
 * skeleton renderer and ad helper, blocks until the transition skeleton is loaded, creates the
 * three data stores, starts SoundPlayer from the saved settings and then shows a LoadingScreen.
 * Each frame, render clears to black, draws the active screen, then ticks the ad helper and the
 * sound player. load and endLoad bracket the loading phase, and load also advances the seven-day
 * progress. The static getters reach this instance through Gdx.app's application listener, so they
 * only work while it is running.
 */
package co.torvobex.bubbleshooter.new_.game;

import co.torvobex.bubbleshooter.new_.ad.AdHelper;
import co.torvobex.bubbleshooter.new_.ad.DdnaHelper;
import co.torvobex.bubbleshooter.new_.ad.DoodleHelper;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.dataStore.CustomData;
import co.torvobex.bubbleshooter.new_.dataStore.GameData;
import co.torvobex.bubbleshooter.new_.dataStore.SettingData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.screen.LoadingScreen;
import co.torvobex.bubbleshooter.new_.screen.ScreenLogic;
import co.torvobex.bubbleshooter.new_.stage.ShipeiExtendViewport;
import co.torvobex.bubbleshooter.new_.util.DateUtils;
import co.torvobex.bubbleshooter.new_.util.LabelUtil;
import co.torvobex.bubbleshooter.new_.util.TextUtil;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class BubbleGame extends Game {

	private ShipeiExtendViewport viewport;
	public ScreenLogic screenLogic;
	private CustomData customData;
	private GameData gameData;
	private SettingData settingData;
	/**
	 * Set by load and cleared by endLoad.
	 */
	private boolean loading;


	private AdHelper adHelper;
	private DdnaHelper ddnaHelper;
	private DoodleHelper doodleHelper;
	private LabelUtil labelUtil;

	private PolygonSpriteBatch batch;
	private SkeletonRenderer smr;
	private BitmapFont debugFont;
	private SpriteBatch debugBatch;
	private BaseScreen readyGoScreen;

	private final AsyncExecutor asyncExecutor;

	private boolean debug = false;

	private int mode = 0;
	private TextUtil textUtil;
	private boolean isVideoSkip = false;

	public BubbleGame(DoodleHelper doodleHelper, DdnaHelper ddnaHelper) {
		this.doodleHelper = doodleHelper;
		this.ddnaHelper = ddnaHelper;
		this.textUtil = new TextUtil();
		this.labelUtil = new LabelUtil();
		// The pool size is twice the core count from doodleHelper plus one; for example, 4 cores
		// gives 9 threads.
		this.asyncExecutor = new AsyncExecutor(doodleHelper.getNumCores()*2+1);
	}
	
	public AsyncExecutor getAsyncExecutor() {
		return asyncExecutor;
	}
	
	

	public float getTopLiuHai() {
		return topLiuHai;
	}

	public void setTopLiuHai(float topLiuHai) {
		this.topLiuHai = topLiuHai;
	}




	public boolean isBadPhone() {
		return isBadPhone;
	}

	public void setBadPhone(boolean isBadPhone) {
		this.isBadPhone = isBadPhone;
	}

	private boolean isBadPhone = false;

	public boolean isFirstLoading() {
		return firstLoading;
	}

	/**
	 * Set by load: 0 when the first completion is not yet recorded, 1 otherwise.
	 */
	private int loadingLoad = 0;

	public int getLoadingLoad() {
		return loadingLoad;
	}

	public void setLoadingLoad(int loadingLoad) {
		this.loadingLoad = loadingLoad;
	}

	private boolean firstLoading = true;

	private float topLiuHai = 0;


	@Override
	public void create() {


		this.viewport = new ShipeiExtendViewport(Datas.ScreenWidth, Datas.ScreenHeight);
		this.batch = new PolygonSpriteBatch();
		this.smr = new SkeletonRenderer();
		this.adHelper = new AdHelper(this);

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);

		this.screenLogic = new ScreenLogic(this);


		// finishLoading blocks until every queued asset, not only this skeleton, is loaded, so it
		// is ready before the first screen appears.
		if (!Assets.getManager().isLoaded("spine/guodu.json", SkeletonData.class)) {
			Assets.getManager().load("spine/guodu.json", SkeletonData.class);
		}
		Assets.getManager().finishLoading();

		if (debug) {
			debugFont = new BitmapFont();
			debugBatch = new SpriteBatch();
		}

		// The stores must exist before SoundPlayer.init reads the music and sound switches from
		// settingData.
		initGameData();
		SoundPlayer.init(getSettingData().isMusicOn(), getSettingData().isSoundOn());

		setScreen(new LoadingScreen(this));
	}

	@Override
	public void render() {
		// The screen is cleared before super.render draws the active screen, and the ad helper and
		// sound player are updated after it.
		Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
		adHelper.update();

		SoundPlayer.instance.update();

		// The overlay uses its own SpriteBatch; renderCalls is read from the shared polygon batch.
		if (debug) {
			debugBatch.begin();
			debugFont.setColor(Color.RED);
			debugFont.draw(debugBatch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 0, 500);
			debugFont.draw(debugBatch, "renderCalls: " + getBatch().renderCalls, 0, 400);
			debugBatch.end();
		}
	}



	public DoodleHelper getDoodleHelper () {
		return doodleHelper;
	}

	public DdnaHelper getDdnaHelper () {
		return ddnaHelper;
	}





	public void setMode (int mode) {
		this.mode = mode;
	}

	/**
	 * Replaces all three stores with new instances. clearGameData instead clears the existing
	 * ones, so it needs these objects to exist first.
	 */
	void initGameData () {
		gameData = new GameData();
		customData = new CustomData();
		settingData = new SettingData();
	}

	void clearGameData () {
		gameData.clear();
		customData.clear();
		settingData.clear();
	}

	public GameData getGameData() {
		return gameData;
	}

	public CustomData getCustomData() {
		return customData;
	}

	public SettingData getSettingData() {
		return settingData;
	}

	public TextUtil getTextUtil() {
		return textUtil;
	}




	public LabelUtil getLabelUtil() {
		return labelUtil;
	}


	/**
	 * setProcessor runs at once, so the argument must not be null; the screen is shown later by
	 * setEnterScreen.
	 */
	public void setReadyGoScreen(BaseScreen readyGoScreen) {
		this.readyGoScreen = readyGoScreen;
		this.readyGoScreen.setProcessor();
	}

	/**
	 * Only GameScreen and CustomScreen get the resume action; any other screen is left alone.
	 */
	public void showResumeAdAnimation() {
		Screen screen = getScreen();
		if(screen instanceof GameScreen) {
			((GameScreen)screen).addResumeAction();
		} else if(screen instanceof CustomScreen) {
			((CustomScreen)screen).addResumeAction();
		}
	}
	
	
	public void load() {
		loading = true;
		Assets.getInstance().loadSound();

		adHelper.init();
		ddnaHelper.recordEvent(doodleHelper);
		// Without a recorded first completion, the level number is forced to 1 and loadingLoad to
		// 0.
		if(!getCustomData().isFirstComplete()){
			getGame().screenLogic.customNum = 1;
			getGame().loadingLoad = 0;
		}else {
			getGame().loadingLoad = 1;
		}

		// A lastTime of 0 means nothing is recorded yet, so now is stamped and today is marked
		// incomplete. Otherwise, while the counter is below 7, a new day re-stamps the time and
		// advances the counter only if the previous day was completed. For example, a counter of 3
		// with todayComplete true becomes 4 with todayComplete false. Once the counter is at 7,
		// nothing changes.
		if(getCustomData().getLastTime() == 0){
			getCustomData().setLastTime(DateUtils.getCurrentTime());
			getCustomData().setTodayComplete(false);
		}else if(getCustomData().get7DayNum()<7){
			if(DateUtils.isNewDaySince(getCustomData().getLastTime())){
				getCustomData().setLastTime(DateUtils.getCurrentTime());
				if(getCustomData().isTodayComplete()){
					getCustomData().set7DayNum(getCustomData().get7DayNum()+1);
					getCustomData().setTodayComplete(false);
				}

			}
		}

	}

	/**
	 * Does nothing unless load ran first; afterwards isFirstLoading returns false for the rest of
	 * the run.
	 */
	public void endLoad() {
		if (!loading) {
			return;
		}
		loading = false;
		firstLoading = false;
	}

	@Override
	public void pause() {
		super.pause();
		adHelper.pause();
	}

	@Override
	public void resume() {
		super.resume();
		adHelper.resume();
	}

	@Override
	public void dispose() {
		// super.dispose hides the current screen before the executor, the batch and the assets are
		// released.
		super.dispose();
		asyncExecutor.dispose();
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
		Assets.getInstance().dispose();
		if (debug) {
			if (debugBatch != null) {
				debugBatch.dispose();
			}
			if (debugFont != null) {
				debugFont.dispose();
			}
		}
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);

	}

	/**
	 * The current screen is captured before switching and is disposed even if no ready screen was
	 * set. The cast requires it to be a BaseScreen.
	 */
	public void setEnterScreen() {
		BaseScreen screen = (BaseScreen)getScreen();
		if (readyGoScreen != null){
			setScreen(readyGoScreen);
		}
		screen.dispose();

	}


	public boolean isLoading() {
		return loading;
	}
	
	public boolean isVideoSkip() {
		return isVideoSkip;
	}

	public void setVideoSkip(boolean isVideoSkip) {
		this.isVideoSkip = isVideoSkip;
	}
	
	public int getMode () {
		return mode;
	}

	/**
	 * Throws ClassCastException if the running listener is not a BubbleGame.
	 */
	public static BubbleGame getGame() {
		return (BubbleGame) Gdx.app.getApplicationListener();

	}

	public static ShipeiExtendViewport getShipeiExtendViewport() {
		return getGame().viewport;
	}

	public static PolygonSpriteBatch getBatch() {
		return getGame().batch;
	}

	public AdHelper getAdHelper() {
		return adHelper;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	public static SkeletonRenderer getRender() {
		return getGame().smr;
	}





}
