package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.dialog.GuidePropDlg;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.myGroup.PropGroup;
import co.torvobex.bubbleshooter.new_.screen.BaseScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import android.view.MotionEvent;
import org.junit.Test;

/** The tutorials, each played from the opening of its level. */
public class GuideJobsTest extends GameTestBase {
    private GameScreen screen;

    private String text() {
        return String.valueOf(((Label) field(field(screen, "labelPanel"), "label")).getText());
    }

    private boolean shown(String name) {
        return ((Actor) field(screen, name)).isVisible();
    }

    private Vector2 aim() {
        return new Vector2((Vector2) field(screen, "endPos"));
    }

    /** Two reds on the top row with a blue hanging from one; a red shot up the middle drops the blue. */
    private GameScreen dropBoard(int level) {
        screen = playLevel(level + " 20 100 2000 2500 0 0", new int[]{0, 4, 0}, new int[]{0, 5, 0},
                new int[]{1, 3, 1}, new int[]{0, 9, 2}, new int[]{0, 10, 2});
        return screen;
    }

    private void shoot() {
        device.drag(360, 800, 360, 300);
    }

    /** The hand moves in a loop and aims for the player, until the first touch. */
    @Test
    public void levels1And3HandDrivesTheAimUntilTheFirstTouch() {
        screen = playLevel(1);
        device.frames(60);
        assertEquals("Hold to aim,\nrelease to shoot!", text());
        assertTrue(shown("guideMaskGroup") && shown("guideHand") && shown("labelPanel"));
        Vector2 before = aim();
        device.frames(20);
        assertNotEquals(before, aim());
        int shots = (Integer) field(screen, "ballNum");
        // A quick tap: down and up within one frame.
        device.touch(MotionEvent.ACTION_DOWN, 360, 700);
        device.touch(MotionEvent.ACTION_UP, 360, 700);
        device.frames(30);
        assertFalse(shown("guideMaskGroup") || shown("guideHand") || shown("labelPanel"));
        // The first touch is a fast click: it only ends the guide, no ball is shot.
        assertEquals(shots, field(screen, "ballNum"));

        // Level 3 in the same launch, entered as the map's ReadyGo play button does.
        game().screenLogic.customNum = 3;
        ((BaseScreen) game().getScreen()).setEnterScreen(new GameScreen(game()));
        for (int i = 0; i < 600 && game().getScreen() == screen; i++) {
            device.frame();
        }
        screen = (GameScreen) game().getScreen();
        device.frames(240);
        assertEquals("Aim and bounce\nto clear bubbles!", text());
        assertEquals(660, ((Actor) field(screen, "guideHand")).getX(Align.center), 1);
        before = aim();
        device.frames(20);
        assertNotEquals(before, aim());
    }

    /** A tap on the guide catcher swaps the two ready bubbles. */
    @Test
    public void level2TapSwitchesBubbles() {
        screen = playLevel(2);
        device.frames(60);
        assertEquals("Tap to switch bubbles!", text());
        Object first = field(screen, "readyBubble1");
        Object second = field(screen, "readyBubble2");
        device.tap(360, 980);
        device.frames(40);
        assertSame(second, field(screen, "readyBubble1"));
        assertSame(first, field(screen, "readyBubble2"));
        assertFalse(shown("guideMaskGroup"));
    }

    /** 1.3 s after the first drop on level 4 the Firebomb slot is shown. */
    @Test
    public void level4FirstDropShowsTheFirebombTutorial() {
        dropBoard(4);
        shoot();
        device.frames(60);
        assertFalse(shown("labelPanel"));
        device.frames(90);
        assertEquals("Drop 20 bubbles to get the Firebomb!", text());
        assertTrue(shown("guideMaskGroup") && shown("labelPanel") && shown("guideArrow"));
    }

    /**
     * On one launch of level 6: the first 3-match shows the Rocketfire tutorial, and on a
     * level lost before and never won the hint hand points at the Firebomb once its charge fills.
     */
    @Test
    public void level6RocketfireTutorialAndRetryHintHand() {
        Device.pref("gameData", "levellosefirst6", true);
        dropBoard(6);
        // Nineteen earlier drops stand for the turns that filled the Firebomb's charge.
        ((Mark) field(screen, "markInfo")).freeBoomNum = 19;
        assertFalse(shown("guideHand2"));
        shoot();
        // The 3-match charges the Rocketfire slot: its waves keep scrolling sideways as they rise.
        device.frames(35);
        PropGroup[] slots = (PropGroup[]) field(screen, "propBalls");
        Actor wave = (Actor) field(field(slots[4], "waveProcess"), "image1");
        Vector2 from = new Vector2(wave.getX(), wave.getY());
        device.frames(5);
        assertTrue(wave.getY() > from.y);
        assertEquals(from.x + 5, wave.getX(), 0.01f);
        device.frames(20);
        assertEquals("Make 7 combo to get the Rocketfire!", text());
        // The dropped blue reaches the Firebomb slot later and fills its charge.
        device.frames(100);
        assertEquals(20, ((Mark) field(screen, "markInfo")).freeBoomNum);
        assertEquals(1f, slots[0].getProcess(), 0);
        assertTrue(shown("guideMaskGroup") && shown("guideArrow"));
        assertTrue(shown("guideHand2"));
        Actor slot = slots[0];
        assertEquals(slot.getX(Align.center), ((Actor) field(screen, "guideHand2")).getX(Align.center), 1);
    }

