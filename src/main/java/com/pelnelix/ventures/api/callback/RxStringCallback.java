package com.pelnelix.ventures.api.callback;

/**
 * What the app passes to each API call: the raw response text, or the error, each with the tag of
 * the request (its endpoint path).
 */
public interface RxStringCallback {
    void onNext(Object tag, String response);

    void onError(Object tag, Throwable e);
}
