package app.reward;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import game.util.GameUtils;

/**
 * Full-screen counterpart of RewardAdListener: primaryCache runs on completion and tertiaryCache
 * on close. This interface has no error callback, so secondaryCache is never called from here.
 */
public class FullScreenAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {


    @Override
    public void onAdShow() {
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "exposure");
    }

    @Override
    public void onAdVideoBarClick() {
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "click");
    }

    @Override
    public void onAdClose() {
        // Callbacks run before tracking and are skipped when null.
        if (parent.params.tertiaryCache != null) {
            parent.params.tertiaryCache.call();
        }
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "close");
    }

    @Override
    public void onVideoComplete() {
        if (parent.params.primaryCache != null) {
            parent.params.primaryCache.call();
        }
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "complete");
    }

    @Override
    public void onSkippedVideo() {
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "skip");
    }


    public final AdLoadListener parent;

    public FullScreenAdListener(AdLoadListener parent) {
        this.parent = parent;
    }
}
