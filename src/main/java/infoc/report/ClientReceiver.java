/*
 * Broadcast receiver that turns connectivity changes and the SDK timer broadcast into delayed runs
 * of the client's checkTask, and refreshes preset common fields when the locale changes.
 */
package infoc.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.util.Logger;

public final class ClientReceiver extends BroadcastReceiver {

    public final CacheReporter client;

    public ClientReceiver(CacheReporter client) {
        this.client = client;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("广播监听：" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // With no handler there is nowhere to post the check, so the event is dropped.
            if (client.handler == null) {
                return;
            }
            Logger.log("网络状态发生变化");
            // While a check is already running (checking is true), nothing is posted; otherwise
            // the check runs 20 seconds after the network change.
            if (!client.checking) {
                Logger.log("20秒后触发网络事件");
                client.handler.postDelayed(client.checkTask, 20000);
            }
            return;
        }

        if (action.equals(DataSdkCore.ACTION_TIMER)) {
            if (client.handler == null) {
                return;
            }
            if (!client.checking) {
                Logger.log(" 60秒后执行定时触发：" + System.currentTimeMillis());
                client.handler.postDelayed(client.checkTask, 60000);
            }
            return;
        }

        // loadCommonFields rebuilds cached device fields such as _language only when its format
        // table is set, because only then does it clear DeviceInfo.values.
        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            Logger.log("本地环境发生变化");
            //语言发生变化的时候，刷新预置公共字段
            DataParseHandler.getInstance().loadCommonFields();
        }
    }
}
