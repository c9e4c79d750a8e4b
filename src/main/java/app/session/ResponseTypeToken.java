/*
 * Gives `GameUtils.parseJsonToken` the `ResponseBean` type for parsing the game token reply in
 * `GameTokenFetcher`. The fetcher argument is not stored.
 */
package app.session;

import com.cmcm.cmgame.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

public class ResponseTypeToken extends TypeToken<ResponseBean> {
   public ResponseTypeToken(GameTokenFetcher fetcher) {
   }
}
