// Stand-in for the SensorsData analytics SDK: keeps what is tracked in memory for the run.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {

    /** One tracked event: its name, its properties and the login id at the time. */
    public static class Event {
        public final String name;
        public final JSONObject properties;
        public final String loginId;

        Event(String name, JSONObject properties, String loginId) {
            this.name = name;
            this.properties = properties;
            this.loginId = loginId;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<Event> tracked = new ArrayList<>();
    private final List<Event> flushed = new ArrayList<>();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        tracked.add(new Event(eventName, properties == null ? new JSONObject() : properties, loginId));
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized String getLoginId() {
        return loginId;
    }

    /** Moves what was tracked to the flushed list, as an upload would. */
    public synchronized void flush() {
        flushed.addAll(tracked);
        tracked.clear();
    }

    /** What was tracked this run, flushed or not. */
    public synchronized List<Event> getEvents() {
        List<Event> all = new ArrayList<>(flushed);
        all.addAll(tracked);
        return all;
    }
}
