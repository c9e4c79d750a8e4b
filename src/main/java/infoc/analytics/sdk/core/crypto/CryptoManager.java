package infoc.analytics.sdk.core.crypto;

import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the key provider of encrypted (type 5) events. The key is handed out by the report server
 * and is not part of this app, so until setKey is given one initError stays set and encrypted
 * events are dropped by EventReporter.
 */
public class CryptoManager {

    public interface KeyProvider {
        KeyInfo getKeyInfo();
    }

    public Exception initError;
    public KeyProvider keyProvider;
    public final SecureRandom random = new SecureRandom();

    /**
     * Starts in the error state, so encrypted events are dropped until setKey runs.
     */
    public CryptoManager() {
        initError = new IllegalStateException("no encryption key provider");
    }

    /** Takes the key the report server handed out (its id and AES key); encrypted events are sent from then on. */
    public void setKey(byte[] keyId, byte[] key) {
        final KeyInfo info = new KeyInfo();
        info.keyId = keyId;
        // For AES the key must be 16, 24 or 32 bytes. A null or empty key throws here.
        info.secretKey = new SecretKeySpec(key, "AES");
        // A later setKey replaces the provider, so events after it use the new key.
        keyProvider = new KeyProvider() {
            @Override
            public KeyInfo getKeyInfo() {
                return info;
            }
        };
        // Cleared only after the provider exists.
        initError = null;
    }

    public static class CryptoManagerHolder {
        public static final CryptoManager instance = new CryptoManager();
    }
}
