package com.pelnelix.ventures.syelctiqqij.server.apiserver;

import com.pelnelix.ventures.syelctiqqij.server.config.TMAppUrlConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations whose paths come from TMAppUrlConfig and are resolved against the
 * base URL of whichever manager creates the proxy; each call returns the raw ResponseBody wrapped
 * in an Observable.
 */
public interface TMAppApiServer {

    @GET(TMAppUrlConfig.GET_START_CONFIG)
    Observable<ResponseBody> getStartConfig();

    @GET(TMAppUrlConfig.GET_START_CONFIG)
    Observable<ResponseBody> getStartConfig(@Query("id") int id);

    @POST(TMAppUrlConfig.GET_CONFIG)
    Observable<ResponseBody> getConfig(@Body RequestBody body);

    @GET(TMAppUrlConfig.CHECK_UPDATE_CLIENT)
    Observable<ResponseBody> checkUpdateClient(@Query("version")int versionCode,@Query("client_type")String client_type);

    //监控中心
    @POST(TMAppUrlConfig.ADD_MONITOR_APPLOG)
    Observable<ResponseBody> addMonitorApplog(@Body RequestBody body);
}
