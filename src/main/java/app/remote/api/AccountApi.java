package app.remote.api;

import app.net.BizFunction;
import app.net.ParamBuilder;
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

import j.b.i_2;
import j.b.s;
import j.b.v;

import java.util.List;
import java.util.Map;

public class AccountApi extends ApiBase {

    /**
     * postLoginByWechat serves both register and loginByWechat, since both return a VmAccessKey.
     */
    private interface AccountService {
        @j.b.e_2
        d.a.e_2<BaseResponse<VmAccessKey>> postLoginByWechat(@v String url, @i_2 Map<String, Object> headers,
                @s Map<String, Object> params);

        @j.b.e_2
        d.a.e_2<BaseResponse<VmAccount>> fetchAccountInfo(@v String url, @i_2 Map<String, Object> headers,
                @s Map<String, Object> params);

        @j.b.e_2
        d.a.e_2<BaseResponse<VmUserInfo>> fetchUserInfo(@v String url, @i_2 Map<String, Object> headers,
                @s Map<String, Object> params);

        @j.b.e_2
        d.a.e_2<BaseResponse<VmExchangeResult>> postExchangeGold(@v String url, @i_2 Map<String, Object> headers,
                @s Map<String, Object> params);

        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<List<RedBagConf>>> fetchRedBagList(@v String url, @i_2 Map<String, Object> headers,
                @j.b.c_2 Map<String, Object> params);

        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<VmOpenRedBag>> postOpenRedBag(@v String url, @i_2 Map<String, Object> headers,
                @j.b.c_2 Map<String, Object> params);

        @j.b.d_2
        @j.b.m
        d.a.e_2<BaseResponse<VmGameRewardAddResult>> postClaimReward(@v String url,
                @i_2 Map<String, Object> headers, @j.b.c_2 Map<String, Object> params);

    }

    /**
     * The token is ignored, and the holder passes null.
     */
    public AccountApi(AccountToken token) {

    }

    public d.a.e_2<VmAccount> getAccountInfo() {
        return getService(AccountService.class).
                fetchAccountInfo(buildUrl("nee-web/account/accountInfo"),
                        ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    public d.a.e_2<List<RedBagConf>> getRedBagList() {
        return getService(AccountService.class).
                fetchRedBagList(buildUrl("nee-web/redPacket/redPacketList"),
                        ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Paths under bp/ and nee-web/ share one base URL from buildUrl.
     */
    public d.a.e_2<VmUserInfo> getUserInfo() {
        return getService(AccountService.class).
                fetchUserInfo(buildUrl("bp/user/info"),
                        ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Reuses the wechat login call with no params, so only the path tells register apart.
     */
    public d.a.e_2<VmAccessKey> register() {
        return getService(AccountService.class).
                postLoginByWechat(buildUrl("bp/user/register"),
                        ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * wechatId is always sent as the integer 1 next to the auth code.
     */
    public d.a.e_2<VmAccessKey> loginByWechat(String authCode) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("bp/user/bindOrLoginByWechat");
        Map<String, Object> headers = ApiHeaders.build();
        ParamBuilder builder = ParamBuilder.create();
        builder.param("authCode", authCode);
        builder.param("wechatId", 1);
        return service.postLoginByWechat(url, headers, builder.params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    public d.a.e_2<VmExchangeResult> exchangeGold() {
        return getService(AccountService.class).
                postExchangeGold(buildUrl("nee-web/account/goldToCredit"),
                        ApiHeaders.build(), ParamBuilder.create().params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Shares the reward endpoint with claimGameReward; rewardType "1" selects the red bag branch
     * and is sent as a string.
     */
    public d.a.e_2<VmOpenRedBag> openRedBag(int position) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("nee-web/reward/reward");
        Map<String, Object> headers = ApiHeaders.build();
        ParamBuilder builder = ParamBuilder.create();
        builder.param("rewardType", "1");
        builder.param("pos", position);
        return service.postOpenRedBag(url, headers, builder.params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Same endpoint as openRedBag, with rewardType "3". A multiple of 2 asks for the doubled
     * reward; the value is not checked here.
     */
    public d.a.e_2<VmGameRewardAddResult> claimGameReward(String rewardId,
            int multiple) {
        AccountService service = getService(AccountService.class);
        String url = buildUrl("nee-web/reward/reward");
        Map<String, Object> headers = ApiHeaders.build();
        ParamBuilder builder = ParamBuilder.create();
        builder.param("rewardType", "3");
        builder.param("rewardId", rewardId);
        builder.param("multiple", multiple);
        return service.postClaimReward(url, headers, builder.params)
                .a(new BizFunction())
                .a(new SchedulerTransformer());
    }

    /**
     * Eager singleton created with a null token, which the constructor never reads.
     */
    public static class AccountApiHolder {
        public static final AccountApi INSTANCE = new AccountApi(null);
    }

}
