/*
 * Tracks one drag gesture of the first pointer with a string state. touchDown on pointer 0 while
 * IDLE switches to DRAGING and returns true, so scene2d keeps sending that touch's drag and up
 * events here. touchUp of pointer 0 returns the state to IDLE.
 */
package co.torvobex.bubbleshooter.new_.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * 操作层
 */

public class ControlLayer extends InputListener {
    String state = "IDLE";
    Vector2 touchDownV2 = new Vector2();


    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        // Other pointers, and a new touch while already dragging, fall back to the InputListener
        // defaults.
        if(pointer ==0&&state.equals("IDLE")) {
            state = "DRAGING";
            return true;
        }else {
            return super.touchDown(event, x, y, pointer,button);
        }


    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {

        if(pointer ==0) {

            if(state.equals("DRAGING")) {

            }
        }
        super.touchDragged(event, x, y, pointer);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {




        if(pointer ==0&&state.equals("DRAGING")) {
            state = "IDLE";
        }

        super.touchUp(event, x, y, pointer, button);
    }





}
