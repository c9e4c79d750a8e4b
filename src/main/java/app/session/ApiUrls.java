/*
 * Builds the tourist login and token refresh endpoints once, when the class is initialized, by
 * appending fixed paths to `SdkInfo.baseUrl`. `AccountManager` reads them through the two getters.
 * Because they are static, `baseUrl` must be set before this class is first used, or the URLs keep
 * the value it had then.
 */
package app.session;

import app.gamesdk2.SdkInfo;

import util.text.StringUtils;

public final class ApiUrls {
   public static final ApiUrls instance = null;
   public static final String touristLoginUrl = StringUtils.appendTwoAndGet(new StringBuilder(), SdkInfo.baseUrl, "/xyx_sdk/user/tourist_login");
   public static final String refreshTokenUrl = StringUtils.appendTwoAndGet(new StringBuilder(), SdkInfo.baseUrl, "/xyx_sdk/user/refresh_token");

   public static final String getTouristLoginUrl() {
      return touristLoginUrl;
   }

   public static final String getRefreshTokenUrl() {
      return refreshTokenUrl;
   }
}
