package com.obvelio.jyt_s.view;

/**
 * One row of a FlipShareView menu.
 */
public class ShareItem {
    public final String title;

    public ShareItem(String title) {
        this.title = title;
    }
}
