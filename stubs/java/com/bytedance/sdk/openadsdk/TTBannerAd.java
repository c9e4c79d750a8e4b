// Stand-in for the TT ad SDK's plain banner ad: its view, the show and click callbacks on it, and
// the dislike mark.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final Context context;
    private final Creative creative;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTBannerAd(Context context, Creative creative) {
        this.context = context;
        this.creative = creative;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getBannerView() {
        if (view == null) {
            view = creative.makeView(context, new Runnable() {
                @Override
                public void run() {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "不感兴趣");
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, creative.interactionType);
                    }
                }
            });
            Creative.onEachShow(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view, creative.interactionType);
                    }
                }
            });
        }
        return view;
    }
}
