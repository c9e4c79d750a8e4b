package infoc.analytics.sdk.core.crypto;

import java.security.SecureRandom;

/**
 * Holds the key provider of encrypted (type 5) events. The key is handed out by the report server
 * and is not part of this app, so until a provider is set initError stays set and encrypted events
 * are dropped by EventReporter.
 */
public class CryptoManager {

    public interface KeyProvider {
        KeyInfo getKeyInfo();
    }

    public Exception initError;
    public KeyProvider keyProvider;
    public final SecureRandom random = new SecureRandom();

    public CryptoManager() {
        initError = new IllegalStateException("no encryption key provider");
    }

    public static class CryptoManagerHolder {
        public static final CryptoManager instance = new CryptoManager();
    }
}
