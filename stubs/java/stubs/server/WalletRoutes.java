// Part of the server stand-in (see LocalServer): the app backend's wallet and settings paths: gold exchange, upgrade check and the APK it offers.
package stubs.server;

public class WalletRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
