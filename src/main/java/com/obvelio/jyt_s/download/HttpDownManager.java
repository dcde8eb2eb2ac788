/*
 * Starts one HTTP GET per DownInfo, with a referer header, on the client from JYTApplication, and
 * streams the body to the file at the entity's save path on OkHttp's worker thread. Each live call
 * stays in calls until it finishes, fails or is stopped, so stopDown can find and cancel it.
 * Listener calls other than onStart and onStop are posted to the main thread, in the order the
 * worker produced them.
 */
package com.obvelio.jyt_s.download;

import android.os.Handler;
import android.os.Looper;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.download.DownLoadListener.HttpDownOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a DownInfo's URL to its save path on the shared HTTP client, reporting to its
 * listener on the main thread.
 */
public class HttpDownManager {

    private static final HttpDownManager INSTANCE = new HttpDownManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized because OkHttp's threads remove entries while the caller's thread adds and
     * removes them.
     */
    private final Map<DownInfo, Call> calls = Collections.synchronizedMap(new HashMap<DownInfo, Call>());

    public static HttpDownManager getInstance() {
        return INSTANCE;
    }

    public void startDown(final DownInfo info, String referer) {
        final HttpDownOnNextListener<DownInfo> listener = info.getListener();
        Request request = new Request.Builder().url(info.getUrl()).header(JYTApplication.Referer_Key, referer).build();
        Call call = JYTApplication.initOkHttpClient().newCall(request);
        calls.put(info, call);
        // onStart runs on the calling thread, before the request is queued.
        listener.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                calls.remove(info);
                // A call cancelled by stopDown also lands here, including when the cancel breaks
                // the body read in save; no error is reported then, since stopDown has already
                // sent onStop.
                if (!call.isCanceled()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    save(response, info, listener);
                } catch (IOException e) {
                    // A non-2xx status throws before save's own close, so the response is closed
                    // here. The failure path is then reused, so the listener gets one onError and
                    // no onComplete.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                calls.remove(info);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNext(info);
                        listener.onComplete();
                    }
                });
            }
        });
    }

    private void save(Response response, DownInfo info, final HttpDownOnNextListener<DownInfo> listener) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // contentLength is -1 when the server sends no length, and that value is passed as total
        // to every progress update.
        final long total = response.body().contentLength();
        File file = new File(info.getSavePath());
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // A final copy is needed for the runnable. One progress update is posted per read,
                // so a 20000-byte body read in full 8192-byte chunks reports 8192, 16384 and
                // 20000.
                final long done = read;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.updateProgress(done, total);
                    }
                });
            }
        } finally {
            out.close();
            response.close();
        }
    }

    public void stopDown(DownInfo info) {
        Call call = calls.remove(info);
        if (call != null) {
            call.cancel();
            info.getListener().onStop();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
