/*
 * Draws one texture region at its own size with its bottom-left corner at x,y, and does nothing on
 * completion.
 */
package co.torvobex.bubbleshooter.new_.process;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawMarkBg implements DrawBg {

    private TextureRegion texturebg;

    public DrawMarkBg(TextureRegion texturebg) {
        this.texturebg=texturebg;
    }

    @Override
    public void drawBg(Batch batch, float x, float y) {
        batch.draw(texturebg,x ,y );
    }

    @Override
    public void processComplete() {

    }
}
