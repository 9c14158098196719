/*
 * Poolable actor that draws one TextureRegion stretched to its bounds and tinted by its colour.
 * init centres it on x, y at zero scale and hidden, which leaves the caller to show and grow it.
 * reset undoes those changes when the actor goes back to a pool.
 */
package co.torvobex.bubbleshooter.new_.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class MyImage extends Actor implements Pool.Poolable {

    TextureRegion textureRegion;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        float oldColor = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // Nothing is drawn until init supplies a region.
        if (textureRegion != null)
            batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
        batch.setPackedColor(oldColor);
    }

    public MyImage() {
    }

    public void init(float x,float y,TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
        setPosition(x,y,Align.center);
        setOrigin(Align.center);
        setScale(0);
        setVisible(false);
    }

    @Override
    public void reset() {
        // Detaches the actor from its parent, restores scale 1 and full alpha, and drops pending
        // actions and listeners, so a reused instance carries none of its previous actions or
        // handlers.
        remove();
        setScale(1);
        setVisible(false);
        setColor(getColor().r, getColor().g, getColor().b, 1);
        clearActions();
        clearListeners();
    }
}
