/*
 * A plain holder with two constructors; the no-argument one leaves every field null until the
 * setters run.
 */
package com.obvelio.jyt_s.download;

import com.obvelio.jyt_s.download.DownLoadListener.HttpDownOnNextListener;

/**
 * A file download: where it comes from and where it is saved. The listener is not stored.
 */
public class DownInfo {

    /**
     * A Long rather than a long, so it can be null, as the no-argument constructor leaves it.
     */
    private Long id;
    private String savePath;
    private String url;
    /**
     * transient keeps the listener out of Java serialization, so a deserialized DownInfo has a
     * null listener until setListener is called again.
     */
    private transient HttpDownOnNextListener<DownInfo> listener;

    public DownInfo(Long id, String savePath, String url) {
        this.id = id;
        this.savePath = savePath;
        this.url = url;
    }

    public DownInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpDownOnNextListener<DownInfo> getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener<DownInfo> listener) {
        this.listener = listener;
    }
}
