// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the API handle WeChatApiHolder creates and keeps.
package app.wechat.api;

import android.content.Intent;

public interface IWXAPI {

    /** Hands WeChat's answer carried by the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
