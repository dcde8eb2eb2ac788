/*
 * Serves as a retryWhen handler in which every error passes through flatMap. Unknown-host,
 * HttpResponseException and JSONException errors end the stream at once. Any other error
 * resubscribes after an exponential delay until the counter passes maxRetries.
 */
package com.obvelio.jyt_s.http;

import com.alibaba.fastjson.JSONException;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 出现异常时进行重试，部分异常不重试直接抛出
 */

public class RetryWhenProcess implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Counts retries for the whole instance and is never reset, so an instance reused across
     * requests keeps its earlier count.
     */
    private int retryCount;
    private long maxRetries;

    public RetryWhenProcess(long maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (throwable instanceof UnknownHostException) {
                    // 当前网络不可用
                    return Observable.error(throwable);
                } else if (throwable instanceof HttpResponseException) {
                    // 不需要重试
                    return Observable.error(throwable);
                } else if (throwable instanceof JSONException) {
                    // 不需要重试
                    return Observable.error(throwable);
                }


                // With maxRetries 3, the delays are 3, 9 and 27 seconds, and the fourth error
                // propagates. A value of 1 always waits 1 second once, and 0 never retries.
                if (++retryCount <= maxRetries) {
                    // 延迟 maxRetries 的 retryCount 次方秒后再重试
                    return Observable.timer((long) (Math.pow(maxRetries, retryCount)), TimeUnit.SECONDS);
                }

                return Observable.error(throwable);
            }
        });
    }


    private static class ThrowableAndInteger {
        Throwable throwable;
        Integer i;

        ThrowableAndInteger(Throwable throwable, Integer i) {
            this.throwable = throwable;
            this.i = i;
        }
    }
}
