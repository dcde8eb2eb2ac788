/*
 * A FloatingActionButton subclass with no behaviour of its own. Both constructors reach the
 * superclass, and measuring passes straight through to it.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class TestView extends FloatingActionButton {

    public TestView(Context context) {
        // Chains to the attribute constructor with no attributes.
        this(context,null);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Delegates to super.onMeasure.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
