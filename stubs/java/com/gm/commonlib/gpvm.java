// Stand-in for the native request signer of the game SDK (libnative-gamesdk, com.gm.commonlib.gpvm):
// the X-Md5-Secret header value, computed here in Java as the MD5 hex of the UTF-8 bytes given.
package com.gm.commonlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class gpvm {

    public static String stringFromJNI(String content, int length) {
        byte[] bytes = content.substring(0, length).getBytes(StandardCharsets.UTF_8);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
