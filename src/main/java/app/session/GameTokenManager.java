/*
 * Decides when to request a game token and schedules `GameTokenFetcher` on a timer. `getGameToken`
 * returns the stored token at once and starts a fetch in the background when there is no stored
 * token or the last success is more than an hour old. With no account token, it starts a tourist
 * login instead. Failed fetches call back into `retryGameTokenRequest`, which bounds how many
 * times a failing chain repeats.
 */
package app.session;

import android.text.TextUtils;
import android.util.Log;

import game.util.GameUtils;

import java.util.concurrent.TimeUnit;

public class GameTokenManager {
   /**
    * Goes up by one on each retry and goes back to 0 only when a failure arrives with the count
    * already at 3.
    */
   public static int retryCount;
   /**
    * Milliseconds of the last successful fetch in this process. It starts at 0, so the first
    * `getGameToken` with a stored token still fetches.
    */
   public static long lastTokenRequestTime;

   /**
    * Returns null after starting a tourist login when there is no account token. Otherwise it
    * returns the stored game token, which may be null or stale while a background fetch runs.
    */
   public static String getGameToken() {
      if (TextUtils.isEmpty(AccountManager.instance.getToken())) {
         AccountManager.instance.loginAsTourist();
         return null;
      } else {
         String gameToken = GameUtils.getConfigString("cmcp", null);
         long expireTime = GameUtils.getConfigLong("cmcp-expire-time", 0L);
         // Used only in the log line below.
         long nowSecs = System.currentTimeMillis() / 1000L;
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("getGameToken isLogin: ");
         logBuilder.append(AccountManager.instance.isLoggedIn());
         logBuilder.append(" expireTime: ");
         logBuilder.append(expireTime);
         logBuilder.append(" curTimeSecs: ");
         logBuilder.append(nowSecs);
         Log.d("gamesdk_token", logBuilder.toString());
         boolean needsRequest;
         if (!TextUtils.isEmpty(gameToken)) {
            checkAge: {
               long now = System.currentTimeMillis();
               if (lastTokenRequestTime != 0L) {
                  long lastRequest = lastTokenRequestTime;
                  // Example: with the last success at 10:00, a call at 10:59 returns the token
                  // without a request, and a call at 11:01 starts a fetch.
                  if (now - lastRequest <= TimeUnit.HOURS.toMillis(1L)) {
                     needsRequest = false;
                     break checkAge;
                  }
               }

               needsRequest = true;
            }

            if (!needsRequest) {
               return gameToken;
            }
         }

         // The fetch runs in the background, so this caller still gets the old value, or null if
         // none was stored.
         fetchGameToken();
         return gameToken;
      }
   }

   /**
    * A failing chain makes four requests: the first fetch, then retries as the count goes 0→1, 1→2
    * and 2→3. The next failure finds 3, resets the count to 0 and stops.
    */
   public static void retryGameTokenRequest() {
      if (retryCount < 3) {
         ++retryCount;
         fetchGameToken();
      } else {
         retryCount = 0;
      }

   }

   public static void fetchGameToken() {
      String savedGameToken = GameUtils.getConfigString("cmcp", "");
      // Defaults to -1 when no expiry is stored, which makes `tempGameToken` false.
      long expireTime = GameUtils.getConfigLong("cmcp-expire-time", -1L);
      long nowSecs = System.currentTimeMillis() / 1000L;
      String token = AccountManager.instance.getToken();
      // Example: an expiry 40 days ahead leaves 10 days beyond the 2592000-second (30-day) margin,
      // giving true. An expiry 20 days ahead gives false.
      boolean tempGameToken;
      // more than 30 days of validity left
      if (expireTime - 2592000L > nowSecs) {
         tempGameToken = true;
      } else {
         tempGameToken = false;
      }

      // With no account token, this only logs. Unlike `getGameToken`, it does not start a tourist
      // login.
      if (TextUtils.isEmpty(token)) {
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("requestH5GameToken token is null and isTempGameToken: ");
         logBuilder.append(tempGameToken);
         logBuilder.append(" hasSavedGameToken: ");
         logBuilder.append(!TextUtils.isEmpty(savedGameToken));
         Log.d("gamesdk_token", logBuilder.toString());
      } else {
         GameUtils.startTimer(new GameTokenFetcher(token, tempGameToken));
      }
   }
}
