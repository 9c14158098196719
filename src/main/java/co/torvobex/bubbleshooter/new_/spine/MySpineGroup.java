package co.torvobex.bubbleshooter.new_.spine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A Group holding one MySpineActor, so the skeleton can be rotated and scaled as a group. The
 * actor fills the group and the skeleton's root is at the group's centre; groups made without a
 * size have size 0, so their position is the root.
 */
public class MySpineGroup extends Group {
    private final MySpineActor actor;

    public MySpineGroup(String path) {
        this(new MySpineActor(path));
    }

    public MySpineGroup(SkeletonData data) {
        this(new MySpineActor(data));
    }

    /**
     * A group of the given size at (0, 0). GameScreen relies on the size: the crowns shrink toward
     * their target by getWidth()/getHeight(), and the add10 button opens only on a release inside
     * getActor()'s bounds.
     */
    public MySpineGroup(String path, float width, float height) {
        this(path, width / 2, height / 2, width, height);
    }

    /** A group of size w x h centred on (x, y). */
    public MySpineGroup(String path, float x, float y, float w, float h) {
        this(new MySpineActor(path, null, w / 2, h / 2, w, h));
        setSize(w, h);
        setPosition(x, y, Align.center);
    }

    private MySpineGroup(MySpineActor actor) {
        this.actor = actor;
        addActor(actor);
    }

    public MySpineActor getActor() {
        return actor;
    }

    public AnimationState getAnimationState() {
        return actor.getAnimationState();
    }

    public Skeleton getSkeleton() {
        return actor.getSkeleton();
    }

    public void setAnimation(String name) {
        actor.setAnimation(name);
    }

    public void setAnimation(String name, boolean loop) {
        actor.setAnimation(name, loop);
    }

    public void setAnimation(String name, boolean loop, int track) {
        actor.setAnimation(name, loop, track);
    }
}
