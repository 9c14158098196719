/*
 * Completes on its first act, handing its target to the given pool if one was set.
 */
package co.torvobex.bubbleshooter.new_.myaction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class MyRemoveAction extends Action {
    Pool flushablePool;

    public MyRemoveAction() {
    }

    public void setFlushablePool(Pool flushablePool) {
        this.flushablePool = flushablePool;
    }

    @Override
    public boolean act(float delta) {
        if(flushablePool!=null){
            flushablePool.free(target);
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // Both reset and restart drop the pool, so a reused action needs setFlushablePool again.
        flushablePool=null;
    }

    @Override
    public void restart() {
        super.restart();
        flushablePool=null;
    }
}
