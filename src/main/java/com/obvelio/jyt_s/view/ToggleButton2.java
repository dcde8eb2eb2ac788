/*
 * Draws a pill-shaped track over the whole view, green when on and grey when off, with a white
 * knob at the right end when on and at the left end when off. The view is its own click listener,
 * so a tap flips the state, redraws and then reports the new state. setToggleOn changes the state
 * and redraws without calling the listener, so setting it from code reports nothing.
 */
package com.obvelio.jyt_s.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * matching end. A tap turns it over and tells the listener.
 */
public class ToggleButton2 extends View implements View.OnClickListener {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFD0D0D0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton2(Context context) {
        this(context, null);
    }

    public ToggleButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setToggleOn(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    public void onClick(View v) {
        setToggleOn(!toggleOn);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp unless the parent sets another size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A radius of half the height makes both ends of the track full semicircles, and it places
        // the knob's centre one radius in from either end.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = toggleOn ? getWidth() - radius : radius;
        // The knob sits 2 dp inside the track all round: at a height of 90 px and density 3 the
        // track radius is 45 px and the knob's is 39 px.
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
