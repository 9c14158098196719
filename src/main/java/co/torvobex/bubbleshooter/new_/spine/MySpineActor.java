package co.torvobex.bubbleshooter.new_.spine;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * An actor that plays a Spine skeleton with the game's SkeletonRenderer. The skeleton's root sits
 * at the centre of the actor's bounds. Actors made from a path alone have size 0, so their
 * position is the root; the constructors with w and h give the actor that size centred on (x, y),
 * which is also its touch area. Position, scale, rotation, colour and parent alpha are honoured;
 * act advances the AnimationState.
 */
public class MySpineActor extends Actor {
    private static final String CLICK_SOUND = "sound/ui_button1.ogg";

    private final Skeleton skeleton;
    private final AnimationState state;

    private final Affine2 affine = new Affine2();
    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 transform = new Matrix4();

    /** path is a skeleton json loaded as a SkeletonData asset. */
    public MySpineActor(String path) {
        this(Assets.getManager().get(path, SkeletonData.class));
    }

    public MySpineActor(String path, float x, float y, float w, float h) {
        this(path, null, x, y, w, h);
    }

    /** A null skin keeps the skeleton's default skin. */
    public MySpineActor(String path, String skin, float x, float y, float w, float h) {
        this(path);
        if (skin != null) {
            skeleton.setSkin(skin);
        }
        setSize(w, h);
        setPosition(x, y, Align.center);
    }

    public MySpineActor(SkeletonData data) {
        this(data, new AnimationStateData(data));
    }

    /** Pooled actors share one AnimationStateData. */
    public MySpineActor(SkeletonData data, AnimationStateData stateData) {
        skeleton = new Skeleton(data);
        state = new AnimationState(stateData);
    }

    /**
     * Readies a pooled actor: the skin (null keeps the current one; pools never mix skinned and
     * skinless use), the setup pose, and the root at (x, y).
     */
    public void init(String skin, float x, float y) {
        if (skin != null) {
            skeleton.setSkin(skin);
        }
        skeleton.setToSetupPose();
        setPosition(x, y, Align.center);
    }

    @Override
    public void act(float delta) {
        state.update(delta);
        state.apply(skeleton);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drawSkeleton(batch, parentAlpha, getWidth() / 2, getHeight() / 2);
    }

    /**
     * Draws the skeleton standing on the middle of the actor's bottom edge instead of its centre.
     * CustomScreen draws its map markers this way, having placed them by their bottom.
     */
    public void drawSpecial(Batch batch, float parentAlpha) {
        drawSkeleton(batch, parentAlpha, getWidth() / 2, 0);
    }

    private void drawSkeleton(Batch batch, float parentAlpha, float rootX, float rootY) {
        Color color = getColor();
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        boolean transformed = getRotation() != 0 || getScaleX() != 1 || getScaleY() != 1;
        if (transformed) {
            // The same transform a scene2d Group applies for its children.
            affine.setToTrnRotScl(getX() + getOriginX(), getY() + getOriginY(), getRotation(), getScaleX(), getScaleY());
            affine.translate(-getOriginX(), -getOriginY());
            oldTransform.set(batch.getTransformMatrix());
            batch.setTransformMatrix(transform.set(affine).mulLeft(oldTransform));
            skeleton.setPosition(rootX, rootY);
        } else {
            skeleton.setPosition(getX() + rootX, getY() + rootY);
        }
        skeleton.updateWorldTransform();
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        int srcAlpha = batch.getBlendSrcFuncAlpha();
        int dstAlpha = batch.getBlendDstFuncAlpha();
        BubbleGame.getRender().draw(batch, skeleton);
        // Additive or multiply slots leave their blend function on the batch.
        batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
        if (transformed) {
            batch.setTransformMatrix(oldTransform);
        }
    }

    public void setAnimation(String name) {
        setAnimation(name, true);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track) {
        state.setAnimation(track, name, loop);
    }

    /** True when track 0 is playing (or has stopped at the end of) the named animation. */
    public boolean checkCurrentAnimation(String name) {
        AnimationState.TrackEntry current = state.getCurrent(0);
        return current != null && current.getAnimation().getName().equals(name);
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * Makes the actor a Spine button: a press plays "animation1", a release inside plays
     * "animation3" and a release outside plays "animation2". The button takes no touches from the
     * press on; a release outside enables it again, after "animation3" the caller does (its own
     * listener waits for "animation3" to complete and acts then).
     */
    public void setAnnu() {
        setAnnuNew(new MyClickEvent());
    }

    /**
     * setAnnu that also reports to event: touchDown on the press, touchUp on a release inside,
     * touchCancel on a release outside.
     */
    public void setAnnuNew(final MyClickEvent event) {
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound(CLICK_SOUND);
                state.setAnimation(0, "animation1", false);
                event.touchDown();
                return true;
            }

            @Override
            public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
                if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
                    state.setAnimation(0, "animation3", false);
                    event.touchUp();
                } else {
                    state.setAnimation(0, "animation2", false);
                    setTouchable(Touchable.enabled);
                    event.touchCancel();
                }
            }
        });
    }

    /**
     * A two-state switch shown by the animations names[0] and names[1]. A click plays the other
     * one; each time one of them completes (including the first one the caller sets) event.touchUp
     * is called. Clicks are ignored until the animation has completed.
     */
    public void setRadioBtn(final String[] names, final MyClickEvent event) {
        setTouchable(Touchable.enabled);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                SoundPlayer.instance.playsound(CLICK_SOUND);
                setTouchable(Touchable.disabled);
                setAnimation(checkCurrentAnimation(names[0]) ? names[1] : names[0], false);
            }
        });
        state.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                String name = entry.getAnimation().getName();
                if (name.equals(names[0]) || name.equals(names[1])) {
                    setTouchable(Touchable.enabled);
                    event.touchUp();
                }
            }
        });
    }
}
