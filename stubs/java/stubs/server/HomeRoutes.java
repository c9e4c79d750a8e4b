// Part of the server stand-in (see LocalServer): the app backend's home-screen paths: account info, red bags and their rewards, in-game ad config.
package stubs.server;

public class HomeRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
