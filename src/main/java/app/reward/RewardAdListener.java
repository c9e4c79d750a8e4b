/*
 * Reward-video counterpart of FullScreenAdListener, created by RewardVideoLoader once an ad loads.
 * Each event reads its tag and hooks from the loader's AdParams owner.
 */
package app.reward;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import game.util.GameUtils;

/**
 * Maps reward-video playback to tracking events and to the owner's optional callbacks:
 * completeCallback on completion, errorCallback on video error, closeCallback on close.
 */
public class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public RewardAdListener(RewardVideoLoader parent) {
        this.parent = parent;
    }


    @Override
    public void onAdShow() {
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "exposure");
    }

    @Override
    public void onAdVideoBarClick() {
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "click");
    }

    /**
     * A hook, when present, runs before tracking, so it sees the event first, and an exception
     * from it skips the tracking call.
     */
    @Override
    public void onAdClose() {
        if (parent.owner.closeCallback != null) {
            parent.owner.closeCallback.call();
        }
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "close");
    }

    @Override
    public void onVideoComplete() {
        if (parent.owner.completeCallback != null) {
            parent.owner.completeCallback.call();
        }
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "complete");
    }

    /**
     * Tracked as video_error, which is separate from the load failure's error event, although both
     * run errorCallback.
     */
    @Override
    public void onVideoError() {
        if (parent.owner.errorCallback != null) {
            parent.owner.errorCallback.call();
        }
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "video_error");
    }

    /**
     * The verify result is not used; completeCallback fires from onVideoComplete instead.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }

    /**
     * A skip only tracks the event and calls no hook.
     */
    @Override
    public void onSkippedVideo() {
        GameUtils.trackAd(parent.owner.title, parent.owner.slotId, parent.owner.type, "skip");
    }

    public final RewardVideoLoader parent;
}
