/*
 * Subclasses implement loadData and call the request hooks in order: beforeRequest shows progress,
 * then either requestSuccess and requestComplete, or requestError, which hides progress itself
 * before reporting the error. Each hook passes the tag it receives straight to the view.
 */
package com.obvelio.jyt_s.presenter.base;

import com.obvelio.jyt_s.http.TypeToken;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Loads data of type T for a view V and hands each stage of the request on to it.
 */
public abstract class BasePresenterImpl<T, V extends IBaseView<T>> {

    protected V iView;
    protected RxAppCompatActivity rxAppCompatActivity;
    protected int requestTag;

    public BasePresenterImpl(V iView, RxAppCompatActivity rxAppCompatActivity) {
        this(iView, rxAppCompatActivity, 0);
    }

    public BasePresenterImpl(V iView, RxAppCompatActivity rxAppCompatActivity, int requestTag) {
        this.iView = iView;
        this.rxAppCompatActivity = rxAppCompatActivity;
        this.requestTag = requestTag;
    }

    public abstract void loadData(Object... arg);

    /** T as the subclass names it, e.g. List<City> for BasePresenterImpl<List<City>, ...>. */
    protected TypeToken<T> getTypeToken() {
        // Works only when the subclass directly extends BasePresenterImpl with concrete type
        // arguments. For a subclass of such a subclass, getGenericSuperclass returns a plain class
        // and this cast fails.
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        return new TypeToken<>(pt.getActualTypeArguments()[0]);
    }

    protected void beforeRequest(int requestTag) {
        iView.showProgress(requestTag);
    }

    protected void requestComplete(int requestTag) {
        iView.hideProgress(requestTag);
    }

    protected void requestError(Throwable e, int requestTag) {
        iView.hideProgress(requestTag);
        iView.loadDataError(e, requestTag);
    }

    protected void requestSuccess(T result, int requestTag) {
        iView.loadDataSuccess(result, requestTag);
    }
}
