package com.pelnelix.ventures.tools.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The header sent with every API call: the time of the call and a SHA-256 digest over it.
 */
public class TMEncryptBean {
    public Map<String, String> getEncryptHeaderNew() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> header = new HashMap<>();
        header.put("timestamp", timestamp);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(timestamp.getBytes(StandardCharsets.UTF_8));
            header.put("sign", String.format("%064x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return header;
    }
}
