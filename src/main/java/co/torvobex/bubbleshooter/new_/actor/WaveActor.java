/*
 * An image that slides right by speed each frame and jumps back to orix once it would reach edgex,
 * which gives an endless horizontal scroll.
 */
package co.torvobex.bubbleshooter.new_.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WaveActor extends Image {

    float speed = 0;
    float edgex, orix;

    public WaveActor(TextureRegion textureRegion, Color color) {
        super(textureRegion);
        setColor(color);
    }

    public void setOrix(float x) {
        orix = x;
    }

    public void setEdgex(float x) {
        edgex = x;
    }


    public void setSpeed(float speed) {
        this.speed = speed;

    }

    public void act(float delta) {
        super.act(delta);
        // The step is taken once per act call and is not scaled by delta, so speed is in units per
        // frame.
        float nextx = getX() + speed;
        if (nextx >= edgex) {
            setX(orix);
        } else setX(nextx);

    }


}
