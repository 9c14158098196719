// Stand-in for the deltaDNA Android SDK (com.deltadna.android.sdk), which no registry serves.
package com.deltadna.android.sdk;

import org.json.JSONObject;

/** Handles the engage answer of a recorded event. */
public abstract class EventActionHandler {
    abstract void handle(JSONObject parameters);

    public interface Callback<T> {
        void handle(T action);
    }

    /** Hands the answered game parameters to its callback. */
    public static class GameParametersHandler extends EventActionHandler {
        private final Callback<JSONObject> callback;

        public GameParametersHandler(Callback<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        void handle(JSONObject parameters) {
            callback.handle(parameters);
        }
    }
}
