/*
 * Retrofit client for the account, red-bag and reward endpoints. Each public method gets the
 * cached AccountService, builds a full URL with buildUrl, and sends fresh ApiHeaders with a
 * ParamsBuilder map. It then flatMaps the BaseResponse through ResponseMapper to its payload and
 * applies SchedulerTransformer. GET calls send their parameters as a query string and POST calls
 * as form fields. A shared instance is reached through AccountApiHolder.INSTANCE.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.remote.core.ApiHeaders;
import app.util.SchedulerTransformer;

import com.android.base.net.BaseResponse;
import com.garlarix.remote.model.RedBagConf;
import com.garlarix.remote.model.VmAccessKey;
import com.garlarix.remote.model.VmAccount;
import com.garlarix.remote.model.VmExchangeResult;
import com.garlarix.remote.model.VmGameRewardAddResult;
import com.garlarix.remote.model.VmOpenRedBag;
import com.garlarix.remote.model.VmUserInfo;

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

public class AccountApi extends ApiBase {

    private interface AccountService {
        /**
         * Both register and loginByWechat use this method, differing only in URL and parameters;
         * it is a GET with query parameters.
         */
        @GET
        Observable<BaseResponse<VmAccessKey>> postLoginByWechat(@Url String url, @HeaderMap Map<String, Object> headers,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmAccount>> fetchAccountInfo(@Url String url, @HeaderMap Map<String, Object> headers,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmUserInfo>> fetchUserInfo(@Url String url, @HeaderMap Map<String, Object> headers,
                @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmExchangeResult>> postExchangeGold(@Url String url, @HeaderMap Map<String, Object> headers,
                @QueryMap Map<String, Object> params);

        /**
         * A form-encoded POST: the map becomes body fields, and the payload is a list of slot
         * configurations.
         */
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<RedBagConf>>> fetchRedBagList(@Url String url, @HeaderMap Map<String, Object> headers,
                @FieldMap Map<String, Object> params);

        /**
         * Posted to the same reward endpoint that claimGameReward uses, but read as VmOpenRedBag.
         */
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmOpenRedBag>> postOpenRedBag(@Url String url, @HeaderMap Map<String, Object> headers,
                @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmGameRewardAddResult>> postClaimReward(@Url String url,
                @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

    }

    /**
     * The token is not stored, and the class has no fields, so any instance behaves the same.
     */
    public AccountApi(AccountToken token) {

    }

    public Observable<VmAccount> getAccountInfo() {
        return getService(AccountService.class).
                fetchAccountInfo(buildUrl("nee-web/account/accountInfo"),
                        ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Posts only the default ParamsBuilder fields.
     */
    public Observable<List<RedBagConf>> getRedBagList() {
        return getService(AccountService.class).
                fetchRedBagList(buildUrl("nee-web/redPacket/redPacketList"),
                        ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    public Observable<VmUserInfo> getUserInfo() {
        return getService(AccountService.class).
                fetchUserInfo(buildUrl("bp/user/info"),
                        ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Goes through postLoginByWechat, so the register endpoint is called with GET and read as a
     * VmAccessKey; no parameters beyond the defaults are added.
     */
    public Observable<VmAccessKey> register() {
        return getService(AccountService.class).
                postLoginByWechat(buildUrl("bp/user/register"),
                        ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Sends the code with a fixed wechatId of 1 as query parameters. For example, code "abc" adds
     * authCode=abc and wechatId=1 to the defaults.
     */
    public Observable<VmAccessKey> loginByWechat(String authCode) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("bp/user/bindOrLoginByWechat");
        Map<String, Object> headers = ApiHeaders.build();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("authCode", authCode);
        builder.put("wechatId", 1);
        return service.postLoginByWechat(url, headers, builder.params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    public Observable<VmExchangeResult> exchangeGold() {
        return getService(AccountService.class).
                postExchangeGold(buildUrl("nee-web/account/goldToCredit"),
                        ApiHeaders.build(), ParamsBuilder.create().params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Posts to the shared reward endpoint with rewardType "1" and the slot position.
     * claimGameReward uses the same URL with type "3", so the type field alone tells the two
     * requests apart.
     */
    public Observable<VmOpenRedBag> openRedBag(int position) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("nee-web/reward/reward");
        Map<String, Object> headers = ApiHeaders.build();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("rewardType", "1");
        builder.put("pos", position);
        return service.postOpenRedBag(url, headers, builder.params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * Posts rewardType "3" with the reward id and multiplier. For example, rewardId "r1" and
     * multiple 2 send rewardType=3, rewardId=r1 and multiple=2 as form fields.
     */
    public Observable<VmGameRewardAddResult> claimGameReward(String rewardId,
            int multiple) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("nee-web/reward/reward");
        Map<String, Object> headers = ApiHeaders.build();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("rewardType", "3");
        builder.put("rewardId", rewardId);
        builder.put("multiple", multiple);
        return service.postClaimReward(url, headers, builder.params)
                .flatMap(new ResponseMapper<>())
                .compose(new SchedulerTransformer<>());
    }

    /**
     * INSTANCE is created when the holder class is first used, with a null token that the
     * constructor ignores.
     */
    public static class AccountApiHolder {
        public static final AccountApi INSTANCE = new AccountApi(null);
    }

}
