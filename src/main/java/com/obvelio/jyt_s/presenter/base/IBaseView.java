package com.obvelio.jyt_s.presenter.base;

/**
 * The screen a presenter reports to; requestTag tells the caller's requests apart. BaseActivity
 * already has showProgress, hideProgress and loadDataError in this form.
 */
public interface IBaseView<T> {

    void showProgress(int requestTag);

    void hideProgress(int requestTag);

    void loadDataSuccess(T result, int requestTag);

    void loadDataError(Throwable throwable, int requestTag);
}
