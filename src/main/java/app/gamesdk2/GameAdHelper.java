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
        // A null key always throws before any lookup; the explicit throw only tells the compiler
        // this branch never returns.
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        // The cached config is loaded once on first use; if loading still leaves it null, the
        // method falls through to defaultValue.
        CmGameAdConfig cmGameAdConfig = ClassifyCache.gameAdConfig;
        if (cmGameAdConfig == null) {
            CmGameAdConfig loadAdConfig = AdConfigLoader.loadAdConfig();
            ClassifyCache.instance.setAdConfig(loadAdConfig);
            cmGameAdConfig = ClassifyCache.gameAdConfig;
        }
        if ((cmGameAdConfig != null ? cmGameAdConfig.getAdConfig() : null) != null) {
            String channel = SdkInfo.appId;
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig = cmGameAdConfig.getAdConfig();
            if (adConfig == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The channel lookup can miss (unknown or null channel), in which case only the
            // "common" section is consulted.
            Map<String, Map<String, InteractionAd>> map = adConfig.get(channel);
            if (map != null) {
                Map<String, InteractionAd> map2 = map.get("interactionADConfig");
                if (map2 != null) {
                    InteractionAd interactionAd = map2.get(gameId);
                    // A game entry that exists but does not match the key falls on to "default" in
                    // the same section, before "common" is tried.
                    if (interactionAd != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", (Object) key)) {
                            return interactionAd.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", (Object) key)) {
                            return interactionAd.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", (Object) key)) {
                            return interactionAd.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", (Object) key)) {
                            return interactionAd.getLoadingAdCountDownTime();
                        }
                    }
                    InteractionAd interactionAd2 = map2.get("default");
                    if (interactionAd2 != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", (Object) key)) {
                            return interactionAd2.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", (Object) key)) {
                            return interactionAd2.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", (Object) key)) {
                            return interactionAd2.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", (Object) key)) {
                            return interactionAd2.getLoadingAdCountDownTime();
                        }
                    }
                }
            }
            // Reached when the channel section gave no answer; "common" is the second and last
            // source before defaultValue.
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig2 = cmGameAdConfig.getAdConfig();
            if (adConfig2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Map<String, Map<String, InteractionAd>> map3 = adConfig2.get("common");
            if (map3 != null) {
                Map<String, InteractionAd> map4 = map3.get("interactionADConfig");
                if (map4 != null) {
                    InteractionAd interactionAd3 = map4.get(gameId);
                    if (interactionAd3 != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", (Object) key)) {
                            return interactionAd3.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", (Object) key)) {
                            return interactionAd3.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", (Object) key)) {
                            return interactionAd3.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", (Object) key)) {
                            return interactionAd3.getLoadingAdCountDownTime();
                        }
                    }
                    InteractionAd interactionAd4 = map4.get("default");
                    if (interactionAd4 != null) {
                        if (Intrinsics.areEqual("interaction_ad_probability", (Object) key)) {
                            return interactionAd4.getProbability();
                        }
                        if (Intrinsics.areEqual("firstinteractiondelay", (Object) key)) {
                            return interactionAd4.getFirstinteractiondelay();
                        }
                        if (Intrinsics.areEqual("dailydelay", (Object) key)) {
                            return interactionAd4.getDailydelay();
                        }
                        if (Intrinsics.areEqual("loading_ad_countdown_time", (Object) key)) {
                            return interactionAd4.getLoadingAdCountDownTime();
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
            // The read key is built with concat and the write key with concatPair; both must
            // produce the same string or the counter never advances.
            String concat = "key_first_play_num_".concat(gameId);
            int configInt = GameUtils.getConfigInt(concat, 0);
            if (configInt < firstPlayThreshold) {
                PrefsProvider.store.putInt(StringUtils.concatPair("key_first_play_num_", gameId), configInt + 1);
                return false;
            } else if (!GameUtils.getConfigBoolean("key_first_play_first_".concat(gameId), false)) {
                PrefsProvider.store.putBoolean(StringUtils.concatPair("key_first_play_first_", gameId), true);
                return true;
            } else {
                // The last-play timestamp is shared by all games, so "played today" means any game
                // was played today, not this one.
                long configLong = GameUtils.getConfigLong("key_last_play_game_", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                // Overwriting the timestamp before comparing is safe because the old value is
                // already in configLong.
                PrefsProvider.store.putLong("key_last_play_game_", currentTimeMillis);
                playedToday = false;
                if (configLong != 0) {
                    Date date = new Date(configLong);
                    Calendar instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "nowCalendar");
                    instance.setTime(new Date());
                    Calendar instance2 = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance2, "dateCalendar");
                    instance2.setTime(date);
                    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, compared in the
                    // device's default time zone.
                    if (instance.get(1) == instance2.get(1) && instance.get(2) == instance2.get(2) && instance.get(5) == instance2.get(5)) {
                        playedToday = true;
                    }
                }
                // With dailyPlayThreshold 2, same-day calls return false, false, then true and
                // reset to 0, so every third same-day play triggers.
                if (playedToday) {
                    int configInt2 = GameUtils.getConfigInt("key_today_play_game_num_", 0);
                    if (configInt2 < dailyPlayThreshold) {
                        PrefsProvider.store.putInt("key_today_play_game_num_", configInt2 + 1);
                        return false;
                    }
                    PrefsProvider.store.putInt("key_today_play_game_num_", 0);
                    return true;
                }
                // The first play of a new day resets the daily counter and does not count toward
                // it.
                PrefsProvider.store.putInt("key_today_play_game_num_", 0);
                return false;
            }
        } else {
            Intrinsics.checkNotNullParameter(gameId, "gameId");
            throw null;
        }
    }

    /**
     * The game id and thresholds are ignored here.
     */
    public static final void prepareAdConfig(String gameId, int firstPlayThreshold, int dailyPlayThreshold) {
        SdkInfo.flush();
    }
}
