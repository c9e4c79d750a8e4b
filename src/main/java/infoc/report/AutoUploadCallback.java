/*
 * Callback run when an automatic upload finishes; it logs, then clears the checking flag on its
 * task holder's owner.
 */
package infoc.report;

import infoc.analytics.sdk.core.callback.Callback;
import infoc.analytics.sdk.core.util.Logger;

public final class AutoUploadCallback implements Callback {

    public final CacheCheckTask holder;

    public AutoUploadCallback(CacheCheckTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete() {
        Logger.log( "完成自动上报");
        // ClientReceiver posts checkTask only while its client's checking flag is false.
        holder.owner.checking = false;
    }
}
