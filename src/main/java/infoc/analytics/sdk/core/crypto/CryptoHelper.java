package infoc.analytics.sdk.core.crypto;

/**
 * Version of the encrypted packet layout (first bytes of each encrypted packet).
 */
public class CryptoHelper {
    /**
     * Changing it changes the header the server reads from encrypted packets.
     */
    public static final int PROTOCOL_VERSION = 1;

    public static int getProtocolVersion() {
        return PROTOCOL_VERSION;
    }
}
