/*
 * Runnable that starts a cache report check on its CacheReporter, skipping the run while the
 * owner's checking flag is set; it sets that flag itself, then logs how long the call took.
 */
package infoc.report;

import infoc.analytics.sdk.core.util.Logger;

/**
 * 缓存检查线程
 */
public final class CacheCheckTask implements Runnable {
    public final CacheReporter owner;

    public CacheCheckTask(CacheReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.checking) {
            long start = System.currentTimeMillis();
            Logger.debug("自动线程缓存上报检查:" + start);
            this.owner.checking = true;
            this.owner.reportCache(new AutoUploadCallback(this));
            Logger.debug("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - start));
        }
    }
}
