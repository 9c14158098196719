/*
 * Loads and unloads the game's atlases, textures, font, sounds, UI layouts and Spine skeletons
 * through a single lazily created libGDX AssetManager. Each group has a load method that queues
 * its paths, and the loading group's method also waits for them. A matching dispose method unloads
 * the same paths, so the two lists must stay in step. Skeletons go through SkeletonDataLoader,
 * which first pulls in the spine atlas, and UI layouts are found as ui/<name>.json through
 * uiPaths. The atlas getters only work once their group has loaded.
 */
package co.torvobex.bubbleshooter.new_.assets;

import co.torvobex.bubbleshooter.new_.music.SoundData;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.ManagerUIEditorLoader;

/**
 * Owns the one AssetManager. Assets come in groups: loading screen, sounds, common (both
 * screens), game screen and map (custom) screen. The game and map groups share nothing, so on bad
 * phones one can be unloaded while the other is still queued.
 */
public class Assets {

    private static final String FONT = "font/lsans-15.fnt";
    /**
     * Every index uses the same font.
     */
    public static final String[] FONT_NAME = new String[]{FONT, FONT, FONT, FONT, FONT, FONT, FONT, FONT, FONT};

    /**
     * Only loadSound queues these, and no group method unloads them, so they stay until dispose
     * frees the whole manager.
     */
    private static final String[] SOUNDS = new String[]{
            SoundData.bubble_attach, SoundData.bubble_bounce, SoundData.bubble_drop, SoundData.bubble_pop,
            SoundData.bubble_fly, SoundData.bubble_switch, SoundData.ui_button1, SoundData.laser_use,
            SoundData.laser_ready, SoundData.lightning_use, SoundData.lightning_ready, SoundData.fireball_use,
            SoundData.fireball_ready, SoundData.rainbow_use, SoundData.rainbow_ready, SoundData.same_ready,
            SoundData.starlight_use, SoundData.StarSounds[0], SoundData.StarSounds[1], SoundData.StarSounds[2],
            SoundData.get_coin, SoundData.reward2, SoundData.open_box, SoundData.foggy_bubble,
            SoundData.spike_bubble, SoundData.daily_chest, SoundData.item_ready
    };

    // Layout names, loaded as ui/<name>.json.
    private static final String[] COMMON_UI = new String[]{
            Constant.PSDJSON_SETTING, Constant.PSDJSON_PROPSHOP, Constant.PSDJSON_AD
    };
    private static final String[] GAME_UI = new String[]{
            Constant.PSDJSON_GAME, Constant.PSDJSON_WIN, Constant.PSDJSON_LOSE, Constant.PSDJSON_MOREBALLS,
            Constant.PSDJSON_OUTOFBUBBLE, Constant.PSDJSON_RATE, Constant.PSDJSON_GUIDEPROPDLG,
            Constant.PSDJSON_LABELPANEL
    };
    private static final String[] CUSTOM_UI = new String[]{
            Constant.PSDJSON_CUSTOM, Constant.PSDJSON_7DAILYDLG, Constant.PSDJSON_READYGO
    };

    // Skeletons used by both screens (their dialogs, coin panel, prop balls).
    private static final String[] COMMON_SPINES = new String[]{
            Constant.SPINE_ANNU1, Constant.SPINE_ANNU2, Constant.SPINE_ANNU3, Constant.SPINE_VOICEANNU,
            Constant.SPINE_ADD10HALO, Constant.SPINE_SETTING, Constant.SPINE_DAYREWARD, Constant.SPINE_COINSG
    };
    private static final String[] GAME_SPINES = new String[]{
            Constant.SPINE_CROWN_GAME, Constant.SPINE_DYERAY, Constant.SPINE_CROWN_SHOW, Constant.SPINE_CROWN_WIN,
            Constant.SPINE_WINGIFT2, Constant.SPINE_BALLDEAL, Constant.SPINE_BALLDEALSAME, Constant.SPINE_HAND,
            Constant.SPINE_RATESTAR, Constant.SPINE_CLOUDBALL, Constant.SPINE_RAYBORDER,
            Constant.SPINE_ENCOURAGEWORDS, Constant.SPINE_ADD10BALLS, Constant.SPINE_SPINEBALL,
            Constant.SPINE_PROPBOOM, Constant.SPINE_PROPHALO, Constant.SPINE_PROPCROSS, Constant.SPINE_PROPSAME,
            Constant.SPINE_PROPCOLOR_REMOVE, Constant.SPINE_PROPRAY
    };
    private static final String[] CUSTOM_SPINES = new String[]{
            Constant.SPINE_CUSTOMBTN, Constant.SPINE_CUSTOMANNUNEW, Constant.SPINE_GIFT, Constant.SPINE_DAILYBTN,
            Constant.SPINE_STARSG, Constant.SPINE_DAYBOX, Constant.SPINE_DAYSTAR
    };

    private static Assets instance;
    private final AssetManager manager;

    private Assets() {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        manager = new AssetManager(resolver);
        // Registered before any load so the manager can build SkeletonData and ManagerUIEditor
        // assets; AssetManager refuses to queue a type it has no loader for.
        manager.setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
        manager.setLoader(ManagerUIEditor.class, new ManagerUIEditorLoader(resolver));
    }

