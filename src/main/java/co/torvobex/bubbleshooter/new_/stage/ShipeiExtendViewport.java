package co.torvobex.bubbleshooter.new_.stage;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * An ExtendViewport whose camera stays centred on the design area (min world size, 720x1280 in
 * the game), so the extra world is shared equally by both sides: the world spans -Xmore to
 * 720 + Xmore and -Ymore to 1280 + Ymore.
 * <p>
 * modScale is the scale at which the 720x1280 design area covers the whole world, and
 * (modX, modY) is the bottom-left corner of that scaled area when it is scaled about the design
 * centre. Example: a 1080x2340 screen gives a 720x1560 world, Xmore 0, Ymore 140, modScale
 * 1.21875, modX -78.75, modY -140. A 720x1280 screen gives 0, 0, 1, 0, 0.
 */
public class ShipeiExtendViewport extends ExtendViewport {
    private float xmore;
    private float ymore;
    private float modScale = 1;
    private float modX;
    private float modY;

    public ShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
        super(minWorldWidth, minWorldHeight);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, false);
        xmore = (getWorldWidth() - getMinWorldWidth()) / 2;
        ymore = (getWorldHeight() - getMinWorldHeight()) / 2;
        modScale = Math.max(getWorldWidth() / getMinWorldWidth(), getWorldHeight() / getMinWorldHeight());
        modX = getMinWorldWidth() / 2 * (1 - modScale);
        modY = getMinWorldHeight() / 2 * (1 - modScale);
        if (centerCamera) {
            getCamera().position.set(getMinWorldWidth() / 2, getMinWorldHeight() / 2, 0);
            getCamera().update();
        }
    }

    /** Extra world width on each side of the design area. */
    public float getXmore() {
        return xmore;
    }

    /** Extra world height above and below the design area. */
    public float getYmore() {
        return ymore;
    }

    public float getModScale() {
        return modScale;
    }

    public float getModX() {
        return modX;
    }

    public float getModY() {
        return modY;
    }
}
