/*
 * Runs the level-win dialog. It shows the score, a star animation, and a level-progress track: a
 * three-step track for the first levels and an eight-step track after that. On a first clear that
 * ends a track, it opens a gift box that gives coins or a prop. show() credits the gift at once,
 * and the coins fly to the counter later. Button presses act only when each button's Spine
 * "animation3" finishes, through listeners set up in the constructor. The listeners share the
 * fields random, isShowVideoAdX3, adCountNum and isShowVideo, which show() resets each time.
 * goNextGame() hides the dialog and then starts the next level or leaves through closeDlg().
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.label.Label3;
import co.torvobex.bubbleshooter.new_.label.Label3Utils;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.music.SoundData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.ClipGroup;
import co.torvobex.bubbleshooter.new_.process.DrawNoBg;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.screen.LoadingScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class WinDlg extends BaseDialog implements CloseDlgInterface {

    /**
     * Mask added just below giftCoinLab; it stays hidden until the gift box finishes its opening
     * animation.
     */
    private final ClipGroup clipGroup;
    /**
     * Gift index chosen in show(). Values 0 to 2 index coins, and 3 or more give prop
     * propsNum[random - 3]. It is -1 while the 25-coin video offer is shown, and show() resets it
     * to 0.
     */
    private int random;
    /**
     * Coin amount for each gift index from 0 to 2; for example, random 1 gives 15 coins.
     */
    private long[] coins = {10, 15, 20};
    /**
     * Burst skin for each icon index of the eight-step track; entries 0 to 6 match the seven icons
     * that get a burst.
     */
    private String[] skins = {"red", "yellow", "green", "blue", "zi", "pink", "yellow"};
    /**
     * Burst skin for each of the three icons of the small track that get a burst.
     */
    private final String[] skinsS = {"red", "yellow", "pink"};
    private final Label progressLab;
    private final Label giftCoinLab;
    private final Label3 giftPropLab;
    private Label levelLab;
    /**
     * One Spine burst, shared by both tracks, that is moved onto whichever step icon has just been
     * reached.
     */
    private MySpineActor processComplete;
    /**
     * Fill bars between step icons: seven for the eight-step track and three for the small one.
     * Bar i - 1 leads into icon i.
     */
    private CrossProcessActor[] processActorI;
    private CrossProcessActor[] processActorS;
    /**
     * Layout actors found by name. Only the set for the active track stays visible.
     */
    private Actor[] Gun7;
    private Actor[] Gun3;
    private Actor[] dian7;
    private Actor[] dian3;
    private Actor[] dianbg7;
    private Actor[] dianbg3;
    /**
     * Final icon shared by both tracks. It is also the last entry of yesI and yesS, so the layout
     * must hold an Image under this name.
     */
    private final Actor completeCircle;
    private final Actor completeCirclebg;
    private final Actor completeCirclebgc;
    private final MyParticleActor propBtop;
    private final MySpineActor starSpine;
    private final MySpineActor nextBtn;
    private final MySpineActor next2Btn;
    private final MySpineActor watch3Btn;
    private Image propballbtnImg;
    private final MySpineActor watch2Btn;
    /**
     * True when the eight-step gift opens at level 24 or later. It offers a video that triples the
     * gift. show() clears it when no video is ready, and watch3BtnEvent also clears it.
     */
    private boolean isShowVideoAdX3;
    private Actor score_;
    private Label scoreLab;
    /**
     * Step icons: eight for the big track and four for the small one, each ending with
     * completeCircle.
     */
    private final Image[] yesI;
    private final Image[] yesS;
    /**
     * Set to 1 when show() finds a video ad ready, else 0. It is reset to 0 after any video
     * reward, and the offers in the gift listener and setAdAnnuCount need it above zero.
     */
    private int adCountNum = 0;
    /**
     * Maps random - 3 to a prop index. Since random can reach 7, all five entries can be used.
     */
    private int[] propsNum = {0, 4, 1, 3, 2};
    /**
     * One particle per star, started in step with the star sounds in showCrown.
     */
    private MyParticleActor[] starPs;
    private final MySpineActor winGift2;
    /**
     * One-based prop type granted by watch3BtnEventB. Prop index is this value minus one.
     */
    private int random4PropType = 1;
    /**
     * Set once a video is requested during this showing, so hide() skips the interstitial.
     */
    private boolean isShowVideo = false;

    /**
     * Builds every actor once. Labels and anchors are found by name in the dialog group, so a
     * missing name leaves a null field that fails when it is first used.
     */
    public WinDlg(final BubbleGame game) {
        super(game, "winDlg");

        // Close button. closeDlg() leaves the game screen for level select or the loading screen.
        ClickButton clickButton = new ClickButton("closeannu", 607.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {
                closeDlg();
            }
        });
        getGroup().addActor(clickButton);

        progressLab = getGroup().findActor("level_0");
        giftCoinLab = getGroup().findActor("getNum");
        giftPropLab = Label3Utils.createLabel3(getGroup().findActor("BitmapFontLabel_3"),-1);
        levelLab = getGroup().findActor("level");
        
        // Hidden until processCircleI or processCircleS moves it onto an icon and plays it.
        processComplete = new MySpineActor("spine/color2.json");
        processComplete.setVisible(false);
        processActorI = new CrossProcessActor[7];
        processActorS = new CrossProcessActor[3];
        Gun7 = new Actor[7];
        Gun3 = new Actor[3];
        dian7 = new Actor[7];
        dian3 = new Actor[3];
        dianbg7 = new Actor[7];
        dianbg3 = new Actor[3];
        completeCircle = getGroup().findActor("tuoyuan_10_kaobei_1_3_80");
        completeCirclebg = getGroup().findActor("tuoyuan_1");
        completeCirclebgc = getGroup().findActor("tuoyuan_10_kaobei_8");
        // Each anchor gun1..gun7 gets a bar centered on it, using regions wpdd1..wpdd7. Each bar
        // is inserted before completeCircle so the icons added later draw over the bars.
        for (int i = 1; i < 8; i++) {
            Actor actor = getGroup().findActor("gun" + i);
            Gun7[i-1] = actor;
            processActorI[i-1] = new CrossProcessActor(new DrawNoBg(this, i, false), Assets.getInstance().getGameAtlas().findRegion("wpdd" + i), actor.getX(Align.center), actor.getY(Align.center));
            getGroup().addActorBefore(completeCircle, processActorI[i-1]);
            processActorI[i-1].setV(120);
            processActorI[i-1].setExX(-0.4f);
            // Odd-numbered bars (i = 1, 3, 5, 7) get different offsets from even ones. showCrown
            // also alternates the spark's diagonal by the same parity.
            if (i%2!=0) {
                processActorI[i-1].setExX(0.2f);
                processActorI[i-1].setExY(1.2f);
            }
        }
        // Small track: anchors gun1_1..gun1_3 and regions wpddd1..wpddd3. The DrawNoBg flag is
        // true, matching the isSmall argument of processComplete.
        for (int i = 0; i < 3; i++) {
            Actor actor = getGroup().findActor("gun1_" + (i + 1));
            Gun3[i] = actor;
            processActorS[i]= new CrossProcessActor(new DrawNoBg(this, i+1, true), Assets.getInstance().getGameAtlas().findRegion("wpddd" + (i + 1)), actor.getX(Align.center), actor.getY(Align.center));
            getGroup().addActorBefore(completeCircle, processActorS[i]);
            processActorS[i].setV(120);
            processActorS[i].setExX(-1);
        }

        // Spark that runs along a bar as showCrown fills it.
        propBtop = new MyParticleActor("particle/daoju", Assets.getInstance().getGameAtlas(), "particle/");
        getGroup().addActor(propBtop);

        starSpine = new MySpineActor("spine/jiesuan_xx.json");
        // Makes the star animation loop its shine. After any animation ends, the matching sweep
        // plays once after 0.2 s, and its own end triggers it again. For example, xing2 ends, then
        // saoguang2 plays, then saoguang2 plays again.
        starSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // xing1 and saoguang1 map to saoguang1, xing2 and saoguang2 map to saoguang2, and
                // any other name maps to saoguang3.
                final String name = entry.getAnimation().getName().equals("xing1") || entry.getAnimation().getName().equals("saoguang1")
                        ? "saoguang1" : entry.getAnimation().getName().equals("xing2") || entry.getAnimation().getName().equals("saoguang2")
                        ? "saoguang2" : "saoguang3";
                starSpine.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        starSpine.setAnimation(name, false);
                    }
                })));
            }
        });
        starSpine.setPosition(323,602,Align.center);
        // Plain proceed button. It starts on "animation2", and its listener acts only when
        // "animation3" ends.
        nextBtn = new MySpineActor("spine/anniu_2.json","next",322.5f, 120.5f, 469, 145);
        nextBtn.setAnnu();
        nextBtn.setAnimation("animation2", false, 0);
        nextBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Runs once the press animation ends. With the x3 offer active, the coin gift was
                // not animated when the box opened, so it is animated here before moving on: at
                // triple value after a watched video, else at the base value that was credited.
                if(entry.getAnimation().getName().equals("animation3")) {
                    Screen screen = getGame().getScreen();
                    if (isShowVideoAdX3 && random<3) {
                        if (screen instanceof GameScreen) {
                            ((GameScreen) screen).addCoinAnimation("gift", coins[random] * (getGame().isVideoSkip() ? 1 : 3), new Runnable() {
                                @Override
                                public void run() {
                                    goNextGame();
                                }
                            });
                        }
                    }else goNextGame();
                }
            }
        });
        // Proceed button placed below the video offers. While it is pressed, both video buttons
        // are disabled so only one choice goes through, and a cancelled touch enables them again.
        next2Btn = new MySpineActor("spine/anniu_2.json","next2",322.5f, -79.5f, 469, 145);
        next2Btn.setAnnuNew(new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                watch2Btn.setTouchable(Touchable.disabled);
                watch3Btn.setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCancel() {
                super.touchCancel();
                watch2Btn.setTouchable(Touchable.enabled);
                watch3Btn.setTouchable(Touchable.enabled);
            }
        });
        next2Btn.setAnimation("animation2", false, 0);
        next2Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // next2Btn is visible in two cases: the x3 offer after a gift (random 0 to 7) and
                // the 25-coin offer (random -1).
                if(entry.getAnimation().getName().equals("animation3")) {
                    next2Btn.setVisible(false);
                    // For random -1 there is no gift to animate. For a coin gift under the x3
                    // offer, show() skipped the fly-in, so the base amount flies here before
                    // moving on. A prop gift goes on at once.
                    if (random <= -1) {
                        goNextGame();
                    } else if (random < 3) {
                        // Input stays blocked until goNextGame re-enables it after the coins land.
                        setTouchable(Touchable.disabled);
                        // Actions.run on levelLab defers the coin animation to that actor's next
                        // act.
                        levelLab.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], new Runnable() {
                                    @Override
                                    public void run() {
                                        goNextGame();
                                    }
                                });
                            }
                        }));
                    } else {
                        goNextGame();
                    }
                }
            }
        });
        // Offers 25 coins for a video. Pressing it locks next2Btn, and a cancelled touch unlocks
        // it.
        watch3Btn = new MySpineActor("spine/anniu_2.json","watch3",322.5f, 120.5f, 469, 145);
        watch3Btn.setAnnuNew(new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                next2Btn.setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCancel() {
                super.touchCancel();
                next2Btn.setTouchable(Touchable.enabled);
            }
        });
        watch3Btn.setAnimation("animation2", false, 0);
        watch3Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if(entry.getAnimation().getName().equals("animation3")) {
                    // isShowVideo stops hide() from showing an interstitial after this video. The
                    // reward runs only in the callback given to showVideoAds.
                    getGame().getAdHelper().setShowVideoPause(false);
                    isShowVideo = true;
                    getGame().getDoodleHelper().showVideoAds(new Runnable() {
                        @Override
                        public void run() {
                            getGame().getDdnaHelper().adShow("winVideo", "show", "video");
                            watch3BtnEvent();
                        }
                    });
                }
            }
        });

        // Empty image. It is only ever removed; show() checks it for null because watch3BtnEventB
        // clears it.
        propballbtnImg = new Image();
        // Triples the opened gift for a video. Press locking with next2Btn works as for watch3Btn.
        watch2Btn = new MySpineActor("spine/anniu_2.json","watch2",322.5f, 120.5f, 469, 145);
        watch2Btn.setAnnuNew(new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                next2Btn.setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCancel() {
                super.touchCancel();
                next2Btn.setTouchable(Touchable.enabled);
            }
        });
        watch2Btn.setAnimation("animation2", false, 0);
        watch2Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if(entry.getAnimation().getName().equals("animation3")) {
                    getGame().getAdHelper().setShowVideoPause(false);
                    isShowVideo = true;
                    getGame().getDoodleHelper().showVideoAds(new Runnable() {
                        @Override
                        public void run() {
                            // show() already credited the base gift, so a watched video adds twice
                            // the base. For example, with random 2, 20 coins were credited, 40
                            // more are added, and the label reads x60. A prop goes from 1 to 3 in
                            // the same way.
                            if (!getGame().isVideoSkip()) {
                                getGame().getDdnaHelper().adShow("chestVideo", "show", "video");
                                getGame().getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");

                                if(random<3){
                                    giftCoinLab.setText("x" + coins[random]*3);
                                    getGame().getGameData().setCoinNum(getGame().getGameData().getCoinNum() + coins[random] * 2);
                                    getGame().getDdnaHelper().itemCollect("6",StatisticaData.PropName[5],(int)(coins[random] * 2),getGame().screenLogic.customNum,4, StatisticaData.ItemCollect[4], (int)getGame().getGameData().getCoinNum());
                                }else {

                                    giftPropLab.setText("x 3");
                                    Screen screen = getGame().getScreen();
                                    // The prop index is propsNum[random - 3]; for example, random
                                    // 5 gives prop 1.
                                    getGame().getGameData().setPropNum(propsNum[random-3],getGame().getGameData().getPropNum(propsNum[random-3])+2);

                                    if (screen instanceof GameScreen) {
                                        GameScreen gameScreen = (GameScreen) screen;
                                        gameScreen.showReverdPropDlg(propsNum[random-3], 3);
                                        gameScreen.updatePropBallNum(propsNum[random-3]);
                                    }

                                    getGame().getDdnaHelper().itemCollect(""+(propsNum[random-3]+1),StatisticaData.PropName[propsNum[random-3]],2,getGame().screenLogic.customNum,4, StatisticaData.ItemCollect[4], getGame().getGameData().getPropNum(propsNum[random-3]));
                                }
                            }
                            // The buttons switch to nextBtn even when the video was skipped.
                            // isShowVideoAdX3 stays set, so nextBtn's listener then flies the coin
                            // gift: three times the base after a watched video, or the base when
                            // skipped.
                            next2Btn.setVisible(false);
                            nextBtn.setVisible(true);
                            watch2Btn.setVisible(false);
                            watch2Btn.setTouchable(Touchable.disabled);
                            adCountNum = 0;
                        }
                    });
                }
            }
        });

        // next2Btn is added last so it draws above the three buttons that share its size.
        getGroup().addActor(nextBtn);
        getGroup().addActor(watch2Btn);
        getGroup().addActor(watch3Btn);
        getGroup().addActor(next2Btn);

        score_ = getGroup().findActor("score_");
        scoreLab = getGroup().findActor("scoreLab");
        scoreLab.setAlignment(Align.left);
        // Atlas region names of the icon images, one per icon that gets a burst.
        String[] yesImgN = {"5", "6", "2", "3", "1", "4", "6"};
        String[] yesSImgN = {"5", "6", "4"};
        // Entries 0 to 6 are new images centered on tuoyuan_10_kaobei_1..7 with their background
        // rings. Entry 7 is the shared completeCircle, reached by the last bar.
        yesI = new Image[8];
        yesS = new Image[4];

        for (int i = 0; i < yesI.length; i++) {
            if (i != yesI.length - 1) {
                yesI[i] = new Image(Assets.getInstance().getGameAtlas().findRegion(yesImgN[i]));
                yesI[i].setOrigin(Align.center);
                yesI[i].setScale(.7f);
                Actor actor = getGroup().findActor("tuoyuan_10_kaobei_" + (i + 1));
                Actor actor2 = getGroup().findActor("huiquan_kaobei_" + (i + 1));
                dian7[i] = actor;
                dianbg7[i] = actor2;
                yesI[i].setPosition(actor.getX(Align.center), actor.getY(Align.center),Align.center);
                getGroup().addActor(yesI[i]);
            } else {
                yesI[i] = (Image) completeCircle;
            }
        }

        // Small-track anchors are numbered from 0 (tuoyuan_10_kaobei_1_0, huiquan_0), unlike the
        // big track's names, which start at 1.
        for (int i = 0; i < yesS.length; i++) {
            if (i != yesS.length - 1) {
                yesS[i] = new Image(Assets.getInstance().getGameAtlas().findRegion(yesSImgN[i]));
                yesS[i].setOrigin(Align.center);
                yesS[i].setScale(.7f);
                Actor actor = getGroup().findActor("tuoyuan_10_kaobei_1_" + i);
                Actor actor2 = getGroup().findActor("huiquan_" + i);
                dian3[i] = actor;
                dianbg3[i] = actor2;
                yesS[i].setPosition(actor.getX(Align.center), actor.getY(Align.center),Align.center);
                getGroup().addActor(yesS[i]);
            } else {
                yesS[i] = (Image) completeCircle;
            }
        }

        // Three particles sit on star_bg1..star_bg3, so showCrown can show at most three stars.
        int count = 3;
        starPs = new MyParticleActor[count];
        for (int i = 0; i < count; i++) {
            starPs[i] = new MyParticleActor("particle/xblizi", Assets.getInstance().getGameAtlas(), "particle/");
            starPs[i].setPosition(getGroup().findActor("star_bg" + (i + 1)).getX(Align.center), getGroup().findActor("star_bg" + (i + 1)).getY(Align.center), Align.center);
            getGroup().addActor(starPs[i]);
        }
        // Added after the particles and icons so the stars and the burst draw on top.
        getGroup().addActor(starSpine);

        getGroup().addActor(processComplete);

        // Gift box. "animation" loops while idle, "animation2" is the opening, and "animation3" is
        // the opened state.
        winGift2 = new MySpineActor("spine/gift2.json");
        winGift2.setPosition(486,345 , Align.center);
        getGroup().addActor(winGift2);
        // Added below giftCoinLab so the reward label draws over the mask.
        clipGroup = new ClipGroup(846, 190,"animation3");
        clipGroup.setPosition(317,324,Align.center);
        getGroup().addActorBefore(giftCoinLab, clipGroup);
        winGift2.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // When the opening ends, the mask appears and the box holds its opened pose.
                if(entry.getAnimation().getName().equals("animation2")) {
                    clipGroup.setVisible(true);
                    winGift2.setAnimation("animation3");
                    // next2Btn was faded to alpha 0 in show(); it fades in only under the x3 offer
                    // with a video ready.
                    if(isShowVideoAdX3 && adCountNum>0)next2Btn.addAction(Actions.fadeIn(.8f));
                    // Input returns here for props and for the x3 offer. A plain coin gift returns
                    // it only when its coin animation finishes.
                    if (random>=3 || isShowVideoAdX3)
                    setTouchable(Touchable.enabled);
                }
            }
        });

        progressLab.toFront();
    }

    /**
     * Reward for the 25-coin video. Clearing isShowVideoAdX3 makes nextBtn's listener go straight
     * on without flying a gift. Coins are credited and animated only when the video was not
     * skipped, and the animation has no callback.
     */
    void watch3BtnEvent(){
        next2Btn.setVisible(false);
        watch3Btn.setVisible(false);
        watch3Btn.setTouchable(Touchable.disabled);
        isShowVideoAdX3 = false;
        if (!getGame().isVideoSkip()) {
            getGame().getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");
            getGame().getGameData().setCoinNum(getGame().getGameData().getCoinNum() + 25);
            Screen screen = getGame().getScreen();
            if (screen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen) screen;
                gameScreen.addCoinAnimation("7", 25,null);
            }
            getGame().getDdnaHelper().itemCollect("6",StatisticaData.PropName[5],25,getGame().screenLogic.customNum,4, StatisticaData.ItemCollect[3], (int)getGame().getGameData().getCoinNum());
        }
        nextBtn.setVisible(true);
        adCountNum = 0;
    }

    /**
     * Same flow as watch3BtnEvent, but the reward is one prop of index random4PropType - 1 (prop 0
     * for the default 1), and the placeholder image is removed and nulled.
     */
    void watch3BtnEventB(){
        next2Btn.setVisible(false);
        watch3Btn.setVisible(false);
        watch3Btn.setTouchable(Touchable.disabled);
        propballbtnImg.remove();
        propballbtnImg = null;
        isShowVideoAdX3 = false;
        if (!getGame().isVideoSkip()) {
            getGame().getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");
            Screen screen = getGame().getScreen();
            getGame().getGameData().setPropNum(random4PropType-1,getGame().getGameData().getPropNum(random4PropType-1)+1);
            if (screen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen) screen;
                gameScreen.showReverdPropDlg(random4PropType-1, 1);
                gameScreen.updatePropBallNum(random4PropType-1);

            }
            getGame().getDdnaHelper().itemCollect(""+random4PropType,StatisticaData.PropName[random4PropType-1],1,getGame().screenLogic.customNum,4, StatisticaData.ItemCollect[3], (int)getGame().getGameData().getCoinNum());
        }
        nextBtn.setVisible(true);
        adCountNum = 0;
    }



    void goNextGame() {
        // hide() runs first so the coin panel is restored and an interstitial can show before the
        // next level or screen loads.
        hide();
        // Once the last level is reached there is no next level, so the player is sent out through
        // closeDlg().
        if (getGame().screenLogic.customNum >= Datas.maxCustomNum) {
            closeDlg();
        } else {
            Screen screen = getGame().getScreen();
            if (screen instanceof GameScreen) {
                ((GameScreen) screen).nextGame();
            }
        }
        // Undoes the setTouchable(disabled) calls made while gifts or coins were animating.
        setTouchable(Touchable.enabled);
    }

    /**
     * On a first clear, the label shows the previous count and then the new one 1.6 s later, so it
     * ticks up while the bar fills. For example, showNum 3 with "/4" shows "2/4", then "3/4".
     */
    void updateLevel(final int showNum, final String suffix, boolean isNew) {
        if (isNew) {
            // showNum - 1 is evaluated as an int before joining the suffix, giving "2/4", not
            // "31/4".
            progressLab.setText(showNum - 1 + suffix);
            progressLab.addAction(Actions.delay(1.6f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    progressLab.setText(showNum + suffix);
                }
            })));
        } else {
            progressLab.setText(showNum + suffix);
        }
    }

    /**
     * Slow devices go through a LoadingScreen with load mode 1, and others go straight to
     * CustomScreen. The current screen must be a BaseScreen.
     */
    @Override
    public void closeDlg() {
        hide();
        if (getGame().isBadPhone()) {
            getGame().setLoadingLoad(1);
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(getGame()));
        } else {
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new CustomScreen(getGame()));
        }
    }

    /**
     * i is an icon index. The last index is completeCircle, which has no burst skin and only fades
     * in with a bounce. Other icons get the burst.
     */
    public void processComplete(int i, boolean isSmall) {
        if (isSmall) {
            if (i != yesS.length - 1) {
                processCircleS(i);
            } else {
                yesS[i].addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(.8f, Interpolation.bounce)));
            }
        }else {
            if (i != yesI.length - 1) {
                processCircleI(i);
            } else {
                yesI[i].addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(.8f, Interpolation.bounce)));
            }
        }
    }

    /**
     * The icon pops from scale 0 to 0.7, and the burst takes that icon's skin and plays once at
     * its center.
     */
    void processCircleI(int i) {
        yesI[i].setScale(0);
        yesI[i].setVisible(true);
        yesI[i].addAction(Actions.scaleTo(.7f, .7f, .8f, Interpolation.bounce));
        processComplete.getSkeleton().setSkin(skins[i]);
        processComplete.setVisible(true);
        processComplete.setPosition(yesI[i].getX(Align.center), yesI[i].getY(Align.center), Align.center);
        processComplete.setAnimation("animation", false);
    }


    void processCircleS(int i) {
        yesS[i].setScale(0);
        yesS[i].setVisible(true);
        yesS[i].addAction(Actions.scaleTo(.7f, .7f, .8f, Interpolation.bounce));
        processComplete.getSkeleton().setSkin(skinsS[i]);
        processComplete.setVisible(true);
        processComplete.setPosition(yesS[i].getX(Align.center), yesS[i].getY(Align.center), Align.center);
        processComplete.setAnimation("animation", false);
    }

    /**
     * Resets the dialog on each win and picks the track. On a first clear that ends a track, it
     * credits and stages the gift, then chooses which proceed and video buttons appear. It returns
     * false, changing nothing, when the base dialog does not open.
     */
    @Override
    public boolean show() {
        if (!super.show()) return false;
        // Brings back the label and circles that showAllProcess(false) hid during an earlier gift
        // opening.
        showBigProcess(true);

        // Re-arms the interstitial for this showing; a video request sets it again.
        isShowVideo = false;
        // Video readiness is checked once here. adCountNum then gates every video offer below.
        if(getGame().getDoodleHelper().isVideoAdsReady()){
            watch2Btn.setTouchable(Touchable.enabled);
            watch2Btn.getAnimationState().setAnimation(0,"animation2", false);
            adCountNum = 1;
        }else{
            watch2Btn.setTouchable(Touchable.disabled);
            adCountNum = 0;
        }
        BaseScreen screen = (BaseScreen)getGame().getScreen();
        screen.showCoinPanel(true);
        screen.showAddCoinBtn(false);

        nextBtn.setTouchable(Touchable.enabled);
        watch2Btn.setTouchable(Touchable.enabled);
        next2Btn.setTouchable(Touchable.enabled);
        // Defaults to the first coin gift. The gift branches and setAdAnnuCount overwrite it.
        random = 0;
        boolean addProgress2 = true;
        boolean openGift = false;
        // The cast requires the current screen to be a GameScreen.
        Mark markInfo = ((GameScreen) getGame().getScreen()).getMarkInfo();
        int score = markInfo.score;
        int crownNum = markInfo.crownNum;

        levelLab.setText(getGame().screenLogic.customNum+"");
        calcTitleCenter(getGroup().findActor("level1"), levelLab);

        propBtop.setVisible(false);
        
        boolean newCustom = getGame().screenLogic.isNewCustom();
        isShowVideoAdX3 = false;
        if (propballbtnImg!=null)propballbtnImg.remove();
        // All icons and bars start hidden. The branches below show only those already completed.
        for (Image img : yesS) img.setVisible(false);
        for (Image img : yesI) img.setVisible(false);
        for (CrossProcessActor actor : processActorI) {
            actor.setVisible(false);
        }
        for (CrossProcessActor actor : processActorS) {
            actor.setVisible(false);
        }

        // The small track is used while the saved level count is under 5 and the played level is
        // at most 4, or for a first clear when the count is exactly 5.
        int customNum = getGame().getCustomData().getCustomNum();
        // The first levels use the small three-step progress bar, later ones the eight-step one
        if ((customNum < 5 && getGame().screenLogic.customNum <= 4) || (customNum == 5 && newCustom)) {
            // On a first clear the played level drives the track, and the label starts one lower.
            // Otherwise the saved count is used, and the label shows count - 1.
            int moveProgress = newCustom ? getGame().screenLogic.customNum : customNum;
            int moveProgress2 = newCustom ? moveProgress : customNum - 1;
            // For example, a first clear of level 3 gives stepsDone 2: icons 0 and 1 are shown
            // with bar 0 full, the label goes from "2/4" to "3/4", and showCrown then fills bar 1
            // into icon 2.
            int stepsDone = moveProgress - 1;
            if (moveProgress == 4 && newCustom) {
                // MathUtils.random(2) returns 0 to 2 inclusive, so only the coin branch below runs
                // on the small track.
                random = MathUtils.random(2);
                String skinname;
                if(random<3){
                    skinname = "jinbi";
                    // Coins are credited now. The later fly-in animation is only visual.
                    long coin = getGame().getGameData().getCoinNum() + coins[random];
                    getGame().getGameData().setCoinNum(coin);
                    getGame().getDdnaHelper().itemCollect("6",StatisticaData.PropName[5],(int)coins[random],getGame().screenLogic.customNum,2, StatisticaData.ItemCollect[1], (int)coin);
                }else{
                    skinname = "qiu"+(propsNum[random-3]+1);
                    getGame().getGameData().setPropNum(propsNum[random-3],getGame().getGameData().getPropNum(propsNum[random-3])+1);
                    getGame().getDdnaHelper().itemCollect(""+(propsNum[random-3]+1),StatisticaData.PropName[propsNum[random-3]],1,getGame().screenLogic.customNum,2, StatisticaData.ItemCollect[1], getGame().getGameData().getPropNum(propsNum[random-3]));
                }
                setAddNum(random);
                setTouchable(Touchable.disabled);
                openGift = true;
                // After 2 s the box takes the gift's skin and opens, and the whole track is
                // hidden. For coins, the fly-in starts 3 s later and then returns input.
                winGift2.addAction(Actions.delay(2,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        winGift2.getSkeleton().setSkin(skinname);
                        winGift2.setAnimation("animation2", false);
                        SoundPlayer.instance.playsound("sound/open_box.ogg");
                        showAllProcess(false);
                            if (random<3)
                            levelLab.addAction(Actions.delay(3, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], new Runnable() {
                                        @Override
                                        public void run() {
                                            setTouchable(Touchable.enabled);
                                        }
                                    });
                                }
                            })));
                    }
                })));
            }else{
                // With no gift this time, the reward labels stay hidden and the box loops its idle
                // animation.
                showAddLabel(false);
                winGift2.setAnimation("animation", true);
            }
            updateLevel(moveProgress2, "/4", newCustom);

            // stepsDone is the number of steps already done. Icon i is shown with the bar leading into it,
            // bar i - 1, already full.
            for (int i = 0; i < stepsDone; i++) {
                yesS[i].setVisible(true);
                if (i - 1 >= 0) {
                    processActorS[i - 1].setVisible(true);
                    processActorS[i - 1].setProcessComplete(1);
                }
            }
            // Icons from stepsDone up to index 3 (completeCircle) are hidden, and the bars behind
            // them are reset with init().
            for (int i = stepsDone; i < 4; i++) {
                yesS[i].setVisible(false);
                if (i - 1 >= 0) {
                    processActorS[i - 1].setVisible(false);
                    processActorS[i - 1].init();
                }
            }

            showCrown(crownNum, moveProgress, newCustom, true);
            addProgress2 = true;
        }else {
            int moveProgress = getGame().screenLogic.customNum;
            // The eight-step track starts at level 5. On a first clear the label is ((level - 4)
            // mod 8), with 0 shown as 8; for example, level 12 gives 8 and level 5 gives 1.
            // Otherwise it is (count - 5) mod 8.
            int moveProgress2 = newCustom ? (moveProgress - 4) % 8 == 0 ? 8 : (moveProgress - 4) % 8 : (customNum - 5) % 8;
            // currentProgress is the step being reached, from 1 to 8. For example, a first clear
            // of level 12 gives 8, so stepsDone is 7 and the gift opens.
            int currentProgress = newCustom
                    ? ((moveProgress - 4) % 8 == 0 ? 8 : (moveProgress - 4) % 8)
                    : ((customNum - 4) % 8 == 0 ? 8 : (customNum - 4) % 8);
            int stepsDone = currentProgress - 1;

            // Hidden through alpha. Either the gift listener or setAdAnnuCount fades it back in.
            next2Btn.addAction(Actions.fadeOut(0));
            // stepsDone == 7 is the eighth step of the track. The gift opens only on a first clear.
            if (stepsDone == 8 - 1 && newCustom) {
                // From level 24, the x3 video offer replaces the plain proceed button.
                if (getGame().screenLogic.customNum>=24){
                    isShowVideoAdX3 = true;
                }

                // The upper bound grows with the level: 4 below level 13, 5 up to 19, 6 up to 23,
                // and 7 from 24. For example, random 4 gives propsNum[1] = 4, so the skin is
                // "qiu5".
                random = MathUtils.random(getGame().screenLogic.customNum>=13 ? getGame().screenLogic.customNum<20 ? 5 : getGame().screenLogic.customNum<24 ? 6 : 7 : 4);
                String skinname;
                if(random<3){
                    skinname = "jinbi";
                    long coin = getGame().getGameData().getCoinNum() + coins[random];
                    getGame().getGameData().setCoinNum(coin);
                    getGame().getDdnaHelper().itemCollect("6",StatisticaData.PropName[5],(int)coins[random],getGame().screenLogic.customNum,2, StatisticaData.ItemCollect[1], (int)coin);
                }else{
                    // Ball numbers are capped at 5. With the current propsNum values, the largest
                    // is 4 + 1 = 5, so the cap never changes a value.
                    int ball = (propsNum[random-3]+1)>5?5:propsNum[random-3]+1;
                    skinname = "qiu"+ball;
                    getGame().getGameData().setPropNum(propsNum[random-3],getGame().getGameData().getPropNum(propsNum[random-3])+1);
                    getGame().getDdnaHelper().itemCollect(""+(propsNum[random-3]+1),StatisticaData.PropName[propsNum[random-3]],1,getGame().screenLogic.customNum,2, StatisticaData.ItemCollect[1], getGame().getGameData().getPropNum(propsNum[random-3]));
                }
                setAddNum(random);
                setTouchable(Touchable.disabled);

                openGift = true;
                winGift2.addAction(Actions.delay(2,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        winGift2.getSkeleton().setSkin(skinname);
                        winGift2.setAnimation("animation2",false);
                        showAllProcess(false);
                        SoundPlayer.instance.playsound("sound/open_box.ogg");

                        // Under the x3 offer, the coin fly-in waits for nextBtn or next2Btn, whose
                        // listeners pick the amount.
                        if (random<3 && !isShowVideoAdX3)
                        levelLab.addAction(Actions.delay(3, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], new Runnable() {
                                    @Override
                                    public void run() {
                                        setTouchable(Touchable.enabled);
                                    }
                                });
                            }
                        })));
                    }
                })));
            }else {
                winGift2.setAnimation("animation", true);
                showAddLabel(false);
            }
            updateLevel(moveProgress2, "/8", newCustom);
            // Same display rule as the small track: icon i is shown with bar i - 1 full when i is
            // below stepsDone.
            for (int i = 0; i < stepsDone; i++) {
                yesI[i].setVisible(true);
                if (i - 1 >= 0) {
                    processActorI[i - 1].setVisible(true);
                    processActorI[i - 1].setProcessComplete(1);
                }
            }
            for (int i = stepsDone; i < 8; i++) {
                yesI[i].setVisible(false);
                if (i - 1 >= 0) {
                    processActorI[i - 1].setVisible(false);
                    processActorI[i - 1].init();
                }
            }

            showCrown(crownNum, currentProgress, newCustom, false);
            addProgress2 = false;
        }
        
        // Only the anchors, dots and rings of the active track stay visible.
        for (int j = 0; j < 7; j++) {
            Gun7[j].setVisible(addProgress2 ? false : true);
            dian7[j].setVisible(addProgress2 ? false : true);
            dianbg7[j].setVisible(addProgress2 ? false : true);
        }
        for (int j = 0; j < 3; j++) {
            Gun3[j].setVisible(addProgress2 ? true : false);
            dian3[j].setVisible(addProgress2 ? true : false);
            dianbg3[j].setVisible(addProgress2 ? true : false);
        }
        String scoreString = getGame().getTextUtil().getCommaFormat(score);
        scoreLab.setText(scoreString);
        calcTitleCenter(score_, scoreLab);

        // The x3 offer swaps nextBtn for watch2Btn and next2Btn. With no video ready, the offer is
        // dropped and only nextBtn remains.
        watch2Btn.setVisible(isShowVideoAdX3);
        next2Btn.setVisible(isShowVideoAdX3);
        nextBtn.setVisible(!isShowVideoAdX3);
        clipGroup.setVisible(false);
        watch3Btn.setVisible(false);
        // watch3Btn was hidden just above; setAdAnnuCount may show it again.
        if (adCountNum == 0) {
            isShowVideoAdX3 = false;
            watch2Btn.setVisible(false);
            next2Btn.setVisible(false);
            nextBtn.setVisible(true);
        }

        // The 25-coin offer count runs only once the first-ad flag is cleared. The flag is cleared
        // the first time either level counter reaches 13.
        if(!getGame().getGameData().isFirstAdCount()){
            setAdAnnuCount(openGift);
        }else {
            if (getGame().screenLogic.customNum >= 13 || customNum >= 13) {
                getGame().getGameData().setFirstAdCount(false);
                setAdAnnuCount(openGift);
            }
        }
        return true;
    }

    /**
     * Counts wins in game data. The first three calls raise the counter from 0 to 3, and the
     * fourth call shows the 25-coin offer if no x3 offer is active, a video is ready and no gift
     * opened, then resets the counter to 0.
     */
    private void setAdAnnuCount(boolean openGift) {
        int adAnnuCount = getGame().getGameData().getAdAnnuCount();
        if (adAnnuCount >= 3){
            // If the conditions fail, the counter stays at 3, so the offer is tried again on the
            // next win.
            if(!isShowVideoAdX3 && adCountNum > 0 && !openGift){
                next2Btn.setVisible(true);
                watch3Btn.setVisible(true);
                watch3Btn.setTouchable(Touchable.enabled);
                next2Btn.addAction(Actions.fadeIn(1.2f));
                // random -1 tells next2Btn's listener that there is no gift to animate.
                random = -1;
                nextBtn.setVisible(false);
                adAnnuCount = 0;
            }
        }else {
            adAnnuCount++;
        }
        getGame().getGameData().setAdAnnuCount(adAnnuCount);
    }

    /**
     * Shows only the label that matches the gift type. The label starts at alpha 0 and fades in
     * 4.5 s after show(), after the box has begun to open.
     */
    private void setAddNum(int i) {
        giftCoinLab.setVisible(i < 3 ? true : false);
        giftPropLab.setVisible(i >= 3 ? true : false);

        if (i < 3) {
            giftCoinLab.setText("x"+coins[i]);
            giftCoinLab.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(4.5f), Actions.fadeIn(.2f)));
        }else{
            giftPropLab.setText("x 1");
            giftPropLab.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(4.5f), Actions.fadeIn(.2f)));
        }
    }

    /**
     * Loops cover indices 0 to 6 and 0 to 2. The shared completeCircle (yesI[7], yesS[3]) is
     * handled by showBigProcess.
     */
    private void showAllProcess(boolean isShow) {
        for (int j = 0; j < 7; j++) {
            Gun7[j].setVisible(isShow);
            dian7[j].setVisible(isShow);
            dianbg7[j].setVisible(isShow);
            processActorI[j].setVisible(isShow);
            yesI[j].setVisible(isShow);
        }
        for (int j = 0; j < 3; j++) {
            Gun3[j].setVisible(isShow);
            dian3[j].setVisible(isShow);
            dianbg3[j].setVisible(isShow);
            processActorS[j].setVisible(isShow);
            yesS[j].setVisible(isShow);
        }
        showBigProcess(isShow);
    }

    private void showAddLabel(boolean b) {
        giftPropLab.setVisible(b);
        giftCoinLab.setVisible(b);
    }

    /**
     * The progress label and the three circle actors of the final step; used when resetting in
     * show() and when hiding the track in showAllProcess.
     */
    private void showBigProcess(boolean visible){
        this.progressLab.setVisible(visible);
        this.completeCircle.setVisible(visible);
        this.completeCirclebg.setVisible(visible);
        this.completeCirclebgc.setVisible(visible);
    }

    /**
     * Plays the star reveal and then, on a first clear, animates the step reached. starNum must be
     * at most 3 to stay within starPs. num is the 1-based step.
     */
    private void showCrown(final int starNum, final int num, final boolean isNewCustom, final boolean isSmall) {
        starSpine.setVisible(false);
        for (MyParticleActor starP : starPs) starP.setVisible(false);
        // At 0.3 s the star animation starts, and each star's sound and particle follow 0.4 s
        // apart. For example, with three stars they come at 0.38, 0.78 and 1.18 s.
        addAction(Actions.sequence(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                starSpine.setVisible(true);
                starSpine.setAnimation("xing"+starNum, false, 0);
                for (int j = 0; j < starNum; j++) {
                    final int finalI = j;
                    score_.addAction(Actions.delay(0.08f + j * 0.4f, Actions.run(new Runnable() {
                    @Override public void run() {
                        SoundPlayer.instance.playsound(SoundData.StarSounds[finalI]);
                        starPs[finalI].setVisible(true);
                        starPs[finalI].start();
                            }
                        })));
                    }
                }
            })),Actions.delay(0.3f * starNum + 0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The step animation starts after a further 0.3 * starNum + 0.2 s; for example,
                // 1.4 s in total for three stars. Repeat wins skip it because their bars were
                // already drawn full.
                if (isNewCustom) {
                    if (isSmall){
                        // Step 1 has no bar leading into it, so its icon pops at once. Step num
                        // fills bar num - 2.
                        if (num < 2) {
                            processCircleS(num - 1);
                        } else {
                            processActorS[num - 2].setVisible(true);
                            processActorS[num - 2].setProcess(1);

                            propBtop.start();
                            propBtop.setPosition(processActorS[num - 2].getX(), processActorS[num - 2].getY(Align.center));
                            propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(processActorS[num - 2].getWidth(), 0, .1f), Actions.visible(false)));
                        }
                    }else
                    if (num < 2) {
                        // Large-track bars alternate diagonals. For an even num the spark starts
                        // at the bar's origin and moves up and right by (43, 53). For an odd num
                        // it starts 53 higher and moves down and right by (43, -53).
                        processCircleI(num - 1);
                    } else {
                        processActorI[num - 2].setVisible(true);
                        processActorI[num - 2].setProcess(1);

                        propBtop.start();
                        if (num%2==0){
                            propBtop.setRotation(-45);
                            propBtop.setPosition(processActorI[num - 2].getX(), processActorI[num - 2].getY());
                            propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(43f, 53f,.1f), Actions.visible(false)));
                        }else {
                            propBtop.setRotation(45);
                            propBtop.setPosition(processActorI[num - 2].getX(), processActorI[num - 2].getY()+53f);
                            propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(43f, -53f,.1f), Actions.visible(false)));
                        }
                    }
                }
            }
        }))));
    }

    @Override
    public boolean hide() {
        // Returns false without side effects when the base dialog does not close.
        if (!super.hide()) return false;
        BaseScreen screen = (BaseScreen)getGame().getScreen();
        screen.showCoinPanel(false);
        screen.showAddCoinBtn(true);

        // An interstitial is shown only when the ad helper allows it, one is ready, and no video
        // was requested during this showing.
        if(getGame().getAdHelper().checkShowInterstitial()){
            if(getGame().getDoodleHelper().hasInterstitialAdsReady() && !isShowVideo){
                BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
                getGame().getDoodleHelper().showInterstitial();
                getGame().getDoodleHelper().flurry("View", "Ads_show", "Ads_show");
                getGame().getDdnaHelper().adShow("insert", "show", "insert");
            }
        }

        return true;
    }

}
