/*
 * Reports each stage of an ad's app download, from idle through install, as a tracking event
 * tagged with the owning AdParams' title, slot id and type.
 */
package app.reward;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.ObjectRegistry;
import game.util.GameUtils;

public class AppDownloadListener implements TTAppDownloadListener {

    /**
     * Progress updates are not tracked.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "pause");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "download_failed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // A finished download is reported as two events, download_finish and then install;
        // onInstalled later adds install_finish.
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "download_finish");
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "install");
    }

    @Override
    public void onIdle() {
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "download");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // Undoes the registration made in RewardVideoLoader when a download-type ad loads, and
        // passes the class rather than this instance.
        ObjectRegistry.SingletonHolder.instance.unregister(AppDownloadListener.class);
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "install_finish");
    }


    public final AdParams owner;

    public AppDownloadListener(AdParams adParams) {
        owner = adParams;
    }
}
