package com.pelnelix.ventures.syelctiqqij.server;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * Contract for sending one app log, given as a JSON object, to the monitor service.
 */
public interface TMAppAjaxModelMonitor {
    //监控中心
    void addMonitorApplog(JsonObject jsonObject, RxStringCallback callback);
}
