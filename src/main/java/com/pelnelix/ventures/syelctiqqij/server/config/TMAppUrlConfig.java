package com.pelnelix.ventures.syelctiqqij.server.config;

/**
 * Relative endpoint paths shared by the Retrofit interface and the request models, which pass each
 * path to RxSubscriber again alongside the callback.
 */
public class TMAppUrlConfig {
    public static final String GET_START_CONFIG = "/member/Login/getStartConfig";
    public static final String GET_CONFIG = "/api/Appconf/getConfig";
    public static final String CHECK_UPDATE_CLIENT = "/api/system/checkUpdateClient";

    //监控中心
    public static final String ADD_MONITOR_APPLOG = "/monitor/Monitorlog/addMonitorApplog";

}
