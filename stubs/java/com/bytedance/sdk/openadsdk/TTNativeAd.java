// Stand-in for the TT ad SDK's native (self-rendered) ad: its content, and the click and show
// callbacks of the views the app binds it to.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Creative creative;

    TTNativeAd(Creative creative) {
        this.creative = creative;
    }

    public String getTitle() {
        return creative.title;
    }

    public String getDescription() {
        return creative.description;
    }

    public TTImage getIcon() {
        return new TTImage(creative.iconUrl);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(creative.imageUrl));
    }

    public Bitmap getAdLogo() {
        return creative.logo();
    }

    public int getInteractionType() {
        return creative.interactionType;
    }

    public int getImageMode() {
        return Creative.IMAGE_MODE_LARGE;
    }

    /**
     * Taps on clickViews report onAdClicked, taps on creativeViews onAdCreativeClick (a view in
     * both lists reports the creative click). onAdShow comes once the container is on screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        };
        if (container.isAttachedToWindow()) {
            Creative.MAIN.post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    show.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
