/*
 * Callback that receives the id of a game picked from a recommendation view.
 */
package app.gamesdk;

public interface GameStartCallback {
    void onGameSelected(String gameId);
}
