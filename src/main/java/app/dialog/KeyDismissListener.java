/*
 * Consumes the back key for an OverlayDialog and dismisses the dialog only when it is cancelable.
 * True is returned either way, so back is not passed on even when the dialog stays open; every
 * other key passes through.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

public class KeyDismissListener implements View.OnKeyListener {
    public final OverlayDialog dialog;

    public KeyDismissListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (dialog.cancelable) dialog.dismiss();
            return true;
        }

        return false;
    }
}
