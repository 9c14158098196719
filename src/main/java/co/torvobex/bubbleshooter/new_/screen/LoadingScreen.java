/*
 * Shows a loading view while the asset manager loads the next scene, then switches to the level
 * screen or the custom screen. show builds the background, a spine animation and a progress bar,
 * queues the assets for the chosen destination and plays the transition-in. render advances the
 * bar and, after at least requiredLoadTime seconds, pumps the asset manager until it finishes. It
 * then queues a single screen switch.
 */
package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.process.DrawMarkBg;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.stage.ShipeiStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

/**
 * 加载页面
 */
public class LoadingScreen extends BaseScreen {

    public static final float MIN_LOAD_TIME = 1;
    public static final float MAX_LOAD_TIME = 7.7f;
    private CrossProcessActor loadingProcess;

    float timepass = 0f;
    boolean canQueueSwitch = true;

    private float requiredLoadTime;
    float progress = 0f;

    public LoadingScreen(BubbleGame game) {
        // The empty layout name means BaseScreen.show loads no UI layout.
        super(game, "", new ShipeiStage(BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
        Assets.getInstance().loadLoadingAsset();
        requiredLoadTime = MIN_LOAD_TIME;
    }

    @Override
    public void show() {
        super.show();
        Image image = new Image(Assets.getManager().get("white.png", Texture.class));
        image.setColor(new Color(0.21176471f,0.42745098f,0.6509804f,1));
        image.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        image.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        // A tinted white texture sized to the design screen, scaled and offset by the viewport's
        // mod values.
        image.setPosition(BubbleGame.getShipeiExtendViewport().getModX(), BubbleGame.getShipeiExtendViewport().getModY());

        final MySpineActor mySpineActor = new MySpineActor("spine/loadibng.json");
        mySpineActor.setAnimation("animationb",false);
        mySpineActor.setPosition(378, 833, Align.center);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // When the intro animation "animationb" finishes, the actor switches to
                // "animation2b"; other completions are ignored.
                if(entry.getAnimation().getName().equals("animationb")){
                    mySpineActor.setAnimation("animation2b");
                }
            }
        });


        loadingProcess = new CrossProcessActor(
                new DrawMarkBg(Assets.getInstance().getLoadingAtlas().findRegion("loadPBg")),
                Assets.getInstance().getLoadingAtlas().findRegion("loadPC")
                ,352
                ,600 );
        loadingProcess.setExY(9);
        loadingProcess.setExX(7);
        loadingProcess.init();

        getStage().addActor(image);
        // When isBadPhone is true, the data.png image is not added.
        if(!BubbleGame.getGame().isBadPhone()){
            Texture texture = Assets.getManager().get("data.png", Texture.class);
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            Image loadingBgImage=new Image(texture);
            loadingBgImage.setPosition(360,673,Align.center);
            loadingBgImage.setOrigin(Align.center);
            loadingBgImage.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
            getStage().addActor(loadingBgImage);
        }
        getStage().addActor(mySpineActor);
        getStage().addActor(loadingProcess);

        // Common data and assets are queued only on the first load; endLoad in render closes this
        // phase.
        if (getGame().isFirstLoading()) {
            getGame().load();
            Assets.getInstance().loadCommon();
        }
        // Without isBadPhone all assets are queued; otherwise only those of the destination chosen
        // by getLoadingLoad are queued, with 0 meaning the level screen, matching the switch in
        // render.
        if (!getGame().isBadPhone()) {
            Assets.getInstance().loadAsset();
        }else {
            if (getGame().getLoadingLoad()==0)
                Assets.getInstance().loadGameAsset();//进入关卡主场景
            else Assets.getInstance().loadCustomAsset();
        }
        showAfter();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (progress < 1) {
            // Adds 100 × delta per frame, e.g. 1.6 at delta 0.016, so one frame usually passes 1
            // and stops further updates.
            progress += 100 * delta;
            loadingProcess.setProcess(progress);
        }

        timepass += delta;
        if (timepass >= requiredLoadTime) {
            // update(30) spends roughly 30 ms loading and returns true once everything queued is
            // loaded. It is called before canQueueSwitch is checked, so loading keeps being pumped
            // even after the switch is queued.
            if (Assets.getManager().update(30)&&canQueueSwitch) {
                canQueueSwitch = false;
                // The switch runs on a later frame through postRunnable rather than inside this
                // render call, and canQueueSwitch keeps it to one posting.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (getGame().isFirstLoading()) getGame().endLoad();
                        if (getGame().getLoadingLoad() == 0)
                            setEnterScreen((new GameScreen(LoadingScreen.this.getGame())));//进入关卡主场景
                        else setEnterScreen((new CustomScreen(LoadingScreen.this.getGame())));
                    }
                });
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the loading-screen assets after the base cleanup.
        Assets.getInstance().disposeLoadingAsset();
    }
}
