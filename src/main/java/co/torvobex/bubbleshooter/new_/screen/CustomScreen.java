/*
 * Builds the scrolling level map and runs it each frame. A perspective camera looks at the z = 0
 * plane, where a second stage holds a vertical scroll pane of path pieces, level buttons, reward
 * boxes and particles. The regular stage on top carries the coin and star panels, the daily
 * button, the current-level button and the dialogs. show() assembles all of this and routes input
 * through a multiplexer, UI stage first, so touches the UI stage passes on still reach the map.
 * render() draws the map stage, then redraws the decoration group's children flat at their
 * projected positions, then calls the base render. Open dialogs, coin-panel visibility and the
 * shown coin total live in shared fields and are kept in step by showMask, showCoinPanel and
 * setCoinNum.
 */
package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.CoinPanelEvent;
import co.torvobex.bubbleshooter.new_.LabelSpineButton;
import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.actor.CustomPathActor;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.dialog.AdDlg;
import co.torvobex.bubbleshooter.new_.dialog.Day7Dlg;
import co.torvobex.bubbleshooter.new_.dialog.PropShopDlg;
import co.torvobex.bubbleshooter.new_.dialog.ReadyGoDlg;
import co.torvobex.bubbleshooter.new_.dialog.ReverdPropDlg;
import co.torvobex.bubbleshooter.new_.dialog.SettingDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.BaseGroup;
import co.torvobex.bubbleshooter.new_.myGroup.CustomButton;
import co.torvobex.bubbleshooter.new_.myGroup.CustomGroup;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.stage.ShipeiExtendViewport;
import co.torvobex.bubbleshooter.new_.stage.ShipeiStage;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;
import co.torvobex.bubbleshooter.new_.util.MyScrollPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.spine.AnimationState;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Map units used throughout: one repeating block is 5241 tall and is stacked blockCount times
 * above a fixed opening section of seven levels.
 */
public class CustomScreen extends BaseScreen {
	 /**
	  * Vertical offset added, on top of pathOffsets and the block offset, to every repeated path
	  * piece in loadCustomPosition.
	  */
	 private static final int EdgeDistance = 830; 
	/**
	 * Map stage. Its viewport camera is replaced by cam, and its screen-to-stage conversion
	 * intersects pick rays with plane, so the map lies tilted on z = 0.
	 */
	private Stage stage3d;
	/**
	 * Holds boxes, balloons, the cloud and the level marker. It sits inside scrolGroup but is
	 * hidden, so the map stage skips it; render draws its children itself at projected positions,
	 * so they are not tilted with the plane.
	 */
	private Group group;
	private Label coinLab;
	private PropShopDlg propShopDlg;
	private ReadyGoDlg readyGoDlg;
	/**
	 * Only one of these two is shown at a time; showCoinPanel swaps them.
	 */
	private Group panelUp, coinPanel;
	private MySpineActor coinPanelAdd;
	private Image addJia2;
	private  Actor addClick;
	private SettingDlg settingDlg;
	private Day7Dlg day7Dlg;
	private MySpineGroup dailyBtn;
	private ResumeAdGroup resumeAdGroup;

	private AdDlg adDlg;

	private MyScrollPane scrollPane;

	/**
	 * Extra scroll height added to the base height; the cloud is also placed relative to it.
	 */
	int customAddHeight;
	
	
	private MySpineActor mySpineActor;

	/**
	 * Number of repeated 5241-unit blocks of paths, buttons and decorations.
	 */
	int blockCount = 11;

	CoinPanelEvent coinPanelEvent;

	/**
	 * Nesting counter for showCoinPanel; it is clamped so it never stays below zero.
	 */
	int showCoinCount = 0;
	/**
	 * Content of the scroll pane; everything that scrolls with the map is added here.
	 */
	private Group scrolGroup =new Group();

	
	 PerspectiveCamera cam;
	 /**
	  * The z = 0 plane through the origin, spanned by the x and y axes; every pick ray in this
	  * class is intersected with it.
	  */
	 private Plane plane = new Plane(new Vector3(0, 0, 0), new Vector3(1, 0, 0), new Vector3(0, 1, 0));

	 /**
	  * Scratch vectors reused by render for each decoration, so no vectors are allocated per
	  * frame.
	  */
	 private Vector2 edgeStart;

	 private Vector2 edgeEnd;
	private MySpineActor rewardSpine;
	private ReverdPropDlg reverdPropDlg;
	/**
	 * Tap counter for the star icon in mode 1.
	 */
	private int abClickNum;

	/**
	 * The UI stage still hands each touch to its own actors through super, but reports it as
	 * unhandled. The multiplexer then also offers it to the map stage, so a drag that starts over
	 * a panel can still reach the map.
	 */
	public CustomScreen(final BubbleGame game) {
		// 通过构造函数来传递game对象,可在这个类中随意使用game的各种public方法以及成员变量

		super(game, "customScreen", new ShipeiStage(game.getShipeiExtendViewport(), game.getBatch()) {

			// 返回false，使事件继续传递给后面的输入处理器
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {

				super.touchDown(screenX, screenY, pointer, button);

				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				super.touchDragged(screenX, screenY, pointer);

				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				super.touchUp(screenX, screenY, pointer, button);

				return false;
			}

		});
		

	}

	/**
	 * Offers events to the UI stage before the map stage; it is installed as the global input
	 * processor near the end of show.
	 */
	InputMultiplexer inputMultiplexer;
	/**
	 * Time of the last back press that did not exit, used by the two-press exit check.
	 */
	private long mExitTime;

