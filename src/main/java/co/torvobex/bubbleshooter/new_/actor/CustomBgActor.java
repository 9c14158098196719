/*
 * Draws the custom-level background as a vertical column of nine-patch strips, one for each
 * CUSTOMBGS atlas region, and repeats that column nine times upward. Each strip is stretched to
 * the actor's width and is 1280 px tall.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

//自定义场景背景
public class CustomBgActor extends Actor {
    NinePatch[] bgs;

    public CustomBgActor() {
        bgs = new NinePatch[Constant.CUSTOMBGS.length];
        for (int i = 0; i < Constant.CUSTOMBGS.length; i++) {
            // The 1 px left and right borders stay fixed, and only the middle stretches with
            // width; with no top or bottom border, the whole height scales.
            bgs[i] = new NinePatch(Assets.getInstance().getCustomAtlas().findRegion(Constant.CUSTOMBGS[i]), 1, 1, 0, 0);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float oldColor = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        for (int j = 0; j < 9; j++) {
            for (int i = 0; i < bgs.length; i++) {
                // Each j step moves up 6400 px, which is five 1280 px tiles; for example, i = 2
                // and j = 1 gives getY() + 8960.
                bgs[i].draw(batch, getX(), getY() + i * 1280 + j * 6400, getWidth(), 1280);
            }
        }
        batch.setPackedColor(oldColor);

    }
}
