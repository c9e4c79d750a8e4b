/*
 * Gson model of the app configuration: ids, flags, account data and ad ids, each bound to a JSON
 * key by SerializedName.
 */
package app.game.category;

import com.google.gson.annotations.SerializedName;

public final class GameConfig {

  /**
   * Gson builds the object through its no-arg constructor, so these initial values remain for keys
   * absent from the JSON; an explicit JSON null still overwrites them.
   */
  @SerializedName("appid") public String appid = "";
  @SerializedName("apphost") public String apphost = "";
  @SerializedName("quitGameConfirmFlag") public boolean quitGameConfirmFlag;
  /**
   * Unlike the other flags, defaultGameList starts true when the key is missing.
   */
  @SerializedName("defaultGameList") public boolean defaultGameList = true;
  @SerializedName("mute") public boolean mute;
  @SerializedName("account_info") public AccountInfo accountInfo = new AccountInfo();

  @SerializedName("tt_info") public TtAdIds ttInfo = new TtAdIds();

  public final void setApphost(String apphost) {
    this.apphost = apphost;
  }

  public final void setAppid(String appid) {
    this.appid = appid;
  }

  public final boolean isDefaultGameList() {
    return defaultGameList;
  }

  public final void setTtInfo(TtAdIds info) {
    ttInfo = info;
  }

  public static final class AccountInfo {
    /**
     * uid defaults to a boxed 0, not null, when the key is absent.
     */
    @SerializedName("uid") public Long uid = 0L;
    @SerializedName("token") public String token = "";
    @SerializedName("gameToken") public String gameToken = "";
  }

  /**
   * Ad unit ids keyed by their snake_case JSON names; every id defaults to an empty string.
   */
  public static final class TtAdIds {
    @SerializedName("reward_video_id") public String rewardVideoId = "";
    @SerializedName("banner_id") public String bannerId = "";
    @SerializedName("inter_id") public String interId = "";
    @SerializedName("full_video_id") public String fullVideoId = "";
    @SerializedName("native_banner_id") public String nativeBannerId = "";
    @SerializedName("loading_native_id") public String loadingNativeId = "";
    @SerializedName("express_banner_id") public String expressBannerId = "";
    @SerializedName("express_interaction_id") public String expressInteractionId = "";

    // Intentionally does nothing.
    public final void load() {
    }

    // Intentionally does nothing.
    public final void release() {
    }
  }
}
