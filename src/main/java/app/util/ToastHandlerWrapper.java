/*
 * Replaces a Toast's internal handler with a wrapper that catches and prints exceptions thrown
 * while its messages are handled. The wrapper forwards handleMessage to the original handler, and
 * hook installs it only on API 24 and 25.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 试图修 android 7.0/7.1 (API 24/25) 的 Toast 崩溃的 bug.
 *
 */
public class ToastHandlerWrapper extends Handler {

    public Handler target;

    public static Field tnField;
    public static Field handlerField;

    public static boolean hooked;


    public ToastHandlerWrapper(Handler target) {
        // The no-argument Handler binds to the calling thread's looper, so hook must run on a
        // looper thread. Otherwise this throws and hook's catch prints it.
        super();
        this.target = target;
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        if (target != null) {
            try {
                target.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    static public void hook(Toast toast) {
        int api = Build.VERSION.SDK_INT;
        if (api != Build.VERSION_CODES.N_MR1 && api != Build.VERSION_CODES.N) {
            return;
        }

        try {
            // Reflected fields are cached once. hooked turns true only after both lookups succeed,
            // so a failure retries on the next call.
            if (!hooked) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Field fieldHandler = tnField.getType().getDeclaredField("mHandler");
                fieldHandler.setAccessible(true);
                handlerField = fieldHandler;

                hooked = true;
            }
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandlerWrapper(originHandler));
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
