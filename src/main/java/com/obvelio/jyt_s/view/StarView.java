/*
 * Splits its width into five equal cells, each with a centred dot. A dot uses the fill paint when
 * its index is below the current star value and the unselected paint otherwise, so the default
 * value of 5 fills them all. Touches count only after setSeletedable(true): every touch event,
 * moves included, maps x to a cell and stores that count through setStar, which redraws. The count
 * then goes to the listener.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvelio.jyt_s.R;

/**
 * Five stars drawn as dots, the first star ones filled. When selectable, a touch picks the star
 * under the finger (1 to 5) and reports it through OnStarMoving.
 */
public class StarView extends View {
    private static final int COUNT = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star = COUNT;
    private boolean selectable;
    private OnStarMoving onStarMoving;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(getResources().getColor(R.color.colorOringe));
        empty.setColor(getResources().getColor(R.color.period_unselected));
    }

    public void setSeletedable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setStar(float star) {
        this.star = star;
        invalidate();
    }

    public void setOnStarMoving(OnStarMoving onStarMoving) {
        this.onStarMoving = onStarMoving;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // Asks for 24 dp per star: at density 2 that is 240 by 48 px, unless the parent sets
        // another size.
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            // Because star is a float, a fraction fills the next dot: 2.5 fills indexes 0, 1 and
            // 2, while 0 fills none.
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, i < star ? fill : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selectable || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        // Cell index plus one. On a 500 px view, x=230 gives 2.3, cut to 2, so star 3. Positions
        // left of the view or past its right edge are clamped into 1 to 5 below.
        int picked = (int) (event.getX() / (getWidth() / (float) COUNT)) + 1;
        picked = Math.max(1, Math.min(COUNT, picked));
        setStar(picked);
        if (onStarMoving != null) {
            onStarMoving.post(picked);
        }
        // Consuming the event keeps the move and up events that follow coming to this view.
        return true;
    }

    public interface OnStarMoving {
        void post(int star);
    }
}
