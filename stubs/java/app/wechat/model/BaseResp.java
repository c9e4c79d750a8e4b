// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): WeChat's answer to a request of the app.
package app.wechat.model;

public class BaseResp {

    /** 0 success, -2 cancelled by the user, other values errors. */
    public int errCode;
}
