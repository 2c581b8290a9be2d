/*
 * Follows the same pattern as the app request model, but the shared TMApiManager targets
 * MONITOR_URL and only the log upload is offered. getInstance must be called before
 * addMonitorApplog. Each call keeps the single instance and rebuilds the manager, which recomputes
 * the encrypted header.
 */
package com.pelnelix.ventures.syelctiqqij.server.impl;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.syelctiqqij.server.TMAppAjaxModelMonitor;
import com.pelnelix.ventures.syelctiqqij.server.apiserver.TMAppApiServer;
import com.pelnelix.ventures.syelctiqqij.server.config.TMAppUrlConfig;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMAppAjaxModelImplMonitor implements TMAppAjaxModelMonitor {

    static TMAppAjaxModelImplMonitor instance;
    static TMApiManager tmApiManager;
    static Context mContext;
    /**
     * Base URL of the monitor manager; ADD_MONITOR_APPLOG is resolved against it.
     */
    static String MONITOR_URL = "https://monitor.service-host.example";


    public static TMAppAjaxModelImplMonitor getInstance(Context context){
        mContext = context;
        if (instance == null) {
            instance = new TMAppAjaxModelImplMonitor();
        }
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(MONITOR_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor()).addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        return instance;
    }

    @Override
    public void addMonitorApplog(JsonObject jsonObject, RxStringCallback callback) {
        TMAppApiServer server = tmApiManager.create(TMAppApiServer.class);
        // The JSON object is turned into text first and passed to Utils.createJson to build the
        // POST body, so changes made to the object after this line do not reach the request.
        Observable call = server.addMonitorApplog(Utils.createJson(jsonObject.toString()));
        // The endpoint path tags the subscriber, which reports the outcome to the callback.
        tmApiManager.call(call, new RxSubscriber<>(TMAppUrlConfig.ADD_MONITOR_APPLOG, callback));
    }
}
