package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.fail;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import com.badlogic.gdx.Screen;
import java.lang.reflect.Field;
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

    @After
    public void releaseGL() {
        if (device != null) {
            device.close();
        }
    }
}
