/*
 * Holds the signed-in account for the game SDK. The user object lives in a static field guarded by
 * `lock`, and its token and uid are also written to preferences, so the getters can fall back on
 * the cached values when no user object is set. `loginAsTourist` and `refreshTokenIfNeeded` send
 * asynchronous requests whose handler singletons report back here. A successful tourist login
 * reaches `updateLoginInfo`, which stores the user, persists the token, uid and login flag, and
 * then starts a game token fetch in `GameTokenManager`. The token refresh runs at most once per
 * local calendar day, based on a timestamp that the refresh success handler writes.
 */
package app.session;

import android.util.Log;

import app.game.category.GameConfig;
import app.gamesdk2.PrefsProvider;
import app.http.HappyHttp;
import app.http.HttpRequest;
import app.async.task.DataLoader;
import app.http.parser.ResponseParser;
import app.report.TokenErrorReport;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;

import game.util.GameUtils;

import kotlin.jvm.internal.Intrinsics;

import util.text.StringUtils;

import java.util.Calendar;
import java.util.Date;

public final class AccountManager {
   /**
    * Read and written through `getUserInfo` and `setUserInfo`, which synchronize on `lock`. While
    * it is null, `getToken` and `getUid` answer from preferences instead.
    */
   public static UserInfoBean userInfo;
   public static final AccountManager instance = new AccountManager();
   /**
    * Monitor shared by `updateLoginInfo`, `setUserInfo` and `getUserInfo`. Java monitors are
    * reentrant, so `updateLoginInfo` can call `setUserInfo` while already holding it.
    */
   public static final Object lock = new Object();

   /**
    * An empty token is refused: nothing is stored, and the case is logged and reported. Otherwise
    * the whole update runs under `lock`, so other callers never see the user object and the
    * persisted values half updated.
    */
   public final void updateLoginInfo(LoginInfoBean loginInfo) {
      synchronized (lock) {
         if (loginInfo.getUserInfo().getToken().length() != 0) {
            instance.setUserInfo(loginInfo.getUserInfo());
            String token = loginInfo.getUserInfo().getToken();
            PrefsProvider.store.putString("key_biz_token_cache", token);
            long uid = loginInfo.getUserInfo().getUid();
            PrefsProvider.store.putLong("key_user_id_cache", uid);
            PrefsProvider.store.putBoolean("key_account_is_login", true);
            // This comes after `setUserInfo`, so the fetch, which reads `AccountManager.getToken`,
            // picks up the token just stored.
            GameTokenManager.fetchGameToken();
            return;
         }

         Log.e("gamesdk_Request", "更新用户数据，token为空");
         (new TokenErrorReport()).reportError(1, 2, "请求到的数据为空");
      }
   }

   /**
    * Does nothing once any token exists, in memory or cached. The request finishes later on its
    * own: `TouristLoginSuccessHandler` passes the result to `saveLoginInfo`, and
    * `TouristLoginFailureHandler` only logs and reports.
    */
   public final void loginAsTourist() {
      if (!this.isLoggedIn()) {
         DataLoader loader = new DataLoader<>(LoginInfoBean.class, new ResponseParser());
         loader.dataCallback = TouristLoginSuccessHandler.instance;
         loader.errorCallback = TouristLoginFailureHandler.instance;
         Log.d("gamesdk_Request", "get tourist account");
         HttpRequest request = HappyHttp.instance.newRequest(true);
         String url = ApiUrls.getTouristLoginUrl();
         // A null URL ends in an exception here, and no request is sent.
         if (url != null) {
            request.url = url;
            request.execute(loader);
         } else {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
         }
      }
   }

