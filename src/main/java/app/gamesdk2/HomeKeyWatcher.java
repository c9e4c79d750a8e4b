/*
 * Turns broadcasts that close system dialogs because of the home key into H5GameActivity.onHomeKey
 * calls for the activity held by the current listener. The inner receiver hands every intent to
 * handleSystemDialogIntent, which filters it. With no listener set, the press is ignored.
 */
package app.gamesdk2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.activity.H5GameActivity;

import app.dorbelix.listeners.GameActivityRef;
import kotlin.jvm.internal.Intrinsics;

// Forwards home key presses (system dialogs closed with reason "homekey") to the listener's activity.
public final class HomeKeyWatcher {
    public Context context;
    public HomeKeyListener listener;
    public HomeKeyReceiver receiver;

    /**
     * Declares no methods. handleSystemDialogIntent casts the listener to GameActivityRef, so any
     * other implementation fails there with a ClassCastException.
     */
    public interface HomeKeyListener {
    }

    public final class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeKeyWatcher.this.handleSystemDialogIntent(intent);
        }
    }

    /**
     * A null context ends in an exception. The receiver is built here and bound to this watcher.
     */
    public HomeKeyWatcher(Context context) {
        if (context != null) {
            this.context = context;
            this.receiver = new HomeKeyReceiver();
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    public final void handleSystemDialogIntent(Intent intent) {
        if (intent != null && "android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason"))) {
            HomeKeyListener currentListener = this.listener;
            if (currentListener == null) {
                return;
            }
            if (currentListener != null) {
                H5GameActivity.onHomeKey(((GameActivityRef) currentListener).activity);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
