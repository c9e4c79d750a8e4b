/*
 * Builds one analytics event with string properties and hands it to the analytics SDK. addProperty
 * returns this for chaining. send appends user, channel and device fields plus fixed zero battery
 * values, then tracks the event and flushes if asked. scheduleSend posts the send to
 * ThreadUtils.handler through FlushRunnable.
 */
package game.ads.track;

import com.garlarix.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppContext;
import app.device.AppConfig;
import app.util.ThreadUtils;

public class EventTracker {

    public String eventName;
    public JSONObject properties;

    public void scheduleSend() {
        FlushRunnable flushRunnable = new FlushRunnable(this);
        ThreadUtils.handler.post(flushRunnable);
    }

    public EventTracker(String eventName) {
        this.eventName = eventName;
        this.properties = new JSONObject();
    }


    public EventTracker addProperty(String key, String value) {
        try {
            this.properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * App.user must be non-null, because a NullPointerException from getUserId is not caught by
     * the JSONException handler. Sending twice overwrites these keys rather than duplicating them.
     */
    public void send(boolean flush) {
        try {
            this.properties.put("userId", App.user.getUserId());
            this.properties.put("channel", AppConfig.channel);
            this.properties.put("imei", AppConfig.deviceId);
            this.properties.put("is_charging", 0);
            this.properties.put("battery_level", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI sensors = SensorsDataAPI.sharedInstance(AppContext.instance);
        if (sensors == null) {
            return;
        }
        sensors.track(this.eventName, this.properties);
        if (flush) {
            sensors.flush();
        }
    }
}
