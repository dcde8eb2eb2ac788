/*
 * Has the same body as LoginPresenterImpl: it requests "courseModuleList" through a
 * JavaRequestBean and passes each subscription stage to the base presenter hooks under requestTag.
 * It also uses the httpObservable overload without a lifecycle transformer.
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

public class TrainDataPresenterImpl extends BasePresenterImpl<TrianData, IBaseView<TrianData>> {

    public TrainDataPresenterImpl(IBaseView iView, RxAppCompatActivity rxAppCompatActivity, int tag) {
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
        // Sets the method name on the anonymous bean so the request targets courseModuleList.
        bean.setMethod("courseModuleList");
        HttpApis.httpObservable(bean, getTypeToken()).subscribe(new Subscriber<TrianData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Notifies the view as soon as the subscription starts.
                beforeRequest(requestTag);
            }

            @Override
            public void onCompleted() {
                requestComplete(requestTag);
            }

            // Takes the place of onCompleted on failure, so requestError must leave the view in a
            // finished state.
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
