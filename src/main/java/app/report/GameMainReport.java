package app.report;

import java.util.List;

/**
 * A game card on the main page shown (action 6) or clicked (action 2), with its grid place x/y.
 */
public class GameMainReport extends BaseReport {

    private int action;
    private int gameState;

    public GameMainReport() {
        super("gamemoneysdk_game_main");
    }

    public int getAction() {
        return action;
    }

    /**
     * Keeps the int field and the params entry in step. Writing params directly would leave
     * getAction stale.
     */
    public void setAction(int action) {
        this.action = action;
        params.put("action", String.valueOf(action));
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
        params.put("game_state", String.valueOf(gameState));
    }

    public void setX(short x) {
        params.put("x", String.valueOf(x));
    }

    public void setY(short y) {
        params.put("y", String.valueOf(y));
    }

    /**
     * Every setter writes into params, so reusing this object overwrites the same keys before the
     * next send.
     */
    public void reportGameMain(String gameName, String gameTypes, int action, short x, short y, int gameState) {
        setAction(action);
        put("gamename", gameName);
        setX(x);
        setY(y);
        put("game_type", gameTypes);
        setGameState(gameState);
        send();
    }

    /**
     * The game's type tags joined by commas; "" for none.
     */
    public static String joinList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // Example: ["a", "b"] gives "a,b", while an empty or null list gives "". Commas
                // inside a tag are not escaped.
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
