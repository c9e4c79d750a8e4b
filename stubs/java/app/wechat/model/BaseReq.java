// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request WeChat sends to the app.
package app.wechat.model;

public class BaseReq {
}
