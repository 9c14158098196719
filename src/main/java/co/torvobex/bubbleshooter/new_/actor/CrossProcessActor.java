/*
 * Animated progress bar that reveals a texture from its left edge as progress grows. act moves
 * drawnWidth toward process times the texture width at speed px/s, then calls
 * drawBg.processComplete and snaps drawnWidth to the target once it arrives. setProcessComplete
 * jumps straight to the target without that callback. draw lets ProcessActor paint the background
 * through drawBg, then draws the clipped texture and, once setTop has run, a cap at the moving
 * edge.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.process.DrawBg;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public class CrossProcessActor extends ProcessActor {

    float exY;

    TextureRegion top = null;
    /**
     * Horizontal offset of the fill from the actor's x; exY offsets the fill vertically, but the
     * cap is drawn without exY.
     */
    float exX = 4;
    private TextureRegion texture;
    /**
     * One region reused on every draw, re-cut each time to the first drawnWidth pixels of texture.
     */
    TextureRegion clipTexture;

    public CrossProcessActor(DrawBg drawBg, TextureRegion texture, float x, float y) {
        super(drawBg);
        this.texture = texture;
        // The filter is set on the shared Texture, so every region on the same page is smoothed as
        // well.
        texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        clipTexture = new TextureRegion(texture);
        clipTexture.setRegion(texture);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        // x and y give the centre of the bar, not its corner.
        setPosition(x, y, Align.center);
        this.speed = 400;
    }

    public void setTop() {
        top = Assets.getInstance().getGameAtlas().findRegion("processTop");
    }

    public float getTWidth() {
        return texture.getRegionWidth();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Example: a 200 px texture with process 0.5 and speed 400 has a 100 px target; it grows
        // 6.4 px per 16 ms frame and reaches the target after 16 frames, where it is snapped to
        // exactly 100.
        if (drawnWidth < process * texture.getRegionWidth()) {
            drawnWidth += delta * speed;
            if (drawnWidth >= process * texture.getRegionWidth()) {
                drawBg.processComplete();
                drawnWidth = (process * texture.getRegionWidth());
            }
        }
    }

    public void setExX(float ex) {
        exX = ex;
    }

    public void setExY(float exY) {
        this.exY = exY;
    }

    public void setProcessComplete(float process) {
        this.process = process;
        this.drawnWidth = this.process * this.texture.getRegionWidth();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float oldColor = batch.getPackedColor();
        // Alpha comes from the batch's current alpha rather than the actor's own alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b, batch.getColor().a * parentAlpha);

        clipTexture.setRegion(texture, 0, 0, (int) drawnWidth, texture.getRegionHeight());

        batch.draw(clipTexture, getX() + exX, getY() + exY, drawnWidth, texture.getRegionHeight());
        if (top != null && drawnWidth > 10) {
            batch.draw(top, getX() + drawnWidth + exX - 1, getY(), top.getRegionWidth(), top.getRegionHeight());
        }

        batch.setPackedColor(oldColor);

    }

}
