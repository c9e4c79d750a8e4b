// Part of the server stand-in (see LocalServer): the app backend's in-game reward paths.
package stubs.server;

public class RewardRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
