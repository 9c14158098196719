package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.dialog.PropShopDlg;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import org.junit.Test;

/** The prop bar and each prop fired at a board of four full rows. */
public class PropJobsTest extends GameTestBase {
    private GameScreen fourRows(int level) {
        int[][] cells = new int[37][];
        int k = 0;
        int[] colours = {0, 3, 5, 0};
        for (int h = 0; h < 4; h++) {
            // The last row holds 5 only, so a shot up the middle lands in it.
            for (int l = 0; l < (h == 3 ? 5 : h % 2 == 0 ? 11 : 10); l++) {
                cells[k++] = new int[]{h, l, colours[h]};
            }
        }
        return playLevel(level + " 20 100 2000 2500 3 3", cells);
    }

    private int onBoard(GameScreen screen) {
        int n = 0;
        for (Object[] row : (Object[][]) field(screen, "bubbles")) {
            for (Object b : row) {
                n += b == null ? 0 : 1;
            }
        }
        return n;
    }

    private void tapSlot(int prop) {
        device.tap(77 + 141.5f * prop, 1174);
        device.frames(30);
    }

    /** Fires one bought prop straight up; returns how many bubbles it took from the board. */
    private int fire(int prop) {
        Device.pref("gameData", "propNum" + prop, 1);
        GameScreen screen = fourRows(25);
        int before = onBoard(screen);
        tapSlot(prop);
        assertEquals(prop, field(screen, "propType"));
        // The drag starts on the loaded prop ball: it aims and fires as one on the shooter does.
        device.drag(360, 918, 360, 300);
        device.frames(240);
        assertEquals(0, game().getGameData().getPropNum(prop));
        return before - onBoard(screen);
    }

    @Test
    public void propBarLocksCountsAndUnlimitedUseOnTheUnlockLevel() {
        Device.pref("gameData", "propNum1", 0);
        GameScreen screen = playLevel(13);
        PropGroup[] slots = (PropGroup[]) field(screen, "propBalls");
        // Firebomb (4), Rocketfire (6), Rainbow (13) open; Lightning (24), Starlight (20) locked.
        assertEquals(Touchable.enabled, slots[0].getTouchable());
        assertEquals(Touchable.enabled, slots[4].getTouchable());
        assertEquals(Touchable.enabled, slots[1].getTouchable());
        assertEquals(Touchable.disabled, slots[2].getTouchable());
        assertEquals(Touchable.disabled, slots[3].getTouchable());
        // No Rainbow in stock, yet on level 13 it shows the unlimited mark.
        assertTrue(((com.badlogic.gdx.scenes.scene2d.Actor) field(slots[1], "propInfinity")).isVisible());
        assertEquals(0, game().getGameData().getPropNum(1));
    }

    @Test
    public void firebombWithNoStockOpensTheShop() {
        GameScreen screen = playLevel(5);
        tapSlot(0);
        assertEquals(-1, field(screen, "propType"));
        assertTrue(((PropShopDlg) field(screen, "propShopDlg")).isVisible());
    }

    @Test
    public void firebombBlowsUpTheAreaAroundItsTarget() {
        assertTrue(fire(0) >= 6);
    }

    @Test
    public void rocketfireClearsAStraightBand() {
        assertTrue(fire(4) >= 3);
    }

    @Test
    public void rainbowPopsTheGroupsItTouches() {
        assertTrue(fire(1) >= 10);
    }

    @Test
    public void lightningClearsTheRow() {
        assertTrue(fire(2) >= 5);
    }

    @Test
    public void starlightClearsTheHitColour() {
        assertTrue(fire(3) >= 10);
    }

    @Test
    public void cancelGivesTheShooterBackAndKeepsTheStock() {
        Device.pref("gameData", "propNum3", 1);
        GameScreen screen = playLevel(25);
        tapSlot(3);
        assertEquals(3, field(screen, "propType"));
        tapIn((Group) field(screen, "panelDown"), 360, 63);
        device.frames(60);
        assertEquals(-1, field(screen, "propType"));
        assertEquals(1, game().getGameData().getPropNum(3));
    }
}
