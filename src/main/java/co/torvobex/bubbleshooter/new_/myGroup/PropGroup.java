/*
 * Builds and drives one power-up slot in a row of slots: a Spine ball animation, a count badge, a
 * lock overlay, an infinity icon and a progress indicator. The constructor chooses between two
 * modes. In wave mode, slots 0 and 4 become special and use a WaveGroup fill plus a second Spine
 * actor drawn above it. Otherwise slots 0 and 4 use a CrossProcessActor bar, and the other slots
 * show an infinity icon. Callers then set the counts, the lock and the progress, and all progress
 * setters route to whichever indicator exists; at most one of the two is ever built.
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.actor.WaveGroup;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.process.DrawMarkBg;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonRenderer;

public class PropGroup extends Group {
    private MySpineActor spineActor;
    private MySpineActor spineActorTop;
    private Image propAdd;
    private Label propNumLab;
    private Image proplnbg;
    private Image propsnbg;
    private Image propLock;
    private Image propLockbg;
    /**
     * Built only for slots other than 0 and 4, so every use is null-checked.
     */
    private Image propInfinity = null;
    /**
     * Built only for slots 0 and 4 when wave mode is off.
     */
    private CrossProcessActor crossProcess = null;
    /**
     * Built only when isSpecial is set, so it and crossProcess never coexist.
     */
    private WaveGroup waveProcess;
    private int propIndex;
    /**
     * True only in wave mode for slots 0 and 4.
     */
    private boolean isSpecial = false;
    private BubbleGame game;

    boolean isLock;
    boolean isShowWave;

    public PropGroup(BubbleGame game, final int _propIndex, SkeletonRenderer renderer) {
        this.propIndex = _propIndex;
        this.game = game;
        setOrigin(Align.center);
        // Wave mode needs an app version above 20, a phone not flagged as bad, and a model name
        // not starting with "LM" or "LG".
        if (Gdx.app.getVersion() > 20 && !BubbleGame.getGame().isBadPhone() && !checkIsLg()) {
            isShowWave = true;
        } else {
            isShowWave = false;
        }

        // The size must be set before layout, because every position below is computed from
        // getWidth() and getHeight().
        setSize(97, 97);
        if (isShowWave) {
            String spinePath;
            String topSpinePath;
            // Slots 0 and 4 each take a special base and top animation; any other index reads
            // SPINE_PROPBALLS, so it must be a valid index there.
            if (_propIndex == 0) {
                isSpecial = true;
                spinePath = Constant.SPINE_PROPBALLS_SPECIAL[0];
                topSpinePath = Constant.SPINE_PROPBALLS_SPECIAL[1];
            } else if (_propIndex == 4) {
                isSpecial = true;
                spinePath = Constant.SPINE_PROPBALLS_SPECIAL[2];
                topSpinePath = Constant.SPINE_PROPBALLS_SPECIAL[3];
            } else {
                spinePath = Constant.SPINE_PROPBALLS[_propIndex];
                topSpinePath = Constant.SPINE_PROPBALLS_SPECIAL[2];
            }
            spineActorTop = new MySpineActor(topSpinePath);
            // When the one-shot "animation2" finishes, the top actor moves on to "animation3"; the
            // base actor below gets the same chaining.
            spineActorTop.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    if (entry.getAnimation().getName().equals("animation2")) {
                        spineActorTop.setAnimation("animation3");
                    }
                }
            });
            spineActor = new MySpineActor(spinePath);
        } else {
            // Outside wave mode only the base actor exists, and it starts its "animation" right
            // away.
            spineActor = new MySpineActor(Constant.SPINE_PROPBALLS[_propIndex]);
            spineActor.setAnimation("animation");
        }
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation2")) {
                    spineActor.setAnimation("animation3");
                }
            }
        });
        propAdd = new Image(Assets.getInstance().getCommonAtlas().findRegion("propadd"));
        LabelStyle propNumStyle = new LabelStyle();
        propNumStyle.font = Assets.getManager().get(Assets.FONT_NAME[1], BitmapFont.class);
        propNumLab = new Label("", propNumStyle);
        propNumLab.setFontScale(0.87f);
        propNumLab.setAlignment(Align.center);
        proplnbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("propcnbg"));
        propsnbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("propdnbg"));

        propLock = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplock"));
        propLockbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplockbg"));

        // Children draw in the order they are added, so the ball sits under the wave, the top
        // Spine actor and then the badge and lock images.
        addActor(spineActor);

        if (isSpecial) {
            Color outer;
            Color inner;
            if (_propIndex == 0) {
                outer = new Color(1.0f, 0.19607843f, 0.011764706f, 1.0f);
                inner = new Color(1.0f, 0.58431375f, 0.09803922f, 1.0f);
            } else {
                outer = new Color(0.7254902f, 0.007843138f, 0.7921569f, 1.0f);
                inner = new Color(0.95686275f, 0.20392157f, 0.76862746f, 1.0f);
            }
            // The wave is 4 units larger than the 97x97 slot and shifted by (-2, -4), so it rims
            // the ball; the inner and outer tints differ between slot 0 and slot 4.
            waveProcess = new WaveGroup(getWidth()+4, getHeight()+4, inner, outer);
            waveProcess.setPosition(waveProcess.getX()-2, waveProcess.getY()-4);
            addActor(waveProcess);
            addActor(spineActorTop);
            spineActorTop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        }

        addActor(propAdd);
        addActor(proplnbg);
        addActor(propsnbg);
        addActor(propNumLab);
        addActor(propLock);
        addActor(propLockbg);

        spineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        propLock.setPosition(getWidth() / 2, getHeight() / 2-1, Align.center);
        propLockbg.setPosition(getWidth() / 2-1, getHeight() / 2-2, Align.center);


        float offset = 0;
        // When the extend viewport reports extra width, the badge row moves from y 0 up to y 70.
        if (BubbleGame.getShipeiExtendViewport().getXmore() > 0) {

            offset = 70;
        }


        // The large badge background starts 6 units right of the centre, at x 54.5; the small
        // background, plus icon and count label are centred on that background's centre.
        proplnbg.setPosition(getWidth() / 2 + 6, offset, Align.left);
        propsnbg.setPosition(proplnbg.getX(Align.center), offset, Align.center);
        propAdd.setPosition(proplnbg.getX(Align.center), offset, Align.center);
        propNumLab.setPosition(proplnbg.getX(Align.center), offset + 3, Align.center);

        if (_propIndex == 0 || _propIndex == 4) {

            if (!isSpecial) {
                // Here isSpecial can only be false, so this bar appears just when wave mode is
                // off; it starts half filled until a progress setter runs.
                crossProcess = new CrossProcessActor(new DrawMarkBg(Assets.getInstance().getCommonAtlas().findRegion("propprocessbg")), Assets.getInstance().getCommonAtlas().findRegion("propprocess"), getWidth() / 2, getHeight() + 2);
                crossProcess.setProcess(0.5f);
                crossProcess.setExX(-2);
                addActor(crossProcess);

            }

        } else {
            propInfinity = new Image(Assets.getInstance().getCommonAtlas().findRegion("propinfinity"));
            addActor(propInfinity);
            propInfinity.setPosition(proplnbg.getX(Align.center), proplnbg.getY(Align.center), Align.center);
        }
        // Slots are spaced 141.5 units apart: slot 2 centres at x 141.5*2+77 = 360, y 106.
        setPosition( + (141.5f) * _propIndex+77, 106, Align.center);
        setTouchable(Touchable.enabled);

    }

    public void hideProcess() {
        if (crossProcess != null) {
            crossProcess.setVisible(false);
        }
    }

    /**
     * Reports the mode chosen in the constructor.
     */
    public boolean isShowWave() {
        return isShowWave;
    }

    public boolean checkCurrentAnimation(String animation) {
        return spineActor.checkCurrentAnimation(animation);
    }

    private boolean checkIsLg() {
        String model;
        if ((model = BubbleGame.getGame().getDoodleHelper().getModel()) != null && (model.startsWith("LM") || model.startsWith("LG"))) {
            return true;
        }

        return false;
    }

    /**
     * Special slots honour only "animation", by clearing track 0 of both Spine actors with no mix
     * time; every other name and the loop flag are ignored there.
     */
    public void setSpineAnimation(String animation, boolean loop) {
        if (isSpecial) {
            if ("animation".equals(animation)) {
                spineActor.getAnimationState().setEmptyAnimation(0, 0);
                spineActorTop.getAnimationState().setEmptyAnimation(0, 0);
            }
        } else {
            spineActor.setAnimation(animation, loop);
        }
    }

    public void updatePropNum() {
        // Reads the stored count for this slot's index and applies the same three display states
        // as the overload below.
        int propNum = game.getGameData().getPropNum(propIndex);
        propNumLab.setText("" + propNum);
        if (propNum <= 0) {
            propAdd.setVisible(true);
            propNumLab.setVisible(false);
            proplnbg.setVisible(false);
            propsnbg.setVisible(false);
        } else if (propNum > 0 && propNum < 10) {
            propAdd.setVisible(false);
            propNumLab.setVisible(true);
            proplnbg.setVisible(false);
            propsnbg.setVisible(true);
        } else {
            propAdd.setVisible(false);
            propNumLab.setVisible(true);
            proplnbg.setVisible(true);
            propsnbg.setVisible(false);
        }


    }

    public void updatePropNum(int num) {

        propNumLab.setText("" + num);
        // The count picks one of three states: zero or less shows the plus icon, 1 to 9 shows the
        // small background, and 10 or more shows the large one (12 picks proplnbg).
        if (num <= 0) {
            propAdd.setVisible(true);
            propNumLab.setVisible(false);
            proplnbg.setVisible(false);
            propsnbg.setVisible(false);
        } else if (num > 0 && num < 10) {
            propAdd.setVisible(false);
            propNumLab.setVisible(true);
            proplnbg.setVisible(false);
            propsnbg.setVisible(true);
        } else {
            propAdd.setVisible(false);
            propNumLab.setVisible(true);
            proplnbg.setVisible(true);
            propsnbg.setVisible(false);
        }


    }

    public void setInfinity(boolean t) {
        // Calling clearState first hides every overlay and resets progress to 0, so only the
        // infinity icon and the large background follow t.
        clearState();
        if (propInfinity != null) {
            propInfinity.setVisible(t);
        }
        proplnbg.setVisible(t);

    }

    public void clearState() {
        propLock.setVisible(false);
        propLockbg.setVisible(false);
        propAdd.setVisible(false);
        propNumLab.setVisible(false);
        proplnbg.setVisible(false);
        propsnbg.setVisible(false);
        if (propInfinity != null) {
            propInfinity.setVisible(false);
        }

        // This also resets the wave or cross bar, so clearing the state empties the progress.
        setProcess(0);
    }


    public void setlock(boolean t) {
        // Locking shows or hides the lock images and always hides the progress indicator, whatever
        // t is.
        propLock.setVisible(t);
        propLockbg.setVisible(t);
        showProcess(false);
        this.isLock = t;

    }

    public boolean isLock() {
        return isLock;
    }

    public void showProcess(boolean t) {
        if (crossProcess != null) {
            crossProcess.setVisible(t);
        }
        // Since the wave exists only in slots 0 and 4, this method can show it but never hides it;
        // only the cross bar follows t both ways.
        if ((propIndex == 4 || propIndex == 0) && !t) {
            return;
        } else if (waveProcess != null) {
            waveProcess.setVisible(t);
        }

    }

    public float getProcess() {
        // At most one indicator exists, so the order of these checks only matters when neither
        // does, which returns 0.
        if (crossProcess != null) {
            return crossProcess.getProcess();
        }

        if (waveProcess != null) {
            return waveProcess.getProcess();
        }

        return 0;
    }

    public void setProcess(float process) {
        if (crossProcess != null) {
            crossProcess.setProcess(process);
        }

        if (waveProcess != null) {
            // A repeat request to fill an already full wave is dropped, so the completion callback
            // that starts "animation3" does not fire twice.
            if (waveProcess.getProcess() >= 1 && process >= 1) {
                return;
            }

            // A first rise from empty restarts the top actor's "animation", unless it is already
            // playing.
            if (process > 0 && waveProcess.getProcess() == 0 && !spineActorTop.checkCurrentAnimation("animation")) {
                spineActorTop.setAnimation("animation");
            }
            if (process >= 1) {
                // Reaching 1 or more hands over a callback that moves both Spine actors to
                // "animation3" once the fill completes.
                waveProcess.setProcess(process, new Runnable() {
                    @Override
                    public void run() {
                        spineActor.setAnimation("animation3");
                        spineActorTop.setAnimation("animation3");
                    }
                });
            } else {
                waveProcess.setProcess(process);
            }

        }
    }

    public void setProcessDelay(final float process, float delay) {
        if (crossProcess != null) {
            // The cross bar updates at once; only the wave waits out the delay.
            crossProcess.setProcess(process);
        }

        if (waveProcess != null) {
            // Clearing pending actions drops any earlier delayed update, so only the latest call
            // takes effect.
            waveProcess.clearActions();
            if (waveProcess.getProcess() >= 1 && process >= 1) {
                return;
            }

            if (process > 0 && waveProcess.getProcess() == 0 && !spineActorTop.checkCurrentAnimation("animation")) {
                spineActorTop.setAnimation("animation");
            }
            if (process >= 1) {
                // The full-check and animation start above use the wave's value at call time, not
                // at the moment the delayed update runs.
                waveProcess.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        waveProcess.setProcess(process, new Runnable() {
                            @Override
                            public void run() {
                                spineActor.setAnimation("animation3");
                                spineActorTop.setAnimation("animation3");
                            }
                        });
                    }
                })));

            } else {
                waveProcess.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        waveProcess.setProcess(process);
                    }
                })));
            }

        }
    }

    public void initProcess() {
        // Resets to 0 through setProcess before init() runs on the cross bar.
        setProcess(0);
        if (crossProcess != null) {
            crossProcess.init();
        }

    }

    /**
     * Forwards v to whichever indicator exists.
     */
    public void setV(float v) {
        if (crossProcess != null) {
            crossProcess.setV(v);
        }

        if (waveProcess != null) {
            waveProcess.setV(v);
        }

    }

    public void dispose() {
        // Only the wave is detached and disposed; the Spine actors and images stay in the group.
        if (waveProcess != null) {
            waveProcess.remove();
            waveProcess.dispose();
        }
    }

    /// 优化点击到group里自定义的actor事件
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Any point inside the slot's bounds returns the group itself, so child actors never
        // receive touches and the whole slot acts as one button.
        if (touchable && this.getTouchable() != Touchable.enabled) {
            return null;
        }
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }
}
