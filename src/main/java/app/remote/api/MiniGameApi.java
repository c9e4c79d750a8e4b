/*
 * Client for the mini-game endpoints: the hot-game list, play-count increments, per-game reward
 * info and the in-game ad config. Every method takes the cached MiniGameService and sends fresh
 * ApiHeaders with a ParamsBuilder map. It unwraps the BaseResponse with ResponseMapper and sets
 * threads with SchedulerTransformer. The three POST calls send form fields, while the ad config
 * call uses a GET query.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.remote.core.ApiHeaders;
import app.util.SchedulerTransformer;

import com.android.base.net.BaseResponse;
import com.garlarix.remote.model.VmHotGame;
import com.garlarix.remote.model.VmInnerAd;
import com.garlarix.remote.model.VmResultBoolean;
import com.garlarix.remote.model.VmRewardInfo;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public class MiniGameApi extends ApiBase {

    private interface MiniGameService {
        /**
         * Returns the hot games directly as a list of VmHotGame.HotGame entries, not as a
         * VmHotGame object.
         */
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmHotGame.HotGame>>> fetchHotGames(@Url String url, @HeaderMap Map<String, Object> headers,
                                                                     @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmResultBoolean>> postAddTimes(@Url String url, @HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmRewardInfo>> fetchRewardInfo(@Url String url,
                                                            @HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> params);

        /**
         * The only GET here, so its parameters go into the query string.
         */
        @GET
        Observable<BaseResponse<VmInnerAd>> fetchInnerAdConfig(@Url String url, @HeaderMap Map<String, Object> headers,
                                                            @QueryMap Map<String, Object> params);

    }

    /**
     * Ignores the token; no fields are set.
     */
    public MiniGameApi(MiniGameToken token) {

    }

    /**
     * Posts only the default ParamsBuilder fields.
     */
    public Observable<List<VmHotGame.HotGame>> getHotGames() {
        return getService(MiniGameService.class).
                fetchHotGames(buildUrl("nee-web/miniGame/miniGameConfig"), ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Adds gameId as a form field, so gameId "g7" posts gameId=g7 next to the defaults; the reply
     * is a VmResultBoolean.
     */
    public Observable<VmResultBoolean> addTimes(String gameId) {
        MiniGameService service = getService(MiniGameService.class);
        String url = buildUrl("nee-web/miniGame/addTimes");
        Map<String, Object> headers = ApiHeaders.build();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("gameId", gameId);
        return service.postAddTimes(url, headers, builder.params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Same request shape as addTimes, sent to the reward-info endpoint and read as VmRewardInfo.
     */
    public Observable<VmRewardInfo> getRewardInfo(String gameId) {
        MiniGameService service = getService(MiniGameService.class);
        String url = buildUrl("nee-web/miniGame/getRewardInfo");
        Map<String, Object> headers = ApiHeaders.build();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("gameId", gameId);
        return service.fetchRewardInfo(url, headers, builder.params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Sends no extra params, so the body holds only what ParamsBuilder.create adds.
     */
    public Observable<VmInnerAd> getInnerAdConfig() {
        return getService(MiniGameService.class).
                fetchInnerAdConfig(buildUrl("nee-web/miniGame/getGameInnerAdConfig"), ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * The holder class, and so INSTANCE with a null token, is initialized on first access.
     */
    public static class MiniGameApiHolder {
        public static final MiniGameApi INSTANCE = new MiniGameApi(null);
    }

}
