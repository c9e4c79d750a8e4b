// Part of the server stand-in (see LocalServer): the game-SDK host, token and config hosts, the game pages and the backend's hot-game list.
package stubs.server;

public class GameSdkRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
