/*
 * Plays background music and sound effects, each gated by its own on/off flag. Music is a single
 * looping track taken from the given AssetManager and replaced only when its name changes. Effects
 * come from the shared Assets manager and start on the game's async executor. Pop and rainbow
 * sounds are capped by timestamp arrays that update must drain regularly, drop sounds are
 * rate-limited by their last play time, and init creates the shared instance.
 */
package co.torvobex.bubbleshooter.new_.music;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.async.AsyncTask;

public class SoundPlayer {
    boolean music;
    boolean sound;
    float valuenow = 0;
    Music musicplaying;
    String musicplayingname;
    public static SoundPlayer instance;
    private long lastDropTime = 0L;
    private final static long popPlayDelayTime = 350;//爆泡泡声音的频率
    private final static long dropPlayDelayTime = 400;//掉落声音的最小间隔
    /**
     * Its size, checked against 3 in playsound, decides whether another pop may start; only update
     * removes entries.
     */
    private LongArray maxPopSoundArray = new LongArray(3);//爆泡泡声音最多同时播放3个
    private LongArray maxColorfulSoundArray = new LongArray(3);//彩色球声音最多同时播放3个

    public SoundPlayer(boolean music, boolean sound) {
        this.music = music;
        this.sound = sound;
    }


    public void loopMusic(String name, AssetManager manager) {
        // A name equal to the current track returns early, so calling this every frame does not
        // restart the music.
        if (name != null && name.equals(musicplayingname)) {
            return;
        }
        if (musicplaying != null)
            musicplaying.stop();
        musicplayingname = name;
        if (name == null || name.equals("")) {
            musicplaying = null;
        } else {
            musicplaying = manager.get(name);
            // When music is off, the track is still stored so that changemusic can start it later.
            if (!music)
                return;
            valuenow = 0.2f;
            musicplaying.setVolume(valuenow);
            musicplaying.setLooping(true);
            musicplaying.play();
        }
    }

    /**
     * 播放声音
     */
    public void playsound(final String soundName) {
        // soundName must be non-null while sound is on, because equals is called on it below.
        if (!sound) return;

        float volume = 1.0f;
        for (int i = 0; i < SoundData.StarSounds.length; i++) {
            if (soundName.equals(SoundData.StarSounds[i])) {
                volume = 0.8f;
                break;
            }
        }

        //特殊处理，爆泡泡的声音
        if (soundName.equals(SoundData.bubble_pop)) {
            // Example: pops at 0, 100 and 200 ms fill the array, so a fourth pop at 250 ms is
            // dropped.
            if (maxPopSoundArray.size < 3) {
                asyncPlaySound(soundName, volume);
                maxPopSoundArray.add(System.currentTimeMillis());
            }
        } else if (soundName.equals(SoundData.rainbow_use)) {
            //特殊处理，彩色球爆炸的声音
            if (maxColorfulSoundArray.size < 3) {

                asyncPlaySound(soundName, volume);
                maxColorfulSoundArray.add(System.currentTimeMillis());
            }
        } else if (soundName.equals(SoundData.bubble_drop)) {
            long time = System.currentTimeMillis();
            // Example: a drop at 1000 ms plays, one at 1300 ms is skipped, and one at 1401 ms
            // plays; skipped calls do not move lastDropTime.
            if (time - lastDropTime > dropPlayDelayTime) {
                asyncPlaySound(soundName, volume);
                lastDropTime = time;
            }
        } else {
            asyncPlaySound(soundName, volume);
        }
    }

    void asyncPlaySound(final String soundPath, final float volume) {
        if (Assets.getManager().isLoaded(soundPath)) {
            BubbleGame.getGame().getAsyncExecutor().submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    ((Sound) Assets.getManager().get(soundPath)).play(volume);
                    return null;
                }
            });
        }

    }

    public void update() {
        // peek and pop work on the newest entry, so each call frees at most one slot, and only
        // once the latest time is 350 ms old; pops at 0, 100 and 200 ms lose one entry at 550 ms.
        if (maxPopSoundArray.size > 0 && System.currentTimeMillis() - maxPopSoundArray.peek() >= popPlayDelayTime) {
            maxPopSoundArray.pop();
        }
        if (maxColorfulSoundArray.size > 0 && System.currentTimeMillis() - maxColorfulSoundArray.peek() >= popPlayDelayTime) {
            maxColorfulSoundArray.pop();
        }
    }

    public void stopSound(String soundName) {
        if (!sound) return;
        // Sound.stop halts every playing instance of that sound.
        if (Assets.getManager().isLoaded(soundName))
            ((Sound) Assets.getManager().get(soundName)).stop();
    }

    public void changemusic(boolean music) {
        this.music = music;
        if (this.music) {
            if (musicplaying != null) {
                // Looping is forced on because loopMusic skips setLooping when music is off.
                if (!musicplaying.isLooping()) {
                    musicplaying.setLooping(true);
                }
                musicplaying.play();
            }
        } else {
            // Stopping keeps the track stored, so turning music back on plays the same track
            // again.
            if (musicplaying != null)
                musicplaying.stop();
        }
    }

    public void changesound(boolean sound) {
        this.sound = sound;
    }

    public static void init(boolean music, boolean sound) {
        // Replaces any earlier instance; code that reads instance before this call sees null.
        instance = new SoundPlayer(music, sound);
    }

}
