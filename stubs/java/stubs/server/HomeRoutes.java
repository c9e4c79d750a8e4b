// Part of the server stand-in (see LocalServer): the app backend's home-screen paths: account info, red bags and their rewards, in-game ad config.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeRoutes implements Routes {

    /** Red bags per user: a bag's gold grows with its position. */
    static final int BAGS = 3;
    static final int GOLD_STEP = 10;
    /** An opened bag is ready again after this long. */
    static final long REFRESH_MILLIS = 30 * 60 * 1000L;

    /** Per user (by access key): when each bag is ready again (0 = ready now). */
    private final Map<String, long[]> refreshTimes = new ConcurrentHashMap<>();

    @Override
    public void register(LocalServer server) {
        server.on("nee-web/account/accountInfo", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", account.photoUrl);
            data.put("gold", account.gold);
            data.put("credit", account.credit);
            data.put("mobile", account.mobile);
            data.put("nickName", account.nickName);
            return Accounts.ok(data);
        });
        server.on("nee-web/redPacket/redPacketList", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            List<Map<String, Object>> bags = new ArrayList<>();
            long[] times = times(account);
            for (int pos = 0; pos < BAGS; pos++) {
                bags.add(bag(pos, times[pos]));
            }
            return Accounts.ok(bags);
        });
        server.on("nee-web/reward/reward", request -> {
            if (!"1".equals(request.param("rewardType"))) {
                return null;
            }
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            int pos = Integer.parseInt(request.param("pos"));
            long[] times = times(account);
            if (pos < 0 || pos >= BAGS) {
                return Accounts.error(400, "没有这个红包");
            }
            synchronized (times) {
                if (times[pos] > System.currentTimeMillis()) {
                    return Accounts.error(400, "红包还没到时间");
                }
                times[pos] = System.currentTimeMillis() + REFRESH_MILLIS;
            }
            int gold = gold(pos);
            account.gold += gold;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardGold", gold);
            data.put("redPacketInfo", bag(pos, times[pos]));
            return Accounts.ok(data);
        });
        server.on("nee-web/miniGame/getGameInnerAdConfig", request -> {
            // The ad ids belong to the app package the request names.
            String pkg = request.header("pkg") != null ? request.header("pkg") : "app";
            String sid = String.valueOf(5000000 + Math.abs(pkg.hashCode() % 1000000));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sid", sid);
            data.put("verticalScreen", sid + "01");
            data.put("fullScreen", sid + "02");
            data.put("banner", sid + "03");
            data.put("tableScreen", sid + "04");
            return Accounts.ok(data);
        });
    }

    private long[] times(Accounts.Account account) {
        return refreshTimes.computeIfAbsent(account.accessKey, key -> new long[BAGS]);
    }

    static int gold(int pos) {
        return GOLD_STEP * (pos + 1);
    }

    private static Map<String, Object> bag(int pos, long refreshTime) {
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("pos", pos);
        bag.put("gold", gold(pos));
        bag.put("enable", refreshTime <= System.currentTimeMillis());
        bag.put("refreshTime", refreshTime);
        return bag;
    }
}
