// Part of the server stand-in (see LocalServer): the app backend's in-game reward paths. A user earns at most
// dailyLimit reward times per game a day (addTimes); a reward offered by getRewardInfo is claimed once through
// reward/reward with rewardType 3, paying its gold times the multiple asked for (1, or up to the offer's).
package stubs.server;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RewardRoutes implements Routes {

    /** Reward times a user may earn per game and day. */
    public static volatile int dailyLimit = 5;
    /** What the next offered rewards are: gold, top multiple, and the ad that doubles them. */
    public static volatile int gold = 100;
    public static volatile int multiple = 3;
    public static volatile String adId = "1001";
    /** "3" reward video, "4" full-screen video. */
    public static volatile String extendType = "3";
    public static volatile int adType = 26;

    private static final Map<String, Integer> TIMES = new ConcurrentHashMap<>();
    private static final Map<String, Offer> OFFERS = new ConcurrentHashMap<>();

    static class Offer {
        String userId;
        int gold;
        int multiple;
    }

    @Override
    public void register(LocalServer server) {
        server.on("nee-web/miniGame/addTimes", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            String key = account.userId + "/" + request.param("gameId") + "/" + LocalDate.now();
            int times = TIMES.merge(key, 1, Integer::sum);
            Map<String, Object> data = new ConcurrentHashMap<>();
            data.put("success", times <= dailyLimit);
            return Accounts.ok(data);
        });
        server.on("nee-web/miniGame/getRewardInfo", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            Offer offer = new Offer();
            offer.userId = account.userId;
            offer.gold = gold;
            offer.multiple = multiple;
            String rewardId = UUID.randomUUID().toString();
            OFFERS.put(rewardId, offer);
            Map<String, Object> data = new ConcurrentHashMap<>();
            data.put("rewardId", rewardId);
            data.put("gold", offer.gold);
            data.put("multiple", offer.multiple);
            data.put("adId", adId);
            data.put("extendType", extendType);
            data.put("adType", adType);
            return Accounts.ok(data);
        });
        server.on("nee-web/reward/reward", request -> {
            if (!"3".equals(request.param("rewardType"))) {
                return null;
            }
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "未登录");
            }
            String rewardId = request.param("rewardId");
            Offer offer = rewardId == null ? null : OFFERS.get(rewardId);
            int times = Integer.parseInt(request.param("multiple"));
            if (offer == null || !offer.userId.equals(account.userId) || times < 1 || times > Math.max(1, offer.multiple)
                    || OFFERS.remove(rewardId) == null) {
                return Accounts.error(1, "奖励不存在或已领取");
            }
            int paid = offer.gold * times;
            synchronized (account) {
                account.gold += paid;
            }
            Map<String, Object> data = new ConcurrentHashMap<>();
            data.put("gold", paid);
            return Accounts.ok(data);
        });
    }
}
