package app.session;

import app.util.Hosts;
import app.gamesdk2.SdkInfo;

import game.util.GameUtils;

import util.text.StringUtils;

/**
 * Starts config downloads on background jobs through GameUtils.startTimer.
 */
public final class GameConfigRequester {
   public static final GameConfigRequester instance = new GameConfigRequester();
   public static final String gameInfoUrl = StringUtils.appendTwoAndGet(new StringBuilder(), SdkInfo.baseUrl, "/xyx_sdk/config/get_game_info");
   public static final String classifyTabsUrl = StringUtils.appendTwoAndGet(new StringBuilder(), SdkInfo.baseUrl, "/xyx_sdk/config/get_classify_tabs");

   /**
    * Runs only when the quit dialog is on (SdkInfo.quitGameConfirmFlag); otherwise it returns without doing anything.
    */
   public static final void requestQuitRecommendInfo(String appId, boolean useDefault) {
      if (!SdkInfo.quitGameConfirmFlag) {
         return;
      }

      String url;
      if (useDefault) {
         url = "https://config.example/gamesdk/default/cmgamesdk_quit_recommend_info.json";
      } else {
         // appId becomes one segment of the URL, e.g. "abc" gives
         // ".../gamesdk/abc/cmgamesdk_quit_recommend_info.json".
         url = StringUtils.concatThree("https://config.example/gamesdk/", appId, "/cmgamesdk_quit_recommend_info.json");
      }

      GameUtils.startTimer(new QuitRecommendFetcher(Hosts.resolve(url)));
   }

   public final void requestGameData() {
      GameUtils.startTimer(new GameDataFetcher());
   }

   /**
    * Unlike the quit recommend request, this one is not gated on the quit dialog flag.
    */
   public final void requestAdConfig(String appId, boolean useDefault) {
      String url;
      if (useDefault) {
         url = "https://config.example/gamesdk/default/cmgamesdk_ad_config.json";
      } else {
         url = StringUtils.concatThree("https://config.example/gamesdk/", appId, "/cmgamesdk_ad_config.json");
      }

      GameUtils.startTimer(new AdConfigFetcher(Hosts.resolve(url)));
   }

   public final void requestGameClassify() {
      GameUtils.startTimer(new GameClassifyFetcher());
   }
}
