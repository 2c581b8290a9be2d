/*
 * Implements the app requests over a shared TMApiManager aimed at TMServerConfig.BASE_URL.
 * getInstance must run first. It keeps one instance but rebuilds the manager on every call with
 * the given context, a logging interceptor, the SSLHelper socket factory, a freshly computed
 * encrypted header and caching turned off. Each request method makes a TMAppApiServer proxy from
 * the current manager, takes its Observable and hands it to the manager with an RxSubscriber
 * tagged by the endpoint path, and that subscriber forwards the outcome to the caller's callback.
 */
package com.pelnelix.ventures.syelctiqqij.server.impl;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.syelctiqqij.server.TMAppAjaxModel;
import com.pelnelix.ventures.syelctiqqij.server.apiserver.TMAppApiServer;
import com.pelnelix.ventures.syelctiqqij.server.config.TMAppUrlConfig;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMAppAjaxModelImpl implements TMAppAjaxModel {

    static TMAppAjaxModelImpl instance;
    static TMApiManager tmApiManager;
    /**
     * Holds the last context passed to getInstance; the manager is built from it, and its
     * application context feeds SSLHelper.
     */
    static Context mContext;

    public static TMAppAjaxModelImpl getInstance(Context context){
        mContext = context;
        if (instance == null) {
            instance = new TMAppAjaxModelImpl();
        }
        // Rebuilt on every call, so the TMEncryptBean header is recomputed and every later request
        // uses the newest manager, even through instance references taken earlier.
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor()).addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        return instance;
    }

    @Override
    public void getStartConfig(RxStringCallback callback) {
        TMAppApiServer tmAppApiServer = tmApiManager.create(TMAppApiServer.class);
        Observable call = tmAppApiServer.getStartConfig();
        tmApiManager.call(call, new RxSubscriber<>(TMAppUrlConfig.GET_START_CONFIG, callback));
    }

    /**
     * @param spaceId 应用id
     * @param callback
     */
    @Override
    public void getStartConfig(int spaceId, RxStringCallback callback) {
        TMAppApiServer tmAppApiServer = tmApiManager.create(TMAppApiServer.class);
        Observable call = tmAppApiServer.getStartConfig(spaceId);
        tmApiManager.call(call, new RxSubscriber<>(TMAppUrlConfig.GET_START_CONFIG, callback));
    }

    @Override
    public void getConfig(String version,RxStringCallback callback) {
        TMAppApiServer tmAppApiServer = tmApiManager.create(TMAppApiServer.class);
        // Utils.createJson turns the version string into the POST body.
        Observable call = tmAppApiServer.getConfig(Utils.createJson(version));
        tmApiManager.call(call, new RxSubscriber<>(TMAppUrlConfig.GET_CONFIG, callback));
    }

    @Override
    public void checkUpdateClient(int versionCode, String client_type, RxStringCallback callback) {
        TMAppApiServer tmAppApiServer = tmApiManager.create(TMAppApiServer.class);
        // Both values travel in the query string, as version and client_type.
        Observable call = tmAppApiServer.checkUpdateClient(versionCode,client_type);
        tmApiManager.call(call, new RxSubscriber<>(TMAppUrlConfig.CHECK_UPDATE_CLIENT, callback));
    }

}
