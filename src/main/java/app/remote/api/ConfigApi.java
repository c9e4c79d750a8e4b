package app.remote.api;

import app.net.BizFunction;
import app.net.ParamBuilder;
import app.remote.core.ApiHeaders;
import app.util.SchedulerTransformer;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.garlarix.remote.model.VmConfig;

import j.b.i_2;
import j.b.s;
import j.b.v;

import java.util.Map;

/**
 * 配置相关 API.
 */
public class ConfigApi extends ApiBase {

    /**
     * Both calls send params as the query map; neither takes a request body.
     */
    private interface ConfigService {
        @j.b.e_2
        d.a.e_2<BaseResponse<VmConfig>> fetchVmConfig(@v String url, @i_2 Map<String, Object> headers,
                                                      @s Map<String, Object> params);

        @j.b.e_2
        d.a.e_2<BaseResponse<UpgradeConf>> fetchUpgradeConfig(@v String url, @i_2 Map<String, Object> headers,
                                                              @s Map<String, Object> params);
    }

    /**
     * The token is ignored, and the holder passes null.
     */
    public ConfigApi(ConfigToken token) {

    }

    /**
     * BizFunction unwraps the BaseResponse payload; SchedulerTransformer then sets threads, so the
     * order matters.
     */
    public d.a.e_2<VmConfig> getConfig() {
        return getService(ConfigService.class).
                fetchVmConfig(buildUrl("nee-web/config/getConfig"), ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    public d.a.e_2<UpgradeConf> getUpgradeConfig() {
        return getService(ConfigService.class).
                fetchUpgradeConfig(buildUrl("nee-web/config/update"), ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * The instance is created on first access to this holder class, as with the other API holders.
     */
    public static class ConfigApiHolder {
        public static final ConfigApi INSTANCE = new ConfigApi(null);
    }

}