	@Override
	public void show() {
		super.show();
		// The camera sits at (360, 0, 1400) and looks toward (360, 600, 0), so it sees the z = 0
		// plane at a slant; rows with larger y are farther away and drawn smaller.
		cam = new PerspectiveCamera(45, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(360, 0, 1400);
		cam.lookAt(360, 600, 0);
		cam.near = .1f;
		cam.far = 10000f;
		cam.update();
		
		edgeStart = new Vector2();
		edgeEnd = new Vector2();

		// Screens with extra height widen the field of view by the viewport's mod scale.
		if (getGame().getShipeiExtendViewport().getYmore() > 0) {
			cam.fieldOfView *=getGame().getShipeiExtendViewport().getModScale();
		}
		
		stage3d = new Stage(new ShipeiExtendViewport(Datas.ScreenWidth, Datas.ScreenHeight), getGame().getBatch()) {

			@Override
			public Vector2 screenToStageCoordinates(Vector2 actorCoords) {

				Vector3 intersection = new Vector3();
				Intersector.intersectRayPlane(getViewport().getCamera().getPickRay(actorCoords.x, actorCoords.y), plane,
						intersection);
				actorCoords.set(intersection.x, intersection.y);
				return actorCoords;

			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// Only the first pointer is handled by the map; other fingers are reported as
				// unhandled.
				if(pointer!=0){
					return false;
				}
				return super.touchDown(screenX, screenY, pointer, button);
			}
		};
		stage3d.getViewport().setCamera(cam);

		getStage().addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {

				// Back or Escape closes the first open dialog in this order: ad, prop shop,
				// ready-go, seven-day (unless it is collecting coins), settings. With none open,
				// the first press calls showText and stores the time, and a second press within
				// 2000 ms exits. The dialog fields are assigned further down in show, and keys
				// arrive only after show returns.
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					SoundPlayer.instance.playsound("sound/ui_button1.ogg");
					if (adDlg.isVisible()) {
						adDlg.hide();
					} else if (propShopDlg.isVisible()) {
						propShopDlg.hide();
					} else if (readyGoDlg.isVisible()) {
						readyGoDlg.hide();
					} else if (day7Dlg.isVisible() && !day7Dlg.isCollectCoin) {
						day7Dlg.hide();
					} else if (settingDlg.isVisible()) {
						settingDlg.hide();
					} else {
						long mNewTime = System.currentTimeMillis();
						if (mNewTime - mExitTime > 2000) {
							// 如果两次按键时间间隔大于2秒，则不退出
							getGame().getDoodleHelper().showText();
							mExitTime = mNewTime;// 更新mExitTime
						} else {
							// 两次按键小于2秒时，退出应用
							Gdx.app.exit();
						}
					}
				}
				return super.keyDown(event, keycode);
			}
		});

		// The extra viewport height on both sides, in screen units, is turned into map-plane
		// height by projecting y = 0 and y = that value. Only a positive value is converted.
		float ipxheight=getGame().getShipeiExtendViewport().getYmore();
		ipxheight*=2;
		if (ipxheight>0){
			ipxheight=Math.abs(get3dPosition(0, ipxheight).y-get3dPosition(0, 0).y);
		}
		
		customAddHeight = 26300;
		// With no extra height this is 29235 + 26300 = 55535 map units.
		float scrollHeight = 29235 + ipxheight + customAddHeight;
		
		coinLab = getGroup().findActor("coinLab");
		
		scrolGroup.setSize(Datas.ScreenWidth, scrollHeight);
		 // Button anchors of one repeating block, measured from the block's bottom. Level 8 onward
		 // is placed on these, shifted 5241 per block; show also uses them to pick the starting
		 // scroll.
		 float[][] buttonPos = new float[][]
		        {            
		                {80,933.5f},
		                {305,978.5f},
		                {513,901.5f},
		                {597,1073.5f},
		                {365,1095.5f},
		                {146,1174.5f},

		                
		                {110,1390.5f},
		                {346,1449.5f},
		                {481,1239.5f},
		                {636,1370.5f},
		                {618,1605.5f},
		                {385,1678.5f},
		                {111,1612.5f},
		                
		                {151,1847.f},
		                {397,1868.f},
		                {625,1940.f},
		                {482,2104.f},
		                {247,2054.f},
		                {77,2194.f},
		                
		                {198,2386.f},
		                {444,2358.f},
		                {637,2479.f},
		                {454,2618.f},
		                {208,2610.5f},
		                {95,2760.5f},           
		                
		                {264,2910.5f},
		                {505,2855.5f},
		                {613,3010.5f},
		                {536,3211.5f},
		                {237,3210.5f},
		                {89,3298.5f},

		                
		                {157,3507.5f},
		                {410,3516.5f},
		                {622,3554.5f},
		                {614,3755.5f},
		                {435,3845.5f},
		                {219,3817.5f},
		                {114,3945.5f},
		                {314,4029.5f},
		                
		                {541,4095.5f},
		                {650,4289.5f},
		                {569,4473.5f},
		                {337,4374.5f},
		                {89,4349.5f},
		                {181,4569.5f},
		                
		                {416,4634.5f},
		                {626,4746.f},
		                {593,4947.f},
		                {352,4958.f},
		                {105,4934.f},
		                {98,5097f},
		                
		                {310,5167.f},
		                {554,5243.f},
		                {629,5422.f},
		                {460,5551.f},
		                {215,5544.f},
		                {83,5672.f},
		                
		                {281,5773.f},
		                {515,5745.f},
		                {570,5895.5f},
		                {356,5956.5f},
		                {128,5931.5f}
		        };
		panelUp = getGroup().findActor("panelUp");
		Actor tuceng = panelUp.findActor("tuceng_88");
		 tuceng.setScale(getGame().getShipeiExtendViewport().getModScale());
		coinPanel = getGroup().findActor("coinPanel");
		// One handler is shared by both coin panels: pressing freezes map input so the press does
		// not also drive the map, and releasing opens the ad dialog.
		MyClickEvent coinClickEvent = new MyClickEvent() {
			@Override
			public void touchUp() {
				super.touchUp();
				adDlg.show();
			}

			@Override
			public void touchDown() {
				super.touchDown();
				stage3d.getRoot().setTouchable(Touchable.disabled);
			}

		};
		coinPanelEvent = new CoinPanelEvent();
		coinPanelEvent.setEvent(this, panelUp, coinClickEvent);
		// panelUp rises by the extra viewport height less getTopLiuHai(). Its tuceng_88 child is
		// then raised by getTopLiuHai() again, so it moves by the full extra height.
		panelUp.setY(panelUp.getY() + getGame().getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());
		tuceng.setY(tuceng.getY()+ getGame().getTopLiuHai());
		coinPanelEvent.setEvent(this, coinPanel, coinClickEvent);

		addJia2 = coinPanel.findActor(CoinPanelEvent.ADDNAME);
		coinPanelAdd = coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
		addClick= coinPanel.findActor(CoinPanelEvent.CLICKNAME);
		
		// Settings button inside panelUp. Its touchUp opens the settings dialog but does not
		// re-enable map touches itself.
		ClickButton clickButton=new ClickButton("set2", 671, 48, new MyClickEvent(){
			@Override
			public void touchDown() {
				super.touchDown();
				
				stage3d.getRoot().setTouchable(Touchable.disabled);
			}
			@Override
			public void touchUp() {
				settingDlg.show();
			} 	
		});
	
		// Animated coin overlay, centred 2 units left of and below the static jinbi image.
		MySpineActor jinbiSpine= new MySpineActor("spine/jinbi_sg.json");
		jinbiSpine.setAnimation("animation");
		jinbiSpine.setPosition(panelUp.findActor("jinbi").getX(Align.center)-2, 
				panelUp.findActor("jinbi").getY(Align.center)-2, Align.center);
		panelUp.addActor(jinbiSpine);
		MySpineActor xxSpine= new MySpineActor("spine/xx_sg.json");
		xxSpine.setAnimation("animation");
		Actor starActor=panelUp.findActor("xingxing_kaobei_7");
		panelUp.addActor(xxSpine);

 
		panelUp.addActor(clickButton);

		dailyBtn = new MySpineGroup("spine/daily.json", 645, 1130-getGame().getTopLiuHai(), 107, 88);
		dailyBtn.setY(dailyBtn.getY()+getGame().getShipeiExtendViewport().getYmore());
		dailyBtn.setTouchable(Touchable.enabled);
		// A completed day gives the daily button "animation" with the false flag; otherwise it
		// plays animation2.
		if (getGame().getCustomData().isTodayComplete()) {
			dailyBtn.setAnimation("animation", false);
		} else {
			dailyBtn.setAnimation("animation2");
		}
		dailyBtn.setTouchable(Touchable.enabled);
		// Freezes the map on press and restores it on cancel or release; release also opens the
		// seven-day dialog.
		BaseGroup.actorAddListener(dailyBtn, new MyClickEvent() {
			
			@Override
			public void touchDown() {
				super.touchDown();
				
				stage3d.getRoot().setTouchable(Touchable.disabled);
			}
			@Override
			public void touchCancel() {
				super.touchCancel();
				stage3d.getRoot().setTouchable(Touchable.enabled);
			}
			@Override
			public void touchUp() {
				super.touchUp();
				stage3d.getRoot().setTouchable(Touchable.enabled);
				day7Dlg.show();
			}
		});
		this.group = new Group();
		group.setSize(Datas.ScreenWidth, scrollHeight);
		
		// The culling area is in UI-stage coordinates and covers the whole visible stage,
		// including the side and top extras. render tests projected rectangles against it, not map
		// coordinates.
		group.setCullingArea(new Rectangle(0,0,Datas.ScreenWidth+getGame().getShipeiExtendViewport().getXmore()*2,
				Datas.ScreenHeight+getGame().getShipeiExtendViewport().getYmore()*2));
		
		MySpineActor coinJinbiSpine= new MySpineActor("spine/jinbi_sg.json");
		coinJinbiSpine.setAnimation("animation");
		coinJinbiSpine.setPosition(coinPanel.findActor("jinbi").getX(Align.center)-2, 
				coinPanel.findActor("jinbi").getY(Align.center)-2, Align.center);
		coinPanel.addActor(coinJinbiSpine);
		// Must follow the creation of group, because boxes and the marker go into it. The
		// readyGoDlg used by its click handlers is created later, but only matters once a button
		// is tapped.
		loadCustomPosition(buttonPos);

		// The empty style gives no background or scrollbar drawables. The pane scrolls vertically
		// only, without overscroll.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		scrollPane = new MyScrollPane(scrolGroup, style);
		scrollPane.setupFadeScrollBars(0.2f, 0.2f);
		scrolGroup.setTouchable(Touchable.enabled);

		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollingDisabled(true, false);

	
		// The width covers the screen plus both side extras. The top row is screen y = modY*2
		// (screen y grows downward), and the bottom row is stage y = modY*2 converted to screen.
		// Projecting both onto the plane gives the map height visible between them, and the pane
		// starts at the lower hit.
		float w = getGame().getShipeiExtendViewport().getXmore()*2 + Datas.ScreenWidth;
		Vector2 topScreenPos = new Vector2(0, panelUp.getY(Align.top));
		Vector2 bottomScreenPos = new Vector2(0, getGame().getShipeiExtendViewport().getModY()*2);
		topScreenPos.set(0, getGame().getShipeiExtendViewport().getModY()*2);
		getStage().stageToScreenCoordinates(bottomScreenPos);
		Vector3 topv= get3dPosition(topScreenPos.x, topScreenPos.y);
		Vector3 bottomv= get3dPosition(bottomScreenPos.x, bottomScreenPos.y);
		float h =Math.abs( bottomv.y- topv.y);
		scrollPane.setSize(w, h);
		scrollPane.setPosition(0, bottomv.y);
		scrollPane.setVisible(true);
		

     
        Group backGroup=new Group();
        backGroup.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        backGroup.setOrigin(Align.center);
        // The background group is scaled around its centre by the mod scale; backview is built for
        // the full scroll height.
        backGroup.setScale(getGame().getShipeiExtendViewport().getModScale());
        backGroup.toBack();
        
        CustomGroup backview = new CustomGroup(scrollHeight);

        backGroup.addActor(backview);
		// This action never finishes: every frame it passes the scroll fraction (0 at the top, 1
		// at the bottom) to backview.
		scrollPane.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				backview.update(scrollPane.getVisualScrollY() / scrollPane.getMaxY());

				return false;
			}
		});
		
		readyGoDlg = new ReadyGoDlg(getGame());
		propShopDlg = new PropShopDlg(getGame());
		settingDlg = new SettingDlg(getGame(), false);
		day7Dlg = new Day7Dlg(getGame());
		adDlg = new AdDlg(getGame());
		getStage().addActor(adDlg);
		getStage().addActor(propShopDlg);
		getStage().addActor(readyGoDlg);
		getStage().addActor(settingDlg);
		getStage().addActor(day7Dlg);
		addTestAbBtn();
		updateCoinNum();
		// The initial false drops the counter to -1, which is clamped to 0, so the coin panel
		// starts hidden and panelUp shown.
		showCoinPanel(false);
		// When returning from a game, screenLogic's level is kept and the flying-bubble sound is
		// stopped; otherwise the saved current level is used.
		int customNum = getGame().screenLogic. customNum;
		if (!getGame().screenLogic.isGameToCustom())
			customNum = getGame().getCustomData().getCustomNum();
		else
			SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
		float scrollY = 0;

		// Example with no extra height: level 10 becomes 4, anchor y 1095.5, and 4 / length is 0,
		// so scrollY = 55535 − 1095.5 − 800 = 53639.5. Level 5 gives 55535 − 1500 = 54035. scrollY
		// counts down from the top, hence scrollHeight minus y.
		if (customNum > 6 ) {
			customNum=customNum -6;
			
			scrollY = scrollHeight- buttonPos[customNum%buttonPos.length][1]
					-(customNum/buttonPos.length)*5241-800;
		} else {
			scrollY = scrollHeight - 1500;
		}
		// The extra height was added to scrollHeight, so it is taken off again. Reduced levels
		// below 6 move a further ipxheight/692*400; for example, 692 gives 400.
		if(ipxheight>0){
			scrollY-=ipxheight;
			
		
			if(customNum<6 ){
				scrollY-=(ipxheight/692)*400;
			}
		}
		// Keeps the start position inside the content height.
		if(scrollY<0) scrollY=0;
		if(scrollY>scrollHeight) scrollY=scrollHeight;
		scrollPane.immediatelyScrollToY(scrollY);
		SoundPlayer.instance.loopMusic("sound/Music.ogg", Assets.getManager());

		if (getGame().getAdHelper().checkShowBanner()) {
			getGame().getDoodleHelper().showBanner(true);
			getGame().getDdnaHelper().adShow("banner", "show", "banner");
		}

		// The background goes onto the map stage before the scroll pane, so the pane draws over
		// it. The panels stay on the UI stage above the map.
		stage3d.addActor(backGroup);
		stage3d.addActor(scrollPane);
		getStage().addActor(panelUp);
		getStage().addActor(coinPanel);
		getStage().addActor(dailyBtn);
		// Button centred at (360, 300) showing the saved current level.
		LabelSpineButton maxCustomNumBtn=new LabelSpineButton(
				Assets.getManager().get(Assets.FONT_NAME[8],BitmapFont.class), 
				String.valueOf(getGame().getCustomData().getCustomNum()));
		maxCustomNumBtn.setPosition(360, 300,Align.center);
		
		// Freezes the map on press; returning true keeps this listener receiving the rest of the
		// touch.
		maxCustomNumBtn.getSpineActor().addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				stage3d.getRoot().setTouchable(Touchable.disabled);
				return true;
			}
			
		});
		// When any of its animations completes, map touches return. If the finished one is
		// animation3, the ready-go dialog opens for the saved current level.
		maxCustomNumBtn.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				stage3d.getRoot().setTouchable(Touchable.enabled);
				if(entry.getAnimation().getName().equals("animation3")){
					readyGoDlg.setCustomNum(getGame().getCustomData().getCustomNum());
					readyGoDlg.show();
					
					maxCustomNumBtn.getSpineActor().setTouchable(Touchable.enabled);
					
				}
			}
		});
		getStage().addActor(maxCustomNumBtn);
		dailyBtn.toFront();
		// The UI stage comes first so its actors see touches before the map.
		inputMultiplexer = new InputMultiplexer(getStage(), stage3d);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Hidden so the map stage skips group; render draws its children itself.
		group.setVisible(false);
		
		
		 Label starNumLab=panelUp.findActor("coinLab_0");
		 starNumLab. setText(String.valueOf(getGame().getCustomData().getCustomAllStarNum()));

		 
		Image cloudImage = new Image(
				Assets.getInstance().getCustomAtlas().findRegion("customcloud"));
		
		 cloudImage.setScale(getGame().getShipeiExtendViewport().getModScale());
		// y = customAddHeight + 29050 = 55350, near the top of the scroll content; the cloud is
		// drawn through render's projection like other group children.
		cloudImage.setPosition(360,customAddHeight+29050, Align.center);
		group.addActor(cloudImage);
		// Keeps the level marker above the cloud within group.
		mySpineActor.toFront();
		rewardSpine = new MySpineActor("spine/reward.json");
		getStage().addActor(rewardSpine);
		rewardSpine.setVisible(false);
		// The reward spine hides itself when any of its animations completes.
		rewardSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				rewardSpine.setVisible(false);
			}
		});
		int sevenDayNum= getGame().getCustomData().get7DayNum();
		// After seven days with today done, the daily button goes away. Otherwise re-adding moves
		// it to the top of the UI stage, above the controls added after its first add.
		if (sevenDayNum >= 7 && getGame().getCustomData().isTodayComplete()) {
			dailyBtn.remove();

		}else{
			getStage().addActor(dailyBtn);
			
		}
		// Opens the seven-day dialog on entry while at most seven days are logged and today is not
		// done.
		if (sevenDayNum <= 7 && !getGame().getCustomData().isTodayComplete()) {
			 day7Dlg.show();
		}
				
		// Started by addResumeAction.
		resumeAdGroup= new ResumeAdGroup();
		getStage().addActor(resumeAdGroup);
		// Star overlay centred 2 units left of and below the star image, like the coin overlays.
		xxSpine.setPosition(starActor.getX(Align.center)-2, starActor
				.getY(Align.center)-2, Align.center);
		

		reverdPropDlg = new ReverdPropDlg();
		getStage().addActor(reverdPropDlg);
		
		showAfter();

	}
	public void addResumeAction(){
		resumeAdGroup.start();
	}
	/**
	 * Only in mode 1: tapping the star icon counts up to 10. The next tap resets the count and
	 * flashes the star, fading out and in over 0.2 s each, so every 11th tap flashes.
	 */
	void addTestAbBtn(){
		abClickNum=0;
		if(getGame().getMode()==1){
			
			Actor starActor=panelUp.findActor("xingxing_kaobei_7");
			starActor.setTouchable(Touchable.enabled);
			starActor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(abClickNum<10){
						abClickNum++;
					}else{
						abClickNum=0;
						starActor.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.fadeIn(0.2f)));
						
					}
				}
			});
		}
	}
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Only the UI stage viewport is updated here besides whatever the base screen does.
		getStage().getViewport().update(width, height);
	}
	public void showReverdPropDlg(int goldValue,int regionId){
		reverdPropDlg.show(goldValue, regionId);
		// Brought to front so it draws over dialogs added earlier.
		reverdPropDlg.toFront();
	}
	public void hideRewardSpine() {
		rewardSpine.setVisible(false);
	}
	@Override
	public void addCoinAnimation(String animName, long coinNum,Runnable complete) {
		rewardSpine.toFront();
		rewardSpine.setVisible(true);
		rewardSpine.setAnimation(animName, false);
		final long baseCoin=getGame().getGameData().getCoinNum();
		SoundPlayer.instance.playsound("sound/get_coin.ogg");
		long num=0;
		// Multiples of 10 use 10 steps of coinNum/10; any other amount uses one step per coin.
		// Examples: 50 gives 10 steps of 5, 7 gives 7 steps of 1, and 0 gives 10 steps that all
		// show baseCoin.
		if(coinNum%10!=0){
			num = coinNum;
		}else{
			num=10;
		}
		for(int i=0;i<num;i++){
			
			final long finalNum=num;
			final  int fi=i;
			// Step i fires at 1 + 0.6·i/num seconds, so all steps land between 1.0 and 1.6 s after
			// the call.
			rewardSpine.addAction(Actions.sequence(Actions.delay(.6f/num*i+1),Actions.run(new Runnable(){
				@Override
				public void run() {
					
					// With 50 coins on a base of 1000, step 0 shows 955 and step 9 shows 1000.
					setCoinNum(baseCoin-coinNum+coinNum/finalNum*(fi+1));
				}
			})));
		} 
		if(complete!=null){
			// after waits for every action already on rewardSpine, including all count steps, then
			// adds 0.45 s before running complete.
			rewardSpine.addAction(Actions.after(Actions.sequence(Actions.delay(.45f),Actions.run(complete))));
		}
	}
	/**
	 * Converts a screen point to the spot on the map plane under it; the boolean result of the
	 * intersection test is not checked.
	 */
	private Vector3 get3dPosition(float x,float y){
		Ray pickRay = cam.getPickRay(x, y);
		  Vector3 intersection = new Vector3();
		  Intersector.intersectRayPlane(pickRay, plane, intersection);
		  return intersection;
	}

	public PropShopDlg getPropShopDlg() {
		return propShopDlg;
	}

	public ReadyGoDlg getReadyGoDlg() {
		return readyGoDlg;
	}

	@Override
	public void render(float delta) {
		

		// The map is drawn first so the projected decorations and the UI appear over it.
		if(stage3d!=null)
		stage3d.act(delta);
		if(stage3d!=null)
		stage3d.draw();

		// The batch is switched to the UI camera because decorations are drawn in UI-stage
		// coordinates.
		getStage().getBatch().setProjectionMatrix(getStage().getCamera().combined);
		if (group != null) {
			Rectangle cullingArea=group.getCullingArea();
			getStage().getBatch().begin();
			if(cullingArea!=null){
				float cullingLeft = cullingArea.x;
				float cullingRight = cullingLeft + cullingArea.width;
				float cullingBottom = cullingArea.y;
				float cullingTop = cullingBottom + cullingArea.height;
				Actor actor ;
				// Each child is moved temporarily to its projected spot, drawn if it overlaps the
				// culling area, and moved back.
				for (int i = 0; i < group.getChildren().size; i++) {
					actor = group.getChildren().get(i);
					if(!actor.isVisible()) continue;
					// A bottom origin lets the bottom anchor be read and restored exactly.
					actor.setOrigin(Align.bottom);
					float oldx = actor.getX(Align.bottom);
					float oldy = actor.getY(Align.bottom);	
					// The ends of the actor's bottom edge, (0,0) and (width,0), go from local to
					// map-stage coordinates through scrolGroup and the scroll pane, then to screen
					// through the perspective camera, then into UI-stage coordinates.
					edgeStart.set(0, 0);
					 edgeEnd.set(actor.getWidth(), 0);
					 actor.localToStageCoordinates(edgeStart);

					stage3d.stageToScreenCoordinates(edgeStart);
					getStage().screenToStageCoordinates(edgeStart);

					actor.localToStageCoordinates(edgeEnd);
					stage3d.stageToScreenCoordinates(edgeEnd);
					getStage().screenToStageCoordinates(edgeEnd);

					// The actor is placed on the midpoint of its projected bottom edge at its own
					// size, so it is positioned by the map but not foreshortened.
					actor.setPosition(edgeEnd.x / 2 + edgeStart.x / 2, edgeEnd.y / 2 + edgeStart.y / 2, Align.bottom);

					
					if(actor.isVisible()){
						
						float x = actor. getX();
						float y = actor.getY();
						// Rectangle overlap test against the culling area; actors fully outside
						// are skipped.
						if (x <= cullingRight && y <= cullingTop && x + actor.getWidth() >= cullingLeft && y + actor.getHeight() >= cullingBottom) {
							actor.draw(getStage().getBatch(), 1);
							
						}
						// Restoring the map position keeps layout and the bobbing actions working
						// in map coordinates.
						actor.setPosition(oldx, oldy, Align.bottom);

						
					}

				}
			}else{
				// Used only when group has no culling area; every child is drawn, and its scale is
				// reset to 1 afterward.
				Actor actor ;
				for (int i = 0; i < group.getChildren().size; i++) {
					actor = group.getChildren().get(i);
					actor.setOrigin(Align.bottom);
					float oldx = actor.getX(Align.bottom);
					float oldy = actor.getY(Align.bottom);	
					edgeStart.set(0, 0);
					 edgeEnd.set(actor.getWidth(), 0);
					 actor.localToStageCoordinates(edgeStart);

					stage3d.stageToScreenCoordinates(edgeStart);
					getStage().screenToStageCoordinates(edgeStart);

					actor.localToStageCoordinates(edgeEnd);
					stage3d.stageToScreenCoordinates(edgeEnd);
					getStage().screenToStageCoordinates(edgeEnd);

					actor.setPosition(edgeEnd.x / 2 + edgeStart.x / 2, edgeEnd.y / 2 + edgeStart.y / 2, Align.bottom);

					if(actor.isVisible()){
						
					
								actor.draw(getStage().getBatch(), 1);
							
						actor.setPosition(oldx, oldy, Align.bottom);
						actor.setScale(1);

					}

				}
			}
		
			getStage().getBatch().end();
		}

		// The base render runs last, so its drawing lands over the map.
		super.render(delta);
	}

	@Override
	public void showAddCoinBtn(boolean isShow) {
		if (coinPanelAdd != null)
			coinPanelAdd. setVisible(isShow);
		if (addJia2 != null)
			addJia2.setVisible(isShow);
		if(addClick!=null)
		 addClick.setTouchable(isShow?Touchable.enabled:Touchable.disabled);
	}

	@Override
	public void showCoinPanel(boolean isShow) {
		// Example: true, true, false leaves the count at 1, and the false returns early, so the
		// coin panel stays. A second false reaches 0 and hides it.
		showCoinCount = isShow ? showCoinCount + 1 : showCoinCount - 1;
		if (showCoinCount > 0 && !isShow)
			return;
		if (showCoinCount <= 0)
			showCoinCount = 0;
		// The coin panel is moved to the front of its parent before being shown or hidden, and the
		// shown coin total is refreshed into whichever label is now visible.
		coinPanel.toFront();
		coinPanel.setVisible(isShow);
		panelUp.setVisible(!isShow);
		updateCoinNum();
	}

	@Override
	public void showMask(Group group, boolean isShow) {
		super.showMask(group, isShow);
		if (isShow) {
			if (dlgList.indexOf(group) != -1) {
				return;
			}
			dlgList.add(group);
			stage3d.getRoot().setTouchable(Touchable.disabled);

		} else {
			dlgList.remove(group);
			if (!dlgList.isEmpty()) {
				stage3d.getRoot().setTouchable(Touchable.disabled);
			} else
				stage3d.getRoot().setTouchable(Touchable.enabled);
		}
	}

	public MySpineGroup getDailyBtn() {
		return dailyBtn;
	}

	/**
	 * Adds balloon decorations whose centre is at or below limitY, so balloons appear only up to
	 * just above the current level.
	 */
	void loadPicPos(float limitY) {
		float[][] smallPos = new float[][] { { 42.5f, 1065.5f }, { 659f, 1764.5f }, { 48.5f, 1959 }, { 634.5f, 2221.5f },
				{ 82.5f, 2485.5f },{ 654f, 2677 },{ 55, 2906.5f },{ 601.5f, 3374.5f },{ 52.5f, 3628 },
				{ 648, 3914.5f }, {73.5f, 4119.5f} ,{ 673f, 4589.5f },{ 126f, 4717 },{ 656f, 5096.5f },
				{ 80f, 5256.5f }, {643f, 5615.5f }, {47.5f, 5817.5f}};
		float[][] bigPos = new float[][] { { 254, 1289 }, { 305.5f, 2236 }, { 377f, 3084f }, { 476f, 4280f },
				{ 395.5f, 5356 }, };
		Image smallImage = new Image(
				Assets.getInstance().getCustomAtlas().findRegion("daqiqiu" + 1));
		smallImage.setPosition(388.5f, 403.5f, Align.center);
		addPictureAction(smallImage, limitY);
		smallImage = new Image(
				Assets.getInstance().getCustomAtlas().findRegion("xiaoqiqiu" + 18));
		smallImage.setPosition(122.5f, 446, Align.center);
		addPictureAction(smallImage, limitY);
		smallImage = new Image(
				Assets.getInstance().getCustomAtlas().findRegion("xiaoqiqiu" + 19));
		smallImage.setPosition(607.5f, 751, Align.center);
		addPictureAction(smallImage, limitY);
		// picid cycles xiaoqiqiu1 to xiaoqiqiu16 and picbigid cycles through CUSTOMPICSBIG; both
		// carry over between blocks.
		int picid = 1, picbigid = 0;
		for (int i = 0; i < blockCount; i++) {
			for (int j = 0; j < smallPos.length; j++) {
				smallImage = new Image(
						Assets.getInstance().getCustomAtlas().findRegion("xiaoqiqiu" + picid));
				smallImage.setPosition(smallPos[j][0], smallPos[j][1] + i * 5241, Align.center);
				picid++;
				if (picid >= 17)
					picid = 1;
				addPictureAction(smallImage, limitY);
			}
			for (int j = 0; j < bigPos.length; j++) {
				smallImage = new Image(
						Assets.getInstance().getCustomAtlas().findRegion("daqiqiu" + Constant.CUSTOMPICSBIG[picbigid++]));
				smallImage.setPosition(bigPos[j][0], bigPos[j][1] + i * 5241, Align.center);
				if (picbigid >= Constant.CUSTOMPICSBIG.length)
					picbigid = 0;
				addPictureAction(smallImage, limitY);
			}
		}
		// group joins scrolGroup last, so its children get scroll-pane transforms for render's
		// projection.
		scrolGroup.addActor(group);
	}

	void addPictureAction(Image image, float limitY) {
		// Example: level 3's marker at 230.5 gives limitY 430.5, so daqiqiu1 at 403.5 is added and
		// xiaoqiqiu18 at 446 is not.
		if (image.getY(Align.center) > limitY)
			return;
		group.addActor(image);
		// A random start delay of 0 to 0.8 s offsets each balloon's endless 20-unit, 2-second bob
		// from the others.
		image.addAction(Actions.sequence(Actions.delay(MathUtils.random( 0, .8f)),Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 2),
				Actions.moveBy(0, -20, 2)))));
	}

	public AdDlg getAdDlg() {
		return adDlg;
	}

	/**
	 * Lays out path pieces, level buttons, locked-reward boxes and the current-level marker, then
	 * calls loadPicPos with the marker height as the cutoff.
	 */
	private void loadCustomPosition(float[][] buttonPos) {
		float[] pathOffsets = new float[] {0, 121f, 1401f, 2681f, 3961f};

		float[][] firstPos = new float[][] { { 112, 260.5f }, { 336, 220.5f }, { 545, 250.5f },
			{620, 412.5f }, { 538, 592.5f },{ 305, 635.5f },{79,713.5f}};
		

			// Path 0 appears once at y 186; the other path indices repeat per block, so
			// pathOffsets needs at least CUSTOMPATHS.length − 1 entries.
			CustomPathActor pathActor=new CustomPathActor(0);
			pathActor.setPosition(0, 186);
			scrolGroup.addActor(pathActor);
		for (int block = 0; block < blockCount; block++) {
			for (int pathIndex = 1; pathIndex < Constant.CUSTOMPATHS.length; pathIndex++) {
			
				pathActor=new CustomPathActor(pathIndex);
				pathActor.setPosition(0, 
						pathOffsets[pathIndex -1] + block * 5241+EdgeDistance);
				scrolGroup.addActor(pathActor);
			
		}
		}
		int customNum = getGame().getCustomData().getCustomNum();
		int btnNum = 1;
		// Moves every child of the base group into scrolGroup so it scrolls with the map.
		SnapshotArray<Actor> children=getGroup().getChildren();
		Actor[] childrenCopy=new Actor[children.size];
		ArrayList<MySpineActor> boxes = new ArrayList<>();
		ArrayList<MyParticleActor> particles = new ArrayList<>();
		Arrays.fill(childrenCopy, null);
		// A copy is iterated because addActor removes each actor from its old parent, which would
		// shift the live children array.
		System.arraycopy(children.toArray(), 0, childrenCopy, 0,children.size);
		for(Actor button :childrenCopy){
			scrolGroup.addActor(button);
		}
	
		mySpineActor = new MySpineActor("spine/guanka.json"){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				drawSpecial(batch, parentAlpha);
				
			}
		};
		mySpineActor.setSize(300, 300);
		mySpineActor.getAnimationState().setAnimation(0, "1", true);
		
		float limity =200;
		boolean markerInFirstPos;
		// Levels 1 to 7 use firstPos, so their marker is placed in the first loop; later levels
		// are placed in the block loop.
		if(customNum<=firstPos.length) markerInFirstPos=true;
		else markerInFirstPos=false;
		
		
		// The type goes up at levels 1, 21, 41 and so on and wraps after 6, so levels 1–20 use
		// type 2, up to 81–100 type 6, and 101–120 type 1.
		int buttonType = 1;
		for (int j = 0; j < firstPos.length; j++, btnNum++) {
			
			if (btnNum % 20 == 1){
				buttonType++;
			}
			if (buttonType > 6) buttonType = 1;
			CustomButton button = new CustomButton(getGame(), btnNum, buttonType, customNum, firstPos[j][0], firstPos[j][1]);
			final int finalIndex = btnNum;
			BaseGroup.actorAddListener(button, new MyClickEvent() {
				@Override
				public void touchUp() {
					 readyGoDlg.setCustomNum(finalIndex);
					readyGoDlg.show(); 
				}
			});
			// Levels above the current one are disabled and lower ones enabled; the current
			// level's touchability is not changed here. For the current level the marker goes 10
			// above its anchor, and limity grows by that height.
			if (customNum <= finalIndex) {
				if(customNum == finalIndex){
					if(markerInFirstPos){
						
					limity+=firstPos[j][1]+10;
					mySpineActor.setPosition(firstPos[j][0], firstPos[j][1]+10, Align.bottom );
					}
				}else
					button.setTouchable(Touchable.disabled);

			} else
				button.setTouchable(Touchable.enabled);

			// Level 4 gets a reward box and particle while still locked. The box is drawn through
			// group's projection; the particle lies on the map plane in scrolGroup.
			if(j==3){
			if(finalIndex>customNum){
				final MySpineActor boxSpine = new MySpineActor("spine/box.json"){
					@Override
					public void draw(Batch batch, float parentAlpha) {
						drawSpecial(batch, parentAlpha);
						
					}
				};
				boxes.add(boxSpine);
				boxSpine.getAnimationState().setAnimation(0, "a", true);
				boxSpine.setOrigin(Align.center);
				boxSpine.setSize(99, 120);
			    boxSpine.setPosition(
			    		firstPos[j][0]+4,
			    		firstPos[j][1]-24,
						 Align.bottom );
			    boxSpine.toFront();
				final MyParticleActor boxParticle= new  MyParticleActor("particle/box", 
						Assets.getInstance().getCustomAtlas(), "particle/");
				particles.add(boxParticle);
			    boxParticle. setPosition(firstPos[j][0], 
			    		firstPos[j][1]);
			    boxParticle.start();
			    group.addActor(boxSpine);
			    scrolGroup.addActor(boxParticle);
			}
			}
			scrolGroup.addActor(button);
				
		}
		int allLevelNum = Datas.maxCustomNum;
			// Level n from 8 onward lands on anchor n − 8 counted through the blocks, y raised
			// 5241 per block. Both loops stop after Datas.maxCustomNum.
			for (int i = 0; i < blockCount && btnNum <= allLevelNum; i++) {
				for (int j = 0; j < buttonPos.length; j++) {
				float x = buttonPos[j][0],
						
					
					y = buttonPos[j][1] + i * 5241;
			if (btnNum % 20 == 1){
				buttonType++;
			}
			if(buttonType>6)buttonType=1;
			
				final int finalIndex = btnNum;
				CustomButton button = new CustomButton(getGame(), btnNum, buttonType, customNum, x, y);
				
				BaseGroup.actorAddListener(button, new MyClickEvent() {
					@Override
					public void touchUp() { 
						
						readyGoDlg.setCustomNum(finalIndex);
						readyGoDlg.show();
					}
				});
				if (customNum <= finalIndex) {
					if(customNum == finalIndex){
						if(!markerInFirstPos){
							limity+=buttonPos[j][1]+i * 5241+10;
							mySpineActor.setPosition(x, buttonPos[j][1]+i * 5241+10, Align.bottom );}
					}
					else
						button.setTouchable(Touchable.disabled);

				} else
					button.setTouchable(Touchable.enabled);
				scrolGroup.addActor(button);
				// Boxes go on levels where btnNum % 8 == 4 (12, 20, 28 and so on), only while they
				// are still locked.
				if(btnNum%8==4)
				if(finalIndex>customNum){
					y = buttonPos[j][1] + i * 5241;
					final MySpineActor boxSpine = new MySpineActor("spine/box.json"){
						@Override
						public void draw(Batch batch, float parentAlpha) {
							drawSpecial(batch, parentAlpha);
							
						}
					};
					boxes.add(boxSpine);
					
					boxSpine.getAnimationState().setAnimation(0, "a", true);
					boxSpine.setOrigin(Align.center);
					boxSpine.setSize(99, 120);
				    boxSpine.setPosition(
				    		x+4,
				    		y -24,
							 Align.bottom );
				    boxSpine.toFront();
					final MyParticleActor boxParticle= new  MyParticleActor("particle/box", 
							Assets.getInstance().getCustomAtlas(), "particle/");
					particles.add(boxParticle);
				    boxParticle. setPosition(x, 
				    		y);
				    boxParticle.start();
				    group.addActor(boxSpine);
				    scrolGroup.addActor(boxParticle);
				}
				
				btnNum++;
			 if (btnNum > allLevelNum)
					break;
				
			}
			}
		 // The marker appears only while the saved level is within the maximum; otherwise limity
		 // becomes unlimited so every balloon is added.
		 if(customNum<=allLevelNum){	
	group.addActor(mySpineActor);
		 }else{
			 limity=Float.MAX_VALUE;
		 }
	
		// Boxes and particles move to the front of their parents, above what they hold so far;
		// balloons added by loadPicPos come after them.
		for(MySpineActor boxSpine :boxes){
			boxSpine.toFront();
		}
		
		for(MyParticleActor boxParticle :particles){
			boxParticle.toFront();
		}
		loadPicPos(limity);
		
		// The marker ends on top of group, above the balloons just added.
		mySpineActor.toFront();
	}

	@Override
	public void updateCoinNum() {

		if (coinPanel.isVisible())
		getGame().getTextUtil().updateTopText(coinPanel.findActor("coinLab"), getGame().getGameData().getCoinNum());
		else
			getGame().getTextUtil().updateTopText(  coinLab, getGame().getGameData().getCoinNum());
	}

	/**
	 * Like updateCoinNum but shows a given value; addCoinAnimation uses it for its intermediate
	 * steps.
	 */
	void setCoinNum(long num) {
		if (coinPanel.isVisible())
		getGame().getTextUtil().updateTopText(coinPanel.findActor("coinLab"),num);
		else
			getGame().getTextUtil().updateTopText( coinLab, num);
	}

	@Override
	public void dispose() {
		// 这里是用来给disponse时，清除一些固定的要更换的纹理和音乐资源
		 super.dispose();
		 // Custom-screen assets are released only on phones flagged by isBadPhone; the map stage
		 // is always disposed if it was created.
		 if (getGame().isBadPhone()) {

				Assets.getInstance().disposeCustomAsset();


			}
		
		if(stage3d!=null)
		stage3d.dispose();
	}


}
