// Part of the server stand-in (see LocalServer): the app backend's sign-up, sign-in, user info and config paths.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes implements Routes {

    /** The app config the backend hands out (nee-web/config/getConfig): VmConfig's fields. */
    public static class Config {
        /** Seconds of one in-game reward round. */
        public long loopUnitTime = 30;
        /** The ad slots: adId (the slot the app asks for), pid (the ad network's id), sid (the ad app id). */
        public final List<Map<String, String>> adConfig = new ArrayList<>();
    }

    public static final Config CONFIG = new Config();

    /** The account signed in with each WeChat code. */
    private static final Map<String, Accounts.Account> BY_WECHAT_CODE = new ConcurrentHashMap<>();

    @Override
    public void register(LocalServer server) {
        server.on("bp/user/register", request -> Accounts.ok(key(Accounts.create())));
        server.on("bp/user/info", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "unknown accessKey");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("mobile", account.mobile);
            info.put("nickName", account.nickName);
            info.put("photoUrl", account.photoUrl);
            info.put("createTime", account.createTime);
            return Accounts.ok(info);
        });
        server.on("nee-web/config/getConfig", request -> Accounts.ok(CONFIG));
        server.on("bp/user/bindOrLoginByWechat", request -> {
            String code = request.param("authCode");
            if (code == null || code.isEmpty()) {
                return Accounts.error(400, "authCode missing");
            }
            return Accounts.ok(key(BY_WECHAT_CODE.computeIfAbsent(code, c -> Accounts.create())));
        });
    }

    private static Map<String, String> key(Accounts.Account account) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("accessKey", account.accessKey);
        return data;
    }
}
