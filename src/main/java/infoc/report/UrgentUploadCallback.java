/*
 * Callback for one urgent upload: it logs the outcome, forwards it to next when next is present,
 * and on failure saves the returned bytes under the urgent folder, keyed by eventName.
 */
package infoc.report;

import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;
import game.util.GameUtils;

public final class UrgentUploadCallback implements UploadCallback {

    public final CacheReporter client;
    public final String eventName;
    public final UploadCallback next;

    @Override
    public final void onSuccess() {
        Logger.log("上报数据成功："+eventName);
        if (next != null) {
            next.onSuccess();
        }

    }

    @Override
    public final void onFailure(byte[] data) {
        Logger.log("上报数失败："+eventName);
        if (next != null) {
            next.onFailure(data);
        }

        GameUtils.saveInfocData(client.context, "urgent", eventName, data);
    }

    /**
     * next is set to null here, the only place it is assigned.
     */
    public UrgentUploadCallback(CacheReporter client, String eventName) {
        this.client = client;
        this.eventName = eventName;
        this.next = null;
    }
}
