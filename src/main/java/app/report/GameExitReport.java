package app.report;

/**
 * How a game was left: action is the exit step, quitType the dialog choice.
 */
public class GameExitReport extends BaseReport {

    public GameExitReport() {
        super("gamemoneysdk_game_exit");
    }

    public void reportExit(byte action, byte quitType, String gameName) {
        // Bytes become decimal strings; a byte of 2 is sent as "2".
        params.put("action", String.valueOf(action));
        params.put("quit_type", String.valueOf(quitType));
        put("gamename", gameName);
        send();
    }
}
