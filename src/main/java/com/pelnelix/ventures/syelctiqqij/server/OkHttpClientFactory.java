/*
 * Builds a new OkHttpClient on each call, taking its TLS socket factory from SSLHelper for the
 * given context and passing every host name check to the platform's default HttpsURLConnection
 * verifier.
 */
package com.pelnelix.ventures.syelctiqqij.server;

import android.content.Context;

import com.pelnelix.ventures.inf.SSLHelper;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static  OkHttpClient getOkHttpClient(Context context, InputStream... certificates) {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.sslSocketFactory(SSLHelper.getSSLSocketFactory(context));
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on each check, so whichever one is set when
                // the handshake happens is used.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        return builder.build();
    }
}
