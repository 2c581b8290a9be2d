/*
 * Lazily builds one TLS socket factory and hands that same instance to every caller; the method is
 * synchronized so that two concurrent first calls can't create two factories.
 */
package com.pelnelix.ventures.inf;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * One SSL socket factory for the whole app, trusting the platform's CAs.
 */
public class SSLHelper {
    private static SSLSocketFactory factory;

    public static synchronized SSLSocketFactory getSSLSocketFactory(Context context) {
        if (factory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null managers and random source make JSSE use its default key store, default
                // trust store and default SecureRandom.
                sslContext.init(null, null, null);
                factory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }
}
