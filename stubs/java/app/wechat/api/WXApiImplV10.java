// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the API implementation whose registerApp and
// sendReq steps WeChatApiHolder performs itself. Holds the app id, context and signature-check flag.
package app.wechat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.util.WXUtil;
import app.wechat.auth.SendAuthRequest;
import app.wechat.auth.SendAuthResponse;

public class WXApiImplV10 implements IWXAPI {

    /** Set once per process by the first registration from an Activity or Service context. */
    public static ActivityLifecycleCb activityCb;

    public final Context context;

    public final boolean checkSignature;

    public String appId;

    public boolean detached;

    /** App id the statistics were started for (see a). */
    public String statAppId;

    public WXApiImplV10(Context context, String appId, boolean checkSignature) {
        this.context = context;
        this.appId = appId;
        this.checkSignature = checkSignature;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only sign-in answers are read here; the OpenSDK's handleIntent also handles WeChat's
        // other message types.
        if (intent == null || intent.getIntExtra(WXUtil.EXTRA_TYPE, 0) != SendAuthRequest.TYPE) {
            return false;
        }
        SendAuthResponse resp = new SendAuthResponse();
        resp.errCode = intent.getIntExtra(WXUtil.EXTRA_ERR_CODE, 0);
        resp.code = intent.getStringExtra(WXUtil.EXTRA_CODE);
        resp.state = intent.getStringExtra(WXUtil.EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }

    /**
     * Starts the usage statistics for the app id.
     */
    public void a(Context context, String appId) {
        statAppId = appId;
        Log.d("MicroMsg.SDK.WXApiImplV10", "stat started, appId = " + appId + ", package = " + context.getPackageName());
    }

    /**
     * Counts the app's activities in the foreground.
     */
    public static class ActivityLifecycleCb implements Application.ActivityLifecycleCallbacks {

        public final Context context;

        public int resumed;

        public ActivityLifecycleCb(Context context, Object unused) {
            this.context = context;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed--;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
