// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the API handle WeChatApiHolder creates and keeps.
package app.wechat.api;

public interface IWXAPI {
}
