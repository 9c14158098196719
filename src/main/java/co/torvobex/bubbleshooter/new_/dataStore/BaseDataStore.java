/*
 * Wraps one named libGDX Preferences store in typed getters and setters. Every put and clear is
 * flushed at once, so each write is persisted before the call returns, and every getter returns
 * the caller's default when the key was never stored.
 */
package co.torvobex.bubbleshooter.new_.dataStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class BaseDataStore {
    private Preferences prefs;

    public BaseDataStore(String prefsName) {
        prefs = Gdx.app.getPreferences(prefsName);
        prefs.flush();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value).flush();
    }

    public int getInt(String key, int defaultInt) {
        return prefs.getInteger(key, defaultInt);
    }

    public void putInt(String key, int value) {
        prefs.putInteger(key, value).flush();
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value).flush();
    }

    public long getLong(String key, long defaultLong) {
        return prefs.getLong(key, defaultLong);
    }

    public void clear() {
        // Clearing only empties the in-memory values; the flush after it removes them from
        // storage.
        prefs.clear();
        prefs.flush();
    }
}
