/*
 * Holds the game activity for a refresh-notify view listener; the class body adds only that
 * reference.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;

public class ClickTarget implements RefreshNotifyView.RefreshListener {
    public final H5GameActivity activity;

    public ClickTarget(H5GameActivity activity) {
        this.activity = activity;
    }
}
