/*
 * A dialog built on BaseDialog's "settingDlg" layout that always shows a close button and music
 * and sound toggles tied to the stored settings and SoundPlayer. When isPause is set, it becomes a
 * pause dialog with home and restart buttons. Otherwise it becomes a settings dialog with a rate
 * button. Each of those buttons acts only when its "animation3" press animation completes. It then
 * hides the dialog and re-enables the button.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.screen.LoadingScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

/**
 * 设置对话框
 *
 */
public class SettingDlg extends BaseDialog {

	/**
	 * isPause picks the variant; in pause mode game.getScreen() is cast to GameScreen during
	 * construction, so that screen must be current.
	 */
	public SettingDlg(final BubbleGame game, boolean isPause) {
		super(game, "settingDlg");

		ClickButton closeBtn = new ClickButton("closeannu", 607.5f, 608.5f,
				new MyClickEvent() {
					@Override
					public void touchUp() {
						hide();
					}
		});
		getGroup().addActor(closeBtn);
		MySpineActor musicBtn=new MySpineActor("spine/voice.json", 525, 410, 80, 80);
		String[] toggleAnims = new String[] { "open", "close" };
		musicBtn.setRadioBtn(toggleAnims, new MyClickEvent() {
			// The first touchUp only sets initialAnimDone. Toggling starts from the second call on.
			boolean initialAnimDone = false;
			@Override
			public void touchUp() {
				if(!initialAnimDone){
					initialAnimDone = true;
				}
				else{//点击
					// The stored setting, not the button's frame, is the source of truth: it is
					// read, flipped and saved, and the new value is passed to SoundPlayer.
					boolean musicOn = getGame().getSettingData().isMusicOn();
					getGame().getSettingData().setMusicOn(!musicOn);
					SoundPlayer.instance.changemusic(!musicOn);
				}
			}
		});
		MySpineActor soundBtn=new MySpineActor("spine/voice.json", 525, 307, 80, 80);
		soundBtn.setRadioBtn(toggleAnims, new MyClickEvent() {
			// Same guard as the music toggle: the first touchUp is ignored.
			boolean initialAnimDone = false;
			@Override
			public void touchUp() {
				if(!initialAnimDone){
					initialAnimDone = true;
				}
				else{//点击
					boolean soundOn = getGame().getSettingData().isSoundOn();
					getGame().getSettingData().setSoundOn(!soundOn);
					SoundPlayer.instance.changesound(!soundOn);
				}
			}
		});
		getGroup().addActor(musicBtn);
		getGroup().addActor(soundBtn);
		// The initial frame is chosen from the stored setting: on shows toggleAnims[1] ("close"), off shows
		// toggleAnims[0] ("open").
		musicBtn.setAnimation(getGame().getSettingData().isMusicOn() ? toggleAnims[1]
				: toggleAnims[0], false);
		soundBtn.setAnimation(getGame().getSettingData().isSoundOn() ? toggleAnims[1]
				: toggleAnims[0], false);
		
		// Relies on the layout holding an actor named "title"; findActor returns null otherwise,
		// and setText would then throw.
		Label label = getGroup().findActor("title");
		if(isPause){//暂停对话框
			label.setText("Pause");
			final MySpineActor homeBtn= new MySpineActor("spine/anniu_2.json", "back", 458.5f, 160,
					253, 122);
			homeBtn.setAnnu();
			final GameScreen screen = (GameScreen) game.getScreen();
			// Both pause buttons start in "animation2" on track 0.
			homeBtn.setAnimation("animation2", false,0);
			// Once the home press animation finishes: low-end phones go through LoadingScreen
			// after setLoadingLoad(1), and others go straight to CustomScreen.
			homeBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
				@Override
				public void complete (AnimationState.TrackEntry entry) {
					super.complete(entry);
					if(entry.getAnimation().getName().equals("animation3")){
						hide();
						if(game.isBadPhone()){//如果是低配手机，先进入加载界面
							game.setLoadingLoad(1);
							((BaseScreen)game.getScreen()).setEnterScreen(new LoadingScreen(game));
						}
						else
							((BaseScreen)game.getScreen()).setEnterScreen(new CustomScreen(game));
						// Re-enabled so the button responds again if this dialog is shown again.
						homeBtn.setTouchable(Touchable.enabled);
					}
				}
			});
			final MySpineActor restartBtn=new MySpineActor("spine/anniu_2.json", "retry_blue", 189.5f, 160,
					253, 122);
			// The restart button handles its own press. touchDown disables the button, plays the
			// click sound and "animation1", and turns off the game screen's touch input.
			restartBtn.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					event.getListenerActor().setTouchable(Touchable.disabled);
					SoundPlayer.instance.playsound("sound/ui_button1.ogg");
					restartBtn.getAnimationState().setAnimation(0,"animation1",false);
					screen.setTouch(false);
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Maps the release point into the parent's space and compares it with the
					// button's bounds. Inside, with strict edges, it plays "animation3", which
					// triggers the restart. Outside, it plays "animation2" and re-enables the
					// button.
					Vector2 tmpVector2=new Vector2(x,y);
					event.getListenerActor().localToParentCoordinates(tmpVector2);
					if(tmpVector2.x>event.getListenerActor().getX(Align.left)&&tmpVector2.x<event.getListenerActor().getX(Align.right)
							&&tmpVector2.y>event.getListenerActor().getY(Align.bottom)&&tmpVector2.y<event.getListenerActor().getY(Align.top))
							restartBtn.getAnimationState().setAnimation(0,"animation3",false);
					else{
						restartBtn.getAnimationState().setAnimation(0,"animation2",false);
						event.getListenerActor().setTouchable(Touchable.enabled);
					}
				}
			});
			restartBtn.setAnimation("animation2", false,0);
			restartBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
				@Override
				public void complete (AnimationState.TrackEntry entry) {
					super.complete(entry);
					if(entry.getAnimation().getName().equals("animation3")){
						((GameScreen)game.getScreen()).reStartGame();
						hide();
						restartBtn.setTouchable(Touchable.enabled);
					}
				}
			});
			getGroup().addActor(homeBtn);
			getGroup().addActor(restartBtn);
		}
		else{
			// Only the settings variant calls addMaskListener; the pause variant does not.
			addMaskListener();
			label.setText("Settings");
			final MySpineActor rateBtn = new MySpineActor("spine/anniu_3.json", "rate1", 322, 160,
					399, 110);
			rateBtn.setAnimation("animation2", false,0);
			rateBtn.setAnnu();
			// When the rate press animation finishes, the dialog hides and goToRate is called on
			// the game's helper.
			rateBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
				@Override
				public void complete (AnimationState.TrackEntry entry) {
					super.complete(entry);
					if(entry.getAnimation().getName().equals("animation3")){
						hide();
						getGame().getDoodleHelper().goToRate();
						rateBtn.setTouchable(Touchable.enabled);
					}
				}
			});
			getGroup().addActor(rateBtn);
		}
	}
}
