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

    public AccessKeyCallback(MainActivity activity, CompositeDisposable helper) {
        super(helper);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data) {
        VmAccessKey accessKeyInfo = (VmAccessKey) data;
        User user = App.user;
        // The key is saved before the URL load, so anything that reads App.user during loadUrlFor
        // already sees it.
        user.setAccessKey(accessKeyInfo.accessKey);
        MainActivity.loadUrlFor(activity, accessKeyInfo.accessKey);
        MainActivity.postAdEventFor(activity);
        MainActivity.preloadAdFor(activity);
    }
}
