/*
 * Keeps one process-wide LoadingAdController and preloads ads into its queue without showing them.
 */
package app.dorbelix.listeners;

import android.text.TextUtils;

import app.game.category.AdIdProvider;

/**
 * 开屏大卡预下载
 */
public class LoadingAdManager {
    public static LoadingAdManager instance;
    public LoadingAdController loadingAd;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static LoadingAdManager getInstance() {
        if (instance == null) {
            synchronized (LoadingAdManager.class) {
                if (instance == null) {
                    instance = new LoadingAdManager();
                }
            }
        }
        return instance;
    }

    public void preloadAd() {
        final String codeId = AdIdProvider.getLoadingNativeId();
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        // The controller is built with the first non-empty id and reused afterwards, even if a
        // later id differs.
        if (this.loadingAd == null) {
            this.loadingAd = new LoadingAdController(codeId);
        }
        this.loadingAd.requestAd(false);
    }
}
