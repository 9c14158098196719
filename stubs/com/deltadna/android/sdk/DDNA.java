// Stand-in for the deltaDNA Android SDK (com.deltadna.android.sdk), which no registry serves.
package com.deltadna.android.sdk;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in with no server behind it. Events recorded while the SDK is started and tracking
 * are kept in a list (getRecordedEvents). The engage answer for an event is the game parameters
 * put beforehand for its name (putGameParameters); none by default. The settings' default handler
 * gets them when the event is recorded, and the handler added to the returned EventAction gets
 * them on run().
 */
public class DDNA {
    private static final List<Event> RECORDED = new ArrayList<Event>();
    private static final Map<String, JSONObject> GAME_PARAMETERS = new HashMap<String, JSONObject>();
    private static DDNA instance;

    private final Configuration configuration;
    private final Settings settings = new Settings();
    private volatile boolean started;
    private volatile boolean tracking = true;

    private DDNA(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Makes the instance for this configuration, replacing any earlier one. */
    public static synchronized DDNA initialise(Configuration configuration) {
        instance = new DDNA(configuration);
        return instance;
    }

    public static synchronized DDNA instance() {
        if (instance == null) {
            throw new IllegalStateException("DDNA has not been initialised");
        }
        return instance;
    }

    /** Test hook: the events recorded so far, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (RECORDED) {
            return new ArrayList<Event>(RECORDED);
        }
    }

    /** Test hook: the engage answer for events of this name from now on; null removes it. */
    public static void putGameParameters(String eventName, JSONObject parameters) {
        synchronized (GAME_PARAMETERS) {
            if (parameters == null) {
                GAME_PARAMETERS.remove(eventName);
            } else {
                GAME_PARAMETERS.put(eventName, parameters);
            }
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Settings getSettings() {
        return settings;
    }

    public void startSdk() {
        started = true;
    }

    public void stopSdk() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** This user is no longer tracked: later events are neither recorded nor answered. */
    public void stopTrackingMe() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }

    /** Records the event unless stopped or not tracking; the action carries its engage answer. */
    public EventAction recordEvent(Event event) {
        if (!started || !tracking) {
            return new EventAction(null);
        }
        synchronized (RECORDED) {
            RECORDED.add(event);
        }
        JSONObject parameters;
        synchronized (GAME_PARAMETERS) {
            parameters = GAME_PARAMETERS.get(event.getName());
        }
        EventActionHandler.GameParametersHandler defaultHandler = settings.getDefaultGameParametersHandler();
        if (parameters != null && defaultHandler != null) {
            defaultHandler.handle(parameters);
        }
        return new EventAction(parameters);
    }

    /** Where and as which client version the SDK would send its events. */
    public static class Configuration {
        public final Application application;
        public final String environmentKey;
        public final String collectUrl;
        public final String engageUrl;
        public String clientVersion;

        public Configuration(Application application, String environmentKey, String collectUrl, String engageUrl) {
            this.application = application;
            this.environmentKey = environmentKey;
            this.collectUrl = collectUrl;
            this.engageUrl = engageUrl;
        }

        public Configuration clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }
    }
}
