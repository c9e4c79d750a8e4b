/*
 * Base for fragment activities that sets a per-class log tag and runs a fixed setup sequence in
 * onCreate. After the framework's onCreate, it logs the class name and sets the layout from
 * getLayoutId() when that id is positive. It then calls onPrepare, onPrepareData, initView and
 * initListener in that order; all four are empty hooks for subclasses. onClick rejects a null view
 * and passes each click to the analytics auto-track helper.
 */
package app.dorbelix.listeners;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public final String tag;

    public BaseActivity() {
        String simpleName = getClass().getSimpleName();
        // Built from the runtime class, so each subclass logs under gamesdk_ followed by its own
        // simple name.
        this.tag = new StringBuilder().append("gamesdk_").append(simpleName).toString();
    }

    public void initListener() {
    }

    public void initView() {
    }

    public void onPrepare() {
    }

    public void onPrepareData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringBuilder sb = new StringBuilder();
        sb.append("===================");
        String simpleName = getClass().getSimpleName();
        sb.append(simpleName);
        logDebug(sb.toString());
        // The default of -1 skips setContentView, so a subclass can build its content in the hooks
        // instead.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // These run after the content view is set, so initView can already find views from the
        // layout.
        onPrepare();
        onPrepareData();
        initView();
        initListener();
    }

    public int getLayoutId() {
        return -1;
    }

    public void requireView(View v) {
        if (v == null) {
            Intrinsics.checkNotNullParameter(v, "v");
            throw null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "v");
            throw null;
        }
        requireView(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void logDebug(String msg) {
        if (msg == null) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            throw null;
        }
        Log.d(this.tag, msg);
    }

}
