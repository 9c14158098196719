/*
 * Wires a press effect onto an existing panel actor: it adds a pulsing image and a Spine actor to
 * the given layer, and a touch on the actor named CLICKNAME starts animation "3". On a
 * CustomScreen, input to the whole stage stays disabled from the press until that animation
 * completes, and only then is myevent.touchUp called, so touchDown and touchUp are paired through
 * the animation rather than through the finger's release.
 */
package co.torvobex.bubbleshooter.new_;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class CoinPanelEvent {

	public static String ADDNAME = "add";
	public static String ADDBGNAME = "addbg";
	public static String CLICKNAME = "Panel_2";

	public void setEvent(final BaseScreen screen, Group infolayer, final MyClickEvent myevent) {
		final Image addJia = new Image(Assets.getInstance().getCommonAtlas().findRegion("qaadasdasd"));

		final MySpineActor addBg = new MySpineActor("spine/setting.json", "add", 230.5f, 50f, 45f, 44f);
		addJia.setPosition(232, 50, Align.center);
		addJia.setTouchable(Touchable.disabled);
		addBg.setAnimation("1", false);

		addBg.setTouchable(Touchable.disabled);

		// infolayer must already hold a child named CLICKNAME, otherwise findActor returns null
		// and addListener fails.
		infolayer.findActor(CLICKNAME).addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (screen instanceof CustomScreen) {
					screen.getStage().getRoot().setTouchable(Touchable.disabled);
				}
				myevent.touchDown();
				addJia.clearActions();
				addJia.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f),
						Actions.scaleTo(1f, 1f, 0.1f)
						));
				SoundPlayer.instance.playsound("sound/ui_button1.ogg");
				addBg.getAnimationState().setAnimation(0, "3", false);
				// InputListener's default returns false, so this listener gets no touchUp; the
				// release is signalled from the animation listener below.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		addBg.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry e) {
				super.complete(e);
				// The listener fires for every completed animation, so the name check keeps the
				// initial "1" animation from calling touchUp.
				if ("3".equals(e.getAnimation().getName())) {
					if (screen instanceof CustomScreen) {
						screen.getStage().getRoot().setTouchable(Touchable.enabled);
					}
					myevent.touchUp();
				}
			}
		});

		addBg.setName(ADDBGNAME);
		addJia.setName(ADDNAME);
		infolayer.addActor(addBg);
		infolayer.addActor(addJia);
		addJia.setOrigin(Align.center);
	}
}
