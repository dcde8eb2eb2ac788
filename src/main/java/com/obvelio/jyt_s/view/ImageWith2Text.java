/*
 * A compound row view that inflates R.layout.item_learnrecord into itself and exposes its five
 * TextViews through setters. The constructor fills three of them from ImageWith2Text styleable
 * attributes read by index. The other two get text only through setAccept and setState.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.R;

public class ImageWith2Text extends LinearLayout {
    private TextView tv;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    public ImageWith2Text(Context context) {
        // With null attrs, obtainStyledAttributes returns defaults, so each getString below yields
        // null and the three text views end up empty.
        this(context, null);
    }

    private View inflate;
    public ImageWith2Text(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate = LayoutInflater.from(context).inflate(R.layout.item_learnrecord, this);
        // Must run before the attributes are applied, because the setText calls below use the
        // fields it assigns.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageWith2Text);
        // Index 0 goes to tv1, index 4 to tv and index 3 to tv2. The indices follow the order of
        // the generated styleable array, not the order of the views.
        String string = typedArray.getString(0);
        tv1.setText(string);
        String string3 = typedArray.getString(4);
        tv.setText(string3);
        String string2 = typedArray.getString(3);
        tv2.setText(string2);
        // Recycled after the last read, because the TypedArray must not be used after recycle.
        typedArray.recycle();

    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
    }

    public void setTv(String tv){
        this.tv.setText(tv);
    }
    public void setTotleTime(String time){
        this.tv1.setText(time);
    }
    public void setLearnedTime(String time){
        this.tv2.setText(time);
    }
    public void setAccept(String accept){
        this.tv3.setText(accept);
    }
    public void setState(String state){
        this.tv4.setText(state);
    }
}
