package com.pelnelix.ventures.syelctiqqij.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * Callback contract for the startup config, app config and client update requests; each result
 * comes back as a string through the RxStringCallback.
 */
public interface TMAppAjaxModel {
    void getStartConfig(RxStringCallback callback);

    void getStartConfig(int id, RxStringCallback callback);

    void getConfig(String version,RxStringCallback callback);


    //检查更新
    void checkUpdateClient(int versionCode, String client_type, RxStringCallback callback);
}
