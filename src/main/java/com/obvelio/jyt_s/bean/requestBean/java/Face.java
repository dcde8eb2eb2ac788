/*
 * Adds no fields and returns null from httpUrl, so it supplies no URL of its own.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class Face extends JavaRequestBean {
    @Override
    public String httpUrl() {
        return null;
    }
}
