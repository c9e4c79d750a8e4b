package app.util;

/**
 * One setting for every server host the code names: when the system property {@code garlarix.server} holds a
 * base URL (the local server stand-in sets it), each URL's scheme and host are replaced by it; without it every
 * URL stays as written.
 */
public class Hosts {

    public static final String PROPERTY = "garlarix.server";

    /** The port of the stand-in's TCP listener, for the servers the code reaches by a raw socket. */
    public static final String PORT_PROPERTY = "garlarix.server.port";

    /** A raw socket's port: the stand-in's when it has set one, else the one the code names. */
    public static int port(int port) {
        String server = System.getProperty(PORT_PROPERTY);
        // A value that is not a number throws NumberFormatException instead of falling back to
        // port.
        return server == null ? port : Integer.parseInt(server);
    }

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        int scheme = url == null ? -1 : url.indexOf("://");
        // A null url, or one without "://", is returned unchanged.
        if (server == null || scheme < 0) {
            return url;
        }
        // The result is server plus everything from the first slash after the host. A URL with no
        // path after the host becomes just server, and any query without a path is dropped.
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
