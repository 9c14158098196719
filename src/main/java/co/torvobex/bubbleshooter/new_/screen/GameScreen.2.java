package co.torvobex.bubbleshooter.new_.screen;
import co.torvobex.bubbleshooter.new_.GuideInfo;
import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.actor.DrawLineActor;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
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
import co.torvobex.bubbleshooter.new_.guide.GuideArrow;
import co.torvobex.bubbleshooter.new_.guide.GuideHand;
import co.torvobex.bubbleshooter.new_.guide.GuideMaskGroup;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.LabelPanel;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.process.DrawMarkBg;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

/**
 * 游戏界面
 */
public class GameScreen extends BaseScreen {
    private boolean isStartAction = false;

    private GuideHand guideHand;
    private GuideHand guideHand2;
    // 选择道具
    private GuidePropDlg guidePropDlg;

    ReverdPropDlg reverdPropDlg;
    // 更多气泡
    public MoreBallDlg moreBallDlg;

    private Actor touchCtrlActor; // 触摸控制界面actor

    Actor launchActor;
    // 失败对话框
    private LoseDlg loseDlg;
    // 顶部ui group
    private Group panelUp;
    // 底部ui group
    private Group panelDown;
    // 气泡数量label
    private Label ballNumLab;
    private ControlLayer ctrlListener;
    // 标签面板
    public LabelPanel labelPanel;

    private Actor guideClickActor;
    private CrossProcessActor crossProcessActor;

    // 引导控制
    private GuideInfo guideInfo;

    private Label markLab;

    private Actor[] crownbgs;
    private Actor[] crowns;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;
    private Vector2 startPos;
    private Vector2 endPos;

    private Vector2 readyBall2Pos;
    private Vector2 readyBall3Pos;
    private Actor delayActor;
    private GuideArrow guideArrow;

    private SettingDlg settingDlg;
    private RateDlg rateDlg;
    private WinDlg winDlg;
    private OutofBubbleDlg outofBubbleDlg;
    private PropShopDlg propShopDlg;
    private AdDlg adDlg;
    private boolean isCanGetRay;
    private PropGroup[] propBalls;// 道具 及 球球
    private float timeScale;
    private Actor circleGroup;
    private DrawLineActor drawLineActor;
    public GuideMaskGroup guideMaskGroup;

    private Group allBallGroup;
    private Group showCircleBall;
    private long dragTime;

    private MySpineGroup[] crownSpine;

    private MySpineActor crownShow; // 皇冠展示界面

    private MyParticleActor markParticle;

    private MyParticleActor[] fireWorks;

    private float starBeforeY; // 星星正常的Y坐标
    private boolean noExit;
    private MySpineGroup propCancel;

    private int propType; // 使用的道具
    private MySpineActor spikesSpine;
    private MySpineGroup add10Btn; // 添加10个球的按钮
    private long lastClickTime;

    private MySpineActor rewardSpine;

    private ResumeAdGroup resumeAdGroup;

