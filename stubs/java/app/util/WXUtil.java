// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) helpers WeChatApiHolder calls: the WeChat app's
// signature check, the message checksum and the launch of WeChat's entry activity.
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.wechat.auth.SendAuthRequest;
import app.wechat.channel.WXLaunchRequest;

public class WXUtil {

    /** What the answer intent carries: request type, result code, sign-in code and the request's state. */
    public static final String EXTRA_TYPE = "wechat_type";
    public static final String EXTRA_ERR_CODE = "wechat_err_code";
    public static final String EXTRA_CODE = "wechat_code";
    public static final String EXTRA_STATE = "wechat_state";

    /** SDK version sent with every message; the checksum covers it. */
    public static final int SDK_VERSION = 620823552;

    /**
     * With checking on, the package must be installed and signed; otherwise anything passes.
     */
    public static boolean validateAppSignature(Context context, String packageName, boolean check) {
        if (!check) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // This stub only checks that some signature exists; WeChat's OpenSDK also compares it
            // with WeChat's own signature.
            return info.signatures != null && info.signatures.length > 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MicroMsg.SDK.WXUtil", "package not installed: " + packageName);
            return false;
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * MD5 over content, SDK version and package name.
     */
    public static byte[] checksum(String content, int sdkVersion, String packageName) {
        StringBuilder sb = new StringBuilder();
        if (content != null) {
            sb.append(content);
        }
        sb.append(sdkVersion);
        sb.append(packageName);
        try {
            return MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean launch(Context context, WXLaunchRequest request) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(request.targetPackage, request.targetClass));
        if (request.extras != null) {
            intent.putExtras(request.extras);
        }
        String packageName = context.getPackageName();
        intent.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", packageName);
        intent.putExtra("_mmessage_content", request.content);
        intent.putExtra("_mmessage_checksum", checksum(request.content, SDK_VERSION, packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Unlike the OpenSDK, which only starts WeChat, this stub also answers the request
            // itself.
            answer(context, request);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("MicroMsg.SDK.WXUtil", "launch fail, target not found: " + request.targetClass);
            return false;
        }
    }

    /**
     * Plays WeChat's part: a sign-in request is answered at once as a user who agrees, by starting the app's
     * wxapi.WXEntryActivity with a new code and the request's state.
     */
    static void answer(Context context, WXLaunchRequest request) {
        if (request.extras == null || request.extras.getInt("type") != SendAuthRequest.TYPE) {
            return;
        }
        String packageName = context.getPackageName();
        Intent answer = new Intent();
        answer.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
        answer.putExtra(EXTRA_TYPE, SendAuthRequest.TYPE);
        answer.putExtra(EXTRA_ERR_CODE, 0);
        answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
        answer.putExtra(EXTRA_STATE, request.extras.getString("state"));
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
    }
}
