/*
 * Reads per-game ad settings from a cached nested config, and decides from stored play counts
 * whether a call has reached the configured thresholds. getAdConfigValue loads the config into
 * ClassifyCache on first use, then walks the channel section and the common section.
 * checkPlayLimit reads its counters through GameUtils and writes them to PrefsProvider.store, so
 * the store assigned there decides whether the counts survive. prepareAdConfig only flushes
 * SdkInfo.
 */
package app.gamesdk2;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.InteractionAd;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import game.util.GameUtils;
import util.text.StringUtils;
import app.data.config.ClassifyCache;
import app.game.category.AdConfigLoader;
import kotlin.jvm.internal.Intrinsics;

public final class GameAdHelper {
    // Looks the key up in the channel's section first, then in "common"; each section falls back to its "default" entry.
    public static final int getAdConfigValue(String gameId, String key, int defaultValue) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        // On a cache miss the config is loaded, passed to setAdConfig, and the static field is
        // read again. If the field is still null, the call returns defaultValue and the next call
        // tries the loader again.
        CmGameAdConfig cmGameAdConfig = ClassifyCache.gameAdConfig;
        if (cmGameAdConfig == null) {
            CmGameAdConfig loadedConfig = AdConfigLoader.loadAdConfig();
            ClassifyCache.instance.setAdConfig(loadedConfig);
            cmGameAdConfig = ClassifyCache.gameAdConfig;
        }
        if ((cmGameAdConfig != null ? cmGameAdConfig.getAdConfig() : null) != null) {
            // The channel section is picked by SdkInfo.appId. A missing section or a missing
            // interactionADConfig map skips straight to the common section.
            String channel = SdkInfo.appId;
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig = cmGameAdConfig.getAdConfig();
            if (adConfig == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Map<String, Map<String, InteractionAd>> channelSection = adConfig.get(channel);
            if (channelSection != null) {
                Map<String, InteractionAd> channelAds = channelSection.get("interactionADConfig");
                if (channelAds != null) {
                    InteractionAd channelGameAd = channelAds.get(gameId);
                    if (channelGameAd != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", key)) {
                            return channelGameAd.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", key)) {
                            return channelGameAd.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", key)) {
                            return channelGameAd.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", key)) {
                            return channelGameAd.getLoadingAdCountDownTime();
                        }
                    }
                    // The channel's default entry wins over any common entry. With gameId g1, key
                    // dailydelay, a channel default of 5 and a common g1 entry of 9, the result is
                    // 5.
                    InteractionAd channelDefaultAd = channelAds.get("default");
                    if (channelDefaultAd != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", key)) {
                            return channelDefaultAd.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", key)) {
                            return channelDefaultAd.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", key)) {
                            return channelDefaultAd.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", key)) {
                            return channelDefaultAd.getLoadingAdCountDownTime();
                        }
                    }
                }
            }
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig2 = cmGameAdConfig.getAdConfig();
            if (adConfig2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Reached only when the channel has neither a game entry nor a default entry, or the
            // key is unknown. It uses the same game-then-default order.
            Map<String, Map<String, InteractionAd>> commonSection = adConfig2.get("common");
            if (commonSection != null) {
                Map<String, InteractionAd> commonAds = commonSection.get("interactionADConfig");
                if (commonAds != null) {
                    InteractionAd commonGameAd = commonAds.get(gameId);
                    if (commonGameAd != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", key)) {
                            return commonGameAd.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", key)) {
                            return commonGameAd.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", key)) {
                            return commonGameAd.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", key)) {
                            return commonGameAd.getLoadingAdCountDownTime();
                        }
                    }
                    InteractionAd commonDefaultAd = commonAds.get("default");
                    if (commonDefaultAd != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", key)) {
                            return commonDefaultAd.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", key)) {
                            return commonDefaultAd.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", key)) {
                            return commonDefaultAd.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", key)) {
                            return commonDefaultAd.getLoadingAdCountDownTime();
                        }
                    }
                }
            }
        }
        return defaultValue;
    }

    // Counts plays per game and per day; returns true once the configured thresholds are reached.
    public static final boolean checkPlayLimit(String gameId, int firstPlayThreshold, int dailyPlayThreshold) {
        boolean playedToday;
        if (gameId != null) {
            // The count is read under key_first_play_num_ plus gameId and written through
            // StringUtils.concatPair from the same parts. If reads see those writes, a threshold
            // of 2 gives false, false, then true.
            String firstPlayNumKey = "key_first_play_num_".concat(gameId);
            int firstPlayNum = GameUtils.getConfigInt(firstPlayNumKey, 0);
            if (firstPlayNum < firstPlayThreshold) {
                PrefsProvider.store.putInt(StringUtils.concatPair("key_first_play_num_", gameId), firstPlayNum + 1);
                return false;
            } else if (!GameUtils.getConfigBoolean("key_first_play_first_".concat(gameId), false)) {
                PrefsProvider.store.putBoolean(StringUtils.concatPair("key_first_play_first_", gameId), true);
                return true;
            } else {
                // These keys carry no gameId, so plays of different games count toward the same
                // daily threshold.
                long lastPlayTime = GameUtils.getConfigLong("key_last_play_game_", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                // Overwriting the timestamp before comparing is safe because the old value is
                // already in lastPlayTime.
                PrefsProvider.store.putLong("key_last_play_game_", currentTimeMillis);
                playedToday = false;
                // A stored 0 means no earlier play was recorded, so the call is treated as the
                // first of a day.
                if (lastPlayTime != 0) {
                    Date date = new Date(lastPlayTime);
                    Calendar nowCalendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(nowCalendar, "nowCalendar");
                    nowCalendar.setTime(new Date());
                    Calendar dateCalendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(dateCalendar, "dateCalendar");
                    dateCalendar.setTime(date);
                    // The dates are compared in the device's default time zone.
                    if (nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) && nowCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
                        playedToday = true;
                    }
                }
                // With dailyPlayThreshold 3, same-day calls move the counter from 0 to 1, 2 and 3,
                // returning false each time. The fourth sees 3, resets it to 0 and returns true. A
                // threshold of 0 or less makes every same-day call true.
                if (playedToday) {
                    int todayPlayNum = GameUtils.getConfigInt("key_today_play_game_num_", 0);
                    if (todayPlayNum < dailyPlayThreshold) {
                        PrefsProvider.store.putInt("key_today_play_game_num_", todayPlayNum + 1);
                        return false;
                    }
                    PrefsProvider.store.putInt("key_today_play_game_num_", 0);
                    return true;
                }
                // The first call on a new day only restarts the daily count and returns false,
                // whatever the threshold.
                PrefsProvider.store.putInt("key_today_play_game_num_", 0);
                return false;
            }
        } else {
            Intrinsics.checkNotNullParameter(gameId, "gameId");
            throw null;
        }
    }

    /**
     * Ignores all three arguments and only calls SdkInfo.flush.
     */
    public static final void prepareAdConfig(String gameId, int firstPlayThreshold, int dailyPlayThreshold) {
        SdkInfo.flush();
    }
}
