package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.fail;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.level.Level;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Base64Coder;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.runner.RunWith;

/** Tests that start the game through AndroidLauncher on the Device, as a player would. */
@RunWith(GdxTestRunner.class)
public abstract class GameTestBase {
    protected Device device;

    protected Device launch() {
        device = new Device();
        return device;
    }

    protected BubbleGame game() {
        return device.game();
    }

    /** Plays frames until the given screen shows and its opening transition has played. */
    @SuppressWarnings("unchecked")
    protected <T extends Screen> T until(Class<T> screen) {
        for (int i = 0; i < 1200; i++) {
            if (screen.isInstance(game().getScreen())) {
                device.frames(60);
                return (T) game().getScreen();
            }
            device.frame();
        }
        fail("no " + screen.getSimpleName() + " after 1200 frames, still " + game().getScreen());
        return null;
    }

    /** A returning player whose highest unlocked level is the given one: the game opens on the map. */
    protected static void returningPlayer(int customNum) {
        Device.pref("custom", "firstcomplete", true);
        Device.pref("custom", "customNum", customNum);
    }

    /**
     * A returning player who has reached the given level enters it from the map as the ReadyGo
     * dialog's play button does, and the level's opening drop has played.
     */
    protected GameScreen playLevel(int level) {
        returningPlayer(level);
        launch();
        until(CustomScreen.class);
        return enterLevel(level);
    }

    private GameScreen enterLevel(int level) {
        game().screenLogic.customNum = level;
        ((BaseScreen) game().getScreen()).setEnterScreen(new GameScreen(game()));
        GameScreen screen = until(GameScreen.class);
        device.frames(120);
        introEnds(screen);
        return screen;
    }

    /** Plays frames until the level's opening drop has ended: the board takes no touch before. */
    protected void introEnds(GameScreen screen) {
        for (int i = 0; i < 600 && (Boolean) field(screen, "isStartAction"); i++) {
            device.frame();
        }
        device.frames(5);
    }

    /**
     * As playLevel, on a board of one's own saved first as the game's hot update saves a level:
     * line is the levels.txt line ("n shots crown1 crown2 crown3 [ready colours]"), cells hold
     * {row, column, colour number} each.
     */
    protected GameScreen playLevel(String line, int[]... cells) {
        LevelInfo.Level.Builder board = LevelInfo.Level.newBuilder();
        for (int[] c : cells) {
            LevelInfo.ColorType colour = LevelInfo.ColorType.forNumber(c[2]);
            board.addBubble(LevelInfo.Bubble.newBuilder().setH(c[0]).setL(c[1]).setColorType(colour));
            if (c[2] < 6 && !board.getAllColorTypeList().contains(colour)) {
                board.addAllColorType(colour);
            }
        }
        return playLevel(line, board.build());
    }

    protected GameScreen playLevel(String line, LevelInfo.Level board) {
        int level = Integer.parseInt(line.substring(0, line.indexOf(' ')));
        returningPlayer(level);
        launch();
        until(CustomScreen.class);
        Level.stringSaveLevel(line + "\n" + new String(Base64Coder.encode(board.toByteArray())), game().getDoodleHelper());
        return enterLevel(level);
    }

    /** A player's tap on the point (x, y) of a group, e.g. a dialog's button at its layout place. */
    protected void tapIn(Actor actor, float x, float y) {
        Vector2 p = actor.localToScreenCoordinates(new Vector2(x, y));
        device.tap(p.x, p.y);
    }

    protected static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Waits for an analytics event recorded after the first `from`, whose `key` holds `value`. */
    protected static Event awaitEvent(int from, String name, String key, Object value) {
        for (int i = 0; i < 300; i++) {
            List<Event> events = DDNA.getRecordedEvents();
            for (Event event : events.subList(from, events.size())) {
                if (event.getName().equals(name) && (key == null || value.equals(event.getParams().get(key)))) {
                    return event;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("no " + name + " with " + key + "=" + value + " in " + DDNA.getRecordedEvents());
        return null;
    }

    @After
    public void releaseGL() {
        if (device != null) {
            device.close();
        }
    }
}
