/*
 * Fetches app configuration and upgrade info over GET. Both methods follow the pattern of the
 * other API classes: a cached ConfigService, a URL from buildUrl, fresh headers and default
 * params, ResponseMapper and then SchedulerTransformer. Callers reach a shared instance through
 * ConfigApiHolder.INSTANCE.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.remote.core.ApiHeaders;
import app.util.SchedulerTransformer;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.garlarix.remote.model.VmConfig;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 配置相关 API.
 */
public class ConfigApi extends ApiBase {

    /**
     * Both calls are GETs, so the ParamsBuilder map is sent as query parameters, and each response
     * comes wrapped in BaseResponse.
     */
    private interface ConfigService {
        @GET
        Observable<BaseResponse<VmConfig>> fetchVmConfig(@Url String url, @HeaderMap Map<String, Object> headers,
                                                      @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<UpgradeConf>> fetchUpgradeConfig(@Url String url, @HeaderMap Map<String, Object> headers,
                                                              @QueryMap Map<String, Object> params);
    }

    /**
     * The token is ignored and no state is kept.
     */
    public ConfigApi(ConfigToken token) {

    }

    /**
     * ResponseMapper unwraps the BaseResponse payload; SchedulerTransformer then sets threads, so the
     * order matters.
     */
    public Observable<VmConfig> getConfig() {
        return getService(ConfigService.class).
                fetchVmConfig(buildUrl("nee-web/config/getConfig"), ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Uses the same chain as getConfig against the update endpoint, giving the download helper's
     * UpgradeConf.
     */
    public Observable<UpgradeConf> getUpgradeConfig() {
        return getService(ConfigService.class).
                fetchUpgradeConfig(buildUrl("nee-web/config/update"), ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * INSTANCE is created on first use of the holder class, with a null token.
     */
    public static class ConfigApiHolder {
        public static final ConfigApi INSTANCE = new ConfigApi(null);
    }

}
