// Stand-in for the TT ad SDK's ad loader: serves slot.adCount ads for a code id, or an error when
// the code id is empty. Results reach the listener later on the main thread, as from a network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    /** Listener type of the SDK's old interstitial ads. */
    public interface InteractionAdListener {
    }

    /** Receives either the ads served for a slot or the load error. */
    private interface Delivery {
        void error(int code, String message);

        void ads(AdSlot slot);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private void load(final AdSlot slot, final Delivery delivery) {
        Creative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                    delivery.error(Creative.ERROR_NO_CODE_ID, "code id is empty");
                } else {
                    delivery.ads(slot);
                }
            }
        });
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        load(slot, new Delivery() {
            @Override
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void ads(AdSlot slot) {
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeAd(new Creative(slot)));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener) {
        load(slot, new Delivery() {
            @Override
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void ads(AdSlot slot) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, new Creative(slot)));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        load(slot, new Delivery() {
            @Override
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void ads(AdSlot slot) {
                listener.onBannerAdLoad(new TTBannerAd(context, new Creative(slot)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, new Delivery() {
            @Override
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void ads(AdSlot slot) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(new Creative(slot)));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, new Delivery() {
            @Override
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void ads(AdSlot slot) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(new Creative(slot)));
                listener.onRewardVideoCached();
            }
        });
    }
}
