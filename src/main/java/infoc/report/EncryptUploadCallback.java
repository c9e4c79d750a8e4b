/*
 * Callback for one encrypted upload: success is only logged, while a failed payload is saved under
 * the encrypt folder, which EncryptedFileUpload later bulk-uploads.
 */
package infoc.report;

import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;
import game.util.GameUtils;

public final class EncryptUploadCallback implements UploadCallback {

    public final CacheReporter client;

    public final String eventName;

    public EncryptUploadCallback(CacheReporter client, String eventName) {
        this.client = client;
        this.eventName = eventName;
    }

    @Override
    public final void onSuccess() {
        Logger.log("上报加密数据成功："+eventName);
    }

    @Override
    public final void onFailure(byte[] data) {
        // The bytes handed back by the uploader are stored as they are, keyed by eventName.
        GameUtils.saveInfocData(client.context, "encrypt", eventName, data);
        Logger.log("上报加密数据失败："+eventName);
    }
}
