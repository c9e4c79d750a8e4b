/*
 * Completes WeChat login once the server returns an access key: it saves the auth code, user id
 * and key in App.account, logs the user into analytics, and pushes the home page.
 */
package account;

import app.home.HomeFragment;
import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccessKey;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class WechatLoginCallback extends ApiCallback<VmAccessKey> {

    public final LoginPage loginPage;
    public final String authCode;

    public WechatLoginCallback(LoginPage page, CompositeDisposable disposables, String authCode) {
        super(disposables);
        loginPage = page;
        this.authCode = authCode;
    }

    @Override
    public void handleData(VmAccessKey result) {
        App.account.setAuthCode(authCode)
                .save();
        // The user id is the second "_"-separated part of the key, so "a_123_b" gives "123". A key
        // with no "_" throws ArrayIndexOutOfBoundsException.
        final String userId = result.accessKey.split("_")[1];
        App.account.setUserId(userId);
        SensorsDataAPI.sharedInstance()
                .login(userId);
        App.account.setAccessKey(result.accessKey)
                .save();
        loginPage.pushWithOwnTag(HomeFragment.newInstance());
    }
}
