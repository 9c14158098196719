package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class MaskActor extends Image {
    public MaskActor(float w, float h, float alpha) {
        this(alpha);
        setSize(w, h);
        // Puts the bottom-left corner at (-getXmore(), -getYmore()), so the mask also covers the
        // extended margins.
        setPosition(getWidth() / 2 - BubbleGame.getShipeiExtendViewport().getXmore(), getHeight() / 2 - BubbleGame.getShipeiExtendViewport().getYmore(), Align.center);

    }


    /**
     * alpha is the black overlay's alpha. The 1 px borders let white.png stretch to any size, and the
     * mask starts hidden.
     */
    public MaskActor(float alpha) {
        super(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));

        setOrigin(Align.center);
        setColor(new Color(0, 0, 0, alpha));
        setVisible(false);
    }
}
