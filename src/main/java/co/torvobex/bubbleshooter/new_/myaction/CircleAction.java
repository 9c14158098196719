package co.torvobex.bubbleshooter.new_.myaction;

import com.badlogic.gdx.scenes.scene2d.Action;

public class CircleAction extends Action {
    private boolean begun;
    int stepX;
    int stepY;
    int dirX;
    int dirY;
    public CircleAction(){
    }

    @Override
    public boolean act(float delta) {
        if (!begun) {
            begin();
            begun = true;
        }
        // stepX bounces between -70 and 70 and stepY between -70 and 0. It moves one step per frame
        // regardless of delta, so speed follows the frame rate.
        if (stepX == 70)dirX=-1;
        if (stepX == -70)dirX=1;

        if (stepY == 0)dirY=-1;
        if (stepY == -70)dirY=1;
        actor.moveBy(dirX*4,dirY*2);
        stepX+=dirX;
        stepY+=dirY;
        // Never finishes, so it runs until removed.
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        begun = false;
    }
    private void begin() {

        stepX=-70;
        dirX = 1;
        stepY=-70;
        dirY = 1;
    }
}
