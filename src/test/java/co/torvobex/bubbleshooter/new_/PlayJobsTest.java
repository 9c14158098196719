package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.CustomBgActor;
import co.torvobex.bubbleshooter.new_.actor.TailActor;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Pool;
import org.junit.Test;

/** A level as a player plays it, on boards the tests save as hot-updated levels. */
public class PlayJobsTest extends GameTestBase {
    static final int RED = 0, CBLUE = 2, GREEN = 3;

    /** A plain bubble of the board. */
    static LevelInfo.Bubble.Builder ball(int h, int l, int color) {
        return LevelInfo.Bubble.newBuilder().setH(h).setL(l).setColorType(LevelInfo.ColorType.forNumber(color));
    }

    /** Row 0 of CBLUE holding the board up, with the given bubbles added. */
    static LevelInfo.Level board(LevelInfo.Bubble.Builder... extra) {
        LevelInfo.Level.Builder b = LevelInfo.Level.newBuilder();
        b.addAllColorType(LevelInfo.ColorType.RED).addAllColorType(LevelInfo.ColorType.CBLUE)
                .addAllColorType(LevelInfo.ColorType.GREEN);
        boolean[] taken = new boolean[11];
        for (LevelInfo.Bubble.Builder e : extra) {
            b.addBubble(e);
            if (e.getH() == 0) {
                taken[e.getL()] = true;
            }
        }
        for (int l = 0; l < 11; l++) {
            if (!taken[l]) {
                b.addBubble(ball(0, l, CBLUE));
            }
        }
        return b.build();
    }

    /**
     * A returning player at the given level opens the map, the game saves the board as that
     * level's hot update, and the player taps the map's play button, then PLAY in the dialog.
     * Returns once the intro drop has ended. row is the levels.txt line.
     */
    /** Plays frames until the intro drop has ended; the board blocks touches while it runs. */
    static BubbleActor at(GameScreen screen, int h, int l) {
        return ((BubbleActor[][]) field(screen, "bubbles"))[h][l];
    }

    static int score(GameScreen screen) {
        return screen.getMarkInfo().score;
    }

    /** Screen pixel y of a point the game's group has at y (y-up, no margin on 720x1280). */
    static float sy(float y) {
        return Device.H - y;
    }

    @Test
    public void levelStartBuildsTheBoardAndTapSpeedsTheIntro() {
        returningPlayer(5);
        Device.pref("custom", "lasttime", System.currentTimeMillis());
        Device.pref("custom", "daycomplete", true);
        launch();
        until(CustomScreen.class);
        Level.stringSaveLevel("5 10 100 200 300 0 0\n"
                + new String(Base64Coder.encode(board(ball(1, 4, RED)).toByteArray())), game().getDoodleHelper());
        device.tap(360, 980);
        device.frames(50);
        device.tap(360, 890);
        for (int i = 0; i < 600 && !(game().getScreen() instanceof GameScreen); i++) {
            device.frame();
        }
        GameScreen screen = (GameScreen) game().getScreen();
        assertTrue((Boolean) field(screen, "isStartAction"));
        device.tap(360, 640);
        device.frame();
        assertEquals(2.3f, (Float) field(screen, "timeScale"), 0.001f);
        for (int i = 0; i < 300 && (Boolean) field(screen, "isStartAction"); i++) {
            device.frame();
        }
        assertEquals(1f, (Float) field(screen, "timeScale"), 0.001f);
        // The saved board stands in place: 11 bubbles in row 0 and the red one below.
        assertEquals(RED, at(screen, 1, 4).getColorType().getNumber());
        assertEquals(CBLUE, at(screen, 0, 10).getColorType().getNumber());
        assertEquals(10, field(screen, "ballNum"));
        assertFalse(game().getGameData().getlevelStartFirst(5));
        String started = null;
        for (Object e : com.deltadna.android.sdk.DDNA.getRecordedEvents()) {
            started = e.toString().startsWith("levelStarted") ? e.toString() : started;
        }
        assertEquals("levelStarted{coinCount=150, ifFirstPlay=true, levelID=5}", started);
    }