    @Override
    public void show() {
        super.show();
        getGroup().addActor(launchActor);

        touchCtrlActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // 触摸一下开始加速
                if (isStartAction) {
                    // Speed-up only applies once isStartAction is set; touches before that leave
                    // timeScale unchanged.
                    timeScale = 2.3f;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // 拿到tuceng_597
        Actor tucengActor = getGroup().findActor("tuceng_597");
        // The layer is scaled and re-parented to the stage, so the later group shift by getYmore
        // does not move it.
        tucengActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        getStage().addActor(tucengActor);

        getGame().screenLogic.setGameToustom(true);

        fitWideScreen();
        guideInfo = new GuideInfo(getGame());
        getStage().addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    SoundPlayer.instance.playsound("sound/ui_button1.ogg");

                    // While touchCtrlActor is touchable, ESC/BACK only plays the click sound and
                    // closes nothing. The guard has to stay ahead of the dialog chain.
                    if (touchCtrlActor.isTouchable()) {
                        return super.keyDown(event, keycode);
                    }
                    // Only one dialog closes per key press. The first in this order that reports
                    // isEscCtrl wins, so a newly added dialog must be slotted in where it should
                    // take priority.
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
                        // Settings is the fallback when no other dialog claims the key. While the
                        // pause or add-10 button is held down (noExit), the key can only hide
                        // settings, never open it.
                        if (settingDlg.isEscCtrl() || noExit) {
                            settingDlg.hide();
                        } else
                            settingDlg.show();
                    }
                }
                return super.keyDown(event, keycode);
            }
        });

        showCircleBall = new Group();

        allBallGroup = new Group();

        // 绘制轨迹
        drawLineActor = new DrawLineActor(this);
        panelUp = getGroup().findActor("panelUp");
        getGroup().setTouchable(Touchable.enabled);

        markLab = panelUp.findActor("markLab"); // gameplay分数 右上
        ballNumLab = getGroup().findActor("ballNum"); //气泡数量 下面商城旁边

        initPropCircles();

        initImagePool();

        ctrlListener = new ControlLayer() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                    int button) {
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
                super.touchDragged(event, x, y, pointer);
                endPos.set(x, y);
                // Prop type 4 aims with getRayRadio; every other type uses getRay.
                if (propType != 4) {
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
                // During guides 1 and 4, a fast click is treated as a cancelled aim. The ray,
                // trail and prop mark are cleared and input is re-enabled without a launch.
                if ((guideInfo.is1GuideClick() || guideInfo.is4GuideClick()) && isFastClick()) {
                    clearRay(); // 隐藏射线
                    drawLineActor.setPoint(0); // 清除轨迹
                    signPropRemove(); // 消除道具
                    showPropCircle();
                    setTouch(true); // 设置触屏开启
                } else {
                    // Align codes 8, 16, 4 and 2 give the left, right, bottom and top edges of the
                    // wheel image. Releasing inside that box while a ray can be drawn swaps the
                    // ready bubbles instead of shooting.
                    if (x > circleGroup.getX(8) && x < circleGroup.getX(16) && y > circleGroup.getY(4)
                            && y < circleGroup.getY(2) && isCanGetRay) {
                        // 更改气泡顺序
                        if (!changeBubbleOrder())
                            setTouch(true);
                    } else {
                        // 发射
                        signPropRemove(); // 标记使用的道具
                        showPropCircle(); // 重新展示一个气泡
                        float vectorRadio = launchBall(); // 开始发射

                        clearRay(); // 隐藏射线
                        drawLineActor.setPoint(0); // 清除轨迹
                        // A non-positive ratio from launchBall means nothing was fired. Input must
                        // be handed back here, or the screen stays locked.
                        if (vectorRadio > 0)
                            dealLogic(vectorRadio); // 球球发射逻辑
                        else {
                            setTouch(true);
                        }
                    }
                }

                // Clear the 0.2 fade queued on touch down first, otherwise it can still finish
                // after this fade and leave the panel half transparent.
                panelUp.clearActions();
                panelUp.addAction(Actions.alpha(1f, 0.2f));
            }
        };

        Actor toucheBg = new Actor();
        toucheBg.setSize(720, 1280);
        toucheBg.addListener(ctrlListener);
        toucheBg.toBack();
        getGroup().addActor(toucheBg);


        // 找到图片组
        circleGroup = getGroup().findActor("tuoyuan_2"); // 绞盘的那个图片
        startPos.set(360, 360);
        circleGroup.setPosition(360, 300, 1);

        readyBallBg = getGroup().findActor("zhuanhuan1_1"); //白色下一个球球
        readyBallBg2 = getGroup().findActor("zhuanhuan2_2"); // 白色下下一个
        readyBallBg3 = getGroup().findActor("zhuanhuan2_2_0"); // 白色下下一个


        // The centres are read in circleGroup's local space and converted to its parent. This must
        // run after circleGroup is placed at (360, 300), or the stored positions are stale.
        readyBall2Pos.set(readyBallBg2.getX(1), readyBallBg2.getY(1));
        circleGroup.localToParentCoordinates(readyBall2Pos);// 转换为父级坐标
        readyBall3Pos.set(readyBallBg3.getX(1), readyBallBg3.getY(1));
        circleGroup.localToParentCoordinates(readyBall3Pos);

        circleGroup.setTouchable(Touchable.disabled);



        propCancel = new MySpineGroup("spine/anniu_2.json", 360, 63, 300, 80);
        propCancel.getActor().getSkeleton().setSkin("cancle");

        propCancel.getActor().addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The cancel button disables itself on press so it cannot be retriggered
                // mid-animation. Game input is also blocked until release.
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
                // the actor's own edges (Align 8/16/4/2).
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);
                if (vector2.x > event.getListenerActor().getX(8)
                        && vector2.x < event.getListenerActor().getX(16)
                        && vector2.y > event.getListenerActor().getY(4)
                        && vector2.y < event.getListenerActor().getY(2)) {
                    // Released inside: animation3 plays, and its completion listener restores the
                    // props and re-enables the button.
                    propCancel.getAnimationState().setAnimation(0, "animation3", false);
                } else {
                    // Released outside: the press is abandoned, so the button and game input are
                    // re-enabled at once.
                    propCancel.getAnimationState().setAnimation(0, "animation2", false);
                    event.getListenerActor().setTouchable(Touchable.enabled);
                    setTouch(true);
                }
            }
        });
        propCancel.getActor().setTouchable(Touchable.enabled);
        propCancel.setAnimation("animation2", false, 0);

        // animator
        propCancel.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Only the end of animation3 restores props. The other cancel-button animations
                // finish without side effects.
                if (entry.getAnimation().getName().equals("animation3")) {
                    hideHaloSpine();
                    resumeProp(true);
                    resumePropAction(true);
                    propCancel.getActor().setTouchable(Touchable.enabled);
                }

            }
        });

        panelDown = (Group) getGroup().findActor("panelDown");
        for (int i = 0; i < propBalls.length; i++) {
            propBalls[i] = new PropGroup(getGame(), i, BubbleGame.getRender());
            // The index is copied into a final local so each tap listener keeps its own prop slot.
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

        panelDown.addActor(propCancel);
        propCancel.setTouchable(Touchable.enabled);
        propCancel.setVisible(false);





        // The touch layer covers the design area plus the extra viewport margin on both sides and
        // is centred on the group, so touches in letterbox space are caught too.
        touchCtrlActor.setSize(getGroup().getWidth() + BubbleGame.getShipeiExtendViewport().getXmore() * 2,
                getGroup().getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() * 2);
        touchCtrlActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, 1);

        getGroup().addActor(drawLineActor);
        getGroup().addActor(allBallGroup);
        getGroup().addActor(showCircleBall);



        allBallGroup.setTouchable(Touchable.disabled);
        getGroup().addActor(delayActor);

        panelDown.setY(panelDown.getY() + BubbleGame.getShipeiExtendViewport().getModY() * 1.5f);

        // 皇冠星星
        getStage().addActor(panelUp);
        getStage().addActor(touchCtrlActor);
        crownSpine = new MySpineGroup[3];
        crownbgs = new Actor[3];
        crowns = new Actor[3];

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

        crossProcessActor = new CrossProcessActor(new DrawMarkBg(
                Assets.getInstance().getGameAtlas().findRegion("markprocessBg")),
                Assets.getInstance().getGameAtlas().findRegion("markprocess"), 191, 50);
        crossProcessActor.setExX(-1);
        crossProcessActor.setTop();

        markParticle = new MyParticleActor("particle/jindutiao",
                Assets.getInstance().getGameAtlas(), "particle/");
        markParticle.start();
        markParticle.setPosition(191 - crossProcessActor.getWidth() / 2, 50);

        // The progress bar goes below the first star background so the stars draw over it; its
        // particle goes just above the bar.
        panelUp.addActorBefore(crownbgs[0], crossProcessActor);
        panelUp.addActorAfter(crossProcessActor, markParticle);

        // The third star's normal centre Y is recorded so the stars can be returned to it.
        starBeforeY = crowns[2].getY(1);
        // Slots 0 and 4 get a progress display, so propBalls must hold at least five entries.
        propBalls[0].initProcess();
        propBalls[4].initProcess();

        // add10
        add10Btn = new MySpineGroup("spine/baoshi.json", 150, 200);
        add10Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // When the intro animation "1" finishes, the gem switches to looping "2".
                if (entry.getAnimation().getName().equals("1"))
                    add10Btn.getAnimationState().setAnimation(0, "2", true);
                super.complete(entry);
            }
        });
        add10Btn.setPosition(114, BubbleGame.getShipeiExtendViewport().getModY() + 445, 1);
        add10Btn.getActor().setY(add10Btn.getActor().getY() - 20);
        getGroup().addActor(add10Btn);
        add10Btn.setTouchable(Touchable.enabled);
        add10Btn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                // Cancelling the press stops it propagating further.
                event.cancel();
                add10Btn.setOrigin(1);
                add10Btn.setScale(1.1f);
                // noExit is held only while the button is pressed, so BACK cannot open settings at
                // the same time.
                noExit = true;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                float opx = add10Btn.getActor().getX(8);
                float opy = add10Btn.getActor().getY(4);
                noExit = false;
                // The dialog opens only if the release lands inside the inner spine actor's box.
                // Dragging off the button cancels it, and the scale is reset either way.
                if (x > opx && x < opx + add10Btn.getActor().getWidth() && y > opy
                        && y < opy + add10Btn.getActor().getHeight()) {
                    moreBallDlg.show();
                }
                add10Btn.setOrigin(1);
                add10Btn.setScale(1);
            }
        });

        // guidemaskgroup
        guideMaskGroup = new GuideMaskGroup(getGroup().getWidth() + BubbleGame.getShipeiExtendViewport().getXmore() * 2,
                getGroup().getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() * 2);
        guideMaskGroup
                .setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, 1);

        // guideclick and labelpanel
        guideClickActor = new Actor();
        guideClickActor.setSize(getGroup().getWidth(), getGroup().getHeight());
        guideClickActor.setOrigin(1);

        guideClickActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, 1);

        // labelPanel
        labelPanel = new LabelPanel(getGame(), BubbleGame.getShipeiExtendViewport().getYmore() + 980);


        // 新手引导手势
        guideHand = new GuideHand("spine/hand.json", 0, 0, 117, 134);

        guideHand2 = new GuideHand("spine/hand.json", 0, 0, 117, 134);

        // The ESC listener above refers to dialogs that are only created further down in show().
        // Key events reaching it before show() returns would find them unset.
        newGame(getGame().screenLogic.customNum);

        spikesSpine = new MySpineActor("spine/cq2.json");
        spikesSpine.getSkeleton().setToSetupPose();
        spikesSpine.setVisible(false);
        getGroup().addActor(spikesSpine);
        initRaySpine();
        initCrossSpine();
        initBoomSpine();
        initPropHalo();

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
        rateDlg = new RateDlg(getGame());  //rate dialog
        winDlg = new WinDlg(getGame()); //win dialog
        moreBallDlg = new MoreBallDlg(getGame()); //more balls dialog
        outofBubbleDlg = new OutofBubbleDlg(getGame(), "");
        loseDlg = new LoseDlg(getGame());//lose dialog
        propShopDlg = new PropShopDlg(getGame());//prop shop dialog

        adDlg = new AdDlg(getGame());

        guidePropDlg = new GuidePropDlg(getGame());
        guideArrow =
                new GuideArrow(Assets.getInstance().getGameAtlas().findRegion("guideArrowd"));

        guideClickActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideGuideImg();
                // The guide catcher turns itself off after one tap, so each guide prompt is
                // consumed once.
                guideClickActor.setTouchable(Touchable.disabled);
                guideMaskGroup.setVisible(false);
                labelPanel.hide();
                // Each check below is independent, so more than one branch could run on the same
                // tap.
                if (guideInfo.isGuide3Complete()) {
                    setTouch(true);
                    changeBubbleOrder();
                }
                if (guideInfo.is12GuideClick1()) {
                    guidePropDlg.show();
                    setTouch(true);
                    // Guides 12, 19 and 23 select props 1, 2 and 3 directly, opening the guide
                    // dialog and hiding the cancel button.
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

        // The guide catcher starts untouchable and takes no taps until a guide step enables it.
        guideClickActor.setTouchable(Touchable.disabled);

        reverdPropDlg = new ReverdPropDlg();

        // Stage order is draw and hit order: later actors sit on top. The guide layers stay under
        // the dialogs, and reverdPropDlg is topmost.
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

        addCoinPanel();




        crownShow = new MySpineActor("spine/p_fk.json");
        crownShow.setSize(52, 41);
        crownShow.setVisible(false);
        panelUp.addActor(crownShow);

        // fireWorks
        fireWorks = new MyParticleActor[3];
        for (int i = 0; i < fireWorks.length; i++) {
            // The first firework loads its images from "particle/", the others from "fire2/".
            String path = i == 0 ? "particle/" : "fire2/";
            fireWorks[i] = new MyParticleActor(Constant.PARTICLE_FIREWORKS[i],
                    Assets.getInstance().getGameAtlas(), path);
            fireWorks[i].setVisible(false);
            getStage().addActor(fireWorks[i]);
        }
        SoundPlayer.instance.loopMuisc("sound/Music.ogg", Assets.getManager());
        // The banner is shown, and its show event logged, only when the ad helper allows it.
        if (getGame().getAdHelper().checkShowBanner()) {
            getGame().getDoodleHelper().showBanner(true);
            getGame().getDdnaHelper().adShow("banner", "show", "banner");
        }

        showAfter();

        guideClickActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());

        Actor downBg = panelDown.findActor("bg");
        // The bottom background grows by getYmore + 2 with its top pinned at 134, so the extra
        // height extends downward into the margin.
        downBg.setHeight(downBg.getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() + 2);
        downBg.setY(134, Align.top);

        // The top panel moves up by getYmore minus the notch height. The child below is then
        // raised by the notch height again. With getYmore 80 and a notch of 40, the panel rises 40
        // and tuceng_88 ends up 80 higher.
        panelUp.setY(panelUp.getY() + BubbleGame.getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());

        Actor liuhai = panelUp.findActor("tuceng_88");
        liuhai.setY(liuhai.getY() + getGame().getTopLiuHai());

        // The whole group is shifted last, so positions set on its children above are relative to
        // the unshifted layout.
        getGroup().setY(getGroup().getY() + BubbleGame.getShipeiExtendViewport().getYmore());
        // The re-parented background layer is sent behind every other stage actor.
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
                // The reward animation hides itself once any of its animations completes.
                rewardSpine.setVisible(false);
            }
        });

        resumeAdGroup = new ResumeAdGroup();//adv resume
        getStage().addActor(resumeAdGroup);
    }


}
