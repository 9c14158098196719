/*
 * Pluggable background drawing at a position plus a hook run on completion.
 */
package co.torvobex.bubbleshooter.new_.process;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface DrawBg {
    public void drawBg(Batch batch,float x,float y);
    public void processComplete();
}
