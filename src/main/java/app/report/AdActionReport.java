package app.report;

/**
 * One ad event (action: request, show, click, close...) with where and which ad it was.
 */
public class AdActionReport extends BaseReport {

    public AdActionReport() {
        super("gamemoneysdk_ad_action");
    }

    public void reportAd(String gameName, String adId, String adTitle, byte action, String adPos,
                         String gameId, String adType, String adSource) {
        put("gamename", gameName);
        put("ad_id", adId);
        put("ad_title", adTitle);
        // action goes in as a decimal string, so a negative byte is sent as, for example, "-1".
        params.put("action", String.valueOf(action));
        put("ad_pos", adPos);
        put("game_id", gameId);
        put("ad_type", adType);
        put("ad_source", adSource);
        // Every call sends. Calling again on the same instance overwrites the same keys and sends
        // them again.
        send();
    }
}
