/*
 * Measures how long a game ran and sends it as one GameTimeReport. A caller sets lastStartTime to
 * a wall-clock millisecond value, and reportSpan later sends the elapsed time with the network
 * type, game name, scene, version and x5 flag.
 */
package app.dorbelix.listeners;

import app.gamesdk2.SdkInfo;
import app.report.BaseReport;
import app.report.GameTimeReport;
import game.util.GameUtils;

public class SpanReporter {

    public long lastStartTime = 0;


    // Reports the time passed since lastStartTime, then resets it
    public void reportSpan(String gameName, String gameVer, String scene, boolean isX5) {
        // Zero means nothing is being timed, so a second call without a new start time sends
        // nothing.
        if (this.lastStartTime > 0) {
            // Example: a start 90 seconds before this call gives a spantime of 90000.
            int spanMillis = (int) (System.currentTimeMillis() - this.lastStartTime);
            // Sent as x5=2 when isX5 is true, and 1 otherwise.
            int x5Flag = isX5 ? 2 : 1;
            BaseReport report = new GameTimeReport();
            byte networkType = (byte) GameUtils.getNetworkType(SdkInfo.context);
            report.params.put("network", String.valueOf(networkType));
            report.put("gamename", gameName);
            report.put("scene", scene);
            report.params.put("spantime", String.valueOf(spanMillis));
            report.params.put("x5", String.valueOf(x5Flag));
            report.put("game_ver", gameVer);
            report.send();
            this.lastStartTime = 0;
        }
    }
}
