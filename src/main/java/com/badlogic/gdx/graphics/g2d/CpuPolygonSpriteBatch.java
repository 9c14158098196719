package com.badlogic.gdx.graphics.g2d;

/**
 * The project's own class, not part of libGDX 1.11.0: the game's single batch, a
 * PolygonSpriteBatch, so that it draws both sprites and Spine meshes. BubbleGame builds it with
 * the default size and shader; transforms go to the GPU as with any PolygonSpriteBatch.
 */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {

    public CpuPolygonSpriteBatch() {
        super();
    }
}
