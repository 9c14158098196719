package co.torvobex.bubbleshooter.new_.spine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Pool of MySpineActors of one skeleton. Callers ready an obtained actor with init and add their
 * own AnimationState listener, typically freeing the actor when its animation completes; freeing
 * takes the actor off the stage and drops its listeners and tracks.
 */
public class MySpineActorPool extends Pool<MySpineActor> {
    private final SkeletonData data;
    private final AnimationStateData stateData;

    private final Array<MySpineActor> obtained = new Array<MySpineActor>(false, 16);

    public MySpineActorPool(SkeletonData data, AnimationStateData stateData) {
        this.data = data;
        this.stateData = stateData;
    }

    @Override
    protected MySpineActor newObject() {
        return new MySpineActor(data, stateData);
    }

    @Override
    public MySpineActor obtain() {
        MySpineActor actor = super.obtain();
        obtained.add(actor);
        return actor;
    }

    /**
     * Only actors still out of this pool are taken back, so a second free of the same actor does
     * nothing.
     */
    @Override
    public void free(MySpineActor actor) {
        if (obtained.indexOf(actor, true) == -1) return;
        super.free(actor);
    }

    /**
     * Takes back every actor still out. Iterates backwards because each free removes the actor
     * from obtained.
     */
    public void freeComplete() {
        for (int i = obtained.size - 1; i >= 0; i--)
            free(obtained.get(i));
    }

    @Override
    protected void reset(MySpineActor actor) {
        obtained.removeValue(actor, true);
        actor.remove();
        actor.clearActions();
        // Listeners belong to one use; tracks are cleared so an idle actor plays nothing.
        actor.getAnimationState().clearListeners();
        actor.getAnimationState().clearTracks();
    }
}
