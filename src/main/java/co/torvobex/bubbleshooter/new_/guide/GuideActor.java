/*
 * An actor that draws one texture stretched over its bounds, centred on the point given at
 * construction.
 */
package co.torvobex.bubbleshooter.new_.guide;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GuideActor extends Actor {

    private Texture texture = null;

    public GuideActor(float x, float y, float width, float height) {
        setSize(width, height);
        setPosition(x, y, Align.center);

    }
    /**
     * Disposes the previously held texture before taking the new one; a null argument fails at
     * setFilter.
     */
    public void setTexture(Texture texture) {
        if (this.texture != null) {
            this.texture.dispose();
            this.texture = null;
        }
        this.texture = texture;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        // Draws nothing until a texture has been set.
        if (this.texture != null) {
            batch.draw(this.texture, this.getX(), this.getY(), this.getWidth(),  this.getHeight());
        }
    }
}
