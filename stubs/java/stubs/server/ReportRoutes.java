// Part of the server stand-in (see LocalServer): the report server.
package stubs.server;

public class ReportRoutes implements Routes {

    @Override
    public void register(LocalServer server) {
    }
}
