package app.util;

/**
 * One setting for every server host the code names: when the system property {@code garlarix.server} holds a
 * base URL (the local server stand-in sets it), each URL's scheme and host are replaced by it; without it every
 * URL stays as written.
 */
public class Hosts {

    public static final String PROPERTY = "garlarix.server";

    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        int scheme = url == null ? -1 : url.indexOf("://");
        if (server == null || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
