/*
 * Turns full-screen video playback callbacks into tracking events and optional hooks. It reads the
 * title, slot id, type and callbacks from the parent loader's params.
 */
package app.reward;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import game.util.GameUtils;

/**
 * Full-screen counterpart of RewardAdListener: completeCallback runs on completion and closeCallback
 * on close. This interface has no error callback, so errorCallback is never called from here.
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

    /**
     * The close hook runs before the close event is tracked, so an exception thrown by the hook
     * skips the tracking call.
     */
    @Override
    public void onAdClose() {
        if (parent.params.closeCallback != null) {
            parent.params.closeCallback.call();
        }
        GameUtils.trackAd(parent.params.title, parent.params.slotId, parent.params.type, "close");
    }

    /**
     * Completion likewise calls completeCallback first and then tracks complete. onSkippedVideo
     * calls no hook.
     */
    @Override
    public void onVideoComplete() {
        if (parent.params.completeCallback != null) {
            parent.params.completeCallback.call();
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
