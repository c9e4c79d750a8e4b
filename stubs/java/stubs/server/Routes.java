// Part of the server stand-in (see LocalServer): each area of the app registers the paths it calls.
package stubs.server;

public interface Routes {

    /** Every area's routes; each area adds its class here. */
    Routes[] ALL = {new AccountRoutes(), new HomeRoutes(), new WalletRoutes(), new GameSdkRoutes(), new RewardRoutes(),
            new ReportRoutes()};

    void register(LocalServer server);
}
