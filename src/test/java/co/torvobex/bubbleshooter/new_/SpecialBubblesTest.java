package co.torvobex.bubbleshooter.new_;

import static co.torvobex.bubbleshooter.new_.PlayJobsTest.RED;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.at;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.ball;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.board;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.playLevel;
import static co.torvobex.bubbleshooter.new_.PlayJobsTest.sy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import org.junit.Test;

/**
 * J37-J45: special bubbles on boards the tests save. Each red shot leans left of straight up,
 * hits (0,5) left of its centre and sticks in (1,4), whose neighbours are (0,4), (0,5), (1,3),
 * (1,5), (2,4) and (2,5).
 */
public class SpecialBubblesTest extends GameTestBase {
    static final int IRON = 6, HOLE = 8, CLOUD = 10, WOOD = 11;

    GameScreen shootRed(LevelInfo.Level board) {
        GameScreen screen = playLevel(this, "5 10 100 200 300 0 0", board);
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
        GameScreen screen = playLevel(this, "5 10 100 200 300 0 0", b);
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
        device.screenshot("/tmp/playing-ice.png");
    }

    @Test
    public void poppingAMinusBubbleTakesTwoShots() {
        GameScreen screen = shootRed(board(ball(0, 4, RED), ball(0, 5, RED).setIsSubOrAdd(1)));
        assertNull(at(screen, 0, 5));
        // One shot spent, two taken by the minus bubble.
        assertEquals(7, field(screen, "ballNum"));
    }
}
