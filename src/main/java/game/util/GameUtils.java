package game.util;

import app.util.Hosts;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.AppContext;
import app.util.GsonHolder;
import app.util.ThreadUtils;
import app.util.ToastHandlerWrapper;
import app.util.UrlBuilder;
import app.navigation.BaseNavFragment;
import app.reward.CountdownEvent;
import app.reward.GameListType;
import game.ads.track.EventTracker;
import app.web.WebPageFragment;
import app.gamesdk.CmGameSdk;
import app.report.WebViewLoadReport;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.PrefsProvider;
import app.gamesdk2.SdkInfo;
import app.gamesdk2.SdkMarker;
import app.gamesdk2.TimedTaskThread;
import infoc.analytics.sdk.core.util.Logger;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import com.android.base.R;
import com.android.base.helper.Pref;
import com.android.base.utils.AppFileProvider;
import com.bumptech.glide.load.ImageHeaderParser;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.garlarix.application.App;
import com.garlarix.model.Game;
import com.garlarix.remote.model.RedBagConf;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.channels.FileLock;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class GameUtils {
    public static SharedPreferences prefs;
    public static Object lastShownObject;
    public static long lastShownTime;
    public static String env;
    public static String adCacheDir;
    public static long lastDebounceTime;

    public GameUtils() {
    }

    public static int getConfigInt(String key, int defVal) {
        return PrefsProvider.store.getInt(key, defVal);
    }

    public static long getConfigLong(String key, long defVal) {
        return PrefsProvider.store.getLong(key, defVal);
    }

    public static boolean getConfigBoolean(String key, boolean defVal) {
        return PrefsProvider.store.getBoolean(key, defVal);
    }

    public static String getConfigString(String key, String defVal) {
        return PrefsProvider.store.getString(key, defVal);
    }

    /**
     * Converts fen to yuan with two decimals: 1234 gives "12.34元" and 5 gives "0.05元".
     */
    public static String formatYuan(int fen) {
        return (new DecimalFormat("0.00")).format((double) fen / 100.0D) + "元";
    }

    /**
     * getMissingPermissions returns null below API 23 or without a context, and both cases count
     * as all granted.
     */
    public static boolean hasAllPermissions() {
        List lacks = getMissingPermissions(SdkInfo.context);
        return lacks == null || lacks.size() == 0;
    }

    /**
     * Any read or parse failure gives an empty ArrayList, so recordPlayedGame can still add to it.
     */
    public static List<Game> loadPlayedGames() {
        try {
            SharedPreferences prefs = AppContext.instance.getSharedPreferences("games", Context.MODE_PRIVATE);
            String json = prefs.getString("games_ids1", "[]");
            List<Game> games = GsonHolder.gson.fromJson(json, new GameListType().getType());
            return games;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * env must be set before this is called, because a switch on a null String throws
     * NullPointerException. Unknown env values use the default host. The host ends in '/', so url
     * should be a relative path without a leading slash.
     */
    public static String buildUrl(String url) {
        String host;
        switch (env) {
            case "dev":
            case "debug":
            case "_test":
                host = "http://dev.example:5000/";
                break;
            case "staging":
            case "production":
            case "release":
                host = "https://www.example/app/";
                break;
            default:
                host = "https://api.example/";
                break;
        }
        url = Hosts.resolve(host) + url;
        UrlBuilder builder = UrlBuilder.instance;
        if (builder == null) {
            UrlBuilder.instance = new UrlBuilder(url);
        } else {
            builder.url = url;
        }
        UrlBuilder urlBuilder = UrlBuilder.instance;
        urlBuilder.addCommonParams(App.app.getAccessKey());
        urlBuilder.addParam("env", getEnvName());
        urlBuilder.addParam("pkg", "com.garlarix");
        return urlBuilder.url;
    }

    /**
     * Returns 0 when the text is not an HTTP date, and parseCacheEntry treats 0 like a missing
     * header.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            return newHttpDateFormat().parse(dateStr).getTime();
        } catch (Throwable ignored) {
            VolleyLog.e(ignored, "Unable to parse dateStr: %s, falling back to 0", dateStr);
            return 0;
        }
    }

    public static void trackClick(String page, String name) {
        EventTracker builder = new EventTracker("AppClick");
        builder.addProperty("element_page", page);
        builder.addProperty("element_name", name);
        builder.scheduleSend();
    }

    public static void trackPageView(String page) {
        EventTracker builder = new EventTracker("AppPageView");
        builder.addProperty("page_name", page);
        builder.scheduleSend();
    }

    public static void trackClickWithUri(String page, String name, String uri) {
        EventTracker builder = new EventTracker("AppClick");
        builder.addProperty("element_page", page);
        builder.addProperty("element_name", name);
        builder.addProperty("element_uri", uri);
        builder.scheduleSend();
    }

    public static void trackAd(String page, String id, String type, String action) {
        EventTracker builder = new EventTracker("AdData");
        builder.addProperty("ad_id", id);
        builder.addProperty("ad_page", page);
        builder.addProperty("ad_type", type);
        builder.addProperty("ad_action", action);
        builder.scheduleSend();
    }

    /**
     * Current epoch milliseconds followed by six random decimal digits. Two calls in the same
     * millisecond can still collide.
     */
    public static String generateSessionId() {
        String nowTime = String.valueOf(System.currentTimeMillis());
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        while (builder.length() < 6) {
            builder.append(random.nextInt(10));
        }
        String tail = builder.toString();
        String sessionId = nowTime + tail;
        Logger.log("产生sessionid:" + sessionId);
        return sessionId;

    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * The object is stored under getKey(), but loadRememberable reads under the class's full name.
     * So it is found again only when getKey() returns type.getName(). prefs must be set first.
     */
    public static <M extends Pref.Rememberable> M saveRememberable(M rememberable) {
        if (rememberable == null) return null;
        prefs.edit().putString(rememberable.getKey(), GsonHolder.gson.toJson(rememberable)).apply();
        return rememberable;

    }

    public static <M extends Pref.Rememberable> M loadRememberable(Class<M> type) {
        if (type == null) return null;
        String className = type.getName();
        M rememberable = null;

        try {
            // A missing key hands null to Gson, which returns null. Malformed JSON is swallowed
            // and also gives null.
            rememberable = GsonHolder.gson.fromJson(prefs.getString(className, null), type);
        } catch (Exception exception) {
            // ignore
        }
        return rememberable;
    }

    /**
     * Records the game as played now. An existing entry keeps its icon and name and only gets a
     * new time. The list is then sorted with Game's own ordering and capped.
     */
    public static void recordPlayedGame(GameInfo info) {
        boolean contained = false;
        List<Game> games = loadPlayedGames();
        Game game = null;
        for (Game g : games) {
            if (equalsChars(g.id, info.getGameId())) {
                contained = true;
                game = g;
                break;
            }
        }
        if (contained) {
            game.time = System.currentTimeMillis();
        } else {
            game = new Game();
            game.id = info.getGameId();
            game.img = info.getIconUrl();
            game.name = info.getName();
            game.time = System.currentTimeMillis();
            games.add(game);
        }
        Collections.sort(games);
        // Removes only one entry, so this holds the cap at ten only as long as the saved list held
        // ten or fewer.
        if (games.size() > 10) {
            int index = 10;
            games.remove(games.get(index));
        }
        SharedPreferences prefs = AppContext.instance.getSharedPreferences("games", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the list is saved before the game_played event reaches
        // listeners.
        prefs.edit().putString("games_ids1", GsonHolder.gson.toJson(games)).commit();
        EventBus.getDefault().post("game_played");
    }

    @SuppressLint("InflateParams")
    public static void showToast(Object text, int img, int duration) {
        // A negative drawable id drops the toast, while 0 shows it with no icon.
        if (text == null || img < 0) return;
        TextView textView = (TextView) LayoutInflater.from(AppContext.instance).inflate(R.layout.base__toast, null);
        // An Integer is taken as a string resource id. Anything else is shown through toString().
        if (text instanceof Integer) {
            textView.setText((int) text);
        } else {
            textView.setText(text.toString());
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
        try {
            Toast toast = new Toast(AppContext.instance);
            toast.setView(textView);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastHandlerWrapper.hook(toast);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            //stop app from crashing
        }
    }

    /**
     * The same text, compared with equals, is shown at most once per two seconds. Suppressed calls
     * do not move lastShownTime, so steady repeats still appear every two seconds. Different text
     * is not held back.
     */
    public static void showToastDebounced(Object text) {
        if (text != null && text.equals(lastShownObject)) {
            long now = System.currentTimeMillis();
            int TWO_SEC_IN_MILLIS = 2000;
            if (now - lastShownTime < TWO_SEC_IN_MILLIS) {
                return;
            }
        }
        showToast(text, 0, Toast.LENGTH_SHORT);
        // This is recorded even when showToast returned early, for example on null text.
        lastShownTime = System.currentTimeMillis();
        lastShownObject = text;
    }

    /**
     * If the package lookup fails, the empty PackageInfo gives versionCode 0.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
            info = new PackageInfo();
        }
        return info.versionCode;
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
     * keeps day and month names in English whatever the device language, and GMT is the zone HTTP
     * dates use.
     */
    public static SimpleDateFormat newHttpDateFormat() {
        SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return httpDateFormat;
    }

    public static boolean handleDeepLink(BaseNavFragment navFragment, String routeUrl) {
        if (isEmptyString(routeUrl) || navFragment == null) return false;
        HashMap<String, String> params = new HashMap<>();


        if (routeUrl.contains("?")) {
            String url = routeUrl.substring(0, routeUrl.indexOf("?"));
            String queryString = routeUrl.substring(
                    routeUrl.indexOf("?") + 1, routeUrl.length()
            );
            if (queryString.contains("&")) {
                String[] pairs = queryString.split("&");
                for (String paramPair : pairs) {
                    parseQueryParam(paramPair, params);
                }
            } else {
                parseQueryParam(queryString, params);

            }
            routeUrl = url;
        }

        switch (routeUrl) {
            case "ne://switch-tab": {
                String tabId = params.get("tab");
                EventBus.getDefault().post(tabId);
                return true;
            }
            case "ne://open-webpage": {
                if (params.get("url") == null) return false;
                // The value was already decoded once in parseQueryParam. This second decode turns
                // a URL that was percent-encoded twice back into plain form.
                String url = URLDecoder.decode(params.get("url"));
                // Reuses the shared UrlBuilder instance, overwriting its url, then adds the same
                // common params as buildUrl.
                UrlBuilder builder = UrlBuilder.instance;
                if (builder == null) {
                    UrlBuilder.instance = new UrlBuilder(url);
                } else {
                    builder.url = url;
                }
                UrlBuilder urlBuilder = UrlBuilder.instance;
                urlBuilder.addCommonParams(App.app.getAccessKey());
                urlBuilder.addParam("env", getEnvName());
                urlBuilder.addParam("pkg", "com.garlarix");
                navFragment.addFragment(WebPageFragment.newInstance(urlBuilder.url));
                return true;
            }
            default:
                return false;

        }
    }

    /**
     * Pairs without '=' are skipped. If a value holds a '%' not followed by two hex digits,
     * URLDecoder throws. The retry first escapes such a '%' as %25, so "100%" becomes "100%25" and
     * decodes back to "100%".
     */
    public static void parseQueryParam(String paramPair, HashMap<String, String> params) {
        String[] pair = paramPair.split("=");
        try {
            if (pair.length > 1) {
                params.put(pair[0], URLDecoder.decode(pair[1]));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                String paramValue = pair[1];
                paramValue = paramValue.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                params.put(pair[0], URLDecoder.decode(paramValue));
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is skipped when it
     * is already on the default bus.
     */
    public static void registerBus(Object target) {
        if (!EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && list.size() != 0;
    }

    /**
     * uri must not be null. Any path segment equal to "video" matches, not only the first.
     */
    public static boolean isVideoUri(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.contains("video");
    }

    /**
     * Both parse methods and toJsonSafe lock on SdkMarker.class, so the Gson work here runs one
     * call at a time.
     */
    public static Object parseJsonToken(TypeToken<?> type, String json) {
        synchronized (SdkMarker.class) {
            return parseJson(type.getType(), json);
        }
    }

    /**
     * Blank or whitespace-only input and malformed JSON both return null instead of throwing.
     */
    public static Object parseJson(Type type, String json) {
        synchronized (SdkMarker.class) {
            try {
                if (json == null || "".equals(json.trim())) {
                    return null;
                }
                Gson gson = new Gson();
                return gson.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        }
    }


    /**
     * Unknown env values use the same host as staging, production and release.
     */
    public static String getBaseUrl() {
        switch (env) {
            case "dev":
            case "debug":
            case "_test":
                return Hosts.resolve("http://test.example/");
            case "staging":
            case "production":
            case "release":
                return Hosts.resolve("https://api.example/");
            default:
                return Hosts.resolve("https://api.example/");
        }
    }

    /**
     * Same null rule for env as buildUrl. Only dev, _test and staging get their own name. debug,
     * release and any unknown value report production.
     */
    public static String getEnvName() {
        switch (env) {
            case "dev":
                return "dev";
            case "_test":
                return "test";
            case "staging":
                return "staging";
            case "production":
            default:
                return "production";
        }
    }

    /**
     * An empty list has no enabled bag, so a CountdownEvent carrying Long.MAX_VALUE is posted. If
     * any bag is enabled, nothing is posted.
     */
    public static void scheduleRefresh(List<RedBagConf> redbag) {
        long refreshTime = Long.MAX_VALUE;
        boolean allDisabled = true;

        for (RedBagConf bag : redbag) {
            if (bag.enable) {
                allDisabled = false;
            }
            if (refreshTime > bag.refreshTime) {
                refreshTime = bag.refreshTime;
            }
        }

        if (allDisabled) {
            // all red-bags are disabled: post the earliest refresh time
            EventBus.getDefault().post(new CountdownEvent(refreshTime));
        }
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Two Strings use String.equals. Other CharSequence types are compared char by char after the
     * length check. Two nulls count as equal.
     */
    public static boolean equalsChars(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) return true;
        if (cs1 == null || cs2 == null) return false;

        int length = cs1.length();
        if (length != cs2.length()) return false;

        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }

        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsSafe(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    /**
     * 判断当前网络环境：无法获取网络服务返回1，网络未连接返回0，wifi返回2，2g网络返回4，3g网络返回8，4g网络返回16，其他网络返回1，空指针异常返回32
     */
    public static int getNetworkType(Context context) {
        int pType = 1;
        if (context == null) {
            return pType;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return pType;
        }
        // From here on a network that is not connected reports 0 instead of 1.
        pType = 0;
        try {
            // 获取网络信息
            NetworkInfo info = manager.getActiveNetworkInfo();
            // 判断网络连接是否可用
            if (info == null || !info.isConnected()) {
                return pType;
            }
            // 获取网络类型
            int type = info.getType();
            int subType = info.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI) {
                pType = 2;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        pType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        pType = 8;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        pType = 16;
                        break;
                    default:
                        pType = 1;
                        break;
                }
            } else {
                // Other connection types, such as Ethernet, report 1, as does an unknown mobile
                // subtype.
                pType = 1;
            }
        } catch (NullPointerException ex) {
            pType = 32;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pType;
    }

    /**
     * Returns null when available() reports 0. The 1024 cap only limits the buffer size, and the
     * loop still reads the whole file.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        byte[] result = null;

        InputStream inputStream = new FileInputStream(file);
        int length = inputStream.available();
        if (length > 1024) {
            length = 1024;
        }

        if (length <= 0) {
            inputStream.close();
            return result;
        }

        byte[] buff = new byte[length];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int readStatus;
        try {
            while ((readStatus = inputStream.read(buff)) != -1) {
                os.write(buff, 0, readStatus);
            }
        } finally {
            inputStream.close();
        }
        result = os.toByteArray();
        return result;
    }

    /**
     * Uses isAvailable, which can be true before a connection is set up. hasActiveNetwork and
     * isNetworkConnected use isConnected instead.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean netStatus = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                try {
                    if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()) {
                        netStatus = true;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return netStatus;
    }

    /**
     * Returns "" for null input or a failed serialization, never null.
     */
    public static String toJsonSafe(Object object) {
        synchronized (SdkMarker.class) {
            if (object == null) {
                return "";
            }
            try {
                Gson gson = new Gson();
                return gson.toJson(object);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * A missing key gives "" from optString, and a value such as "1.5" fails Long parsing. Both
     * cases return 0.
     */
    public static long optLong(JSONObject jsonObject, String keyName) {
        if (jsonObject == null) {
            return 0;
        }
        String tmp = jsonObject.optString(keyName);
        long ret = 0;
        try {
            ret = Long.valueOf(tmp);
        } catch (NumberFormatException nfe) {
            //  ignored
        }
        return ret;
    }

    /**
     * The task runs with a 30-second timeout.
     */
    public static void startTimer(NamedRunnable timeout) {
        int TIME_OUT = 30 * 1000;
        TimedTaskThread mThread = new TimedTaskThread(timeout, TIME_OUT);
        mThread.start();
    }

    /**
     * A null stack falls back to HurlStack. Responses are cached on disk in reqQueue under the ad
     * cache directory.
     */
    public static RequestQueue createRequestQueue(Context context, BaseHttpStack stack) {
        if (stack == null) {
            stack = new HurlStack();
        }

        BasicNetwork network = new BasicNetwork(stack);

        File cacheDir = new File(getAdCacheDir(context), "reqQueue");

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Stops any running dispatchers, then starts the cache dispatcher and the network
        // dispatchers up to the pool size.
        queue.start();

        return queue;
    }

    /**
     * Returns 0 to bound-1, so randomUpTo(5) gives 0 to 4. A bound below 1 gives 0.
     */
    public static int randomUpTo(int bound) {
        if (bound < 1) {
            return 0;
        }
        return randomInRange(0, bound);
    }

    /**
     * The upper bound is exclusive, so randomInRange(3, 7) returns 3 to 6. A negative from, or
     * from greater than to, gives 0. from equal to to returns from.
     */
    public static int randomInRange(int from, int to) {
        if (from < 0 || from > to) {
            return 0;
        }
        if (from == to) {
            return from;
        }
        Random random = new Random();
        return random.nextInt(to - from) + from;
    }

    /**
     * Children are deleted first because File.delete fails on a directory that is not empty. If
     * listFiles returns null on an I/O error, only the directory delete is tried.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }

            for (File file : files) {
                deleteRecursively(file);
            }
            dir.delete();
        }
    }

    /**
     * Asks each parser in turn and returns the first orientation other than -1. Returns -1 if no
     * parser knows it or the stream is null.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
                                     @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Wrap the stream so that mark and reset are supported.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final int MARK_LIMIT = 5 * 1024 * 1024;
        // The mark lets every parser start at the same byte. A parser that reads more than 5 MB
        // invalidates the mark, and the reset then throws IOException.
        is.mark(MARK_LIMIT);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Resetting in finally rewinds even when a parser throws or returns, so the next
                // parser and the caller both see the stream from the mark.
                is.reset();
            }
        }
        return -1;
    }

    /**
     * Uses the same mark and reset scheme as getOrientation and returns the first type other than
     * UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
                                                           @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Wrap the stream so that mark and reset are supported.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final int MARK_LIMIT = 5 * 1024 * 1024;
        is.mark(MARK_LIMIT);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static boolean installApk(File file, Context context) {
        try {

            Intent intent = new Intent();
            //执行动作
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //执行的数据类型
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                apkUri = FileProvider.getUriForFile(context, AppFileProvider.class.getName(), file);

            } else {
                apkUri = Uri.fromFile(file);

            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);//安装

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Uses the same directory layout as saveInfocData: files/infoc_sdk/<folder>.
     */
    public static File getInfocFile(Context context, String folder) {
        StringBuilder sb = new StringBuilder();
        String root = context.getFilesDir() + File.separator + "infoc_sdk";

        return new File(sb.append(root).append(File.separator).append(folder).toString());
    }

    /**
     * Writes one event file under files/infoc_sdk/<folder>. The name ends in _<millis>_0.ich, so
     * the retry counter starts at 0 as shouldDropFile and renameFileWithCounter expect.
     */
    public static boolean saveInfocData(Context context, String folder, String eventName, byte[] data) {
        if (context == null || data == null) {
            return false;
        }
        boolean success = false;
        File infocDir = new File(context.getFilesDir(), "infoc_sdk");
        // The parent must exist first because mkdir, unlike mkdirs, does not create missing
        // parents.
        if (!infocDir.exists()) {
            infocDir.mkdir();
        }

        File folderDir = new File(infocDir, folder);
        if (!folderDir.exists()) {
            folderDir.mkdir();
        }

        String name = eventName + "_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
                + "_0.ich";
        try (FileOutputStream fos = new FileOutputStream(new File(folderDir, name))) {
            // tryLock returns null when another program holds the lock. In that case nothing is
            // written and the method returns false, but the stream has already created the file
            // empty.
            FileLock lock = fos.getChannel().tryLock();
            if (lock != null) {
                fos.write(data);
                lock.release();
                success = true;
            }
        } catch (IOException e) {
            Logger.log(e);
        }
        return success;
    }

    /**
     * The file name format comes from saveInfocData: ..._<millis>_<retries>.ich. A name that does
     * not match leaves time at 0, so that file is always dropped.
     */
    public static boolean shouldDropFile(File file, int expireDays, int maxRetries) {
        Pattern p;
        Matcher m;
        long time = 0L;
        int count = 0;
        try {
            String fileName = file.getName();
            p = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            m = p.matcher(fileName);
            if (m.matches()) {
                time = Long.parseLong(m.group(1));
                count = Integer.parseInt(m.group(2));
                int retryCount = count + 1;
                m.reset(String.valueOf(retryCount));
            }

        } catch (Exception e) {
            Logger.log(e);
        }
        // 以下代码用于判断是否过期
        long days = (long) ((System.currentTimeMillis() - time) / 86400000L + 0.5);
        // days is whole elapsed days, so 36 hours gives 1. The file is dropped once its age
        // reaches expireDays or its retry count reaches maxRetries.
        return time <= 0 || days >= expireDays || count >= maxRetries;
    }

    /**
     * Raises the trailing retry counter by one, e.g. ..._<millis>_0.ich becomes
     * ..._<millis>_1.ich, which shouldDropFile later compares with maxRetries. A name without a
     * counter is left as it is.
     */
    public static void renameFileWithCounter(File file) {
        try {
            String fileName = file.getName();

            Pattern p = Pattern.compile(".*_(\\d+).ich");
            Matcher m = p.matcher(fileName);
            int retries = 0;
            if (m.matches()) {
                retries = Integer.parseInt(m.group(1));
            }
            int retryCount = retries + 1;
            String next = fileName
                    .replaceAll("_(\\d+).ich", "_" + retryCount + ".ich");
            if (file.renameTo(new File(file.getParent() + File.separator + next))) {
                Logger.log("重命名：" + fileName + "  --> " + next);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Builds a Volley cache entry from the response headers. Cache-Control wins over Expires. With
     * neither header, softTtl and ttl stay 0, so the entry is stale as soon as it is stored.
     */
    public static Cache.Entry parseCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0L;
        long serverExpires = 0L;
        long softExpire = 0L;
        long finalExpire = 0L;
        long maxAge = 0L;
        long staleWhileRevalidate = 0L;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] parts = headerValue.split(",", 0);
            for (int i = 0; i < parts.length; i++) {
                String token = parts[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store means the response must not be cached at all, so the
                    // caller gets null instead of an entry.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age=". A malformed number leaves maxAge at 0,
                        // which makes the entry expire immediately.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }

            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);

        }

        long lastModified = 0L;
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        if (hasCacheControl) {
            // Example: max-age=60 and stale-while-revalidate=30 give softTtl now+60000 and ttl
            // now+90000. With must-revalidate both are now+60000.
            softExpire = now + maxAge * 1000;

            if (!mustRevalidate) {
                finalExpire = softExpire + staleWhileRevalidate * 1000;
            } else {
                finalExpire = softExpire;
            }

        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Only the span between the server's Date and Expires is used, added to the local
            // clock, so clock skew between device and server does not shift the expiry. An Expires
            // five minutes after Date gives now+300000.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;

        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    /**
     * Example: "text/html; charset=utf-8" gives utf-8. The first segment is the media type, so
     * parsing starts at index 1. The name match is case-sensitive, and quotes around the value are
     * kept.
     */
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        String charset = defaultCharset;
        String contentType = headers.get("Content-Type");

        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        charset = pair[1];
                        break;
                    }
                }
            }
        }
        return charset;
    }

    public static String readAssetText(Context context, String assetPath) {
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            if (inputStream == null) {
                return null;
            }

            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);

            StringBuilder text = new StringBuilder();
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
                // ignore
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception ex) {
                // ignore
            }
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception ex) {
                // ignore
            }
        }
        return null;
    }

    public static void checkArgument(boolean expression, @NonNull String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    @NonNull
    public static String requireNonEmpty(@Nullable String obj) {
        if (TextUtils.isEmpty(obj)) throw new IllegalArgumentException("Must not be null or empty");
        return obj;
    }

    /**
     * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes(int value) {
        byte b[] = new byte[4];
        b[3] = (byte) (value >> 24);
        b[2] = (byte) (value >> 16);
        b[1] = (byte) (value >> 8);
        b[0] = (byte) (value & 0xFF);
        return b;
    }

    /**
     * Little-endian, low byte first. value is unboxed, so null throws NullPointerException.
     */
    public static byte[] shortToBytes(Short value) {
        byte b[] = new byte[2];
        int s = value;
        b[1] = (byte) (s >> 8 & 0xFF);
        b[0] = (byte) (s & 0xFF);
        return b;
    }

    // little-endian: lowest byte first
    public static byte[] longToBytes(long value) {
        // The signed shift does no harm because each step keeps only the low byte. Example: 1
        // gives {1, 0, 0, 0, 0, 0, 0, 0}.
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            byteNum[ix] = Long.valueOf(value & 0xff).byteValue();
            value >>= 8;
        }
        return byteNum;
    }

    /**
     * The path is worked out once and kept in adCacheDir, and it is kept even if mkdirs fails.
     * With a null context the error is logged and the earlier value, possibly null, is returned.
     */
    public static String getAdCacheDir(Context context) {
        try {
            if (TextUtils.isEmpty(adCacheDir)) {
                File file = new File(context.getCacheDir(), "VAdNetSdk");
                file.mkdirs();
                adCacheDir = file.getAbsolutePath();
            }
        } catch (Throwable t) {
            VolleyLog.e(t, "init adnetsdk default directory error ");
        }
        return adCacheDir;
    }

    @TargetApi(23)
    public static List<String> getMissingPermissions(Context context) {
        if (context == null) {
            return null;
        }

        // Below Marshmallow permissions are granted at install time, so there is nothing to check
        // at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        // Only READ_PHONE_STATE is checked.
        List<String> permissionsList = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissionsList;
    }

    public static boolean hasActiveNetwork(Context context) {
        if (context == null) return false;
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conn == null) return false;

        NetworkInfo info = null;
        try {
            info = conn.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && info.isConnected();
    }

    public static void loadImage(final Context context, String url, ImageView imageView) {
        SdkInfo.imageLoader.loadImage(context, url, imageView, 0);
    }

    public static Scheduler getScheduler() {
        return Schedulers.from(ThreadUtils.executor);
    }

    /**
     * Two hex digits make one byte, so "0aff" gives {10, -1}. An odd last digit is ignored, a
     * non-hex pair throws NumberFormatException, and only a fully blank string counts as empty.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }

        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Nothing is sent without a network, so failures while offline are not reported. x5 is sent as
     * 1 or 0.
     */
    public static void reportGameEvent(int operation, String gameName, String url, String errorDetail, String errorCode, boolean isTBSReady) {
        if (!isNetworkAvailable(SdkInfo.context)) {
            return;
        }
        WebViewLoadReport report = new WebViewLoadReport();
        report.params.put("op", String.valueOf(operation));
        report.put("game_name", gameName);
        report.put("url", url);
        report.setErrorDetail(errorDetail);
        report.setErrorCode(errorCode);
        report.params.put("x5", String.valueOf(isTBSReady ? 1 : 0));
        report.send();
    }

    public static boolean isMediaUri(Uri uri) {
       return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    // Strips every trailing character that is contained in chars.
    public static String trimTrailing(String str, char[] chars) {
        // Example: ("a//", {'/'}) gives "a". A string made only of listed characters gives "".
        for (int i = str.length() - 1; i >= 0; i--) {
            char current = str.charAt(i);
            boolean strip = false;
            for (char candidate : chars) {
                if (current == candidate) {
                    strip = true;
                    break;
                }
            }
            if (!strip) {
                return str.substring(0, i + 1);
            }
        }
        return "";
    }

    // Joins the non-null values with a single space.
    public static String joinWithSpace(Object... values) {
        // Example: (1, null, "b") gives "1 b". No values, or only nulls, give "".
        String result = "";
        if (values != null && values.length != 0) {
            String separator = " ";
            StringBuilder builder = new StringBuilder();
            for (Object value : values) {
                if (value != null) {
                    builder.append(separator);
                    builder.append(value);
                }
            }
            if (separator.length() <= builder.length()) {
                result = builder.substring(separator.length());
            }
        }
        return result;
    }

    // Returns true when called again within one second of the previous call.
    public static boolean isFastClick() {
        // The timestamp is refreshed on every call, including fast ones, so clicks kept under a
        // second apart all return true. The first call returns false because lastDebounceTime
        // starts at 0.
        long now = System.currentTimeMillis();
        boolean tooFast = now - lastDebounceTime <= 1000L;
        lastDebounceTime = now;
        return tooFast;
    }

    public static boolean isThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE is excluded by name because it would otherwise pass both <= checks.
        // The bounds are inclusive, so 512x384 counts.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static String padTwoDigits(int value) {
        // Only values below 10 get the zero: 5 gives "05" and 12 gives "12".
        return (value < 10 ? "0" : "") + value;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmptyString(String str) {
        return !isEmptyString(str);
    }

    public static GameInfo findGameInfo(String gameId) {
        List<GameInfo> infos = CmGameSdk.INSTANCE.getGameList();
        if (isNotEmpty(infos)) {
            for (GameInfo info : infos) {
                if (equalsChars(gameId, info.getGameId())) {
                    return info;
                }
            }
        }
        return null;
    }

    @NonNull
    public static RequestManager getGlideRequests(@NonNull Context context) {
        return Glide.with(context);
    }

}
