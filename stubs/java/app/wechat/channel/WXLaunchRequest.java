// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): what to start in the WeChat app and with which data.
package app.wechat.channel;

import android.os.Bundle;

public class WXLaunchRequest {

    public Bundle extras;

    public String content;

    public String targetPackage;

    public String targetClass;
}
