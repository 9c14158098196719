/*
 * Loads every map level through the game's own loader and checks that each board fits the grid,
 * has a colour that can be cleared, has shots and has star scores in rising order. It then feeds
 * an analytics answer holding one level set, a header line plus a Base64-encoded board, and checks
 * that level 102 is loaded from it.
 */
package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.level.Bubble;
import co.torvobex.bubbleshooter.new_.level.Level;
import com.badlogic.gdx.utils.Base64Coder;
import com.deltadna.android.sdk.DDNA;
import org.json.JSONObject;
import org.junit.Test;

/** Every level of the map loads; the analytics answer replaces a level set. */
public class LevelDataTest extends GameTestBase {
    @Test
    public void everyShippedLevelLoadsAndCanBeWon() {
        launch();
        for (int n = 1; n <= Datas.maxCustomNum; n++) {
            Level level = Level.loadLevel(n, game().getDoodleHelper());
            boolean plain = false;
            for (Bubble b : level.getBubbles()) {
                // Rows run from 0 to 499; even rows have 11 columns (0 to 10) and odd rows have
                // 10, so a bubble at row 1, column 10 fails.
                assertTrue("level " + n, b.getH() >= 0 && b.getH() < 500 && b.getL() >= 0 && b.getL() < (b.getH() % 2 == 0 ? 11 : 10));
                // Only colour numbers below 6 count as plain, and at least one must appear.
                plain |= b.getColor().getNumber() < 6;
            }
            assertTrue("level " + n + " has a colour to clear", plain);
            assertTrue("level " + n, level.getBallNum() > 0 && !level.getAllColor().isEmpty());
            // Star scores must be positive and must not fall, as in 100, 200, 300.
            assertTrue("level " + n, 0 < level.getStartMark(1) && level.getStartMark(1) <= level.getStartMark(2)
                    && level.getStartMark(2) <= level.getStartMark(3));
        }
    }

    @Test
    public void analyticsAnswerReplacesALevelSet() throws Exception {
        LevelInfo.Level board = LevelInfo.Level.newBuilder()
                .addBubble(LevelInfo.Bubble.newBuilder().setColorType(LevelInfo.ColorType.RED).setH(0).setL(4))
                .addAllColorType(LevelInfo.ColorType.RED).build();
        // The second header field, 7, is read back below as the shot count.
        String set = "102 7 100 200 300 0\n" + new String(Base64Coder.encode(board.toByteArray()));
        DDNA.putGameParameters("levelAjust", new JSONObject().put("campaignLevelVersion", "v2").put("levelSet102", set));
        launch();
        device.frames(30);
        Level level = Level.loadLevel(102, game().getDoodleHelper());
        assertEquals(7, level.getBallNum());
        assertEquals(1, level.getBubbles().size());
        assertEquals(LevelInfo.ColorType.RED, level.getBubbles().get(0).getColor());
        assertEquals(0, (int) level.getReadyBalls().get(0));
        // The answer's campaignLevelVersion is stored under ddnaVersionName.
        assertEquals("v2", game().getDoodleHelper().syncGetString("ddnaVersionName", null));
        // Clears the stored answer so later launches load the shipped levels.
        DDNA.putGameParameters("levelAjust", null);
    }
}
