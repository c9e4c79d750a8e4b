/*
 * Keeps one WeChat API object in static fields and uses it to register the app with WeChat and to
 * send login requests. The first constructor call builds the API, checks the WeChat app's
 * signature and hooks activity lifecycle callbacks when the context is an Activity or Service. It
 * then broadcasts a registration message. sendAuthRequest reads the same static api, so a holder
 * must be constructed first, for example through getInstance. Apart from a detached API, which
 * throws IllegalStateException, failures are only logged and never returned to the caller.
 */
package app.pay.wechat;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

import app.base.AppContext;
import util.text.StringUtils;
import app.util.WXUtil;
import app.wechat.api.IWXAPI;
import app.wechat.api.WXApiImplV10;
import app.wechat.auth.SendAuthRequest;
import app.wechat.channel.WXLaunchRequest;

public class WeChatApiHolder {

    /**
     * Created lazily by getInstance; the constructor is also public, but every holder shares the
     * same static api.
     */
    public static WeChatApiHolder instance;
    /**
     * Set by the first constructor call; later constructors skip all of their work while this is
     * non-null.
     */
    public static IWXAPI api;
    /** State of the last login request; LoginPage accepts only a reply that carries it back. */
    public static String authState;

    public static WeChatApiHolder getInstance() {
        if (instance == null) {
            instance = new WeChatApiHolder();
        }
        return instance;
    }

    // Creates the WeChat API once and registers this app with WeChat.
    public WeChatApiHolder() {
        if (api == null) {
            AppContext context = AppContext.instance;
            Log.d("MicroMsg.PaySdk.WXFactory",
                    new StringBuilder("createWXAPI, appId = ").append("YOUR_WECHAT_APP_ID")
                    .append(", checkSignature = ").append(true).toString());
            api = new WXApiImplV10(context, "YOUR_WECHAT_APP_ID", true);
            WXApiImplV10 impl = (WXApiImplV10) api;
            // api is already assigned when this throws, so a later constructor sees it as non-null
            // and does not retry.
            if (impl.detached) {
                throw new IllegalStateException("registerApp fail, WXMsgImpl has been detached");
            }
            // On a failed signature check only an error is logged: api stays set, but no app id is
            // stored and no registration broadcast is sent.
            if (!WXUtil.validateAppSignature(impl.context, "com.tencent.mm", impl.checkSignature)) {
                Log.e("MicroMsg.SDK.WXApiImplV10", "register app failed for wechat app signature check failed");
            } else {
                Log.d("MicroMsg.SDK.WXApiImplV10",
                        new StringBuilder("registerApp, appId = ").append("YOUR_WECHAT_APP_ID").toString());
                impl.appId = "YOUR_WECHAT_APP_ID";
                String permission = null;
                // activityCb is static on WXApiImplV10, so this block runs only while no lifecycle
                // callback has been registered yet.
                if (WXApiImplV10.activityCb == null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context implContext = impl.context;
                    Application application;
                    if (implContext instanceof Activity) {
                        impl.a(implContext, "YOUR_WECHAT_APP_ID");
                        WXApiImplV10.activityCb = new WXApiImplV10.ActivityLifecycleCb(impl.context, null);
                        application = ((Activity) impl.context).getApplication();
                        application.registerActivityLifecycleCallbacks(WXApiImplV10.activityCb);
                    } else if (!(implContext instanceof Service)) {
                        Log.w("MicroMsg.SDK.WXApiImplV10",
                                "context is not instanceof Activity or Service, disable WXStat");
                    } else {
                        impl.a(implContext, "YOUR_WECHAT_APP_ID");
                        WXApiImplV10.activityCb = new WXApiImplV10.ActivityLifecycleCb(impl.context, null);
                        application = ((Service) impl.context).getApplication();
                        application.registerActivityLifecycleCallbacks(WXApiImplV10.activityCb);
                    }
                }
                Log.d("MicroMsg.SDK.WXApiImplV10",
                        new StringBuilder("registerApp, appId = ").append("YOUR_WECHAT_APP_ID").toString());
                impl.appId = "YOUR_WECHAT_APP_ID";
                Log.d("MicroMsg.SDK.WXApiImplV10", "register app " + impl.context.getPackageName());
                String content = "weixin://registerapp?appid=" + impl.appId;
                Context target = impl.context;
                String error;
                // With no context, only the "invalid argument" error is logged and nothing is
                // broadcast.
                if (target == null) {
                    error = "send fail, invalid argument";
                } else {
                    if (!WXUtil.isNullOrEmpty("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER")) {
                        if (!WXUtil.isNullOrEmpty("com.tencent.mm")) {
                            // If this branch is skipped, permission stays null, and sendBroadcast
                            // then demands no permission of receivers.
                            permission = StringUtils.concatPair("com.tencent.mm", ".permission.MM_MESSAGE");
                        }
                        Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
                        String packageName = target.getPackageName();
                        intent.putExtra("_mmessage_sdkVersion", 620823552);
                        intent.putExtra("_mmessage_appPackage", packageName);
                        intent.putExtra("_mmessage_content", content);
                        intent.putExtra("_mmessage_support_content_type", 0L);
                        // The checksum is computed from the same content, version value and
                        // package name placed in the extras above, so keep these in step.
                        intent.putExtra("_mmessage_checksum", WXUtil.checksum(content, 620823552, packageName));
                        target.sendBroadcast(intent, permission);
                        Log.d("MicroMsg.SDK.MMessage", "send mm message, intent=" + intent + ", perm=" + permission);
                        // Returning here means the error log below is reached only on the failure
                        // paths.
                        return;
                    }
                    error = "send fail, action is null";
                }
                Log.e("MicroMsg.SDK.MMessage", error);
            }
        }
    }

