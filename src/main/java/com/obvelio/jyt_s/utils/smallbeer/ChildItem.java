package com.obvelio.jyt_s.utils.smallbeer;

/**
 * One row of the practice information list: a title and its detail.
 */
public class ChildItem {
    private String title;
    private String detail;

    public ChildItem(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