    @Test
    public void aimBouncesOffTheWallAndNoShotNearHorizontal() {
        GameScreen screen = playLevel("5 10 100 200 300 0 0", board(ball(1, 4, RED)));
        java.util.ArrayList<?> paths = screen.getPaths();
        device.touch(android.view.MotionEvent.ACTION_DOWN, 360, sy(400));
        device.frame();
        // Steeply left: the ray meets the left wall at x 35 and goes on, mirrored.
        device.touch(android.view.MotionEvent.ACTION_MOVE, 100, sy(600));
        device.frames(2);
        assertTrue(paths.size() >= 2);
        assertEquals(35f, ((co.torvobex.bubbleshooter.new_.game.PathInfo) paths.get(0)).endPos.x, 0.01f);
        // 5 degrees above horizontal: no ray, and the release fires nothing.
        device.touch(android.view.MotionEvent.ACTION_MOVE, 700, sy(392.5f + 30));
        device.frames(2);
        assertEquals(0, paths.size());
        device.touch(android.view.MotionEvent.ACTION_UP, 700, sy(392.5f + 30));
        device.frames(30);
        assertEquals(10, field(screen, "ballNum"));
        assertNotNull(field(screen, "readyBubble1"));
    }

    @Test
    public void tapOnTheWheelSwapsTheReadyBalls() {
        GameScreen screen = playLevel("5 10 100 200 300 3 0", board(ball(1, 4, RED)));
        assertEquals(GREEN, screen.getReadyBubble1().getColorType().getNumber());
        device.tap(360, sy(300));
        device.frames(20);
        assertEquals(RED, screen.getReadyBubble1().getColorType().getNumber());
        assertEquals(GREEN, ((BubbleActor) field(screen, "readyBubble2")).getColorType().getNumber());
        assertEquals(10, field(screen, "ballNum"));
    }

    @Test
    public void tintedActorsHandTheBatchItsColourBack() {
        // The board's bubbles, a shot's tail, the aim's dots, the score images, the combo bar, the
        // win dialog's gift mask and the map's background each draw in their own tint, then
        // restore the batch's colour.
        GameScreen screen = playLevel("5 10 100 200 300 3 0", board(ball(1, 4, RED)));
        device.touch(android.view.MotionEvent.ACTION_DOWN, 360, sy(400));
        device.touch(android.view.MotionEvent.ACTION_MOVE, 300, sy(1000));
        device.frames(10);
        TailActor tail = new TailActor();
        tail.setPoint(10, 10);
        tail.setPoint(50, 50);
        Batch batch = screen.getStage().getBatch();
        Actor[] actors = {at(screen, 1, 4), tail, (Actor) field(screen, "drawLineActor"),
                (Actor) ((Pool<?>) field(screen, "myImagePool")).obtain(),
                (Actor) field(screen, "crossProcessActor"), (Actor) field(screen.getWinDlg(), "clipGroup"),
                new CustomBgActor()};
        for (Actor actor : actors) {
            actor.setColor(1, 0, 0, 0.5f);
            batch.begin();
            batch.setColor(Color.WHITE);
            actor.draw(batch, 0.5f);
            assertEquals(actor.getClass().getName(), Color.WHITE, batch.getColor());
            batch.end();
        }
    }

    @Test
    public void shotsLandWhereAimedThenAMatchPopsAndTheLooseBubbleDrops() {
        // Row 0 holds red at 4, 5 and 6. A green shot leaning left of straight up hits (0,5) left
        // of its centre and sticks in (1,4) below; a red one leaning right sticks in (1,5), pops
        // the four reds, and the green left hanging drops.
        GameScreen screen = playLevel("5 10 100 200 300 3 0",
                board(ball(0, 4, RED), ball(0, 5, RED), ball(0, 6, RED)));
        device.drag(360, sy(400), 350, sy(1000));
        device.frames(60);
        BubbleActor green = at(screen, 1, 4);
        assertEquals(GREEN, green.getColorType().getNumber());
        assertEquals(BubbleActor.getRealx(1, 4), green.getX(com.badlogic.gdx.utils.Align.center), 0.5f);
        assertEquals(0, score(screen));
        assertEquals(9, field(screen, "ballNum"));
        device.drag(360, sy(400), 370, sy(1000));
        device.frames(240);
        for (int l = 4; l <= 6; l++) {
            assertNull(at(screen, 0, l));
        }
        assertNull(at(screen, 1, 4));
        assertNull(at(screen, 1, 5));
        // 4 pops of 10, one drop of 20 and the drop bonus 20 x 2.
        assertEquals(100, score(screen));
        assertEquals(1, screen.getMarkInfo().freeRadioNum);
        assertEquals(8, field(screen, "ballNum"));
    }

