// Stand-in for the TT ad SDK's full-screen video ad (played by VideoPlayer).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Creative creative;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Creative creative) {
        this.creative = creative;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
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

    public void showFullScreenVideoAd(Activity activity) {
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
