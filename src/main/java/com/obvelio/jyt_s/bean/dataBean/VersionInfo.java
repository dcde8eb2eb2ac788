/*
 * Carries one released app version as five plain fields with getters and setters and no logic.
 * Every field is a String or Integer, so any value that is never set stays null.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * A released app version (VersionUpgrade): content is HTML, URL the APK to download.
 */
public class VersionInfo extends Bean {

    /**
     * Kept as text, so comparing it with a numeric version code means parsing it first.
     */
    private String versionCode;
    private String versionName;
    private String content;
    private String URL;
    /**
     * Boxed Integer, so a missing value stays null; callers must check for null before unboxing.
     */
    private Integer isForceupdate;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public Integer getIsForceupdate() {
        return isForceupdate;
    }

    public void setIsForceupdate(Integer isForceupdate) {
        this.isForceupdate = isForceupdate;
    }
}
