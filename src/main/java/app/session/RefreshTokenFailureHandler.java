/*
 * Error callback for the token refresh request. It logs the failure type with the exception and
 * reports the error. Nothing is stored, so `key_last_refresh_token` keeps its old value and
 * `refreshTokenIfNeeded` tries again on its next call.
 */
package app.session;

import android.util.Log;

import app.report.TokenErrorReport;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshTokenFailureHandler extends Lambda implements Function2 {
   public static final RefreshTokenFailureHandler instance = new RefreshTokenFailureHandler();

   public RefreshTokenFailureHandler() {
      // Arity 2 matches the two-argument `invoke` of `Function2`.
      super(2);
   }

   @Override
   public Object invoke(Object code, Object error) {
      // The first argument is the failure type, which is used only in the log message.
      int type = ((Number)code).intValue();
      Exception exception = (Exception)error;
      if (exception != null) {
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append("请求刷新token接口异常了 type:");
         logBuilder.append(type);
         Log.e("gamesdk_Request", logBuilder.toString(), exception);
         (new TokenErrorReport()).reportError(2, 3, "请求异常");
         return Unit.INSTANCE;
      } else {
         // A null exception raises an exception here instead of being logged.
         Intrinsics.checkNotNullParameter(null, "e");
         throw null;
      }
   }
}
