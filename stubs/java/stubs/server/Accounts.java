// Part of the server stand-in (see LocalServer): the app backend's users, found by the accessKey header that
// the app sends with every call, and the backend's response envelope.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Accounts {

    public static class Account {
        public String accessKey;
        public String userId;
        public String mobile = "";
        public String nickName = "";
        public String photoUrl = "";
        public long createTime = System.currentTimeMillis();
        public int gold;
        /** In cents. */
        public int credit;
    }

    public static final Gson GSON = new Gson();

    private static final Map<String, Account> BY_KEY = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);

    /** A new user; its access key ends with "_" and its user id. */
    public static Account create() {
        Account account = new Account();
        account.userId = String.valueOf(NEXT_ID.incrementAndGet());
        account.accessKey = UUID.randomUUID().toString().replace("-", "") + "_" + account.userId;
        BY_KEY.put(account.accessKey, account);
        return account;
    }

    /** The user whose key the request carries, or null. */
    public static Account of(LocalServer.Request request) {
        String key = request.header("accessKey");
        return key == null ? null : BY_KEY.get(key);
    }

    /** The backend's envelope: code 0 and the data on success. */
    public static LocalServer.Response ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("message", "ok");
        envelope.add("data", GSON.toJsonTree(data));
        return LocalServer.Response.json(envelope.toString());
    }

    /** The backend's envelope for a refused call. */
    public static LocalServer.Response error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        return LocalServer.Response.json(envelope.toString());
    }
}
