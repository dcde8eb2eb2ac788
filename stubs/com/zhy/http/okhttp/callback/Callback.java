// Stand-in for okhttputils (not served): only the members this app calls.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Answer of RequestCall.execute: onBefore runs on the calling thread before the request is sent,
 * parseNetworkResponse on the worker thread, onResponse or onError on the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
