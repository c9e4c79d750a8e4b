package reward;

import core.app.common.ConfigHolder;

import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmConfig;

import core.app.remote.api.ApiCallback;

import rxkit.base.lifecycle.LifecycleHelper;

/**
 * Stores the received VmConfig in ConfigHolder and then calls remember() on it.
 */
public class ConfigCallback extends ApiCallback {

    /**
     * The activity argument is accepted but not kept.
     */
    public ConfigCallback(MainActivity activity, LifecycleHelper helper) {
        super(helper);
    }

    @Override
    public void onSuccess(Object data) {
        VmConfig config = (VmConfig) data;
        ConfigHolder.update(config);
        config.remember();
    }
}
