package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J15, J17-J24: the level map and its dialogs, played by taps. */
public class MapJobsTest extends GameTestBase {

    /** A player on the map at the given level who has already taken today's daily reward. */
    private CustomScreen openMap(int customNum) {
        returningPlayer(customNum);
        Device.pref("custom", "lasttime", System.currentTimeMillis());
        Device.pref("custom", "daycomplete", true);
        launch();
        return until(CustomScreen.class);
    }

    /** Taps the middle of an actor where its stage (the flat one or the tilted map) shows it. */
    private void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        device.tap(p.x, p.y);
    }

    private static SharedPreferences prefs(String store) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    private static Group dialogGroup(Object dialog) {
        return ((co.torvobex.bubbleshooter.new_.myGroup.BaseGroup) dialog).getGroup();
    }

    @Test
    public void settingsToggleMusicAndSoundAndRateOpensTheStore() {
        CustomScreen map = openMap(5);
        Object dlg = field(map, "settingDlg");
        Group panelUp = (Group) field(map, "panelUp");
        tap(panelUp.getChildren().peek());
        device.frames(20);
        assertTrue(((Actor) dlg).isVisible());
        Music music = (Music) field(SoundPlayer.instance, "musicplaying");
        assertTrue(music.isPlaying());
        // The two voice switches, then the rate button, are the last actors the dialog adds.
        Group g = dialogGroup(dlg);
        Actor musicBtn = g.getChildren().get(g.getChildren().size - 3);
        Actor soundBtn = g.getChildren().get(g.getChildren().size - 2);
        tap(musicBtn);
        device.frames(40);
        tap(soundBtn);
        device.frames(40);
        assertFalse(prefs("settings").getBoolean("music", true));
        assertFalse(prefs("settings").getBoolean("sound", true));
        assertFalse(music.isPlaying());
        assertFalse((Boolean) field(SoundPlayer.instance, "sound"));
        tap(musicBtn);
        device.frames(40);
        assertTrue(prefs("settings").getBoolean("music", false));
        assertTrue(music.isPlaying());

        tap(g.getChildren().peek());
        device.frames(60);
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("market://details?id=co.torvobex.bubbleshooter.new", store.getDataString());
        assertFalse(((Actor) dlg).isVisible());
    }
}
