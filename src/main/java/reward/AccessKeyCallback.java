package reward;

import com.garlarix.application.App;
import com.garlarix.application.User;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmAccessKey;

import app.network.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * On success, stores the new access key on App.user and starts the activity's follow-up steps.
 */
public class AccessKeyCallback extends ApiCallback {
    public final MainActivity activity;

    public AccessKeyCallback(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data) {
        VmAccessKey accessKeyInfo = (VmAccessKey) data;
        User user = App.user;
        // The key is saved before the user info load, so anything that reads App.user during
        // loadUserInfoFor already sees it.
        user.setAccessKey(accessKeyInfo.accessKey);
        MainActivity.loadUserInfoFor(activity, accessKeyInfo.accessKey);
        MainActivity.showStartPageFor(activity);
        MainActivity.loadConfigFor(activity);
    }
}
