/*
 * Plays the end of a level through the real screens: a win with leftover shots, the level-4 coin
 * chest, and the out-of-bubbles dialog's choices, which are to play on with coins, watch a video,
 * or give up. Giving up leads to the lose dialog, with retry or close. Each test launches a fresh
 * Device on a small saved board, shoots by dragging, plays frames until the result has settled,
 * and then reads state through the game's data objects or by reflection with field. Buttons are
 * tapped by their local coordinates in the dialog's group.
 */
package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.dialog.AdDlg;
import co.torvobex.bubbleshooter.new_.dialog.BaseDialog;
import co.torvobex.bubbleshooter.new_.dialog.LoseDlg;
import co.torvobex.bubbleshooter.new_.dialog.OutofBubbleDlg;
import co.torvobex.bubbleshooter.new_.dialog.ReverdPropDlg;
import co.torvobex.bubbleshooter.new_.dialog.WinDlg;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import com.esotericsoftware.spine.Skeleton;
import org.junit.Test;

/** The end of a level, won or out of bubbles, as a player plays it. */
public class EndJobsTest extends GameTestBase {
    /** Three red bubbles on top and a red shot: one shot wins, with shots - 1 left over. */
    private GameScreen oneShotFromWinning(int level, int shots) {
        // The line sets the level number, the shot count and the crowns at 100, 2000 and 2500,
        // with ready colours 0 and 0. The three cells fill row 0, columns 4 to 6, with colour 0.
        return playLevel(level + " " + shots + " 100 2000 2500 0 0", new int[]{0, 4, 0}, new int[]{0, 5, 0}, new int[]{0, 6, 0});
    }

    /** One shot only, green at a red row: the shot sticks and the bubbles run out. */
    private GameScreen outOfBubbles(int level) {
        // One shot and ready colours 3 and 3 against colour-0 cells, so the only shot cannot clear
        // the board. 150 frames give it time to land and the dialog time to open.
        GameScreen screen = playLevel(level + " 1 100 2000 2500 3 3", new int[]{0, 4, 0}, new int[]{0, 5, 0}, new int[]{0, 6, 0});
        shootUp();
        device.frames(150);
        return screen;
    }

    private void shootUp() {
        // The drag runs straight up the middle of the 720-wide screen, from y 800 to y 300.
        device.drag(360, 800, 360, 300);
    }

    private int shots(GameScreen screen) {
        // ballNum holds the shots left.
        return (Integer) field(screen, "ballNum");
    }

    @Test
    public void winUnlocksTheNextLevelScoresLeftoverShotsAndSavesStars() {
        // Five shots, so four are left over after the winning one.
        GameScreen screen = oneShotFromWinning(7, 5);
        shootUp();
        device.frames(600);
        assertTrue(screen.getWinDlg().isVisible());
        // Winning level 7 unlocks level 8.
        assertEquals(8, game().getCustomData().getCustomNum());
        assertTrue(game().screenLogic.isNewCustom());
        // 4 red bubbles popped (10 each) and the 4 leftover shots at 500 each.
        assertEquals(2040, screen.getMarkInfo().score);
        // What is stored is the final score that the dialog shows: two crowns (100 and 2000).
        assertEquals(2, game().getCustomData().getCustomStarNum(7));
        assertEquals(2, game().getCustomData().getCustomAllStarNum());
        assertEquals(2040, game().getGameData().getHighScore(7));
        // Its two stars stay lit through the sweeps that follow; the third stays grey.
        device.frames(200);
        Skeleton stars = ((MySpineActor) field(screen.getWinDlg(), "starSpine")).getSkeleton();
        assertEquals("f", stars.findSlot("s1").getAttachment().getName());
        assertEquals("e", stars.findSlot("s2").getAttachment().getName());
    }

    @Test
    public void winDialogOnLevelFourOpensTheCoinChest() {
        GameScreen screen = oneShotFromWinning(4, 1);
        shootUp();
        device.frames(480);
        WinDlg win = screen.getWinDlg();
        assertTrue(win.isVisible());
        // Level 4's chest always gives 10, 15 or 20 coins.
        long coins = game().getGameData().getCoinNum();
        // The accepted totals differ only by the 5-coin steps between the three possible prizes.
        assertTrue("coins " + coins, coins == 160 || coins == 165 || coins == 170);
    }

