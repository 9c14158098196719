/*
 * Base progress-bar actor that holds a 0-1 progress value, an animation speed and the width drawn
 * so far; subclasses such as CrossProcessActor advance the drawn width in act. draw paints the
 * background through the given DrawBg at the actor's position.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.process.DrawBg;
import co.torvobex.bubbleshooter.new_.process.Process;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProcessActor extends Actor implements Process {
    /**
     * 进度 0-1
     */
   float process = 0;
   float speed = 240;//进度条动画速度（px/s）
   float drawnWidth = 0;
    DrawBg drawBg;

    @Override
    public void init() {
        // Resets both the target and the drawn width, so the bar starts empty with no animation
        // pending.
        setProcess(0);
        drawnWidth=0;
    }

    @Override
    public void setProcess(float n) {
        process = n;
        // Values above 1 are clamped to 1, while negative values are stored as given.
        if (process >= 1f) {
            process = 1f;
        }
    }


    @Override
    public float getProcess() {
        return process;
    }

    @Override
    public void setV(float n) {
        speed = n;
    }

    public ProcessActor(DrawBg drawBg) {
        this.drawBg = drawBg;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        drawBg.drawBg(batch, getX(), getY());
    }
}
