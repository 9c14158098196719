// Stand-in for the deltaDNA Android SDK (com.deltadna.android.sdk), which no registry serves.
package com.deltadna.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named analytics event with its parameters in the order they were put. */
public class Event {
    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public Event(String name) {
        this.name = name;
    }

    public Event putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name + params;
    }
}
