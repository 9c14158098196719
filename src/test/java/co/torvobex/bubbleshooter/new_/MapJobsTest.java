/*
 * Plays the level map screen by simulated taps and checks what the game keeps afterwards:
 * preferences, dialog visibility, coin and prop counts, and started activities. Each test seeds
 * preferences with Device.pref before launch, then waits for CustomScreen with until. It then taps
 * actors and advances frames with device.frames before asserting. Private fields of screens and
 * dialogs are read through the inherited field helper. A dialog counts as shown when
 * BaseDialog.isEscCtrl returns true.
 */
package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import co.torvobex.bubbleshooter.new_.dialog.BaseDialog;
import co.torvobex.bubbleshooter.new_.dialog.ReadyGoDlg;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myGroup.CustomButton;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.deltadna.android.sdk.DDNA;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The level map and its dialogs, played by taps. */
public class MapJobsTest extends GameTestBase {

    /** A player on the map at the given level who has already taken today's daily reward. */
    private CustomScreen openMap(int customNum) {
        returningPlayer(customNum);
        // The daily tests below open the daily-reward dialog when either the last reward time is a
        // day old or daycomplete is unset, so both values are set here to keep that dialog off the
        // map.
        Device.pref("custom", "lasttime", System.currentTimeMillis());
        Device.pref("custom", "daycomplete", true);
        launch();
        return until(CustomScreen.class);
    }

