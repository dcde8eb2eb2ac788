package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

/**
 * Asks for the version number of the question bank of one webType.
 */
public class ExerciseVersion extends JavaRequestBean {
    private String webType;

    public ExerciseVersion(String webType) {
        this.webType = webType;
    }

    public String getWebType() {
        return webType;
    }

    @Override
    public String httpUrl() {
        return null;
    }
}
