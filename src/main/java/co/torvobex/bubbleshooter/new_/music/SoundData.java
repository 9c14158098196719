/*
 * Collects sound asset paths as static string constants, each an .ogg file under the sound folder.
 * SoundPlayer passes these strings to the asset manager and compares incoming names with
 * bubble_pop, rainbow_use, bubble_drop and StarSounds to choose volume and throttling. Each string
 * must match the key its asset was loaded under, because a sound that is not loaded is skipped.
 */
package co.torvobex.bubbleshooter.new_.music;

public class SoundData {
    public static final String mainScreenMusic = "sound/Music.ogg";
    public static final String bubble_attach = "sound/bubble_attach.ogg";
    public static final String bubble_bounce = "sound/bubble_bounce.ogg";
    public static final String bubble_drop = "sound/bubble_drop.ogg";
    /**
     * SoundPlayer.playsound lets at most three of these start until update frees a slot.
     */
    public static final String bubble_pop = "sound/bubble_pop.ogg";
    public static final String bubble_fly = "sound/bubble_fly.ogg";
    public static final String bubble_switch = "sound/bubble_switch.ogg";
    public static final String ui_button1 = "sound/ui_button1.ogg";
    public static final String laser_use = "sound/laser_use.ogg";
    public static final String laser_ready = "sound/laser_ready.ogg";
    public static final String lightning_use = "sound/lightning_use.ogg";
    public static final String lightning_ready = "sound/lightning_ready.ogg";
    public static final String fireball_use = "sound/fireball_use.ogg";
    public static final String fireball_ready = "sound/fireball_ready.ogg";
    public static final String rainbow_use = "sound/rainbow_use.ogg";
    public static final String rainbow_ready = "sound/rainbow_ready.ogg";
    /**
     * Named same_ready, but it points at the starlight ready file.
     */
    public static final String same_ready = "sound/starlight_ready.ogg";
    public static final String starlight_use = "sound/starlight_use.ogg";
    /**
     * Three paths in the order Bronze, Silver, Gold; SoundPlayer plays each of them at 0.8 volume
     * instead of 1.0.
     */
    public static final String[] StarSounds = {"sound/Bronze.ogg", "sound/Silver.ogg", "sound/Gold.ogg"};
    public static final String get_coin = "sound/get_coin.ogg";
    public static final String reward2 = "sound/reward2.ogg";
    public static final String open_box = "sound/open_box.ogg";
    public static final String foggy_bubble = "sound/foggy_bubble.ogg";
    public static final String spike_bubble = "sound/spike_bubble.ogg";
    public static final String daily_chest = "sound/daily_chest.ogg";
    public static final String item_ready = "sound/item_ready.ogg";
}
