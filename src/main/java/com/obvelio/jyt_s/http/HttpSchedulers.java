/*
 * Turns raw service replies into typed results inside RxJava chains. handleResult checks the
 * envelope's success fields, logs and emits an error on failure, and otherwise parses the payload
 * as JSON into the type given by a TypeToken. handleResult2 applies the same success check but
 * emits the payload unparsed. parse and mapFun share the JSON-to-type step, createData wraps one
 * value as a single-item Observable, and io_main is a reusable switch from the IO scheduler to the
 * main thread.
 */
package com.obvelio.jyt_s.http;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.utils.CourseUploadUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RxJava安排执行对线程的工具类
 */

public class HttpSchedulers {

    /**
     * Reusable compose step that subscribes on IO and observes on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> io_main() {

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 处理http的错误信息
     */
    @SuppressWarnings("unchecked")
    static <T> Observable.Transformer<IHttpResponseBase<?>, T> handleResult(final TypeToken<T> typeToken) {

        return new Observable.Transformer<IHttpResponseBase<?>, T>() {
            @Override
            public Observable<T> call(Observable<IHttpResponseBase<?>> observable) {
                return observable.flatMap(new Func1<IHttpResponseBase<?>, Observable<T>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Observable<T> call(IHttpResponseBase<?> httpResponseBase) {
                        // A DotNet reply succeeds only when executeResult is true and errorCode is
                        // 0; resultInfo is then expected to be a JSON string, and with a String
                        // TypeToken it is emitted as it is.
                        if (httpResponseBase instanceof DotNetHttpResponse) {
                            final DotNetHttpResponse<String> httpResponse = (DotNetHttpResponse<String>) httpResponseBase;
                            if (httpResponse.isExecuteResult() && httpResponse.getErrorCode() == 0) {
                                // A parse failure becomes an error Observable, so the subscriber's
                                // onError receives it.
                                try {
                                    return createData(parse(typeToken, httpResponse.getResultInfo()));
                                } catch (final Exception e) {
                                    return Observable.error(e);
                                }
                            } else {
                                // On failure the subscriber gets errorInfo as the exception
                                // message, which is null if the server sent none.
                                JYTApplication.logE("handleResult error", httpResponse);
                                return Observable.error(new HttpResponseException(httpResponse.getErrorInfo()));
                            }
                        } else if (httpResponseBase instanceof JavaHttpResponse) {
                            final JavaHttpResponse httpResponse = (JavaHttpResponse) httpResponseBase;
                            // A Java reply succeeds only on a status of exactly success;
                            // customSuccess is first copied into a static field on
                            // CourseUploadUtil.
                            if ("success".equals(httpResponse.getStatus())) {
                                CourseUploadUtil.customSuccess = httpResponse.getCustomSuccess();
                                try {
                                    // object is serialized back to JSON so the shared parse step
                                    // can build T; a null object yields a null value, which
                                    // createData emits.
                                    return createData(parse(typeToken, httpResponse.getObject() == null ? null : JSON.toJSONString(httpResponse.getObject())));
                                } catch (final Exception e) {
                                    return Observable.error(e);
                                }
                            } else {
                                JYTApplication.logE("javaHttpResponse:" + httpResponse);
                                return Observable.error(new HttpResponseException(httpResponse.getCustomError()));
                            }
                        } else
                            return Observable.error(new HttpResponseException("未找到相对应的 IHttpResponseBase "));
                    }
                });
            }
        };
    }

    /**
     * 检验请求结果是否成功
     */
    @SuppressWarnings("unchecked")
    static Observable.Transformer<IHttpResponseBase<?>, Object> handleResult2() {

        // Same success rules as handleResult, but the payload is emitted without parsing or
        // logging, and CourseUploadUtil is not updated.
        return new Observable.Transformer<IHttpResponseBase<?>, Object>() {
            @Override
            public Observable<Object> call(Observable<IHttpResponseBase<?>> observable) {
                return observable.flatMap(new Func1<IHttpResponseBase<?>, Observable<Object>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Observable<Object> call(IHttpResponseBase<?> httpResponseBase) {
                        if (httpResponseBase instanceof DotNetHttpResponse) {
                            final DotNetHttpResponse httpResponse = (DotNetHttpResponse) httpResponseBase;
                            if (httpResponse.isExecuteResult() && httpResponse.getErrorCode() == 0)
                                return createData(httpResponse.getResultInfo());
                            else {
                                return Observable.error(new HttpResponseException(httpResponse.getErrorInfo()));
                            }
                        } else if (httpResponseBase instanceof JavaHttpResponse) {
                            final JavaHttpResponse httpResponse = (JavaHttpResponse) httpResponseBase;
                            if ("success".equals(httpResponse.getStatus())) {
                                return createData(httpResponse.getObject());
                            } else {
                                return Observable.error(new HttpResponseException(httpResponse.getCustomError()));
                            }
                        } else {
                            return Observable.error(new HttpResponseException("未找到相对应的 IHttpResponseBase "));
                        }
                    }
                });
            }
        };
    }

    /**
     * http响应时解析返回数据
     */
    static <T> Func1<Object, T> mapFun(final TypeToken<T> typeToken) {
        return new Func1<Object, T>() {
            @Override
            public T call(Object response) {
                // Strings are parsed directly; any other object is serialized with fastjson first,
                // so a map or bean can be read back as T.
                final String jsonStr = response instanceof String ?
                        (String) response :
                        JSON.toJSONString(response);
                return parse(typeToken, jsonStr);
            }
        };
    }

    static <T> T parse(final TypeToken<T> typeToken, final String response) {
        // A null payload maps to null instead of failing.
        if (response == null) {
            return null;
        }

        final Type type = typeToken.getType();

        // A String target skips JSON parsing, so the raw text is returned unchanged even when it
        // holds a JSON object.
        if (type == String.class) {
            return (T) response;
        } else {
            return JSON.parseObject(response, type);
        }
    }

    /**
     * rx观察者模式写法简化
     */
    private static <T> Observable<T> createData(final T data) {

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Emits only while still subscribed, so a request cancelled before this point
                    // delivers nothing; an exception thrown by onNext is routed to onError.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
