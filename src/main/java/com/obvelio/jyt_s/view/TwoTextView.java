/*
 * A compound view that inflates a layout with two text views into itself and styles each one from
 * XML attributes: text, pixel size, color and a drawable. The left drawable goes at the start side
 * and the right one at the end. Sizes default to 10sp on the left and 14sp on the right. Colors
 * default to the layout's own.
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

public class TwoTextView extends RelativeLayout {

    private LayoutInflater layoutInflater;
    private View rootView;

    private TextView left;
    private TextView right;

    private OnClickListener2 onClickListener;

    public TwoTextView(Context context) {
        this(context, null);
    }

    public TwoTextView(Context context, AttributeSet attr) {
        super(context, attr);

        layoutInflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout and returns that root, so rootView is
        // this view and the lookups search its new children.
        rootView = layoutInflater.inflate(R.layout.textview_two, this);

        // Must run before the attributes are read, because the color defaults call
        // getCurrentTextColor on left and right.
        initView();

        TypedArray t = context.obtainStyledAttributes(attr, R.styleable.TwoTextView);

        // Attribute indices follow the declaration order of the TwoTextView styleable
        String text_left = t.getString(0);
        // getDimension returns pixels, so the 10sp default is converted first; with a scaled
        // density of 2 it becomes 20px.
        float size_left = t.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        int color_left = t.getColor(1, left.getCurrentTextColor());
        Drawable draw_left = t.getDrawable(2);

        String text_right = t.getString(4);
        float size_right = t.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int color_right = t.getColor(5, right.getCurrentTextColor());
        Drawable draw_right = t.getDrawable(6);
        // Every value is copied out above, since the array must not be used after recycling.
        t.recycle();

        left.setText(text_left);
        // The size is already in pixels, so PX keeps it from being scaled a second time.
        left.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_left);
        left.setTextColor(color_left);
        // A missing drawable gives null, which leaves the start side without an image.
        left.setCompoundDrawablesWithIntrinsicBounds(draw_left, null, null, null);

        right.setText(text_right);
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_right);
        right.setTextColor(color_right);
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, draw_right, null);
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
        // Returns the live child, so changes the caller makes show up in this view.
        return right;
    }

    public interface OnClickListener2 {
        void clickLeft();

        void clickRIght();
    }
}
