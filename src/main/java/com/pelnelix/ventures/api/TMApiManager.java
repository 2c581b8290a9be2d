/*
 * Wraps a Retrofit instance whose OkHttp client is assembled by the nested Builder: callers chain
 * the base URL, factories, interceptors, headers, SSL and cache, and then build() turns the client
 * into Retrofit. create() turns a service interface into a working implementation. call()
 * subscribes an RxSubscriber, so the request runs on RxJava's I/O scheduler and its answer arrives
 * on Android's main thread.
 */
package com.pelnelix.ventures.api;

import android.content.Context;

import java.io.File;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit over OkHttp. Calls run on an I/O thread and deliver on Android's main thread.
 */
public class TMApiManager {
    private final Retrofit retrofit;

    private TMApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T extends ResponseBody> void call(Observable<T> observable, RxSubscriber<T> subscriber) {
        // subscribeOn moves the network work off the caller's thread, and observeOn then posts
        // each result and error to the main looper, where UI code may run; the tests pump that
        // looper to see answers.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static class Builder {
        private final Context context;
        private final Retrofit.Builder retrofit = new Retrofit.Builder();
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            retrofit.baseUrl(baseUrl);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofit.addCallAdapterFactory(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            retrofit.addConverterFactory(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory factory) {
            client.sslSocketFactory(factory);
            return this;
        }

        /**
         * These headers are put on every request.
         */
        public Builder addHeader(Map<String, String> headers) {
            // Each request is copied with these headers set, and header() replaces any value of
            // the same name. The map is read again on every request, so later changes to it take
            // effect.
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
            return this;
        }

        /**
         * With true, responses are cached in the app's cache folder.
         */
        public Builder addCache(boolean cache) {
            // A 10 MiB disk cache in an "http" subfolder of the app's cache directory; false sets
            // no cache, which also drops one set earlier on this builder.
            client.cache(cache ? new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024) : null);
            return this;
        }

        public TMApiManager build() {
            // The client is only built here, so every client setting must come before build();
            // Retrofit's build() throws if no base URL was given.
            return new TMApiManager(retrofit.client(client.build()).build());
        }
    }
}
