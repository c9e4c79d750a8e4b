// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the answer to a sign-in (auth) request.
package app.wechat.auth;

import app.wechat.model.BaseResp;

public class SendAuthResponse extends BaseResp {

    /** The one-time code the app's server exchanges for the user's account. */
    public String code;

    /** The state the request carried. */
    public String state;
}
