/*
 * Requests the "courseModuleList" method through a JavaRequestBean and relays each stage of the
 * subscription to the base presenter hooks under requestTag. It uses the httpObservable overload
 * without a lifecycle transformer, so the request is not bound to an activity event.
 */
package com.obvelio.jyt_s.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.bean.TrianData;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.presenter.base.BasePresenterImpl;
import com.obvelio.jyt_s.presenter.base.IBaseView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscriber;

public class LoginPresenterImpl extends BasePresenterImpl<TrianData, IBaseView<TrianData>> {

    public LoginPresenterImpl(IBaseView iView, RxAppCompatActivity rxAppCompatActivity, int tag) {
        super(iView, rxAppCompatActivity, tag);
    }

    @Override
    public void loadData(Object... arg) {
        JavaRequestBean bean = new JavaRequestBean() {
            @Override
            public String httpUrl() {
                return null;
            }
        };
        // Sets the method name explicitly on the anonymous bean before it is sent.
        bean.setMethod("courseModuleList");
        HttpApis.httpObservable(bean, getTypeToken()).subscribe(new Subscriber<TrianData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Signals the view on subscribe, before the request yields anything.
                beforeRequest(requestTag);
            }

            @Override
            public void onCompleted() {
                requestComplete(requestTag);
            }

            // Ends the request through requestError; requestComplete is not called afterwards,
            // because Rx delivers only one terminal event.
            @Override
            public void onError(Throwable e) {
                Log.d("d", JSON.toJSONString(e));
                requestError(e, requestTag);
            }

            @Override
            public void onNext(TrianData trianData) {
                Log.d("d", JSON.toJSONString(trianData));
                requestSuccess(trianData, requestTag);
            }
        });
    }
}
