package com.cm.base.infoc.base;

import android.app.job.JobParameters;
import android.app.job.JobService;

import infoc.analytics.sdk.core.callback.Callback;
import infoc.report.CacheReporter;

/**
 * The periodic job CacheReporter.scheduleJob sets up: runs the cache upload check and ends the job
 * when it is done.
 */
public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        CacheReporter reporter = CacheReporter.getInstance();
        if (reporter.context == null) {
            // Only filled when empty, so a context set elsewhere stays; the application context
            // outlives this service.
            reporter.context = getApplicationContext();
        }
        reporter.reportCache(new Callback() {
            @Override
            public void onComplete() {
                jobFinished(params, false);
            }
        });
        // True: the work goes on after returning, and jobFinished in the callback ends the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a job stopped by the system is not rescheduled.
        return false;
    }
}
