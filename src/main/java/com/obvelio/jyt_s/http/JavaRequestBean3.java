/*
 * Base for requests that HttpApis posts to member/: the method is the class's simple name plus
 * .do, and every request goes to one fixed base URL.
 */
package com.obvelio.jyt_s.http;

import android.text.TextUtils;

public class JavaRequestBean3 extends RequestBean {

    @Override
    public final String method() {
        return getClass().getSimpleName().concat(getAction());
    }

    @Override
    public void setMethod(String method) {
        super.setMethod(TextUtils.isEmpty(method) ? method : method.concat(getAction()));
    }

    private String getAction() {
        return ".do";
    }

    @Override
    public String baseUrl() {
        return "http://portal.example/";
    }
}
