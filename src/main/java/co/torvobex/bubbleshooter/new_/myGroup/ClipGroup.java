/*
 * Plays a Spine animation from "spine/guangquan.json", centred in a group of fixed size, and clips
 * everything the group draws to that rectangle. A completion listener chains animations: finishing
 * "animation" starts "animation2", and finishing "animation3" starts "animation4". Any other name
 * gets no follow-up. The two constructors differ only in which animation starts first. The default
 * one starts "animation".
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.spine.MySpineActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class ClipGroup extends Group {

    public ClipGroup(float width, float height) {
        setSize(width, height);
        final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation("animation", false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                    mySpineActor.setAnimation("animation2");
                } else if (entry.getAnimation().getName().equals("animation3")) {
                    mySpineActor.setAnimation("animation4");
                }
            }
        });
        mySpineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mySpineActor);
    }

    public ClipGroup(float width, float height, String name) {
        setSize(width, height);
        final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        // Passing "animation3" makes the chain move on to "animation4", while a name other than
        // "animation" or "animation3" plays once with nothing queued after it.
        mySpineActor.setAnimation(name, false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                    mySpineActor.setAnimation("animation2");
                } else if (entry.getAnimation().getName().equals("animation3")) {
                    mySpineActor.setAnimation("animation4");
                }
            }
        });
        mySpineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mySpineActor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved here and restored at the end so that actors drawn after this
        // group are not tinted by it.
        float oldColor = batch.getPackedColor();
        // Sprites already batched must be flushed before the scissor is pushed, or they would be
        // clipped too.
        batch.flush();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // getX and getY are the group's position in its parent, which is the coordinate space the
        // batch still uses here. clipBegin returns false for a zero-size area, and then nothing is
        // drawn and clipEnd is skipped.
        if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
            super.draw(batch, parentAlpha);
            clipEnd();
        }
        batch.setPackedColor(oldColor);
    }
}
