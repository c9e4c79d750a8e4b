package infoc.report;

import infoc.callback.ReportCallback;

//结束上报 回调
public final class NoOpReportCallback implements ReportCallback {

    /**
     * The reporter argument is ignored; this callback exists only so reportCache always has
     * something to call onDone on.
     */
    public NoOpReportCallback(CacheReporter r) {
    }

    @Override
    public final void onDone() {
    }
}