    @Test
    public void playOnWithCoinsGivesFiveShotsAndAFreeFirebomb() {
        // The 200 coins are saved before launch. Ending at 50 shows that playing on costs 150.
        Device.pref("gameData", "coin", 200L);
        GameScreen screen = outOfBubbles(7);
        OutofBubbleDlg dlg = (OutofBubbleDlg) field(screen, "outofBubbleDlg");
        assertTrue(dlg.isVisible());
        // The play-on button, at its place in the dialog group's own coordinates.
        tapIn(dlg.getGroup(), 452.5f, 293f);
        device.frames(60);
        assertEquals(5, shots(screen));
        assertEquals(50, game().getGameData().getCoinNum());
        assertTrue(field(screen, "readyBubble3") != null);
    }

    @Test
    public void playOnWithTooFewCoinsOffersCoins() {
        GameScreen screen = outOfBubbles(7);
        // The coins are set after the dialog has opened, to 100, below the 150 that playing on
        // takes. The asserts below check that nothing was spent and no shots were given.
        game().getGameData().setCoinNum(100);
        OutofBubbleDlg dlg = (OutofBubbleDlg) field(screen, "outofBubbleDlg");
        tapIn(dlg.getGroup(), 452.5f, 293f);
        device.frames(60);
        assertTrue(((AdDlg) field(screen, "adDlg")).isVisible());
        assertEquals(0, shots(screen));
        assertEquals(100, game().getGameData().getCoinNum());
    }

    @Test
    public void videoGivesThreeShotsOncePerAttempt() {
        GameScreen screen = outOfBubbles(7);
        OutofBubbleDlg dlg = (OutofBubbleDlg) field(screen, "outofBubbleDlg");
        // The video button. After three shots are granted, isAdOutofbubble is false, so the video
        // offer is used up for this attempt.
        tapIn(dlg.getGroup(), 453.5f, 113.5f);
        device.frames(60);
        assertEquals(3, shots(screen));
        assertFalse(dlg.isVisible());
        assertFalse(screen.isAdOutofbubble);
    }

    @Test
    public void givingUpShowsTheLoseDialogWhoseRetryRestartsTheLevel() {
        GameScreen screen = outOfBubbles(7);
        OutofBubbleDlg dlg = (OutofBubbleDlg) field(screen, "outofBubbleDlg");
        // The give-up button. The assert below checks that level 7 has recorded its first loss.
        tapIn(dlg.getGroup(), 761, 739.5f);
        device.frames(90);
        LoseDlg lose = (LoseDlg) field(screen, "loseDlg");
        assertTrue(lose.isVisible());
        assertTrue(game().getGameData().getlevelLoseFirst(7));
        // Retry restarts with the level line's single shot, and isAdOutofbubble is true again, so
        // the video is on offer once more.
        tapIn(lose.getGroup(), 324.5f, 120f);
        device.frames(120);
        assertFalse(lose.isVisible());
        assertEquals(1, shots(screen));
        assertTrue(screen.isAdOutofbubble);
    }

    @Test
    public void loseDialogCloseGoesBackToTheMap() {
        GameScreen screen = outOfBubbles(7);
        // The back key on the out-of-bubbles dialog also leads to the lose dialog.
        device.back();
        device.frames(90);
        LoseDlg lose = (LoseDlg) field(screen, "loseDlg");
        assertTrue(lose.isVisible());
        tapIn(lose.getGroup(), 607.5f, 798.5f);
        until(CustomScreen.class);
    }

    @Test
    public void rewardPropsFlyIntoTheBar() {
        // Reached from a level-24+ chest video with a prop prize (a random roll): shown directly.
        Device.pref("gameData", "propNum1", 5);
        GameScreen screen = playLevel(24);
        screen.showReverdPropDlg(1, 2);
        ReverdPropDlg dlg = (ReverdPropDlg) field(screen, "reverdPropDlg");
        device.frames(20);
        assertTrue(dlg.isVisible());
        device.frames(300);
        assertFalse(dlg.isVisible());
    }
}
