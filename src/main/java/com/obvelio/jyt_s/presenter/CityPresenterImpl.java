/*
 * Loads the city list. It builds a GetConfig request, logs the static command bean as JSON,
 * subscribes to the HttpApis observable, and relays start, success, error and completion to the
 * base presenter hooks under requestTag.
 */
package com.obvelio.jyt_s.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetConfig;
import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.presenter.base.BasePresenterImpl;
import com.obvelio.jyt_s.presenter.base.IBaseView;
import com.obvelio.jyt_s.utils.RxUtil;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Subscriber;

public class CityPresenterImpl extends BasePresenterImpl<List<City>, IBaseView<List<City>>> {


    /**
     * Is static, so every instance shares one bean with a fixed command type and command code;
     * here it is only serialized for the log line.
     */
    static DotNetRequestBean requestBean = new DotNetRequestBean() {
        @Override
        public DotNetCommandType commandType() {
            return DotNetCommandType.getDataInfo;
        }

        @Override
        public String getCommandcode() {
            return "GetConfig";
        }
    };

    public CityPresenterImpl(IBaseView iView, RxAppCompatActivity rxAppCompatActivity) {
        super(iView, rxAppCompatActivity);

    }

    @Override
    public void loadData(Object... arg) {
        // Sends this GetConfig instance as the request.
        GetConfig bean = new GetConfig();
        Gson gson = new Gson();
        GetConfig configNew = new GetConfig();
        String configOld = gson.toJson(requestBean);

        JYTApplication.logE("aa", "loadData: "  + requestBean.toString()+";"+configOld);

        // Passes a transformer built from the activity and ActivityEvent.DESTROY, plus the base
        // presenter's type token so the response parses as List<City>.
        HttpApis.httpObservable(bean, RxUtil.bindLifecycle(rxAppCompatActivity, ActivityEvent.DESTROY), getTypeToken()).subscribe(new Subscriber<List<City>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Runs when subscribing, before any network result, so the view learns about the
                // request first.
                beforeRequest(requestTag);
            }

            @Override
            public void onCompleted() {
                requestComplete(requestTag);
            }

            @Override
            public void onError(Throwable e) {
                JYTApplication.logE("", JSON.toJSONString(e));
                requestError(e, requestTag);
            }

            @Override
            public void onNext(List<City> trianData) {
                JYTApplication.logE("d", JSON.toJSONString(trianData));
                requestSuccess(trianData, requestTag);
            }
        });
    }
}
