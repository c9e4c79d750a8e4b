/*
 * Error callback for the tourist login request. It logs the exception and reports the error. No
 * token is stored, so `isLoggedIn` stays false, and a later `loginAsTourist` call, for example
 * from `GameTokenManager.getGameToken`, sends the request again.
 */
package app.session;

import android.util.Log;

import app.report.TokenErrorReport;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TouristLoginFailureHandler extends Lambda implements Function2 {
   public static final TouristLoginFailureHandler instance = new TouristLoginFailureHandler();

   public TouristLoginFailureHandler() {
      // Arity 2 matches the two-argument `invoke` of `Function2`.
      super(2);
   }

   @Override
   public Object invoke(Object code, Object error) {
      ((Number)code).intValue();
      Exception exception = (Exception)error;
      if (exception != null) {
         Log.e("gamesdk_Request", "游客登录失败", exception);
         (new TokenErrorReport()).reportError(1, 3, "请求异常");
         return Unit.INSTANCE;
      } else {
         // A null exception raises an exception here instead of being logged.
         Intrinsics.checkNotNullParameter(null, "e");
         throw null;
      }
   }
}
