// Part of the server stand-in (see LocalServer): the app backend's wallet and settings paths: gold exchange, upgrade check and the APK it offers.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class WalletRoutes implements Routes {

    /** The exchange rate the app's exchange dialog shows: whole yuan only, 1000 gold a yuan. */
    public static final int GOLD_PER_YUAN = 1000;

    /** The newest app version the server offers; a caller sending an older appVersion is told to update. */
    public static volatile String latestVersion = "1.0.0.0";

    public static volatile String releaseNotes = "";

    private static final String APK_PREFIX = "download/garlarix-";

    @Override
    public void register(LocalServer server) {
        server.on("nee-web/account/goldToCredit", request -> {
            Accounts.Account account = Accounts.of(request);
            if (account == null) {
                return Accounts.error(401, "accessKey invalid");
            }
            JsonObject result = new JsonObject();
            synchronized (account) {
                int yuan = account.gold / GOLD_PER_YUAN;
                account.gold -= yuan * GOLD_PER_YUAN;
                account.credit += yuan * 100;
                result.addProperty("result", yuan > 0);
                result.addProperty("gold", account.gold);
                result.addProperty("credit", account.credit);
            }
            return Accounts.ok(result);
        });
        server.on("nee-web/config/update", request -> {
            String latest = latestVersion;
            JsonObject conf = new JsonObject();
            conf.addProperty("update", compare(latest, request.header("appVersion")) > 0);
            conf.addProperty("version", latest);
            conf.addProperty("title", releaseNotes);
            conf.addProperty("url", "http://" + request.header("Host") + "/" + APK_PREFIX + latest + ".apk");
            return Accounts.ok(conf);
        });
        // The offered version's package: a small body that starts like a zip and names its version.
        server.on(".apk", request -> {
            String version = latestVersion;
            if (!request.path.equals(APK_PREFIX + version + ".apk")) {
                return null;
            }
            byte[] body = ("PK\u0003\u0004garlarix " + version).getBytes(StandardCharsets.ISO_8859_1);
            return new LocalServer.Response(200, "application/vnd.android.package-archive", body);
        });
    }

    /** Compares dotted versions part by part; a missing version counts as the oldest. */
    static int compare(String a, String b) {
        if (b == null || b.isEmpty()) {
            return a == null || a.isEmpty() ? 0 : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
