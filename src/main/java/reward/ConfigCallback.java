/*
 * Receives the config response, stores it in ConfigHolder and then calls remember() on it.
 */
package reward;

import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmConfig;

import app.reward.ConfigHolder;

import app.network.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

public class ConfigCallback extends ApiCallback {

    public ConfigCallback(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);
    }

    @Override
    public void handleData(Object data) {
        // The cast expects a VmConfig; any other data type throws ClassCastException.
        VmConfig config = (VmConfig) data;
        ConfigHolder.setConfig(config);
        config.remember();
    }
}
