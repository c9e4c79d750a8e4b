package app.report;

/**
 * Time spent playing one game (ReportTask).
 */
public class GamePlayTimeReport extends BaseReport {

    /**
     * Only sets the table name. Any fields come through put before send().
     */
    public GamePlayTimeReport() {
        super("gamemoneysdk_game_playtime");
    }
}
