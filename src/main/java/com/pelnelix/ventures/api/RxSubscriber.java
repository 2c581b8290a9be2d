/*
 * Adapts an RxJava observer of response bodies to the tag-carrying string callback. Each body is
 * read in full as text and passed on with the request's tag. Each failure goes to the callback's
 * onError with the same tag, and so does a failure while reading the body.
 */
package com.pelnelix.ventures.api;

import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Reads each response body as text and hands it, with the tag, to the callback; errors likewise.
 */
public class RxSubscriber<T extends ResponseBody> implements Observer<T> {
    private final String tag;
    private final RxStringCallback callback;

    public RxSubscriber(String tag, RxStringCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T body) {
        try {
            callback.onNext(tag, body.string());
        } catch (IOException e) {
            // A body that can't be read is reported like a failed request, under the same tag.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(tag, e);
    }

    @Override
    public void onComplete() {
    }
}
