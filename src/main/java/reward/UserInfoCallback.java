/*
 * Saves the returned user info into the app-wide User, together with the token given at
 * construction.
 */
package reward;

import com.garlarix.application.App;
import com.garlarix.application.User;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmUserInfo;

import app.network.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

public class UserInfoCallback extends ApiCallback {
    public final String accountToken;

    public UserInfoCallback(MainActivity activity, CompositeDisposable disposables, String token) {
        super(disposables);
        // The token comes from the caller, not the response, and is stored alongside the mobile,
        // photo, nickname and creation time.
        accountToken = token;
    }

    @Override
    public void handleData(Object data) {
        VmUserInfo userInfo = (VmUserInfo) data;
        User user = App.user;
        user.saveUserInfo(accountToken, userInfo.mobile, userInfo.photoUrl, userInfo.nickName,
                userInfo.createTime);
    }
}
