/*
 * Draws a rising level of two scrolling wave layers. It renders them into a frame buffer and then
 * draws that through a custom shader. Each layer is a pair of WaveActor images one width apart,
 * and both pairs start just below the group. The setProcess methods move all four images up to a
 * height proportional to the given fraction. dispose releases the shader and the frame buffer.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.process.Process;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class WaveGroup extends Group implements Process {
    private Matrix4 oldProjection = new Matrix4();
    private Matrix4 oldTransform = new Matrix4();
    private Matrix4 idt = new Matrix4();
    /**
     * Vertical speed in units per second, used to derive move durations. setV replaces it.
     */
    private float speed = 200f;
    float process = 0;

    private String vertexShader = Gdx.files.internal("shader/circleV.glsl").readString();//从文件中读取顶点着色器代码
    private String fragmentShader = Gdx.files.internal("shader/circleF.glsl").readString();//从文件中读取片元着色器代码

    private FrameBuffer fbo;
    private ShaderProgram shaderProgram;
    private final WaveActor image1;
    private final WaveActor image2;
    private final WaveActor image3;
    private final WaveActor image4;
    private final Vector2 startPos;


    public WaveGroup(float w, float h, Color inner, Color outer) {

        // This flag is static, so it affects every program. With it off, setting a uniform that
        // the program lacks is ignored instead of throwing.
        ShaderProgram.pedantic = false;
        shaderProgram = new ShaderProgram(vertexShader, fragmentShader);


        setSize(w, h);
        frameWidth = (int) w;
        frameHeight = (int) h;

        try {
            // If building the RGBA8888 buffer throws IllegalStateException, an RGBA4444 buffer is
            // used instead.
            fbo = new FrameBuffer(Pixmap.Format.RGBA8888, frameWidth, frameHeight, false);
        } catch (IllegalStateException e) {
            fbo = new FrameBuffer(Pixmap.Format.RGBA4444, frameWidth, frameHeight, false);
            e.printStackTrace();
        }


        TextureAtlas.AtlasRegion wave1Region = Assets.getInstance().getGameSpineAtlas().findRegion("wave1");
        TextureAtlas.AtlasRegion wave2Region = Assets.getInstance().getGameSpineAtlas().findRegion("wave2");

        image1 = new WaveActor(wave2Region, outer);
        image2 = new WaveActor(wave2Region, outer);

        image3 = new WaveActor(wave1Region, inner);
        image4 = new WaveActor(wave1Region, inner);

        // Starting one wave1 image height below the bottom keeps the waves hidden at level 0, and
        // both layers use this height.
        startPos = new Vector2(0, -image3.getHeight());

        image1.setPosition(startPos.x, startPos.y);
        image2.setPosition(startPos.x - image2.getWidth(), startPos.y);
        image3.setPosition(startPos.x, startPos.y);
        image4.setPosition(startPos.x - image4.getWidth(), startPos.y);


        // Each pair shares edgex = image1's right edge and orix = image2's left edge. With width
        // w, image1 runs from 0 and image2 from -w, and either one jumps to -w on reaching w. The
        // pair stays w apart, so one copy always covers x from 0 to w.
        image1.setEdgex(image1.getX(Align.right));
        image1.setOrix(image2.getX());

        image2.setEdgex(image1.getX(Align.right));
        image2.setOrix(image2.getX());

        image3.setEdgex(image3.getX(Align.right));
        image3.setOrix(image4.getX());

        image4.setEdgex(image3.getX(Align.right));
        image4.setOrix(image4.getX());

        addActor(image1);
        addActor(image2);
        addActor(image3);
        addActor(image4);

        image1.setSpeed(1);
        image2.setSpeed(1);
        image3.setSpeed(1);
        image4.setSpeed(1);


    }

    private int frameWidth;
    private int frameHeight;


    @Override
    public void draw(Batch batch, float parentAlpha) {

        // render the children into the frame buffer, then draw it through the shader
        batch.flush();
        fbo.begin();
        oldProjection.set(batch.getProjectionMatrix());
        oldTransform.set(batch.getTransformMatrix());
        // The projection spans the group's size and the transform is identity. drawChildren runs
        // without applyTransform, so the children render at their local coordinates inside the
        // buffer.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, getWidth(), getHeight());
        batch.setTransformMatrix(idt);
        batch.setShader(null);


        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        drawChildren(batch, parentAlpha);

        batch.flush();
        fbo.end();
        batch.getProjectionMatrix().set(oldProjection);
        batch.setTransformMatrix(oldTransform);
        batch.setShader(shaderProgram);
        shaderProgram.setUniformf("outWidth", getWidth(), getHeight());
        // The whole buffer is the source rectangle. flipY is true because frame-buffer textures
        // are stored upside down.
        batch.draw(fbo.getColorBufferTexture(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, frameWidth, frameHeight, false, true);
        batch.setShader(null);
    }


    public void dispose() {

        if (shaderProgram != null) {
            shaderProgram.dispose();
            shaderProgram = null;
        }

        if (fbo != null) {
            fbo.dispose();
            fbo = null;
        }


    }

    @Override
    public void setV(float v) {
        speed = v;

    }

    public void setProcess(float remain, Runnable runnable) {
        process = Math.min(remain, 1);
        // The extra 10 puts the top of a wave1 image 10 units above the group at remain = 1. For
        // example, height 200, image height 50 and remain 0.5 give targetY = 210*0.5 - 50 = 55.
        float targetY = (getHeight() + 10) * remain + startPos.y;

        // The duration uses the absolute target, not the remaining distance: 55 at speed 200 takes
        // 0.275 s wherever the images are.
        float time = Math.abs(targetY / speed);

        // Clearing actions stops any earlier rise, while horizontal scrolling lives in act and
        // keeps going.
        image1.clearActions();
        image2.clearActions();
        image3.clearActions();
        image4.clearActions();

        image1.addAction(Actions.sequence(Actions.moveBy(0, targetY - image1.getY(), time), Actions.run(runnable)));
        image2.addAction(Actions.moveBy(0, targetY - image2.getY(), time));
        image3.addAction(Actions.moveBy(0, targetY - image3.getY(), time));
        image4.addAction(Actions.moveBy(0, targetY - image4.getY(), time));
    }

    @Override
    public void init() {
        process = 0;
    }

    @Override
    public void setProcess(float remain) {
        process = remain;

        // Only the stored value is capped at 1. targetY below uses remain as given, so a value
        // above 1 moves the waves past the top.
        if (process >= 1) {
            process = 1;
        }


        image1.clearActions();
        image2.clearActions();
        image3.clearActions();
        image4.clearActions();

        // Zero snaps all four images straight back to the start, with no animation.
        if (remain == 0) {
            image1.setPosition(startPos.x, startPos.y);
            image2.setPosition(startPos.x - image2.getWidth(), startPos.y);
            image3.setPosition(startPos.x, startPos.y);
            image4.setPosition(startPos.x - image4.getWidth(), startPos.y);

            return;
        }

        // There is no 10-unit margin here, so remain = 1 puts the top of a wave1 image level with
        // the group's top.
        float targetY = (getHeight()) * remain + startPos.y;

        float time = Math.abs(targetY / speed);

        image1.addAction(Actions.sequence(Actions.moveBy(0, targetY - image1.getY(), time)));
        image2.addAction(Actions.moveBy(0, targetY - image2.getY(), time));
        image3.addAction(Actions.moveBy(0, targetY - image3.getY(), time));
        image4.addAction(Actions.moveBy(0, targetY - image4.getY(), time));
    }

    @Override
    public float getProcess() {
        return process;
    }
}
