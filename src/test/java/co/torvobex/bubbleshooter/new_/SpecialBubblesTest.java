package co.torvobex.bubbleshooter.new_;

import static co.torvobex.bubbleshooter.new_.PlayJobsTest.CBLUE;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.GREEN;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.RED;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.at;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.ball;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.board;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.sy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import java.util.Arrays;
import org.junit.Test;

/**
 * Special bubbles on boards the tests save. Each red shot leans left of straight up,
 * hits (0,5) left of its centre and sticks in (1,4), whose neighbours are (0,4), (0,5), (1,3),
 * (1,5), (2,4) and (2,5).
 */
public class SpecialBubblesTest extends GameTestBase {
    static final int IRON = 6, CRYSTAL = 7, HOLE = 8, CLOUD = 10, WOOD = 11;

    GameScreen shootRed(LevelInfo.Level board) {
        GameScreen screen = playLevel("5 10 100 200 300 0 0", board);
        device.drag(360, sy(400), 350, sy(1000));
        device.frames(120);
        return screen;
    }

    @Test
    public void ironCannotPopAndDoesNotBlockTheWin() {
        // Only the reds and an iron bubble beside them: the reds pop, the iron stays on the
        // board, and the level is won all the same.
        LevelInfo.Level b = LevelInfo.Level.newBuilder().addAllColorType(LevelInfo.ColorType.RED)
                .addBubble(ball(0, 4, RED)).addBubble(ball(0, 5, RED)).addBubble(ball(0, 3, IRON)).build();
        GameScreen screen = playLevel("5 10 100 200 300 0 0", b);
        device.drag(360, sy(400), 350, sy(1000));
        assertNull(at(screen, 0, 4));
        assertEquals(IRON, at(screen, 0, 3).getColorType().getNumber());
        // The win then drops what is left, the iron too.
        device.frames(120);
        assertNull(at(screen, 0, 3));
        assertEquals(6, game().getCustomData().getCustomNum());
    }

    @Test
    public void aShotBesideAHoleWithoutAMatchIsSwallowed() {
        GameScreen screen = shootRed(board(ball(0, 4, HOLE)));
        assertNull(at(screen, 1, 4));
        assertEquals(9, field(screen, "ballNum"));
    }

    @Test
    public void aShotTouchingACloudPopsItAndIceTakesAHit() {
        // Cloud at (1,3) and ice (three hits) at (1,5), both beside the landing cell (1,4).
        GameScreen screen = shootRed(board(ball(1, 3, CLOUD), ball(1, 5, WOOD).setWoodNum(3)));
        assertNull(at(screen, 1, 3));
        assertEquals(2, at(screen, 1, 5).getWoodNum());
    }

    @Test
    public void poppingAMinusBubbleTakesTwoShots() {
        GameScreen screen = shootRed(board(ball(0, 4, RED), ball(0, 5, RED).setIsSubOrAdd(1)));
        assertNull(at(screen, 0, 5));
        // One shot spent, two taken by the minus bubble.
        assertEquals(7, field(screen, "ballNum"));
    }

    @Test
    public void aPopDyesTheCrystalRecoloursAroundTheDyeBubbleAndThePlusAddsTwoShots() {
        // The shot pops (0,4) dye, (0,5) plus and itself. The crystal at (0,6)
        // beside the plus turns red and stays; the dye's plain neighbours (0,3) blue and (1,3)
        // green take another colour still on the board.
        GameScreen screen = shootRed(board(ball(0, 3, CBLUE), ball(0, 4, RED).setIsDye(true),
                ball(0, 5, RED).setIsSubOrAdd(2), ball(0, 6, CRYSTAL), ball(1, 3, GREEN)));
        assertNull(at(screen, 0, 5));
        assertEquals(RED, at(screen, 0, 6).getColorType().getNumber());
        assertNull(at(screen, 0, 6).getCrystalReadyColor());
        java.util.List<Integer> left = Arrays.asList(RED, CBLUE, GREEN);
        assertNotEquals(CBLUE, at(screen, 0, 3).getColorType().getNumber());
        assertTrue(left.contains(at(screen, 0, 3).getColorType().getNumber()));
        assertNotEquals(GREEN, at(screen, 1, 3).getColorType().getNumber());
        assertTrue(left.contains(at(screen, 1, 3).getColorType().getNumber()));
        // One shot spent, two given by the plus bubble.
        assertEquals(11, field(screen, "ballNum"));
    }

    @Test
    public void aTransparentGhostLetsTheShotPassAndTurnsVisibleWhileTheRandomBubbleRecolours() {
        // A random bubble at (1,5) and a transparent ghost at (2,5) under it, on the
        // shot's path. The shot passes the ghost and sticks in (1,4) without a match.
        GameScreen screen = playLevel("5 10 100 200 300 0 0",
                board(ball(1, 5, GREEN).setIsChangeColor(true), ball(2, 5, GREEN).setGhostType(2)));
        BubbleActor random = at(screen, 1, 5), ghost = at(screen, 2, 5);
        device.drag(360, sy(400), 350, sy(1000));
        float smallest = 1;
        for (int i = 0; i < 120; i++) {
            device.frame();
            smallest = Math.min(smallest, (Float) field(random, "changeColorf"));
        }
        assertEquals(RED, at(screen, 1, 4).getColorType().getNumber());
        // The turn switched the ghost to visible, and the random bubble shrank and grew back in
        // a level colour.
        assertEquals(BubbleActor.GHOSTHIDE, ghost.getGhostType());
        assertEquals(1f, (Float) field(ghost, "currentAlpha"), 0.001f);
        assertTrue(smallest < 0.5f);
        assertTrue(Arrays.asList(RED, CBLUE, GREEN).contains(random.getColorType().getNumber()));
        // Now the visible ghost stops the same shot in the row below it, and turns transparent.
        device.drag(360, sy(400), 350, sy(1000));
        device.frames(120);
        assertNotNull(at(screen, 3, 4) != null ? at(screen, 3, 4) : at(screen, 3, 5));
        assertEquals(BubbleActor.GHOSTSHOW, ghost.getGhostType());
        assertEquals(0.3f, (Float) field(ghost, "currentAlpha"), 0.001f);
    }
}
