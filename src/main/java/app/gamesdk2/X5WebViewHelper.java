/*
 * Uses an optional external web-view library only through reflection, so the app still runs when
 * those classes are absent. Core initialization is tried only on API 22 and below. The view and
 * module factories return null whenever a class or constructor cannot be loaded.
 */
package app.gamesdk2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class X5WebViewHelper {
    public static boolean initialized;

    public static String tag = "";
    public static int loadCount;

    public static void initX5Core(Application context) {
        // SDK_INT above LOLLIPOP_MR1 (API 22) returns here, so only API 22 and older devices try
        // to initialize the core.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        try {
            Class<?> cls = Class.forName("com.cmgame.x5fit.X5CmGameSdk");
            Method method = cls.getMethod("initX5Sdk", Application.class);
            // initX5Sdk is static, so it is invoked with a null receiver.
            method.invoke(null, context);
        } catch (Exception e) {
            Log.d("X5Helper", "initX5Core failed", e);
        }
    }

    public static View createWebView(Context context) {
        try {
            Class<?> cls = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor constructor = cls.getConstructor(Context.class);
            // Returns null after printing the stack trace when the class or its Context
            // constructor is missing.
            return (View) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WebViewModule createWebViewModule(View webView) {
        if (webView == null) {
            return null;
        }

        try {
            Class<?> cls = webView.getClass();
            ClassLoader loader = cls.getClassLoader();
            // The module class is loaded, without being initialized, through the web view's own
            // class loader, and its constructor must accept exactly the view's runtime class.
            Class<?> resultCls = Class.forName("com.cmgame.x5fit.X5WebViewModule", false, loader);
            Constructor ctor = resultCls.getConstructor(cls);
            return (WebViewModule) ctor.newInstance(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
