// Part of the server stand-in (see LocalServer): the app backend's sign-up, sign-in, user info and config paths.
package stubs.server;

public class AccountRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
