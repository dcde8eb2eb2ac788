package com.obvelio.jyt_s.download.DownLoadListener;

/**
 * <p>描述：关于进度</p>
 * 1.下载中进行更新下载进度<br>
 */
public interface DownloadProgressListener {
    /**
     * 关于进度的更新
     * @param byteRead 当前下载
     * @param countLength 总的进度
     */
    void update(long byteRead, long countLength, boolean done);
}
