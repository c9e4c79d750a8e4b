/*
 * Login screen offering WeChat sign-in and a link to the agreement page. initPage registers the
 * page in WXEntryActivity.handlers so that WeChat replies reach onResp, and onDestroyView removes
 * it again. The WeChat button checks that WeChat can be resolved, shows the loading view and sends
 * an auth request. onResp hides that view and passes the returned code to loginByWechat.
 * WechatLoginCallback then saves the account and moves on to the home page. Back presses are
 * consumed and passed to the activity's double-back exit.
 */
package account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;

import app.navigation.BaseNavFragment;
import app.pay.wechat.WeChatApiHolder;
import app.remote.api.AccountApi;
import app.util.LoadingViewBase;
import app.util.ViewUtils;
import app.web.WebPageFragment;
import app.base.AppContext;
import game.util.GameUtils;

import com.garlarix.R;
import com.garlarix.controller.MainActivity;
import com.garlarix.wxapi.WXEntryActivity;
import app.wechat.api.IWXAPIEventHandler;
import app.wechat.auth.SendAuthResponse;
import app.wechat.model.BaseReq;
import app.wechat.model.BaseResp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LoginPage extends BaseNavFragment implements View.OnClickListener, IWXAPIEventHandler {

    @Override
    public void initPage() {
        setTitleBarVisible(false);
        ImageView wechatLoginButton = findView(R.id.wechat_login);
        View agreementLabel = findView(R.id.tvAgreement);

        wechatLoginButton.setOnClickListener(this);
        agreementLabel.setOnClickListener(this);

        // The contains check stops the page being added twice if initPage runs again on the same
        // instance.
        if (!WXEntryActivity.handlers.contains(this)){
            WXEntryActivity.handlers.add(this);
        }

        GameUtils.trackPageView("登录");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        final String agreementUrl = "help/agreement.html";
        final String wechatPackage = "com.tencent.mm";
        final String eventScreen = "登录";
        switch (v.getId()) {
            case R.id.tvAgreement:
                String url = GameUtils.buildUrl(agreementUrl);
                BaseNavFragment fragment = WebPageFragment.newInstance(url);
                addFragment(fragment);
                break;
            case R.id.wechat_login:
                // WeChat's presence is tested by resolving an explicit component inside its
                // package. An empty result list means either the app is missing or that activity
                // cannot be resolved.
                ComponentName component = new ComponentName(wechatPackage,"com.tencent.mm.ui.tools.ShareImgUI");
                Intent intent=new Intent();
                intent.setComponent(component);
                Context appContext = AppContext.instance;
                PackageManager packageManager = appContext.getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(
                        intent, 0);
                boolean installed = list.size() > 0;
                if (installed) {
                    LoadingViewBase viewHelper = getViewHelper();
                    // The loading view is shown only if it is not already visible, and the reload
                    // view is hidden so the two never show together.
                    if (!ViewUtils.isVisible(viewHelper.loadingView)){
                        ViewUtils.hide(viewHelper.reloadView);
                        ViewUtils.showAll(viewHelper.loadingView, viewHelper.rootView);
                    }
                    // No result is read here; the outcome comes back later through onResp.
                    WeChatApiHolder.getInstance()
                            .sendAuthRequest();
                }
                else {
                    GameUtils.showToast("未安装微信", 0, 0);
                }
                // Logged whether or not WeChat is installed.
                GameUtils.trackClick(eventScreen, "微信登录");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onBackPressed() {
        // Assumes the host is a MainActivity. Returning true marks the back press as handled here.
        MainActivity activity = (MainActivity) getHostActivity();
        activity.exitOnDoubleBack();
        return true;
    }

    /**
     * Requests from WeChat are ignored; only replies are acted on.
     */
    @Override
    public void onReq(BaseReq request) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Hides the loading view for every reply, including replies that are not auth responses.
        getViewHelper().hideViews();
        if (baseResp instanceof SendAuthResponse) {
            SendAuthResponse resp = (SendAuthResponse) baseResp;
            // 0: success, -2: cancelled by the user
            switch (resp.errCode) {
                case 0:
                    // Only replies carrying the last request's state string are treated as this
                    // app's login; other successful replies are ignored silently.
                    if (resp.state != null && resp.state.equals(WeChatApiHolder.authState)) {
                        String code = resp.code;
                        // The code is also passed to the callback, which saves it with the
                        // account.
                        AccountApi.AccountApiHolder.INSTANCE.loginByWechat(code)
                                .subscribe(new WechatLoginCallback(this, disposables, code));
                    }
                    break;

                case -2:
                    GameUtils.showToast("取消登录", 0, 0);
                    break;

                default:
                    GameUtils.showToast("登录失败", 0, 0);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps WXEntryActivity.handlers from holding a page whose views have been
        // destroyed.
        WXEntryActivity.removeHandler(this);
    }
}
