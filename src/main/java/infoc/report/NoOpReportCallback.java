package infoc.report;

import infoc.analytics.sdk.core.callback.Callback;

//结束上报 回调
public final class NoOpReportCallback implements Callback {

    /**
     * The reporter argument is ignored; this callback exists only so reportCache always has
     * something to call onComplete on.
     */
    public NoOpReportCallback(CacheReporter r) {
    }

    @Override
    public final void onComplete() {
    }
}