    @Test
    public void aWinRaisesTheStreakAndFillsTheCrowns() {
        // Two reds alone; the red shot pops them and clears the board.
        Device.pref("gameData", "VICTORY_COUNT", 2);
        LevelInfo.Level two = LevelInfo.Level.newBuilder().addAllColorType(LevelInfo.ColorType.RED)
                .addBubble(ball(0, 4, RED)).addBubble(ball(0, 5, RED)).build();
        GameScreen screen = playLevel("5 10 10 20 30 0 0", two);
        device.drag(360, sy(400), 350, sy(1000));
        device.frames(240);
        assertEquals(3, screen.getMarkInfo().crownNum);
        assertTrue(((com.badlogic.gdx.scenes.scene2d.Actor[]) field(screen, "crowns"))[2].isVisible());
        assertEquals(3, game().getGameData().getVictoryCount());
        assertTrue(game().getGameData().isLevelRecordClear(5));
        assertEquals(6, game().getCustomData().getCustomNum());
    }

    @Test
    public void aLosingStreakGivesTheNextBallAnEdgeColour() {
        // At -5 every next ball takes an edge colour, a colour touching its own kind
        // reachable from below: only the green pair here, among alternating red and blue.
        Device.pref("gameData", "VICTORY_COUNT", -5);
        LevelInfo.Level.Builder b = LevelInfo.Level.newBuilder().addAllColorType(LevelInfo.ColorType.RED)
                .addAllColorType(LevelInfo.ColorType.CBLUE).addAllColorType(LevelInfo.ColorType.GREEN);
        for (int l = 0; l < 11; l++) {
            b.addBubble(ball(0, l, l % 2 == 0 ? RED : CBLUE));
        }
        b.addBubble(ball(1, 4, GREEN)).addBubble(ball(1, 5, GREEN));
        GameScreen screen = playLevel("5 10 100 200 300 1 1", b.build());
        device.drag(360, sy(400), 60, sy(1000));
        device.frames(60);
        assertEquals(GREEN, ((BubbleActor) field(screen, "readyBubble2")).getColorType().getNumber());
        assertEquals(1, screen.getReadyBubble1().getColorType().getNumber());
    }

    @Test
    public void underElevenShotsTheGemSellsTenMoreForCoins() {
        GameScreen screen = playLevel("5 10 100 200 300 3 0", board(ball(1, 4, RED)));
        MySpineGroup gem = (MySpineGroup) field(screen, "add10Btn");
        assertFalse(gem.isVisible());
        device.drag(360, sy(400), 600, sy(1000));
        device.frames(60);
        // The gem shows after a turn that started under 11 shots.
        assertEquals(9, field(screen, "ballNum"));
        assertTrue(gem.isVisible());
        device.tap(114, sy(445));
        device.frames(40);
        assertTrue(screen.moreBallDlg.isVisible());
        device.tap(361, 900);
        device.frames(60);
        assertEquals(0, game().getGameData().getCoinNum());
        assertEquals(19, field(screen, "ballNum"));
        assertFalse(gem.isVisible());
    }

    @Test
    public void pauseRestartsTheLevel() {
        GameScreen screen = playLevel("5 10 100 200 300 3 0", board(ball(1, 4, RED)));
        device.drag(360, sy(400), 600, sy(1000));
        device.frames(60);
        assertEquals(9, field(screen, "ballNum"));
        device.tap(671, 48);
        device.frames(40);
        assertTrue(((com.badlogic.gdx.scenes.scene2d.Actor) field(screen, "settingDlg")).isVisible());
        device.tap(227, 795);
        device.frames(40);
        introEnds(screen);
        assertEquals(10, field(screen, "ballNum"));
        assertEquals(GREEN, screen.getReadyBubble1().getColorType().getNumber());
        device.tap(671, 48);
        device.frames(40);
        device.tap(496, 795);
        device.frames(120);
        assertTrue(game().getScreen() instanceof CustomScreen);
    }
}
