package co.torvobex.bubbleshooter.new_.myaction;

import com.badlogic.gdx.scenes.scene2d.Action;

public class CircleAction extends Action {
    private boolean begun;
    int temp;
    int tempb;
    int tempi;
    int tempbi;
    public CircleAction(){
    }

    @Override
    public boolean act(float delta) {
        if (!begun) {
            begin();
            begun = true;
        }
        // temp bounces between -70 and 70 and tempb between -70 and 0. It moves one step per frame
        // regardless of delta, so speed follows the frame rate.
        if (temp == 70)tempi=-1;
        if (temp == -70)tempi=1;

        if (tempb == 0)tempbi=-1;
        if (tempb == -70)tempbi=1;
        actor.moveBy(tempi*4,tempbi*2);
        temp+=tempi;
        tempb+=tempbi;
        // Never finishes, so it runs until removed.
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        begun = false;
    }
    private void begin() {

        temp=-70;
        tempi = 1;
        tempb=-70;
        tempbi = 1;
    }
}
