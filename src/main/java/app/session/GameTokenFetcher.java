/*
 * Exchanges the account token for a game token on the "cmcp" channel. It posts a JSON
 * `TokenGetBean` and parses the reply into `ResponseBean` through `ResponseTypeToken`. On success
 * it stores the game token and its expiry under the keys `GameTokenManager` reads, and stamps
 * `lastTokenRequestTime`. That stamp lets `GameTokenManager.getGameToken` skip new requests for an
 * hour. A reply without a "cmcp" entry, an unsuccessful reply and an exception each call
 * `retryGameTokenRequest` and report an error. `GameTokenManager.fetchGameToken` schedules it.
 */
package app.session;

import app.util.Hosts;
import android.util.Log;

import app.gamesdk.CmGameSdk;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.PrefsProvider;
import app.gamesdk2.SdkInfo;
import app.report.TokenErrorReport;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;

import game.util.GameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GameTokenFetcher implements NamedRunnable {
   /**
    * The account token as it was when the task was scheduled. Later token changes do not affect
    * this run.
    */
   public final String token;
   /**
    * Set by `fetchGameToken` when the stored token had more than 30 days of validity left. Here it
    * is only logged.
    */
   public final boolean tempToken;

   public GameTokenFetcher(String token, boolean tempToken) {
      this.token = token;
      this.tempToken = tempToken;
   }

   @Override
   public String getName() {
      return "initGameAccountInfo";
   }

   @Override
   public void run() {
      TokenGetBean tokenRequest = new TokenGetBean();
      tokenRequest.setApp_id(CmGameSdk.appInfo.appid);
      tokenRequest.setToken(this.token);
      List<String> channels = new ArrayList<>();
      // Only "cmcp" is requested, so the reply map is read under that same key.
      channels.add("cmcp");
      tokenRequest.setChannel_id(channels);
      String params = GameUtils.toJsonSafe(tokenRequest);

      try {
         Log.d("gamesdk_token", "getTokenUrl: https://tokens.example/v1/thirdgame/getToken");
         GameTokenBean tokenBean = null;
         String response = HttpUtil.postJson(Hosts.resolve("https://tokens.example/v1/thirdgame/getToken"), null, params, null);
         ResponseBean responseBean = (ResponseBean)GameUtils.parseJsonToken(new ResponseTypeToken(this), response);
         if (responseBean != null && responseBean.isSuccess()) {
            Map<String, GameTokenBean> data = responseBean.getData();
            if (data != null) {
               // A null map leaves `tokenBean` null, which is handled like a reply with no entry.
               tokenBean = data.get("cmcp");
            }

            if (tokenBean != null) {
               long expireTime = tokenBean.getExpire_time();
               StringBuilder logBuilder = new StringBuilder();
               logBuilder.append("saveGameTokenToLocal isTempGameToken: ");
               logBuilder.append(this.tempToken);
               logBuilder.append(" expire_time: ");
               logBuilder.append(expireTime);
               Log.d("gamesdk_token", logBuilder.toString());
               String gameToken = tokenBean.getGame_token();
               PrefsProvider.store.putString("cmcp", gameToken);
               long savedExpireTime = tokenBean.getExpire_time();
               // `fetchGameToken` compares this value with the current time in seconds.
               PrefsProvider.store.putLong("cmcp-expire-time", savedExpireTime);
               SdkInfo.shutdown();
               // Stamped after the token is stored, so a `getGameToken` call within the hour
               // returns the stored token without a new request.
               GameTokenManager.lastTokenRequestTime = System.currentTimeMillis();
            } else {
               Log.d("gamesdk_token", "initGameAccountInfo fail response: " + response);
               (new TokenErrorReport()).reportError(3, 2, "请求到的数据为空");
               // Each failure path retries through `GameTokenManager`, which caps the retries at
               // three.
               GameTokenManager.retryGameTokenRequest();
            }
         } else {
            Log.d("gamesdk_token", "initGameAccountInfo fail2 response: " + response);
            GameTokenManager.retryGameTokenRequest();
            (new TokenErrorReport()).reportError(3, 1, "请求失败");
         }
      } catch (Exception e) {
         e.printStackTrace();
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("initGameAccountInfo fail3 e: ");
         logBuilder.append(e.getMessage());
         Log.d("gamesdk_token", logBuilder.toString());
         // Exceptions from the request or from parsing take the same retry path.
         GameTokenManager.retryGameTokenRequest();
         (new TokenErrorReport()).reportError(3, 3, "请求异常");
      }
   }
}