    /** Taps the middle of an actor where its stage (the flat one or the tilted map) shows it. */
    private void tap(Actor actor) {
        // Half the width and height are in the actor's own coordinates, so the tap lands on its
        // centre wherever the actor or its parents sit.
        tapIn(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    private static SharedPreferences prefs(String store) {
        // Reads the same app-private store the game writes, so assertions see what the game saved
        // during the test.
        return RuntimeEnvironment.getApplication().getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    private static Group dialogGroup(Object dialog) {
        return ((BaseDialog) dialog).getGroup();
    }

    /** The map's "Level N" button. */
    private static LabelSpineButton levelButton(CustomScreen map) {
        // Only the stage's top-level actors are scanned, and the first LabelSpineButton wins; a
        // button nested inside a group would not be found.
        for (Actor a : map.getStage().getActors()) {
            if (a instanceof LabelSpineButton) {
                return (LabelSpineButton) a;
            }
        }
        throw new AssertionError("no Level button");
    }

    /** The map's level buttons, level 1 first. */
    private static List<CustomButton> levelButtons(CustomScreen map) {
        List<CustomButton> buttons = new ArrayList<CustomButton>();
        // Child order is taken as level order, so index i is level i + 1; the tests rely on this,
        // with get(29) being level 30.
        for (Actor a : ((Group) field(map, "scrolGroup")).getChildren()) {
            if (a instanceof CustomButton) {
                buttons.add((CustomButton) a);
            }
        }
        return buttons;
    }

    /** The atlas regions that a group's images show. */
    private static List<String> regions(Group group) {
        List<String> names = new ArrayList<String>();
        for (Actor a : group.getChildren()) {
            // Only images drawn through a TextureRegionDrawable count; their region is cast to an
            // atlas region to read its name, and duplicates are kept in child order.
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
                names.add(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name);
            }
        }
        return names;
    }

    private static boolean shown(Object dialog) {
        return ((BaseDialog) dialog).isEscCtrl();
    }

    private static String text(Group group, String name) {
        // findActor searches all descendants by name; a missing name yields null and the cast call
        // then throws, failing the test.
        return ((Label) group.findActor(name)).getText().toString();
    }

    @Test
    public void settingsToggleMusicAndSoundAndRateOpensTheStore() {
        CustomScreen map = openMap(5);
        Object dlg = field(map, "settingDlg");
        Group panelUp = (Group) field(map, "panelUp");
        // The last child of the top panel is the settings button.
        tap(panelUp.getChildren().peek());
        device.frames(20);
        assertTrue(((Actor) dlg).isVisible());
        Music music = (Music) field(SoundPlayer.instance, "musicplaying");
        assertTrue(music.isPlaying());
        // The two voice switches, then the rate button, are the last actors the dialog adds.
        Group g = dialogGroup(dlg);
        Actor musicBtn = g.getChildren().get(g.getChildren().size - 3);
        Actor soundBtn = g.getChildren().get(g.getChildren().size - 2);
        // Forty frames after each switch tap let the toggle take effect before the next tap or
        // check.
        tap(musicBtn);
        device.frames(40);
        tap(soundBtn);
        device.frames(40);
        // The defaults passed to getBoolean are the opposite of the expected value, so a key the
        // game never wrote fails the assertion.
        assertFalse(prefs("settings").getBoolean("music", true));
        assertFalse(prefs("settings").getBoolean("sound", true));
        assertFalse(music.isPlaying());
        assertFalse((Boolean) field(SoundPlayer.instance, "sound"));
        tap(musicBtn);
        device.frames(40);
        assertTrue(prefs("settings").getBoolean("music", false));
        assertTrue(music.isPlaying());

        // peek returns the last child, which the comment above names as the rate button.
        tap(g.getChildren().peek());
        device.frames(60);
        // Robolectric records the intent the rate button started, and its data string is the store
        // page.
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("market://details?id=co.torvobex.bubbleshooter.new", store.getDataString());
        assertFalse(((Actor) dlg).isVisible());
    }

    @Test
    public void firstClearOfLevelFiveAsksForARatingThenShowsTheWin() throws Exception {
        CustomScreen map = openMap(5);
        tap(levelButton(map).getSpineActor());
        device.frames(40);
        // The last child of the pre-level dialog's group is its play button.
        tap(dialogGroup(map.getReadyGoDlg()).getChildren().peek());
        GameScreen game = until(GameScreen.class);
        assertEquals(5, game().screenLogic.customNum);
        // Clearing level 5 by play takes thousands of frames: its win path is started directly.
        Method win = GameScreen.class.getDeclaredMethod("gameWin");
        win.setAccessible(true);
        win.invoke(game);
        Object rateDlg = field(game, "rateDlg");
        // Polls up to 900 frames and stops early once the rate dialog shows; the 30 extra frames
        // let it settle before the checks.
        for (int i = 0; i < 900 && !shown(rateDlg); i++) {
            device.frame();
        }
        device.frames(30);
        assertTrue(shown(rateDlg));
        assertFalse(shown(game.getWinDlg()));
        // Winning level 5 has already advanced the current level to 6 while the win dialog is
        // still held back.
        assertEquals(6, game().getCustomData().getCustomNum());

        tap(dialogGroup(rateDlg).getChildren().peek());
        device.frames(60);
        assertEquals("market://details?id=co.torvobex.bubbleshooter.new",
                shadowOf(device.activity).getNextStartedActivity().getDataString());
        assertFalse(shown(rateDlg));
        // Closing the rate dialog through its button brings up the win dialog it was holding back.
        assertTrue(shown(game.getWinDlg()));
    }

    @Test
    public void mapShowsEveryLevelWithStarsMarkerBoxesAndScrollsToTheCurrentLevel() {
        // Level 1 gets 3 stars, level 2 gets 2 and the total is 5. The region checks below expect
        // all three star images on the first button, two on the second, and none on the third,
        // which has no stars stored.
        Device.pref("custom", "customStarNum1", 3);
        Device.pref("custom", "customStarNum2", 2);
        Device.pref("custom", "customAllStarNum", 5);
        CustomScreen map = openMap(30);
        List<CustomButton> buttons = levelButtons(map);
        // The map builds one button per level, 650 in all, whatever the current level.
        assertEquals(650, buttons.size());
        assertTrue(regions(buttons.get(0)).containsAll(Arrays.asList("xx1", "xx2", "xx3", "customBg2")));
        assertTrue(regions(buttons.get(1)).contains("xx2"));
        assertFalse(regions(buttons.get(1)).contains("xx3"));
        assertFalse(regions(buttons.get(2)).contains("xx2"));
        // The current level shows its background only; later ones are locked.
        assertEquals(Arrays.asList("customBg3"), regions(buttons.get(29)));
        assertEquals(Arrays.asList("customBg0"), regions(buttons.get(30)));
        // The top panel's star counter shows the stored total of 5.
        assertEquals("5", text((Group) field(map, "panelUp"), "coinLab_0"));

        // The marker stands on level 30; boxes sit on the levels ahead with level % 8 == 4.
        MySpineActor marker = (MySpineActor) field(map, "mySpineActor");
        assertEquals(buttons.get(29).getX(Align.center), marker.getX(Align.bottom), 0.01f);
        assertEquals(buttons.get(29).getY(Align.center) + 10, marker.getY(), 0.01f);
        int boxes = 0;
        for (Actor a : ((Group) field(map, "group")).getChildren()) {
            // Every MySpineActor in the group other than the level marker counts as a box.
            boxes += a instanceof MySpineActor && a != marker ? 1 : 0;
        }
        // Boxes fall on levels 36, 44, … 644, the levels above 30 with level % 8 == 4. That gives
        // (644 - 36) / 8 + 1 = 77.
        assertEquals((644 - 36) / 8 + 1, boxes);

        // Level 30 is the 25th of the repeating positions (y 2760.5), 800 under the top.
        float scrollHeight = ((Group) field(map, "scrolGroup")).getHeight();
        ScrollPane pane = (ScrollPane) field(map, "scrollPane");
        // ScrollPane's scrollY counts down from the top. The scroll group's height minus level
        // 30's y turns that y into a distance from the top, and 800 more is taken off.
        assertEquals(scrollHeight - 2760.5f - 800, pane.getScrollY(), 0.5f);

        // Level 29 stands at the right edge of the tilted map and shows whole: its right side has
        // the colour of its left side, not the background's.
        device.frames(5);
        Pixmap screen = device.screenshot(null);
        // Pixels at a quarter and three quarters of the button's width must match.
        assertEquals(colourAt(screen, buttons.get(28), 0.25f), colourAt(screen, buttons.get(28), 0.75f));
        // The screenshot Pixmap holds native memory that must be freed by hand.
        screen.dispose();
        // A finger moving down scrolls up the map, to the levels ahead.
        device.drag(360, 500, 360, 900);
        device.frames(60);
        // Before the drag the scroll stood at height - 2760.5 - 800; being below height - 2760.5 -
        // 900 means it moved at least 100 toward the top.
        assertTrue(pane.getScrollY() < scrollHeight - 2760.5f - 900);
    }

    /** The screen's colour at the fraction fx of an actor's width, half way up, where its stage shows it. */
    private static int colourAt(Pixmap screen, Actor actor, float fx) {
        // localToScreenCoordinates gives y-down screen pixels, the same orientation as Pixmap's
        // top-left origin, so the point can be read straight off the screenshot.
        Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() / 2));
        return screen.getPixel((int) p.x, (int) p.y);
    }