    /**
     * Requests WeChat login with the user-info scope; the state string is new for each request and
     * comes back with the response.
     */
    public void sendAuthRequest() {
        final SendAuthRequest req = new SendAuthRequest();
        req.scope = "snsapi_userinfo";
        // authState is replaced before any check below, so even a send that fails or throws stops
        // a reply to the previous request from matching; each value is the fixed prefix plus a
        // fresh random UUID.
        req.state = authState = "com.garlarix.wechat.login." + UUID.randomUUID();
        // api stays null until a holder has been constructed, and the detached check on the next
        // line would then throw NullPointerException.
        WXApiImplV10 impl = (WXApiImplV10) api;
        if (impl.detached) {
            throw new IllegalStateException("sendReq fail, WXMsgImpl has been detached");
        }
        String error;
        if (!WXUtil.validateAppSignature(impl.context, "com.tencent.mm", impl.checkSignature)) {
            error = "sendReq failed for wechat app signature check failed";
        } else {
            // When checkArgs fails, only "sendReq checkArgs fail" is logged and nothing is
            // launched.
            if (req.checkArgs()) {
                Log.i("MicroMsg.SDK.WXApiImplV10", new StringBuilder("sendReq, req type = ").append(1).toString());
                Bundle bundle = new Bundle();
                // The request travels as the launch's extras, and the content carries impl.appId,
                // which only the constructor's successful signature branch sets.
                req.toBundle(bundle);
                WXLaunchRequest launch = new WXLaunchRequest();
                launch.extras = bundle;
                launch.content = "weixin://sendreq?appid=" + impl.appId;
                launch.targetPackage = "com.tencent.mm";
                launch.targetClass = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
                // Hands the launch to WXUtil and returns, so the error log below runs only when a
                // check has failed.
                WXUtil.launch(impl.context, launch);
                return;
            }
            error = "sendReq checkArgs fail";
        }
        Log.e("MicroMsg.SDK.WXApiImplV10", error);
    }

    /**
     * Returns null if no holder has been constructed yet.
     */
    public IWXAPI getApi() {
        return api;
    }
}
