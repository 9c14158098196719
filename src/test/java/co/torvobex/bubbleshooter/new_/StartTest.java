package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;

import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.level.Bubble;
import co.torvobex.bubbleshooter.new_.level.Level;
import org.junit.Test;

/** The launch loads the assets and routes a new player to level 1, a returning one to the map. */
public class StartTest extends GameTestBase {
    @Test
    public void newPlayerGoesStraightToLevelOne() {
        launch();
        GameScreen screen = until(GameScreen.class);
        assertEquals(1, game().screenLogic.customNum);
        assertEquals(game().getGameData().getCoinNum(), 150);
        // Level 1's bubbles stand on the board, and its shots are counted.
        int placed = 0;
        for (Object[] row : (Object[][]) field(screen, "bubbles")) {
            for (Object bubble : row) {
                placed += bubble == null ? 0 : 1;
            }
        }
        Level level = Level.loadLevel(1, game().getDoodleHelper());
        int inData = 0;
        for (Bubble ignored : level.getBubbles()) {
            inData++;
        }
        assertEquals(inData, placed);
        assertEquals(level.getBallNum(), field(screen, "ballNum"));
    }

    @Test
    public void returningPlayerOpensTheMap() {
        returningPlayer(5);
        launch();
        until(CustomScreen.class);
        assertEquals(5, game().getCustomData().getCustomNum());
    }
}