    @Test
    public void onlyUnlockedLevelsAndTheLevelButtonOpenThePreLevelDialog() {
        CustomScreen map = openMap(5);
        List<CustomButton> buttons = levelButtons(map);
        ReadyGoDlg ready = map.getReadyGoDlg();
        // Index 5 is level 6, beyond the current level 5, so the tap must not open the dialog.
        tap(buttons.get(5));
        device.frames(20);
        assertFalse(shown(ready));
        // Index 2 is level 3, already reached, so the dialog opens showing "3".
        tap(buttons.get(2));
        device.frames(20);
        assertTrue(shown(ready));
        assertEquals("3", text(dialogGroup(ready), "level"));
        device.back();
        device.frames(20);
        assertFalse(shown(ready));
        // The map's Level button opens the dialog for the current level, 5.
        tap(levelButton(map).getSpineActor());
        device.frames(40);
        assertTrue(shown(ready));
        assertEquals("5", text(dialogGroup(ready), "level"));
    }

    @Test
    public void preLevelDialogShowsStarsBuysIntoASlotAndPlays() {
        // Two stored stars for level 14 show star2 but not star3.
        Device.pref("custom", "customStarNum14", 2);
        CustomScreen map = openMap(14);
        ReadyGoDlg ready = map.getReadyGoDlg();
        tap(levelButton(map).getSpineActor());
        device.frames(40);
        Group g = dialogGroup(ready);
        assertTrue(g.findActor("star2").isVisible());
        assertFalse(g.findActor("star3").isVisible());
        // Level 14: Firebomb, Rocketfire and Rainbow; a new player holds 0, 0 and 2 of them.
        Group slot1 = g.findActor("FileNode_1");
        // The add mark shows on a slot whose prop count is zero.
        assertTrue(slot1.findActor("add").isVisible());
        assertEquals("2", text((Group) g.findActor("FileNode_3"), "la"));
        tap(slot1);
        device.frames(30);
        assertTrue(shown(map.getPropShopDlg()));
        // Coins end at 0 after the purchase. The coin test shows a returning player starts with
        // 150 (175 after a 25-coin video), so this purchase spends all 150. It raises prop 0 from
        // 0 to 3.
        tap((Actor) field(map.getPropShopDlg(), "adBtn"));
        device.frames(60);
        assertEquals(0, game().getGameData().getCoinNum());
        assertEquals(3, game().getGameData().getPropNum(0));
        assertFalse(shown(map.getPropShopDlg()));
        assertEquals("3", text(slot1, "la"));
        assertFalse(slot1.findActor("add").isVisible());

        // The dialog's last child is its play button, which starts level 14.
        tap(g.getChildren().peek());
        until(GameScreen.class);
        assertEquals(14, game().screenLogic.customNum);
    }

