/*
 * Builds and runs the app's HTTP calls through Retrofit and RxJava. Each request bean is routed by
 * its concrete type to one IService endpoint, and HttpSchedulers.handleResult unwraps and parses
 * the reply. The work runs on the IO scheduler and results are delivered on the Android main
 * thread. httpPost can bind the call to an Activity or Fragment lifecycle before subscribing.
 * Service proxies are cached per base URL and interface in a static map shared by all calls.
 */
package com.obvelio.jyt_s.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.http.library.FastJsonConverterFactory;
import com.obvelio.jyt_s.utils.RxUtil;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HttpApis {
    /**
     * Cache of Retrofit service proxies keyed by base URL followed by interface name, so each
     * server's proxy is reused after it is first created.
     */
    private static ArrayMap<String, Object> sIServiceManager = new ArrayMap<>();

    private HttpApis() {
    }

    /**
     * Each Retrofit gets the OkHttp client from JYTApplication, fastjson conversion and RxJava
     * call adaptation; only createService calls this, on a cache miss.
     */
    private static Retrofit getRetrofit(String httpUrl) {
        return new Retrofit.Builder()
                .client(JYTApplication.initOkHttpClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(httpUrl)
                .build();
    }

    /**
     * 生产Info
     */
    private static <T extends DotNetRequestBean> DotNetRequestInfo requestInfo(T bean) {
        // CommandCode falls back to the bean's simple class name when no command code was set,
        // e.g. a class GetUserInfo with an empty commandcode sends GetUserInfo; Marker is the
        // current time in milliseconds as text.
        DotNetRequestInfo entity = new DotNetRequestInfo();
        entity.CommandCode = TextUtils.isEmpty(bean.getCommandcode()) ? bean.getClass().getSimpleName() : bean.getCommandcode();
        entity.Marker = System.currentTimeMillis() + "";
        entity.TransferData = JSON.toJSONString(bean);
        return entity;
    }

    /**
     * 创建一个Service
     */
    private static <T> T createService(String baseUrl, Class<T> serviceClass) {
        // Concatenating the base URL and the interface name means two different servers never
        // share a proxy.
        final String key = baseUrl + serviceClass.getName();
        Object object = sIServiceManager.get(key);
        if (object == null) {
            Retrofit retrofit = getRetrofit(baseUrl);
            object = retrofit.create(serviceClass);
            sIServiceManager.put(key, object);
        }
        return (T) object;
    }

    /**
     * 将RequestBean的实现类转为Observable<HttpResponseBase>
     */
    private static <B extends RequestBean> Observable getObservable(final B httpReqBean) {
        // DotNet beans post to app/, JavaRequestBean posts to app/ or busi/ with clientType,
        // district, stunum and uuid as query parameters, JavaRequestBean2 posts to applog/ and
        // JavaRequestBean3 posts to member/.
        Observable observable = null;
        if (httpReqBean instanceof DotNetRequestBean) {
            final DotNetRequestBean requestBean = (DotNetRequestBean) httpReqBean;
            // requestInfo serializes the bean before setRequestInfo attaches the result, so
            // TransferData is built from the bean without this new entity.
            requestBean.setRequestInfo(requestInfo(requestBean));
            IService iService = createService(httpReqBean.getBaseUrl(), IService.class);
            observable = iService.dotNetPost(httpReqBean.getMethod(), requestBean);
        } else if (httpReqBean instanceof JavaRequestBean) {
            JavaRequestBean requestBean = (JavaRequestBean) httpReqBean;
            // type defaults to 0; only a subclass that sets it to 1 switches to the busi/
            // endpoint.
            if (requestBean.type != 1) {
                IService iService = createService(httpReqBean.getBaseUrl(), IService.class);
                observable = iService.javaPost(httpReqBean.getMethod(), requestBean.getClientType(), requestBean.getDistrict(), requestBean.getStunum(), requestBean.getUuid(), httpReqBean);
            } else {
                IService iService = createService(httpReqBean.getBaseUrl(), IService.class);
                observable = iService.javaPost2(httpReqBean.getMethod(), requestBean.getClientType(), requestBean.getDistrict(), requestBean.getStunum(), requestBean.getUuid(), httpReqBean);
            }
        } else if (httpReqBean instanceof JavaRequestBean2) {
            IService iService = createService(httpReqBean.getBaseUrl(), IService.class);
            observable = iService.javaPost3(httpReqBean.getMethod(), httpReqBean);
        } else if (httpReqBean instanceof JavaRequestBean3) {
            IService iService = createService(httpReqBean.getBaseUrl(), IService.class);
            observable = iService.javaPost4(httpReqBean.getMethod(), httpReqBean);
        } else {
            // Thrown synchronously while the Observable is being built, so callers of httpPost get
            // this exception instead of the subscriber's onError.
            throw new RuntimeException("Not the RequestBean");
        }
        return observable;
    }

    /**
     * Retrofit 请求具体的实现方法
     *
     * @param <B>         RequestBean子类
     * @param <T>         解析的返回值类型
     */
    public static <B extends RequestBean, T> Observable<T> httpObservable(final B httpReqBean, final TypeToken<T> typeToken) {
        // handleResult unwraps and parses the reply into T; the subscription runs on the IO
        // scheduler and callbacks arrive on the main thread.
        return getObservable(httpReqBean)
                .compose(HttpSchedulers.handleResult(typeToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rxjava各线程的处理，订阅时显示进度框
     *
     * @param <B>         请求的Bean的子类
     * @param <T>         bean中的getResultInfo方法的返回值
     */
    private static <B extends RequestBean, T> Observable<T> httpObservable(final B httpReqBean, final SubscriberBase<T> subscriber) {
        // The outer subscribeOn(mainThread) decides where doOnSubscribe runs, so a
        // ProgressSubscriber's dialog is shown from the main thread; the inner subscribeOn still
        // keeps the network call on IO.
        return httpObservable(httpReqBean, subscriber.getTypeToken())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (subscriber instanceof ProgressSubscriber) {
                            ((ProgressSubscriber) subscriber).dialogFragment();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 带 Activity/Fragment 生命周期监听的 http 请求
     *
     * @param <B>                  RequestBean子类
     * @param <T>                  解析的返回值类型
     */
    public static <B extends RequestBean, T> Observable<T> httpObservable(final B httpReqBean, final LifecycleTransformer<T> lifecycleTransformer, final TypeToken<T> typeToken) {
        Observable<T> observable = httpObservable(httpReqBean, typeToken);
        // A null transformer returns the Observable with no lifecycle binding.
        return lifecycleTransformer != null ? observable.compose(lifecycleTransformer) : observable;
    }

    /**
     * 最终执行的 Http 请求
     *
     * @param <B>         RequestBean子类
     * @param <T>         解析的返回值类型
     */
    public static <B extends RequestBean, T> Subscription httpPost(final B httpReqBean, final LifecycleTransformer<T> lifecycleTransformer, final SubscriberBase<T> subscriber) {
        Observable<T> observable = httpObservable(httpReqBean, subscriber);
        // Subscribing here starts the request, and the returned Subscription lets the caller
        // cancel it; the overloads below bind it to the DESTROY event.
        return (lifecycleTransformer != null ? observable.compose(lifecycleTransformer) : observable)
                .subscribe(subscriber);
    }

    /**
     * Binds the request to the Activity's DESTROY event through RxUtil.bindLifecycle.
     */
    public static <B extends RequestBean, T> Subscription httpPost(final B httpReqBean, final RxAppCompatActivity context, final SubscriberBase<T> subscriber) {
        return httpPost(httpReqBean, RxUtil.bindLifecycle(context, ActivityEvent.DESTROY), subscriber);
    }

    /**
     * Binds the request to the Fragment's DESTROY event through RxUtil.bindLifecycle.
     */
    public static <B extends RequestBean, T> Subscription httpPost(final B httpReqBean, final RxFragment context, final SubscriberBase<T> subscriber) {
        return httpPost(httpReqBean, RxUtil.bindLifecycle(context, FragmentEvent.DESTROY), subscriber);
    }

}