    /**
     * On level 20: the unlock guide selects Starlight for free through GuidePropDlg, and
     * after more than five turns without it the reminder shows.
     */
    @Test
    public void level20BoosterUnlockedThenReminder() {
        screen = playLevel(20);
        device.frames(60);
        assertEquals("Starlight unlocked!\nUnlimited use in this level!", text());
        assertTrue(shown("guideMaskGroup") && shown("guideHand"));
        device.tap(360, 700);
        device.frames(40);
        GuidePropDlg dlg = (GuidePropDlg) field(screen, "guidePropDlg");
        assertTrue(dlg.isVisible());
        assertEquals(3, field(screen, "propType"));
        assertFalse(shown("propCancel"));
        tapIn(dlg.getGroup(), 607.5f, 744);
        device.frames(40);
        assertFalse(dlg.isVisible());
        shoot();
        device.frames(200);
        GuideInfo info = (GuideInfo) field(screen, "guideInfo");
        assertEquals(0, info.sameForgetUse);
        // Five turns without the booster, set directly; the sixth is played.
        info.sameForgetUse = 5;
        shoot();
        device.frames(200);
        assertEquals(0, info.sameForgetUse);
        assertEquals("Don't forget\nto use the boosters!", text());
        assertTrue(shown("guideMaskGroup") && shown("labelPanel"));
    }

    /** Level 11 opens the special-bubble dialog after the intro; close hides it. */
    @Test
    public void level11SpecialBubbleDialog() {
        screen = playLevel(11);
        GuidePropDlg dlg = (GuidePropDlg) field(screen, "guidePropDlg");
        assertTrue(dlg.isVisible());
        assertEquals("Wood Bubble", String.valueOf(((Label) field(dlg, "title")).getText()));
        assertEquals("Wood Bubbles can't be bursted. Just drop them!",
                String.valueOf(((Label) field(dlg, "textLab")).getText()));
        for (int i = 1; i <= 3; i++) {
            Texture t = (Texture) field(field(dlg, "guideActor" + i), "texture");
            assertEquals("guide/12_" + i + ".png", ((FileTextureData) t.getTextureData()).getFileHandle().path());
        }
        tapIn(dlg.getGroup(), 607.5f, 744);
        device.frames(40);
        assertFalse(dlg.isVisible());
    }

    /** On level 251: the minus bubble's number stands in the gap of its text, "lose 2 shots". */
    @Test
    public void level251NumberStandsInTheGapOfItsText() {
        screen = playLevel(251);
        GuidePropDlg dlg = (GuidePropDlg) field(screen, "guidePropDlg");
        Label number = (Label) field(dlg, "lab2");
        assertTrue(number.isVisible());
        device.frames(30);
        Pixmap shot = device.screenshot(null);
        // The middle rows of the number, in screen pixels (y grows downward).
        Vector2 low = number.localToScreenCoordinates(new Vector2(0, number.getHeight() * 0.35f));
        Vector2 high = number.localToScreenCoordinates(new Vector2(number.getPrefWidth(), number.getHeight() * 0.65f));
        int left = 0, on = 0, right = 0;
        for (int y = (int) high.y; y <= (int) low.y; y++) {
            for (int x = (int) low.x - 25; x <= (int) high.x + 25; x++) {
                int c = shot.getPixel(x, y);
                // The text's dark blue, 203956, and its blends into the panel.
                boolean text = (c >>> 24) < 110 && (c >>> 16 & 0xff) < 130 && (c >>> 8 & 0xff) < 150 && (c >>> 8 & 0xff) > (c >>> 24);
                if (text) {
                    if (x < low.x - 1) left++;
                    else if (x > high.x + 1) right++;
                    else on++;
                }
            }
        }
        shot.dispose();
        assertTrue("text left " + left + ", right " + right, left > 0 && right > 0);
        assertEquals(0, on);
    }
}
