/*
 * Callback base for one download: subclasses must handle start, each result, completion and
 * progress updates, while error, pause and stop default to doing nothing.
 */
package com.obvelio.jyt_s.download.DownLoadListener;

/**
 * <p>描述：下载回调</p>
 * 主要用于下载<br>
 * 下载中进行更新下载进度<br>
 * 下载暂停<br>
 * 下载完成<br>
 * 下载失败<br>
 * 泛型来控制返回的数据类型<br>
 */
public abstract class HttpDownOnNextListener<T> {
    public abstract void onNext(T t);
    public abstract void onStart();
    public abstract void onComplete();
    public void onError(Throwable e){};
    public void onPuase(){};
    public void onStop(){};
    public abstract void updateProgress(long readLength, long countLength);
}
