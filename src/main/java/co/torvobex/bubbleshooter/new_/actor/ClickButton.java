/*
 * An image button from the common atlas, centered at (px, py). A press plays a click sound,
 * forwards to the MyClickEvent, scales to 1.1 and blocks touches until release; the release
 * restores scale and touch.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ClickButton extends Image{
    public ClickButton(String regionName,float px,float py,final MyClickEvent clickEvent){
        super(Assets.getInstance().getCommonAtlas().findRegion(regionName));
        setPosition(px,py,Align.center);
        setOrigin(Align.center);
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                clickEvent.touchDown();
                setScale(1.1f);
                setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                setScale(1);
                clickEvent.touchUp();
                setTouchable(Touchable.enabled);
            }
        });
    }

}
