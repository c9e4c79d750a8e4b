/*
 * Data callback for the token refresh request. A non-empty refresh token is saved through
 * `AccountManager.saveToken`, in memory and in preferences, and the time is stamped. That stamp is
 * what limits `refreshTokenIfNeeded` to once per calendar day. An empty token is only reported,
 * with no stamp, so the refresh runs again on the next call.
 */
package app.session;

import android.text.TextUtils;

import app.gamesdk2.PrefsProvider;
import app.report.TokenErrorReport;

import com.cmcm.cmgame.bean.RefreshTokenBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshTokenSuccessHandler extends Lambda implements Function2 {
   public static final RefreshTokenSuccessHandler instance = new RefreshTokenSuccessHandler();

   public RefreshTokenSuccessHandler() {
      // Arity 2 matches the two-argument `invoke` of `Function2`.
      super(2);
   }

   @Override
   public Object invoke(Object data, Object flag) {
      RefreshTokenBean refreshTokenBean = (RefreshTokenBean)data;
      ((Boolean)flag).booleanValue();
      if (refreshTokenBean == null) {
         Intrinsics.checkNotNullParameter(null, "data");
         throw null;
      } else {
         // Both null and "" count as empty here.
         if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
            AccountManager manager = AccountManager.instance;
            String refreshToken = refreshTokenBean.getRefreshToken();
            if (refreshToken == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            AccountManager.saveToken(manager, refreshToken);
            long now = System.currentTimeMillis();
            // Stamped only after the token is saved, so a day counts as done only once a token was
            // actually stored.
            PrefsProvider.store.putLong("key_last_refresh_token", now);
         } else {
            (new TokenErrorReport()).reportError(2, 2, "请求到的数据为空");
         }

         return Unit.INSTANCE;
      }
   }
}
