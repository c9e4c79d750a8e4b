// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): receives what WeChat hands to the app.
package app.wechat.api;

import app.wechat.model.BaseReq;
import app.wechat.model.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
