// Stand-in for the deltaDNA Android SDK (com.deltadna.android.sdk), which no registry serves.
package com.deltadna.android.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What recordEvent returns: run() gives the event's engage answer to the first handler added. */
public class EventAction {
    private final JSONObject parameters;
    private final List<EventActionHandler> handlers = new ArrayList<EventActionHandler>();

    EventAction(JSONObject parameters) {
        this.parameters = parameters;
    }

    public EventAction add(EventActionHandler handler) {
        handlers.add(handler);
        return this;
    }

    /** Does nothing when the event has no answer or no handler was added. */
    public void run() {
        if (parameters != null && !handlers.isEmpty()) {
            handlers.get(0).handle(parameters);
        }
    }
}
