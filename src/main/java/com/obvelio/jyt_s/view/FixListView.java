/*
 * A ListView that measures its height against a very large AT_MOST limit while Fix() returns true,
 * so it takes the full height of all its rows instead of scrolling within the parent's height.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FixListView extends ListView {
    public FixListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Fix()) {
            // Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec can hold,
            // because the top two bits store the mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Subclasses can return false here to get the normal ListView measuring.
     */
    protected boolean Fix() {
        return true;
    }
}
