// Part of the server stand-in (see LocalServer): the game-SDK host, token and config hosts, the game pages and the backend's hot-game list.
package stubs.server;

import com.gm.commonlib.gpvm;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GameSdkRoutes implements Routes {

    /** The games this host serves; the same list ships as the app's assets (cmgamesdkinfo.json). */
    public static final String[][] GAMES = {
            {"jumpball", "跳跳球", "1.0.2", "hot"},
            {"fruitcut", "切水果", "1.1.0", "hot"},
            {"snake", "贪吃蛇", "2.0.1", "puzzle"},
            {"tetris", "俄罗斯方块", "1.3.4", "puzzle"},
    };

    /** Seconds a game token stays valid. */
    public static final long GAME_TOKEN_SECONDS = 2 * 3600;

    /** A tourist of the SDK host: its current token and the game token made for it. */
    static class Tourist {
        long uid;
        String token;
        int refreshed;
    }

    private static final Map<String, Tourist> BY_TOKEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_UID = new AtomicLong(500000);

    @Override
    public void register(LocalServer server) {
        server.on("/xyx_sdk/user/tourist_login", this::touristLogin);
        server.on("/xyx_sdk/user/refresh_token", this::refreshToken);
        server.on("/xyx_sdk/config/get_game_info", request -> sdkOk(request, "data", gameInfo(host(request))));
        server.on("/xyx_sdk/config/get_classify_tabs", request -> sdkOk(request, "data", classifyTabs(host(request))));
        server.on("/v1/thirdgame/getToken", this::gameToken);
        server.on("/cmgamesdk_ad_config.json", request -> LocalServer.Response.json(adConfig(appIdOf(request)).toString()));
        server.on("/cmgamesdk_quit_recommend_info.json", request -> LocalServer.Response.json(quitRecommend().toString()));
        server.on("/nee-web/miniGame/miniGameConfig", request -> Accounts.ok(hotGames(host(request))));
        for (String[] game : GAMES) {
            server.on("/" + game[0] + "/icon.png", request -> new LocalServer.Response(200, "image/png", ICON));
            server.on("/" + game[0] + "/icon_square.png", request -> new LocalServer.Response(200, "image/png", ICON));
            server.on("/" + game[0] + "/index.html", request -> new LocalServer.Response(200, "text/html; charset=utf-8",
                    ("<html><head><title>" + game[1] + "</title></head><body><canvas id=\"game\"></canvas></body></html>")
                            .getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---- the SDK host: signed POSTs of {"common":{...}} answered in the resp_common envelope ----

    private LocalServer.Response touristLogin(LocalServer.Request request) throws java.io.IOException {
        JsonObject common = signedCommon(request);
        if (common == null) {
            return sdkError(4001, "bad signature");
        }
        Tourist tourist = new Tourist();
        tourist.uid = NEXT_UID.incrementAndGet();
        tourist.token = newToken();
        BY_TOKEN.put(tourist.token, tourist);
        JsonObject user = new JsonObject();
        user.addProperty("token", tourist.token);
        user.addProperty("uid", tourist.uid);
        return sdkOk(request, "user_info", user);
    }

    private LocalServer.Response refreshToken(LocalServer.Request request) throws java.io.IOException {
        JsonObject common = signedCommon(request);
        if (common == null) {
            return sdkError(4001, "bad signature");
        }
        // the old token stays valid too: calls already under way with it still succeed
        Tourist tourist = BY_TOKEN.get(common.get("token").getAsString());
        if (tourist == null) {
            return sdkError(4002, "token invalid");
        }
        tourist.token = newToken();
        tourist.refreshed++;
        BY_TOKEN.put(tourist.token, tourist);
        JsonObject answer = new JsonObject();
        answer.add("resp_common", respCommon(0, "ok"));
        answer.addProperty("refresh_token", tourist.token);
        return LocalServer.Response.json(answer.toString());
    }

    /** The request's {"common":{...}} when its X-Md5-Secret matches the body and it has an access key, else null. */
    private static JsonObject signedCommon(LocalServer.Request request) {
        String body = request.bodyText();
        if (request.header("X-Access-Key") == null || !gpvm.stringFromJNI(body, body.length()).equals(request.header("X-Md5-Secret"))) {
            return null;
        }
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("common");
    }

    private static LocalServer.Response sdkOk(LocalServer.Request request, String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("resp_common", respCommon(0, "ok"));
        answer.add(name, value);
        return LocalServer.Response.json(answer.toString());
    }

    private static LocalServer.Response sdkError(int ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.add("resp_common", respCommon(ret, msg));
        return LocalServer.Response.json(answer.toString());
    }

    private static JsonObject respCommon(int ret, String msg) {
        JsonObject common = new JsonObject();
        common.addProperty("ret", ret);
        common.addProperty("msg", msg);
        common.addProperty("request_id", UUID.randomUUID().toString());
        return common;
    }

    // ---- the token host ----

    private LocalServer.Response gameToken(LocalServer.Request request) {
        JsonObject body = new JsonParser().parse(request.bodyText()).getAsJsonObject();
        Tourist tourist = body.has("token") ? BY_TOKEN.get(body.get("token").getAsString()) : null;
        JsonObject answer = new JsonObject();
        if (tourist == null) {
            answer.addProperty("code", 401);
            answer.addProperty("message", "token invalid");
            return LocalServer.Response.json(answer.toString());
        }
        JsonObject data = new JsonObject();
        for (JsonElement channel : body.getAsJsonArray("channel_id")) {
            JsonObject token = new JsonObject();
            token.addProperty("game_token", channel.getAsString() + "_" + tourist.uid + "_" + newToken().substring(0, 8));
            token.addProperty("expire_time", System.currentTimeMillis() / 1000 + GAME_TOKEN_SECONDS);
            data.add(channel.getAsString(), token);
        }
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return LocalServer.Response.json(answer.toString());
    }

    // ---- the game data (the assets ship the same games) ----

    /** This server as the request reached it: the base of the icons it names. */
    private static String host(LocalServer.Request request) {
        return "http://" + request.header("Host");
    }

    /** The served games, their icons on host. */
    public static JsonObject gameInfo(String host) {
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        for (String[] game : GAMES) {
            list.add(game(game, host));
        }
        info.add("gamelist", list);
        return info;
    }

    static JsonObject game(String[] game, String host) {
        JsonObject info = new JsonObject();
        info.addProperty("game_id", game[0]);
        info.addProperty("name", game[1]);
        info.addProperty("icon_url", host + "/" + game[0] + "/icon.png");
        info.addProperty("icon_url_square", host + "/" + game[0] + "/icon_square.png");
        info.addProperty("game_url", "https://games.example/" + game[0] + "/index.html");
        JsonArray tags = new JsonArray();
        tags.add(game[3]);
        info.add("type_tag_list", tags);
        info.addProperty("type", 1);
        info.addProperty("version", game[2]);
        return info;
    }

    /** One tab: a "recent" title, then each tag's title and its games (which move to "recent" once played). */
    public static JsonObject classifyTabs(String host) {
        JsonArray nodes = new JsonArray();
        nodes.add(title("recent", "最近在玩"));
        List<String> tags = new ArrayList<>();
        for (String[] game : GAMES) {
            if (!tags.contains(game[3])) {
                tags.add(game[3]);
                nodes.add(title(game[3], game[3]));
            }
            JsonObject node = new JsonObject();
            node.addProperty("uuid", game[0]);
            node.addProperty("type", 2);
            node.addProperty("category_id", game[3]);
            node.addProperty("go_to", "recent");
            node.addProperty("back_to", game[3]);
            node.add("game_info", game(game, host));
            nodes.add(node);
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("name", "推荐");
        tab.add("nodes", nodes);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject info = new JsonObject();
        info.add("tabs", tabs);
        return info;
    }

    private static JsonObject title(String category, String text) {
        JsonObject node = new JsonObject();
        node.addProperty("uuid", "title_" + category);
        node.addProperty("type", 1);
        node.addProperty("title", text);
        node.addProperty("category_id", category);
        node.addProperty("go_to", "");
        node.addProperty("back_to", "");
        return node;
    }

    /** Per app: its first game gets its own interstitial values, the others the app's default; "common" backs both. */
    public static JsonObject adConfig(String appId) {
        JsonObject app = new JsonObject();
        app.add(GAMES[0][0], interaction(60, 2, 5, 4));
        app.add("default", interaction(30, 3, 8, 5));
        JsonObject appSection = new JsonObject();
        appSection.add("interactionADConfig", app);
        JsonObject common = new JsonObject();
        common.add("default", interaction(20, 4, 10, 6));
        JsonObject commonSection = new JsonObject();
        commonSection.add("interactionADConfig", common);
        JsonObject config = new JsonObject();
        config.add(appId, appSection);
        config.add("common", commonSection);
        JsonObject answer = new JsonObject();
        answer.add("ad_config", config);
        return answer;
    }

    private static JsonObject interaction(int probability, int firstDelay, int dailyDelay, int countdown) {
        JsonObject ad = new JsonObject();
        ad.addProperty("interaction_ad_probability", probability);
        ad.addProperty("firstinteractiondelay", firstDelay);
        ad.addProperty("dailydelay", dailyDelay);
        ad.addProperty("loading_ad_countdown_time", countdown);
        return ad;
    }

    /** Every served game is recommended on quit. */
    public static JsonArray quitRecommend() {
        JsonArray list = new JsonArray();
        for (String[] game : GAMES) {
            JsonObject item = new JsonObject();
            item.addProperty("game_id", game[0]);
            item.addProperty("type", 1);
            list.add(item);
        }
        return list;
    }

    /** A 1x1 PNG, every game's icon. */
    private static final byte[] ICON = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** The backend's hot games: the served games, by id and icon (served here). */
    private static List<Map<String, String>> hotGames(String host) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] game : GAMES) {
            Map<String, String> hot = new java.util.LinkedHashMap<>();
            hot.put("gameId", game[0]);
            hot.put("imgUrl", host + "/" + game[0] + "/icon.png");
            list.add(hot);
        }
        return list;
    }

    /** The app id segment of /gamesdk/{appid}/cmgamesdk_ad_config.json. */
    private static String appIdOf(LocalServer.Request request) {
        String[] parts = request.path.split("/");
        return parts.length >= 2 ? parts[parts.length - 2] : "default";
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
