/*
 * Resolves the ad unit ids for each ad format through a three-step fallback: the ad info on the
 * cached SDK info, then ad info freshly loaded by SdkInfoLoader, then the id held in the app
 * config's ttInfo. Every getter repeats the same lookup and differs only in which id it reads. The
 * loaded SDK info is not written back to ClassifyCache here, so while the cache lacks ad info each
 * call reads and parses the SDK info file again. The last two methods forward load and release
 * calls to the app config's ttInfo.
 */
package app.game.category;

import com.cmcm.cmgame.gamedata.bean.AdInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

import app.gamesdk.CmGameSdk;
import app.data.config.ClassifyCache;

public final class AdIdProvider {
    /**
     * Returns the full video id. Example: cached ad info present but with a null full video id
     * skips the loader and returns the app config value; cached SDK info absent triggers
     * SdkInfoLoader.loadSdkInfo first.
     */
    public static final String getFullVideoId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        // The loader is reached when either the cache is empty or the cached SDK info carries no
        // ad info.
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String fullVideoId = adInfo.getFullVideoId();
            // Only null falls back; an empty string from the ad info is returned as it stands.
            if (fullVideoId != null) {
                return fullVideoId;
            }
        }
        // Last resort, reached when neither source supplies ad info or the chosen ad info holds a
        // null id.
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.fullVideoId;
    }

    /**
     * Same three-step lookup for the reward video id; a non-null value from the cached or loaded
     * ad info always beats the app config.
     */
    public static final String getRewardVideoId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String rewardVideoId = adInfo.getRewardVideoId();
            if (rewardVideoId != null) {
                return rewardVideoId;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.rewardVideoId;
    }

    /**
     * Same lookup for the banner id, falling back to ttInfo.bannerId.
     */
    public static final String getBannerId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String bannerId = adInfo.getBannerId();
            if (bannerId != null) {
                return bannerId;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.bannerId;
    }

    /**
     * Same lookup for the native banner id; the app config's nativeBannerId is used when the ad
     * info yields null.
     */
    public static final String getNativeBannerId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String native_banner_id = adInfo.getNativeBannerId();
            if (native_banner_id != null) {
                return native_banner_id;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.nativeBannerId;
    }

    /**
     * Same lookup for the loading native id, with ttInfo.loadingNativeId as the last step.
     */
    public static final String getLoadingNativeId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String loading_native_id = adInfo.getLoadingNativeId();
            if (loading_native_id != null) {
                return loading_native_id;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.loadingNativeId;
    }

    /**
     * Same lookup for the inter id, falling back to ttInfo.interId.
     */
    public static final String getInterId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String interId = adInfo.getInterId();
            if (interId != null) {
                return interId;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.interId;
    }

    /**
     * Same lookup for the express banner id; a null id from whichever ad info source was used
     * leads to ttInfo.expressBannerId.
     */
    public static final String getExpressBannerId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String expressBannerId = adInfo.getExpressBannerId();
            if (expressBannerId != null) {
                return expressBannerId;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.expressBannerId;
    }

    /**
     * Same lookup for the express interaction id, with ttInfo.expressInteractionId as the final
     * fallback.
     */
    public static final String getExpressInteractionId() {
        AdInfo adInfo;
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        AdInfo loadedAdInfo = null;
        if (cmGameSdkInfo == null) {
            adInfo = null;
        } else {
            adInfo = cmGameSdkInfo.getAdInfo();
        }
        if (adInfo == null) {
            CmGameSdkInfo loadedSdkInfo = SdkInfoLoader.loadSdkInfo();
            if (loadedSdkInfo != null) {
                loadedAdInfo = loadedSdkInfo.getAdInfo();
            }
            adInfo = loadedAdInfo;
        }
        if (adInfo != null) {
            String expressInteractionId = adInfo.getExpressInteractionId();
            if (expressInteractionId != null) {
                return expressInteractionId;
            }
        }
        return CmGameSdk.INSTANCE.getAppInfo().ttInfo.expressInteractionId;
    }

    /**
     * Forwards to release on the app config's ttInfo object; the getters above read its fields
     * directly and do not depend on this having been called.
     */
    public static final void releaseAds() {
        CmGameSdk.INSTANCE.getAppInfo().ttInfo.release();
    }

    /**
     * Forwards to load on the app config's ttInfo object; the id getters work whether or not this
     * ran first.
     */
    public static final void loadAds() {
        CmGameSdk.INSTANCE.getAppInfo().ttInfo.load();
    }
}
