/*
 * A variant of the two-text compound view built on the textview_two1 layout. It overrides a side's
 * size or color only when the XML sets it, and otherwise keeps what the layout defines. Text and
 * drawables are applied in every case, so an unset text or drawable clears whatever the layout
 * gave that view.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.R;

public class TwoTextView1 extends RelativeLayout {

    private LayoutInflater layoutInflater;
    private View rootView;

    private TextView left;
    private TextView right;

    private OnClickListener2 onClickListener;

    public TwoTextView1(Context context) {
        this(context, null);
    }

    public TwoTextView1(Context context, AttributeSet attr) {
        super(context, attr);

        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.textview_two1, this);

        // Runs before the attributes are read so that left and right exist when they are styled.
        initView();

        TypedArray t = context.obtainStyledAttributes(attr, R.styleable.TwoTextView1);

        // Attribute indices follow the declaration order of the TwoTextView1 styleable;
        // -1 marks a size that was not set and colors are checked with hasValue, keeping the
        // layout's own value
        String text_left = t.getString(0);
        float size_left = t.getDimension(3, -1);
        // -1 is also opaque white (0xFFFFFFFF), so it cannot mark an unset color; the hasValue
        // checks below decide instead.
        int color_left = t.getColor(1, -1);
        Drawable draw_left = t.getDrawable(2);

        String text_right = t.getString(4);
        float size_right = t.getDimension(7, -1);
        int color_right = t.getColor(5, -1);
        Drawable draw_right = t.getDrawable(6);

        // A missing text attribute gives null, which empties the view instead of keeping the
        // layout's text.
        left.setText(text_left);
        if(size_left!=-1) {
            // The size is already in pixels, so PX stops it from being scaled again.
            left.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_left);
        }
        if(t.hasValue(1)) {
            left.setTextColor(color_left);
        }
        left.setCompoundDrawablesWithIntrinsicBounds(draw_left, null, null, null);

        right.setText(text_right);
        if(size_right!=-1){
            right.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_right);
        }
        if(t.hasValue(5)) {
            right.setTextColor(color_right);
        }
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, draw_right, null);
        // Recycled only here, because the hasValue checks above still read the array.
        t.recycle();
    }

    private void initView() {
        left = rootView.findViewById(R.id.tv_left);
        right = rootView.findViewById(R.id.tv_right);
    }

    public void setRightText(String text) {
        right.setText(text);
    }

    public void setTwoClickListener(OnClickListener2 onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TextView getRightTextView() {
        // Returns the live child, so the caller can change it directly.
        return right;
    }

    public interface OnClickListener2 {
        void clickLeft();

        void clickRIght();
    }
}
