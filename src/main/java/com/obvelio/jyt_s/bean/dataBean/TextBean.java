/*
 * Pairs a title with an array of strings; the two-argument constructor and setStrings store the
 * caller's array itself, so later changes to that array show through getStrings.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

/**
 * 标题和一组文本
 *
 */

public class TextBean extends Bean {
    private String title;
    private String[] mStrings;

    public TextBean(){
        super();
    }

    public TextBean(String title, String[] strings) {
        this.title = title;
        mStrings = strings;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getStrings() {
        return mStrings;
    }

    public void setStrings(String[] strings) {
        mStrings = strings;
    }
}
