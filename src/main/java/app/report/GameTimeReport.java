package app.report;

/**
 * Time a game page took to load (SpanReporter).
 */
public class GameTimeReport extends BaseReport {

    /**
     * Only sets the table name. Any fields come through put before send().
     */
    public GameTimeReport() {
        super("gamemoneysdk_game_time");
    }
}
