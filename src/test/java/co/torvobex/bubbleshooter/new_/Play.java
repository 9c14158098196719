/*
 * Runs a scripted session: each ';'-separated step is split into at most four whitespace tokens
 * and dispatched on its first word. The Device is created lazily on the first step that needs it,
 * so pref and engage steps act only while none exists. A step that throws an Exception is printed
 * and the script goes on. print walks the current screen's stage for visible dialogs and labels,
 * then prints level, score, shots and coins.
 */
package co.torvobex.bubbleshooter.new_;

import android.app.Notification;
import android.content.Context;
import co.torvobex.bubbleshooter.new_.dialog.BaseDialog;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.deltadna.android.sdk.DDNA;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game through AndroidLauncher on the Device and plays the script given
 * as -Dscript, steps separated by ';' (see README). Not part of the normal test run.
 */
@RunWith(GdxTestRunner.class)
public class Play {
    /**
     * Stays null until the first step other than a pre-device pref or engage.
     */
    private Device device;

    @Test
    public void play() throws Exception {
        // Without the property, the script waits 200 frames and prints. The split limit of 4 keeps
        // everything after the third token, such as a pref value with spaces, whole in a[3].
        for (String step : System.getProperty("script", "wait 200; print").split(";")) {
            String[] a = step.trim().split("\\s+", 4);
            // A blank step, such as one after a trailing ';', trims to "" and splits to a single
            // empty token, so it is skipped.
            if (a[0].isEmpty()) {
                continue;
            }
            // Only Exception is caught; an Error such as AssertionError still ends the run.
            try {
                run(a, step.trim());
            } catch (Exception e) {
                System.out.println("! step '" + step.trim() + "' failed: " + e);
            }
        }
        // The device is still null when the script held only pref and engage steps.
        if (device != null) {
            device.close();
        }
    }

    private void run(String[] a, String step) throws Exception {
        // Once the device exists, a pref step falls through to the last branch and is reported as
        // unknown.
        if (a[0].equals("pref") && device == null) {
            String v = a[3];
            // "true" and "false" become Boolean, digits become Integer, digits ending in L become
            // Long, and anything else stays a String; for example "pref gameData coin 250L" stores
            // the Long 250. A missing value or an out-of-range number throws, and play reports it.
            Device.pref(a[1], a[2], v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v)
                    : v.matches("-?\\d+") ? (Object) Integer.valueOf(v)
                    : v.matches("-?\\d+L") ? (Object) Long.valueOf(v.substring(0, v.length() - 1)) : v);
            return;
        }
        if (a[0].equals("engage") && device == null) {
            // Re-split with a limit of 3 so JSON containing spaces stays whole in e[2].
            String[] e = step.split("\\s+", 3);
            DDNA.putGameParameters(e[1], new JSONObject(e[2]));
            return;
        }
        if (device == null) {
            device = new Device();
        }
        Device d = device;
        if (a[0].equals("wait")) {
            d.frames(Integer.parseInt(a[1]));
        } else if (a[0].equals("tap")) {
            d.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
        } else if (a[0].equals("drag")) {
            // A drag needs five tokens, one more than the four-way split keeps, so the step is
            // split again without a limit.
            String[] p = step.split("\\s+");
            d.drag(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
        } else if (a[0].equals("back")) {
            d.back();
        } else if (a[0].equals("stop")) {
            d.stop();
        } else if (a[0].equals("start")) {
            d.start();
        } else if (a[0].equals("alarm")) {
            System.out.println(d.deliverAlarm() ? "alarm delivered" : "no alarm scheduled");
        } else if (a[0].equals("print")) {
            print(d.game());
        } else if (a[0].equals("shot")) {
            d.screenshot(a[1]);
            System.out.println("screenshot " + a[1]);
        } else if (a[0].equals("prefs")) {
            // The TreeMap sorts the keys so the printed store has a stable order.
            System.out.println("prefs " + a[1] + ": " + new TreeMap<String, Object>(
                    d.activity.getSharedPreferences(a[1], Context.MODE_PRIVATE).getAll()));
        } else if (a[0].equals("notifications")) {
            List<Notification> all = d.notifications();
            System.out.println("notifications: " + all.size());
            for (Notification n : all) {
                System.out.println("  " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + (n.contentView != null || n.extras.containsKey("android.contains.customView") ? " (custom view)" : ""));
            }
        } else if (a[0].equals("alarms")) {
            List<ShadowAlarmManager.ScheduledAlarm> all = d.alarms();
            System.out.println("alarms: " + all.size());
            for (ShadowAlarmManager.ScheduledAlarm alarm : all) {
                System.out.println("  " + new Date(alarm.getTriggerAtMs()));
            }
        } else {
            System.out.println("! unknown step '" + step + "'");
        }
    }

    private static void print(BubbleGame game) throws Exception {
        BaseScreen screen = (BaseScreen) game.getScreen();
        // A game with no screen prints "none" and no stage is walked.
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        List<String> dialogs = new ArrayList<String>(), labels = new ArrayList<String>();
        if (screen != null) {
            collect(screen.getStage().getRoot(), dialogs, labels);
        }
        System.out.println("dialogs: " + dialogs);
        System.out.println("labels: " + labels);
        StringBuilder state = new StringBuilder("level " + game.screenLogic.customNum);
        if (screen instanceof GameScreen) {
            // Score and shots are private GameScreen state, so they are read only when that screen
            // shows.
            Object mark = GameTestBase.field(screen, "markInfo");
            state.append(", score ").append(GameTestBase.field(mark, "score")).append(", shots ").append(GameTestBase.field(screen, "ballNum"));
        }
        state.append(", coins ").append(game.getGameData().getCoinNum());
        System.out.println(state);
        // This is the latest toast of the whole run, not necessarily one from this step.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(Group group, List<String> dialogs, List<String> labels) {
        for (Actor actor : group.getChildren()) {
            // An invisible actor is skipped together with all its children.
            if (!actor.isVisible()) {
                continue;
            }
            if (actor instanceof BaseDialog) {
                dialogs.add(actor.getClass().getSimpleName());
            }
            if (actor instanceof Label && ((Label) actor).getText().length > 0) {
                // Empty labels are left out, and newlines become spaces so each label stays on one
                // output line.
                labels.add(((Label) actor).getText().toString().replace('\n', ' '));
            }
            if (actor instanceof Group) {
                collect((Group) actor, dialogs, labels);
            }
        }
    }
}
