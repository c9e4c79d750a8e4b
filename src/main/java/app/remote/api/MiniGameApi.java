package app.remote.api;

import app.net.BizFunction;
import app.net.ParamBuilder;
import app.remote.core.ApiHeaders;
import app.util.SchedulerTransformer;

import com.android.base.net.BaseResponse;
import com.garlarix.remote.model.VmHotGame;
import com.garlarix.remote.model.VmInnerAd;
import com.garlarix.remote.model.VmResultBoolean;
import com.garlarix.remote.model.VmRewardInfo;

import j.b.i_2;
import j.b.s;
import j.b.v;

import java.util.List;
import java.util.Map;

public class MiniGameApi extends ApiBase {

    /**
     * Annotated calls send params as a form body; fetchInnerAdConfig sends them as a query map
     * instead.
     */
    private interface MiniGameService {
        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<List<VmHotGame.HotGame>>> fetchHotGames(@v String url, @i_2 Map<String, Object> headers,
                                                                     @j.b.c_2 Map<String, Object> params);

        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<VmResultBoolean>> postAddTimes(@v String url, @i_2 Map<String, Object> headers,
                                                            @j.b.c_2 Map<String, Object> params);

        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<VmRewardInfo>> fetchRewardInfo(@v String url,
                                                            @i_2 Map<String, Object> headers,
                                                            @j.b.c_2 Map<String, Object> params);

        @j.b.e_2
        d.a.e_2<BaseResponse<VmInnerAd>> fetchInnerAdConfig(@v String url, @i_2 Map<String, Object> headers,
                                                            @s Map<String, Object> params);

    }

    /**
     * The token is ignored, and the holder passes null.
     */
    public MiniGameApi(MiniGameToken token) {

    }

    public d.a.e_2<List<VmHotGame.HotGame>> getHotGames() {
        return getService(MiniGameService.class).
                fetchHotGames(buildUrl("nee-web/miniGame/miniGameConfig"), ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * The gameId goes in the form body; a null gameId is passed through unchecked.
     */
    public d.a.e_2<VmResultBoolean> addTimes(String gameId) {
        MiniGameService service = getService(MiniGameService.class);
        String url = buildUrl("nee-web/miniGame/addTimes");
        Map<String, Object> headers = ApiHeaders.build();
        ParamBuilder builder = ParamBuilder.create();
        builder.param("gameId", gameId);
        return service.postAddTimes(url, headers, builder.params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Uses the same form-body shape as addTimes and differs only in path and response type.
     */
    public d.a.e_2<VmRewardInfo> getRewardInfo(String gameId) {
        MiniGameService service = getService(MiniGameService.class);
        String url = buildUrl("nee-web/miniGame/getRewardInfo");
        Map<String, Object> headers = ApiHeaders.build();
        ParamBuilder builder = ParamBuilder.create();
        builder.param("gameId", gameId);
        return service.fetchRewardInfo(url, headers, builder.params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Sends no extra params, so the body holds only what ParamBuilder.create adds.
     */
    public d.a.e_2<VmInnerAd> getInnerAdConfig() {
        return getService(MiniGameService.class).
                fetchInnerAdConfig(buildUrl("nee-web/miniGame/getGameInnerAdConfig"), ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Eager singleton created with a null token, which the constructor never reads.
     */
    public static class MiniGameApiHolder {
        public static final MiniGameApi INSTANCE = new MiniGameApi(null);
    }

}
