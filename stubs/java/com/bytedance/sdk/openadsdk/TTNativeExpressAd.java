// Stand-in for the TT ad SDK's express (template) ad: renders its own view, reports shows and
// clicks on it, and shows it as an interstitial over an activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Error code of a render whose slot has no express view size. */
    static final int RENDER_ERROR_NO_SIZE = 2;

    private final Context context;
    private final Creative creative;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, Creative creative) {
        this.context = context;
        this.creative = creative;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Builds the ad's view; the result comes later on the main thread. */
    public void render() {
        Creative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (creative.slot.expressWidth <= 0) {
                    if (listener != null) {
                        listener.onRenderFail(null, "express view size not set", RENDER_ERROR_NO_SIZE);
                    }
                    return;
                }
                View rendered = view();
                float width = creative.slot.expressWidth;
                float height = creative.slot.expressHeight > 0 ? creative.slot.expressHeight
                        : width * creative.slot.imageHeight / Math.max(1, creative.slot.imageWidth);
                if (listener != null) {
                    listener.onRenderSuccess(rendered, width, height);
                }
            }
        });
    }

    private View view() {
        if (view == null) {
            view = creative.makeView(context, new Runnable() {
                @Override
                public void run() {
                    // In an interstitial the mark closes it; in a banner it is the dislike.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    } else if (dislikeCallback != null) {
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

    /** Shows the ad in a dialog over the activity until its close mark is tapped. */
    public void showInteractionExpressAd(Activity activity) {
        View content = view();
        Creative.detach(content);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
    }
}
