// Stand-in for the TT ad SDK's reward video ad (played by VideoPlayer): a completed video
// verifies the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final Creative creative;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Creative creative) {
        this.creative = creative;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return creative.interactionType;
    }

    /** The listener starts in the idle state. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
    }

    public void showRewardVideoAd(Activity activity) {
        new VideoPlayer().play(activity, creative, new VideoPlayer.Events() {
            @Override
            public void show() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void barClick() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void complete() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, creative.slot.rewardAmount, creative.slot.rewardName);
                }
            }

            @Override
            public void skip() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void close() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
