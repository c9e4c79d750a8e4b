package com.cmcm.cmgame.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A transparent activity put in front before an ad or a game opens; once it is resumed it runs
 * the pending callback and closes.
 */
public class FakeTTDelegateActivity extends Activity {
    /** Work to run once the delegate is in front. */
    public interface Callback {
        void onReady();
    }

    /**
     * Static, so only one callback waits at a time; a second start() before resume replaces the
     * first, which then never runs.
     */
    private static Callback pendingCallback;

    public static void start(Context context, Callback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, FakeTTDelegateActivity.class);
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as an Application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taken and cleared before running, so a later resume cannot run it twice.
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onReady();
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
