/*
 * Throws an actor upward and lets it fall under gravity. init derives the launch speeds, and begin
 * picks a horizontal direction on the first act. act then moves the actor each frame, bouncing it
 * off the stage sides, until it drops below a floor line.
 */
package co.torvobex.bubbleshooter.new_.myaction;

import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 自由落体动作
 */

public class FallAction extends Action {
    private boolean begun;
    private float vx;
    private float vy;
    private float g = 2000;
    private float vg = 50;

    /**
     * extraSpeed is the distance between starti and endi (at least 2) times a random 0..40, capped at 400.
     * E.g. starti 3 and endi 8 give extraSpeed 0..200, so vy is 400..600 and vx is 40..240.
     */
    public void init(int starti, int endi) {

        int rowSpan = Math.abs(starti - endi);
        if (rowSpan <= 2) rowSpan = 2;
        int extraSpeed = rowSpan * MathUtils.random(40);
        if (extraSpeed > 400) extraSpeed = 400;
        vy = extraSpeed + 400;//上抛的初始速度
        vx = extraSpeed + 40;//水平的初始速度
    }

    @Override
    public boolean act(float delta) {
        if (!begun) {
            begin();
            begun = true;
        }
        // Reflects vx only when moving toward a wall, so an actor sitting inside the getR margin
        // is not flipped back and forth every frame.
        if (actor.getX() <= BubbleActor.getR() && vx < 0) vx = -vx;
        if (actor.getX() >= actor.getStage().getWidth() - BubbleActor.getR() && vx > 0) vx = -vx;
        actor.moveBy(delta * vx, delta * vy);
        vy -= delta * g;
        vx += vg * delta;
        return actor.getY() <= 380 + BubbleGame.getShipeiExtendViewport().getModY() * 1.5;
    }

    private void begin() {

        float currentX = actor.getX();
        float randomX = MathUtils.random(actor
                .getStage().getWidth() - actor.getWidth());
        // A random point at or left of the actor sends it left, and vg then takes the sign of vx,
        // so the sideways speed grows until a wall bounce.
        if (randomX <= currentX) {
            vx *= -1;
        }
        if (vx > 0) {
            vg = 10;
        } else {
            vg = -10;
        }
    }

    @Override
    public void restart() {
        super.restart();
        begun = false;
    }

    @Override
    public void reset() {
        super.reset();
        begun = false;
        vx = vy = 0;
    }

}
