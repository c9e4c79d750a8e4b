package infoc.analytics.sdk.core.crypto;

import javax.crypto.SecretKey;

/**
 * The AES key of encrypted events and the id the server knows it by.
 */
public class KeyInfo {
    /**
     * CryptoManager.setKey fills both fields.
     */
    public SecretKey secretKey;
    public byte[] keyId;
}
