/*
 * A horizontal row of star ImageViews configured from MyRatingBar attributes. The constructor adds
 * starNum filled stars and then starCount empty ones. When the bar is clickable, each empty star
 * gets a listener that calls setStar with the tapped position and notifies onRatingChangeListener.
 * setStar repaints children from index 0 as filled, half or empty according to a float score.
 * setStarViewWidth converts a horizontal offset into a score.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvelio.jyt_s.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {

    private boolean mClickable;
    private boolean halfStar;//是否支持半星

    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;

    private Drawable starHalfDrawable;

    //图片大小
    private float starImageSize;
    //图片宽
    private float starImageWidth;
    //图片高
    private float starImageHeight;
    //图片间隔
    private float starImagePadding;
    //总数
    private int starCount;
    //亮星星的默认数目
    private int starNum;

    /**
     * This is always true here, so every star built in the starCount loop starts empty.
     */
    private boolean isEmpty = true;

    private OnRatingChangeListener onRatingChangeListener;
    private OnRatingChangeListener2 onRatingChangeListener2;

    /**
     * One counter is shared by all star listeners. Odd values give half stars and even values give
     * whole stars, so in half-star mode taps alternate even when they land on different stars.
     */
    private int clickCount = 1;
    public void setmClickable(boolean isTouch){
        this.mClickable=isTouch;
    }
    public void halfStar(boolean halfStar){
        this.halfStar=halfStar;
    }

    /**
     * These setters only store values. Drawables take effect on the next setStar call, and the
     * star views already built keep the size and padding they got in the constructor.
     */
    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setImagePadding(float starImagePadding) {
        this.starImagePadding = starImagePadding;
    }


    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        starHalfDrawable = typedArray.getDrawable(5);
        starEmptyDrawable = typedArray.getDrawable(3);
        starFillDrawable = typedArray.getDrawable(4);
        // Default values for getDimension are raw pixels and are used without density scaling.
        starImageSize = typedArray.getDimension(8, 120);
        starImageWidth = typedArray.getDimension(9, 60);
        starImageHeight = typedArray.getDimension(6, 120);
        starImagePadding = typedArray.getDimension(7, 15);
        starCount = typedArray.getInteger(2, 5);
        starNum = typedArray.getInteger(10, 0);
        mClickable = typedArray.getBoolean(0, true);
        halfStar=typedArray.getBoolean(1, false);


        for (int i = 0; i < starNum; i++) {
            addView(getStarImageView(context, false));
        }
        for (int i = 0; i < starCount; i++) {
            ImageView view = getStarImageView(context, isEmpty);
            if (mClickable) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mClickable is checked again at click time, so setmClickable(false) after
                        // construction turns off the listeners already attached.
                        if (mClickable) {
                            //当开启半星模式是,如果添加星星监听还回掉半星的数据时先判断点击的是否是第偶次次
                            //非半星模式下直接回掉
                            if (halfStar) {
                                // For example, a first tap on the star at index 2 finds clickCount
                                // 1, which is odd, and calls setStar(2.5). The next tap finds 2,
                                // which is even, and calls setStar(3).
                                if (clickCount % 2 == 0) {//点击次数偶数，表示全星
                                    setStar(indexOfChild(v) + 1);

                                } else {//点击次数奇数，表示半星
                                    setStar(indexOfChild(v) + 0.5f);
                                }
                                if (onRatingChangeListener != null) {
                                    if (clickCount % 2 == 0) {
                                        onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                                    } else {
                                        onRatingChangeListener.onRatingChange(indexOfChild(v) + 0.5f);
                                    }
                                }
                                clickCount++;
                            } else {
                                setStar(indexOfChild(v) + 1);
                                if (onRatingChangeListener != null) {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                                }
                            }


                        }
                    }
                });
            }
            addView(view);
        }
        // The array is recycled only after the loops, because starCount, starNum and the drawables
        // read from it are used while building the views.
        typedArray.recycle();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    //获取Imageview
    private ImageView getStarImageView(Context context, boolean isEmpty) {
        // Size comes from starImageWidth and starImageHeight. The right padding sits inside each
        // view's box and shrinks the area the drawable is drawn in.
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, Math.round(starImagePadding), 0);
        if (isEmpty) {
            imageView.setImageDrawable(starEmptyDrawable);
        } else {
            imageView.setImageDrawable(starFillDrawable);
        }
        return imageView;
    }

    /**
     * Splits num through the BigDecimal of its decimal string, so 2.5f gives exactly 2 and 0.5. It
     * fills the first min(full, starCount) children, puts a half star at index full when there is
     * a fraction, and clears the rest from the last star down. For example, with starCount 5 and
     * num 3.5, children 0 to 2 are filled, 3 is half and 4 is empty.
     */
    public void setStar(float num) {
        int full = (int) num;//获取整数部分
        BigDecimal big1 = new BigDecimal(Float.toString(num));
        BigDecimal big2 = new BigDecimal(Integer.toString(full));
        float n = big1.subtract(big2).floatValue();//获取小数部分
        float mNum = full > starCount ? (float) starCount : (full);
        // Negative input leaves no star filled, and the loops below then empty the stars.
        if (mNum < 0) mNum = 0;
        for (int i = 0; i < mNum; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        if (n > 0) {//有小数部分时，显示半星
            ((ImageView) getChildAt(full)).setImageDrawable(starHalfDrawable);
            for (int i = starCount - 1; i >= mNum + 1; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        } else {
            for (int i = starCount - 1; i >= mNum; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        }
    }

    /**
     * Clamps offset to the range 0 to the view width, then maps it to slots. In half-star mode
     * there are starCount*2 slots: width 500 with 5 stars gives a slot of 50, so offset 130 gives
     * (int)(130/50) = 2 slots, which is a score of 1.0, and offsets under 16 give 0. In whole mode
     * there are starCount slots and the score is never below 1.
     */
    private void setStarViewWidth(float offset) {
        int viewWidth = this.getWidth();
        if (offset <= 0) {
            offset = 0;
        } else if (offset > viewWidth) {
            offset = viewWidth;
        }

        // Only the whole-star branch reports the score to onRatingChangeListener.
        if (halfStar) {

            int value = viewWidth / (starCount * 2);
            if (offset < value / 3) {
                setStar(0);
            } else {
                setStar((((int) (offset / value))) / 2f);
            }

        } else {

            int value = viewWidth / starCount;
            if (offset < value / 3) {
                setStar(1);
            } else {
                setStar(((int) offset / value) + 1);
            }
            //移动的时候回调
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(((int) offset / value) + 1);
            }
        }
    }


    /**
     * Receives the score after a tap, such as 2.5 or 3.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float mCount);
    }

    /**
     * Adds an onTouchUp callback to the rating callback.
     */
    public interface OnRatingChangeListener2 extends OnRatingChangeListener {
        void onTouchUp();
    }

}
