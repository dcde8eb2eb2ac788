/*
 * A layout that inflates R.layout.star and pairs a StarView with two labels. The left caption
 * comes from attributes, and the right label shows one of five satisfaction texts chosen by score.
 * The two-argument constructor applies the StarWithText attributes. When selection is enabled, it
 * registers this view as the StarView's OnStarMoving listener, whose post callback refreshes the
 * right label.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.R;

public class StarWithText extends RelativeLayout implements StarView.OnStarMoving{

    /**
     * mStar starts at 5 and changes only through setStarView. getStar therefore ignores the
     * constructor's star attribute and any moves reported through post.
     */
    private float mStar = 5;
    private TextView left, right;
    StarView mStarView;
    private View rootView;
    private LayoutInflater layoutInflater;
    /**
     * Entry i holds the text for scores in the range above i up to and including i+1.
     */
    String[] mStrings = {"非常不满意,各方面很差", "不满意,比较差", "一般,还需改善", "比较满意,仍可改善", "非常满意,无可挑剔"};
public StarWithText(Context context) {
        this(context, null);
    }
    public StarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.star, this);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarWithText);
        String string = typedArray.getString(2);
        float aFloat = typedArray.getDimension(4, 0);
        int color = typedArray.getColor(3,0);
        // Each attribute overrides the inflated label only when it is present. Empty text, zero
        // size or color 0 keep the layout's own values, so a fully transparent color cannot be set
        // this way.
        if(!TextUtils.isEmpty(string)) left.setText(string);
        if(aFloat!=0) left.setTextSize(TypedValue.COMPLEX_UNIT_PX, aFloat);
        if(color!=0) left.setTextColor(color);
        boolean seted = typedArray.getBoolean(0, false);
        float star = typedArray.getFloat(1, 5);
        mStarView.setSeletedable(seted);
        mStarView.setStar(star);
        setText(star);
        if (seted) {
            mStarView.setOnStarMoving(this);
        }
        typedArray.recycle();
    }
    /**
     * This constructor reads no attributes, so the right label stays as inflated and no moving
     * listener is attached.
     */
    public StarWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.star, this);
        initView();
    }
    private void initView() {
        left = (TextView) rootView.findViewById(R.id.tv_star_left);
        right = (TextView) rootView.findViewById(R.id.tv_star_right);
        mStarView = (StarView) rootView.findViewById(R.id.star_comment);

    }
    public void setStarView(float star){
        mStarView.setStar(star);
        mStar=star;
        setText(star);
    }
    public void setStarEnable(boolean isOnClick){
        mStarView.setSeletedable(isOnClick);
    }
    /**
     * Scores of 1 or below, including 0 and negatives, show the first text, and 3.5 falls between
     * 3 and 4 and shows mStrings[3]. Scores above 5 match no branch and leave the label unchanged.
     */
    public void setText(float score) {
        if (score <= 1) {
            right.setText(mStrings[0]);
        } else if (score <= 2 && score >1) {
            right.setText(mStrings[1]);
        } else if (score <= 3 && score >2) {
            right.setText(mStrings[2]);
        } else if (score <= 4 && score >3) {
            right.setText(mStrings[3]);
        } else if (score <= 5 && score >4) {
            right.setText(mStrings[4]);
        }
    }

    /**
     * Truncates, so 3.9 returns 3.
     */
    public int getStar(){
        return (int)mStar;
    }
    @Override
    public void post(int star) {
        setText(star);
    }


}