    public static Assets getInstance() {
        // Created on first use; after dispose clears instance, the next call builds a fresh
        // manager with no assets loaded.
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    public static AssetManager getManager() {
        return getInstance().manager;
    }

    /**
     * AssetManager.get throws if the asset has not finished loading, so call these only after the
     * group that holds the atlas has loaded.
     */
    public TextureAtlas getGameAtlas() {
        return manager.get(Constant.GAMEATLAS, TextureAtlas.class);
    }

    public TextureAtlas getGameSpineAtlas() {
        return manager.get(Constant.GAMESPINEATLAS, TextureAtlas.class);
    }

    public TextureAtlas getLoadingAtlas() {
        return manager.get(Constant.LOADINGATLAS, TextureAtlas.class);
    }

    public TextureAtlas getCommonAtlas() {
        return manager.get(Constant.COMMONATLAS, TextureAtlas.class);
    }

    public TextureAtlas getCustomAtlas() {
        return manager.get(Constant.CUSTOMATLAS, TextureAtlas.class);
    }

    /**
     * Blocks until done: the loading screen draws these right after it is created.
     */
    public void loadLoadingAsset() {
        manager.load(Constant.LOADINGATLAS, TextureAtlas.class);
        manager.load(Constant.LOADINGBG, Texture.class);
        manager.load(Constant.WHITE, Texture.class);
        // SkeletonDataLoader declares the spine atlas as a dependency, so this also loads
        // GAMESPINEATLAS before the loading skeleton is read.
        manager.load(Constant.SPINE_LOADING, SkeletonData.class);
        manager.finishLoading();
    }

    /**
     * AssetManager counts references: WHITE is also queued by loadCommon, so if that group is
     * loaded, unloading it here only drops this group's reference and the texture stays.
     */
    public void disposeLoadingAsset() {
        manager.unload(Constant.LOADINGATLAS);
        manager.unload(Constant.LOADINGBG);
        manager.unload(Constant.WHITE);
        manager.unload(Constant.SPINE_LOADING);
    }

    public void loadSound() {
        manager.load(SoundData.mainScreenMusic, Music.class);
        load(SOUNDS, Sound.class);
    }

    /**
     * Only queues the assets; none is ready until the manager's update returns true or
     * finishLoading runs. The spine atlas is queued here and also as each skeleton's dependency,
     * which adds references, not copies.
     */
    public void loadCommon() {
        manager.load(Constant.COMMONATLAS, TextureAtlas.class);
        manager.load(Constant.GAMESPINEATLAS, TextureAtlas.class);
        manager.load(Constant.WHITE, Texture.class);
        manager.load(FONT, BitmapFont.class);
        loadUI(COMMON_UI);
        load(COMMON_SPINES, SkeletonData.class);
        load(Constant.SPINE_PROPBALLS, SkeletonData.class);
        load(Constant.SPINE_PROPBALLS_SPECIAL, SkeletonData.class);
    }

    /**
     * Both screens' assets, for phones that keep everything loaded.
     */
    public void loadAsset() {
        loadGameAsset();
        loadCustomAsset();
    }

    public void loadGameAsset() {
        manager.load(Constant.GAMEATLAS, TextureAtlas.class);
        loadUI(GAME_UI);
        load(GAME_SPINES, SkeletonData.class);
        load(gameSpecialSpines(), SkeletonData.class);
    }

    /**
     * Must mirror loadGameAsset path for path: each unload drops one reference that a load added,
     * and the UI names go through uiPaths to get the same keys.
     */
    public void disposeGameAsset() {
        manager.unload(Constant.GAMEATLAS);
        unload(uiPaths(GAME_UI));
        unload(GAME_SPINES);
        unload(gameSpecialSpines());
    }

    public void loadCustomAsset() {
        manager.load(Constant.CUSTOMATLAS, TextureAtlas.class);
        load(Constant.CUSTOMPATHS, Texture.class);
        loadUI(CUSTOM_UI);
        load(CUSTOM_SPINES, SkeletonData.class);
    }

    public void disposeCustomAsset() {
        manager.unload(Constant.CUSTOMATLAS);
        unload(Constant.CUSTOMPATHS);
        unload(uiPaths(CUSTOM_UI));
        unload(CUSTOM_SPINES);
    }

    /**
     * Frees everything the manager holds at once, including the sounds and common assets that no
     * group method unloads.
     */
    public void dispose() {
        manager.dispose();
        instance = null;
    }

    // The special-bubble paths are not final in Constant, so they are read when used.
    private String[] gameSpecialSpines() {
        return new String[]{Constant.SPINE_SPECIAL_FOG, Constant.SPINE_SPECIAL_ICE_BROKEN, Constant.SPINE_SPECIAL_ICE};
    }

    /**
     * Builds asset keys from layout names; for example, a name "x" gives "ui/x.json". Loading and
     * unloading both go through it, so their keys match.
     */
    private String[] uiPaths(String[] names) {
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = "ui/" + names[i] + ".json";
        }
        return paths;
    }

    private void loadUI(String[] names) {
        load(uiPaths(names), ManagerUIEditor.class);
    }

    private <T> void load(String[] paths, Class<T> type) {
        for (String path : paths) {
            manager.load(path, type);
        }
    }

    /**
     * AssetManager.unload throws for a path that is neither queued nor loaded, so pass only paths
     * that the matching load queued.
     */
    private void unload(String[] paths) {
        for (String path : paths) {
            manager.unload(path);
        }
    }
}
