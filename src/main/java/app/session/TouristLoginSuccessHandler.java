/*
 * Data callback for the tourist login request. It hands the parsed `LoginInfoBean` to
 * `AccountManager.saveLoginInfo`, which stores the user and token and then starts a game token
 * fetch.
 */
package app.session;

import com.cmcm.cmgame.bean.LoginInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TouristLoginSuccessHandler extends Lambda implements Function2 {
   public static final TouristLoginSuccessHandler instance = new TouristLoginSuccessHandler();

   public TouristLoginSuccessHandler() {
      // Arity 2 matches the two-argument `invoke` of `Function2`.
      super(2);
   }

   @Override
   public Object invoke(Object data, Object flag) {
      LoginInfoBean loginInfo = (LoginInfoBean)data;
      ((Boolean)flag).booleanValue();
      if (loginInfo == null) {
         Intrinsics.checkNotNullParameter(null, "data");
         throw null;
      } else {
         // An empty token inside the login info is refused by `updateLoginInfo`, not here.
         AccountManager.saveLoginInfo(AccountManager.instance, loginInfo);
         return Unit.INSTANCE;
      }
   }
}