    @Test
    public void coinPlusPaysTwentyFiveCoinsForAVideo() {
        CustomScreen map = openMap(5);
        Group panelUp = (Group) field(map, "panelUp");
        // Panel_2 of the top panel opens the video-for-coins dialog.
        tap(panelUp.findActor("Panel_2"));
        device.frames(40);
        Object adDlg = map.getAdDlg();
        assertTrue(shown(adDlg));
        Group g = dialogGroup(adDlg);
        tap(g.getChildren().peek());
        // 150 frames give the reward time to arrive.
        device.frames(150);
        // 150 starting coins plus 25 gives 175, checked in memory, on the coin label and in the
        // saved store.
        assertEquals(175, game().getGameData().getCoinNum());
        assertEquals("175", text((Group) field(map, "coinPanel"), "coinLab"));
        assertEquals(175, prefs("gameData").getLong("coin", 0));
    }

    @Test
    public void dailyRewardRollsOverToTheNextDayAndPaysIt() {
        returningPlayer(5);
        Device.pref("custom", "7daynum", 3);
        Device.pref("custom", "daycomplete", true);
        // The last reward is exactly one day (86400000 ms) old with day 3 done, so launch moves
        // the counter to day 4 and opens the daily dialog.
        Device.pref("custom", "lasttime", System.currentTimeMillis() - 86400000L);
        launch();
        CustomScreen map = until(CustomScreen.class);
        assertEquals(4, game().getCustomData().get7DayNum());
        Object day7 = field(map, "day7Dlg");
        assertTrue(shown(day7));
        Group g = dialogGroup(day7);
        // Day 3 already shows its tick.
        assertTrue(((Group) g.findActor("Panel_3")).findActor("duigou_0").isVisible());
        // Events recorded before this point are skipped, so awaitEvent only matches the claim made
        // by the tap below.
        int from = DDNA.getRecordedEvents().size();
        tap(g.findActor("Panel_4"));
        device.frames(160);
        // Day 4: 60 coins and one Rainbow (a new player holds 2), recorded as the Rainbow.
        assertEquals(210, game().getGameData().getCoinNum());
        assertEquals(3, game().getGameData().getPropNum(1));
        assertEquals("2", awaitEvent(from, "itemCollect", "itemName", "Rainbow").getParams().get("itemType"));
        assertTrue(prefs("custom").getBoolean("daycomplete", false));
        assertFalse(shown(day7));

        // Reopened from the daily button, the dialog shows day 4 ticked and no longer accepts taps
        // on it.
        tap(map.getDailyBtn());
        device.frames(30);
        assertTrue(shown(day7));
        assertTrue(((Group) g.findActor("Panel_4")).findActor("duigou_0").isVisible());
        assertEquals(Touchable.disabled, g.findActor("Panel_4").getTouchable());
    }

