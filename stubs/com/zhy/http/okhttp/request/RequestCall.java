// Stand-in for okhttputils (not served): only the members this app calls.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/** One request, sent by execute and stopped by cancel; a cancelled call answers nothing, even if it had already ended. */
public class RequestCall {

    private final Request request;
    private volatile Call call;
    private volatile boolean canceled;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(request);
        call = utils.getOkHttpClient().newCall(request);
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(callback, failed, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!canceled) {
                                callback.onResponse(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, request, e);
                } finally {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                        // the body is done with either way
                    }
                }
            }
        });
    }

    private void deliverError(final Callback<?> callback, final Request failed, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onError(failed, e);
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
