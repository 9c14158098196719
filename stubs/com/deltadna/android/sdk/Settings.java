// Stand-in for the deltaDNA Android SDK (com.deltadna.android.sdk), which no registry serves.
package com.deltadna.android.sdk;

/** SDK settings: the handler that gets game parameters answered for any recorded event. */
public class Settings {
    private volatile EventActionHandler.GameParametersHandler defaultGameParametersHandler;

    public Settings setDefaultGameParametersHandler(EventActionHandler.GameParametersHandler handler) {
        defaultGameParametersHandler = handler;
        return this;
    }

    public EventActionHandler.GameParametersHandler getDefaultGameParametersHandler() {
        return defaultGameParametersHandler;
    }
}
