/*
 * Persists three on/off settings, notifications, music and sound, in the "settings" preferences
 * store; each reads as true until the player switches it, so a fresh install starts with all three
 * enabled.
 */
package co.torvobex.bubbleshooter.new_.dataStore;

public class SettingData extends BaseDataStore{
    private static final String PREFS_NAME = "settings";
    private static final String KEY_NOTIFICATIONS = "notifications"; //是否发送通知
    private static final String KEY_MUSIC = "music";//背景音乐
    private static final String KEY_SOUND = "sound";//音效
    public SettingData() {
        super(PREFS_NAME);
    }

    public boolean isNotification() {
        return getBoolean(KEY_NOTIFICATIONS,true);
    }

    public void setNotification(boolean isnotification) {
        putBoolean(KEY_NOTIFICATIONS,isnotification);
    }

    public boolean isMusicOn() {
        return getBoolean(KEY_MUSIC,true);
    }

    public void setMusicOn(boolean isMusicON) {
        putBoolean(KEY_MUSIC,isMusicON);
    }

    public boolean isSoundOn() {
        return getBoolean(KEY_SOUND,true);
    }

    public void setSoundOn(boolean isSoundON) {
        putBoolean(KEY_SOUND,isSoundON);
    }

}
