// Stand-in for the SensorsData auto-track helper: clicks, tab selections and dialog clicks become
// in-memory events of the SensorsDataAPI stand-in; the fragment lifecycle hooks record nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        track("$AppClick", "$element_id", view == null ? null : String.valueOf(view.getId()));
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        track("$AppClick", "$element_type", "TabLayout");
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        track("$AppClick", "$element_id", String.valueOf(which));
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    private static void track(String event, String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