    @Test
    public void daySevenPaysTwoPropsAndRetiresTheDailyButton() {
        returningPlayer(5);
        // Day 7, a current last time and no daycomplete flag make launch open the daily dialog.
        Device.pref("custom", "7daynum", 7);
        Device.pref("custom", "lasttime", System.currentTimeMillis());
        launch();
        CustomScreen map = until(CustomScreen.class);
        Object day7 = field(map, "day7Dlg");
        assertTrue(shown(day7));
        tap(dialogGroup(day7).findActor("Panel_7"));
        device.frames(200);
        // 150 + 100 = 250 coins, and props 2 and 3 both end at 3.
        assertEquals(250, game().getGameData().getCoinNum());
        assertEquals(3, game().getGameData().getPropNum(2));
        assertEquals(3, game().getGameData().getPropNum(3));
        assertFalse(map.getDailyBtn().isVisible());
        assertFalse(shown(day7));
    }

    @Test
    public void propShopChargesThePropsPriceAndOffersCoinsWhenShort() {
        Device.pref("gameData", "coin", 250L);
        CustomScreen map = openMap(30);
        tap(levelButton(map).getSpineActor());
        device.frames(40);
        Group ready = dialogGroup(map.getReadyGoDlg());
        Object shop = map.getPropShopDlg();
        // Above level 24 the slots hold Rainbow (100), Lightning (150) and Starlight (200).
        tap(ready.findActor("FileNode_3"));
        device.frames(30);
        assertEquals("Starlight", text(dialogGroup(shop), "title"));
        assertEquals("200", text(dialogGroup(shop), "coin"));
        tap((Actor) field(shop, "adBtn"));
        device.frames(60);
        // 250 - 200 = 50 coins left.
        assertEquals(50, game().getGameData().getCoinNum());
        assertEquals(5, game().getGameData().getPropNum(3));
        assertEquals("5", text((Group) ready.findActor("FileNode_3"), "la"));
        assertFalse(shown(shop));

        // 50 coins do not buy a Rainbow: the video-for-coins dialog opens over the shop.
        tap(ready.findActor("FileNode_1"));
        device.frames(30);
        // The Rainbow costs 100, more than the 50 coins left.
        assertEquals("100", text(dialogGroup(shop), "coin"));
        tap((Actor) field(shop, "adBtn"));
        device.frames(60);
        assertTrue(shown(map.getAdDlg()));
        assertTrue(shown(shop));
        // Nothing is charged and prop 1 stays at 2, because the coin dialog opened instead of a
        // purchase.
        assertEquals(50, game().getGameData().getCoinNum());
        assertEquals(2, game().getGameData().getPropNum(1));
    }

    @Test
    public void abGroupOneCountsStarTapsAndBlinksOnTheEleventh() {
        Device.pref("abPreferences", "ab", 1);
        CustomScreen map = openMap(5);
        assertEquals(1, game().getMode());
        Actor star = ((Group) field(map, "panelUp")).findActor("xingxing_kaobei_7");
        // Ten taps only raise the counter without starting an action; the eleventh resets it to 0
        // and starts one action.
        for (int i = 0; i < 10; i++) {
            tap(star);
        }
        assertEquals(10, field(map, "abClickNum"));
        assertEquals(0, star.getActions().size);
        tap(star);
        assertEquals(0, field(map, "abClickNum"));
        assertEquals(1, star.getActions().size);
    }
}
