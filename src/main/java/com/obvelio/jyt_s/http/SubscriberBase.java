/*
 * Provides a base for subscribers that recovers the response type from the subclass's generic
 * superclass and turns any error into a long toast message.
 */
package com.obvelio.jyt_s.http;

import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class SubscriberBase<T> extends Subscriber<T> {
    /**
     * Works only when the direct superclass is parameterized. For an anonymous new
     * ProgressSubscriber<List<City>>(){}, this yields List<City>; a non-generic direct superclass
     * makes the cast throw.
     */
    private Type getType() {
        //获取当前new的对象的泛型的父类类型
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        //获取第一个类型参数的真实类型
        return pt.getActualTypeArguments()[0];
    }

    public TypeToken<T> getTypeToken() {
        return new TypeToken<T>(getType());
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // Earlier checks win. HttpResponseException shows its own message, an HTTP error shows its
        // status code, and a null error gets a fixed text.
        if (e != null) {
            if (e instanceof UnknownHostException) {
                msg = "未连接到服务器,稍后重试";
            } else if (e instanceof ConnectException) {
                msg = "未连接到服务器,检查网络重试";
            } else if (e instanceof HttpException) {
                msg = "请求异常,错误码:" + ((HttpException) e).code();
            } else if (e instanceof SocketTimeoutException) {
                msg = "请求超时,稍后重试";
            } else if (e instanceof ClassCastException) {
                msg = "数据转换异常,稍后重试";
            } else if (e instanceof HttpResponseException) {
                msg = e.getMessage();
            } else {
                msg = "请求错误，稍后重试";
            }
            e.printStackTrace();
        } else {
            msg = "服务器未知错误";
        }
        // Uses the application object, so the toast needs no live activity.
        ToastUtil.show(JYTApplication.mApplication, msg, Toast.LENGTH_LONG);
    }
}
