package com.obvelio.jyt_s.utils;

import android.content.res.Resources;

/**
 * Display sizes for code that has no Context at hand.
 */
public class LocalDisplay {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
