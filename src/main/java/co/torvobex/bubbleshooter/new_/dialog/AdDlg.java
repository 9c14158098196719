/*
 * Shows a popup that trades a rewarded video for 25 coins. The button follows ad availability:
 * show enables it when a video is ready and otherwise shows it disabled, and act keeps polling
 * while the dialog is open to enable it once a video becomes ready. adCountNum is the latch
 * between these paths, 1 once the button has been enabled and 0 while waiting. When the button's
 * "animation3" finishes the video plays, and its callback grants and logs the reward unless
 * skipped, then disables the button and resets the latch.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.StatisticaData;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class AdDlg extends BaseDialog {
    private final MySpineActor adBtn = new MySpineActor("spine/anniu_1.json", "okay", 322, 120, 469, 145);
    /**
     * 0 lets act still enable the button; any other value stops it from restarting the animation
     * every frame.
     */
    int adCountNum = 0;

    public AdDlg(final BubbleGame game) {
        super(game, "adDlg");
        adBtn.setAnnu();
        adBtn.setAnimation("animation2", false, 0);
        adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation3")) {//场景广告通知
                    getGame().getAdHelper().setShowVideoPause(false);
                    getGame().getDoodleHelper().showVideoAds(new Runnable() {
                        @Override
                        public void run() {//奖励金币
                            // A skipped video grants nothing, but the steps after this block still
                            // run.
                            if (!getGame().isVideoSkip()) {
                                getGame().getDoodleHelper().flurry("View", "Videoads_show", "Videoads_show");//Flurry
                                long coinNum = getGame().getGameData().getCoinNum();
                                long num = 25;
                                getGame().getGameData().setCoinNum(coinNum + num);
                                // The current level number is logged only while a game screen is
                                // active; elsewhere 0 is sent.
                                if (getGame().getScreen() instanceof GameScreen) {
                                    getGame().getDdnaHelper().itemCollect("6", StatisticaData.PropName [5], 25, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect [3], (int) getGame().getGameData().getCoinNum());//看视频保存
                                }else{
                                    getGame().getDdnaHelper().itemCollect("6", StatisticaData.PropName [5], 25, 0, 4, StatisticaData.ItemCollect [3], (int) getGame().getGameData().getCoinNum());//看视频保存

                                }
                                ((BaseScreen) getGame().getScreen()).addCoinAnimation("free", num, null);
                                getGame().getDdnaHelper().adShow("coinVideo", "show", "video");//广告统计

                            }
                            // Disabling the button and resetting the latch here lets act re-enable
                            // it as soon as the next video reports ready.
                            adBtn.getAnimationState().setAnimation(0, "animation4", false);
                            adBtn.setTouchable(Touchable.disabled);
                            adCountNum = 0;
                        }
                    });
                }
            }
        });
        final MySpineActor light = new MySpineActor("spine/guangquan.json");
        light.setAnimation("animation", false);
        // Chains the ring animation: "animation" flows into "animation2" and "animation3" into
        // "animation4"; any other animation ends without a follow-up.
        light.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {//拖尾联系播放
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                    light.setAnimation("animation2");
                } else if (entry.getAnimation().getName().equals("animation3")) {
                    light.setAnimation("animation4");
                }
            }
        });
        light.setPosition(322, 530.5f, Align.center);
        //拖尾动画结束
        //关闭按钮
        ClickButton closeBtn = new ClickButton("closeannu", 608.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {//关闭窗口
                hide();
            }
        });
        //关闭按钮结束
        getGroup().addActor(closeBtn);
        //设置label颜色
        findActor("BitmapFontLabel_1").setColor(new Color(0x203956ff));
        // Added directly after "bb8_3" in the layout's child order, so the ring draws just above
        // that actor.
        getGroup().addActorAfter(getGroup().findActor("bb8_3"),light);
        getGroup().addActor(adBtn);
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        // Polling happens only while the dialog is open.
        if (!escCtrl) {
            return;
        }
        if (getGame().getDoodleHelper().isVideoAdsReady() && adCountNum == 0) {//可以播放视频
            adBtn.setTouchable(Touchable.enabled);
            adBtn.getAnimationState().setAnimation(0, "animation2", false);
            adCountNum++;
        }
    }

    @Override
    public boolean show() {
        // Base show refuses when the dialog is already open; returning true without redoing the
        // setup keeps the current button state.
        if (!super.show()) {
            return true;
        }
        BaseScreen screen = (BaseScreen) getGame().getScreen();
        screen.showCoinPanel(true);
        screen.showAddCoinBtn(false);
        //判断是否有视频
        if (getGame().getDoodleHelper().isVideoAdsReady()) {
            adBtn.setTouchable(Touchable.enabled);
            adBtn.getAnimationState().setAnimation(0, "animation2", false);
            adCountNum = 1;
        } else {
            adBtn.setTouchable(Touchable.disabled);
            adBtn.getAnimationState().setAnimation(0, "animation4", false);
            adCountNum = 0;
        }
        return true;
    }

    @Override
    public boolean hide() {
        if (!super.hide()) {
            return true;
        }
        // Reverses what show did to the coin panel and the add-coin button.
        BaseScreen screen = (BaseScreen) getGame().getScreen();
        screen.showCoinPanel(false);
        screen.showAddCoinBtn(true);
        return true;
    }
}