   public final void refreshTokenIfNeeded() {
      if (this.isLoggedIn()) {
         // Only `RefreshTokenSuccessHandler` writes this stamp, so a failed refresh is tried again
         // on the next call. A value of 0 means no refresh has succeeded yet, and the refresh
         // runs.
         long lastRefreshTime = GameUtils.getConfigLong("key_last_refresh_token", 0L);
         if (lastRefreshTime > 0L) {
            Date lastRefreshDate = new Date(lastRefreshTime);
            // `Calendar.getInstance` uses the device's default time zone. A last refresh at 23:50
            // and a call at 00:10 the next day therefore count as different days, and the refresh
            // runs after only 20 minutes.
            Calendar nowCalendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(nowCalendar, "nowCalendar");
            nowCalendar.setTime(new Date());
            Calendar dateCalendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(dateCalendar, "dateCalendar");
            dateCalendar.setTime(lastRefreshDate);
            boolean sameDay;
            // Comparing YEAR, MONTH and DAY_OF_MONTH compares calendar dates rather than 24 hour
            // spans.
            if (nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) && nowCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
               sameDay = true;
            } else {
               sameDay = false;
            }

            if (sameDay) {
               Log.i("gamesdk_Request", "今天刷新token已完成");
               return;
            }
         }

         Log.i("gamesdk_Request", "开始刷新token");
         // The reply is parsed into `RefreshTokenBean`. The success handler saves the new token
         // and stamps the time, and the failure handler logs and reports.
         DataLoader loader = new DataLoader<>(RefreshTokenBean.class, new ResponseParser());
         HttpRequest request = HappyHttp.instance.newRequest(true);
         String url = ApiUrls.getRefreshTokenUrl();
         if (url != null) {
            request.url = url;
            loader.dataCallback = RefreshTokenSuccessHandler.instance;
            loader.errorCallback = RefreshTokenFailureHandler.instance;
            request.execute(loader);
         } else {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
         }
      } else {
         Log.i("gamesdk_Request", "未登录，不需要刷新token");
      }
   }

   /**
    * Updates the in-memory user, if there is one, and always writes the preference. `getToken`
    * then returns the new value whether or not a user object is set.
    */
   public static final void saveToken(AccountManager manager, String token) {
      UserInfoBean bean = manager.getUserInfo();
      if (bean != null) {
         bean.setToken(token);
      }

      PrefsProvider.store.putString("key_biz_token_cache", token);
   }

   /**
    * Copies values supplied by the host into the same preference keys that `getUid` and `getToken`
    * fall back on. Each value is written only when present and non-zero or non-empty, so a partial
    * `AccountInfo` leaves the other keys as they were. The in-memory user is not touched, so while
    * one is set, the getters keep returning its values.
    */
   public final void setAccountInfo(GameConfig.AccountInfo accountInfo) {
      if (accountInfo == null) {
         Intrinsics.checkNotNullParameter(null, "accountInfo");
         throw null;
      }

      Log.d("gamesdk_Request", StringUtils.newBuilder("setAccountInfo uid: ").append(accountInfo.uid).toString());
      Long uid = accountInfo.uid;
      if (uid != null && uid.longValue() != 0L) {
         Long savedUid = accountInfo.uid;
         if (savedUid == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         PrefsProvider.store.putLong("key_user_id_cache", savedUid.longValue());
      }

      CharSequence userToken = accountInfo.token;
      if (userToken != null && userToken.length() != 0) {
         PrefsProvider.store.putString("key_biz_token_cache", accountInfo.token);
      }

      CharSequence gameToken = accountInfo.gameToken;
      if (gameToken != null && gameToken.length() != 0) {
         // The game token goes under "cmcp", the key that `GameTokenManager` and
         // `GameTokenFetcher` read and write.
         PrefsProvider.store.putString("cmcp", accountInfo.gameToken);
      }
   }

   /**
    * Static entry used by `TouristLoginSuccessHandler`.
    */
   public static final void saveLoginInfo(AccountManager manager, LoginInfoBean loginInfo) {
      manager.updateLoginInfo(loginInfo);
   }

   /**
    * Prefers the in-memory user's token. Without a user object it returns the cached token, or ""
    * when nothing is cached.
    */
   public final String getToken() {
      UserInfoBean bean = this.getUserInfo();
      if (bean != null) {
         return bean.getToken();
      }

      String token = GameUtils.getConfigString("key_biz_token_cache", "");
      Intrinsics.checkNotNullExpressionValue(token, "PreferencesUtils.getStri…(KEY_BIZ_TOKEN_CACHE, \"\")");
      return token;
   }

   public final void setUserInfo(UserInfoBean bean) {
      synchronized (lock) {
         userInfo = bean;
      }
   }

   /**
    * Same fallback as `getToken`: the user object's uid, then the cached uid, then 0.
    */
   public final long getUid() {
      UserInfoBean bean = this.getUserInfo();
      if (bean != null) {
         return bean.getUid();
      }

      return GameUtils.getConfigLong("key_user_id_cache", 0L);
   }

   /**
    * Being logged in means having a non-empty token from `getToken`. For example, a token present
    * only in preferences still counts.
    */
   public final boolean isLoggedIn() {
      return this.getToken().length() > 0;
   }

   /**
    * The returned token is discarded. The call exists to trigger a tourist login, or a background
    * fetch, when `getGameToken` finds one is needed.
    */
   public final void requestGameToken() {
      GameTokenManager.getGameToken();
   }

   /**
    * Reads under `lock`, so it sees the latest value written by `setUserInfo`.
    */
   public final UserInfoBean getUserInfo() {
      UserInfoBean bean;
      synchronized (lock) {
         bean = userInfo;
      }

      return bean;
   }
}
