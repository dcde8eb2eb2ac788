/*
 * Builds a full-window overlay and shows it at once: the constructor, reached only through
 * Builder.create, lays out a column of white text rows with thin lines between them. It pins the
 * column at the right edge, just under the anchor's bottom in window coordinates, and attaches
 * itself to the activity's decor view. Each row starts turned edge-on and rotates flat, 80 ms
 * after the row above it. Row taps and taps on the tinted backdrop both end in close, which
 * detaches the overlay. The listener is read at tap time, so setting it after create still takes
 * effect.
 */
package com.obvelio.jyt_s.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu laid over the whole window: a tinted background and, just below the anchor view, one row
 * per ShareItem, each flipping into view after the one above it. A tap on a row reports its
 * position and closes the menu; a tap beside the rows only closes it.
 */
public class FlipShareView extends FrameLayout {

    /**
     * onItemClick gets the row's index in the order the items were added; on a row tap it runs
     * first, and dismiss follows from close.
     */
    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    private OnFlipClickListener mListener;

    private FlipShareView(Activity activity, View anchor, List<ShareItem> items, int backgroundColor,
                          int separateLineColor, int flipType) {
        super(activity);
        setBackgroundColor(backgroundColor);
        // The whole overlay takes clicks, so a tap beside the rows closes the menu, while each
        // row's own listener handles taps on that row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        float density = getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(separateLineColor);
                // Lines go only between rows, so n items give n-1 lines. A line is one dp rounded
                // down but at least one pixel: density 2.75 gives 2 px, density 0.75 gives 1 px.
                menu.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
            }
            TextView row = new TextView(activity);
            row.setText(items.get(i).title);
            row.setTextColor(Color.BLACK);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
            // A final copy of the loop index, so each row's listener reports its own position.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                    close();
                }
            });
            menu.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // flipType 0 turns each row about its horizontal axis, any other about its vertical one.
            if (flipType == 0) {
                // At -90 degrees the row is edge-on and unseen until its animation runs; with the
                // i*80 ms delay the fourth row (i=3) starts at 240 ms and is flat at 440 ms.
                row.setRotationX(-90);
                row.animate().rotationX(0).setStartDelay(i * 80L).setDuration(200).start();
            } else {
                row.setRotationY(-90);
                row.animate().rotationY(0).setStartDelay(i * 80L).setDuration(200).start();
            }
        }

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // 160 dp wide, e.g. 480 px at density 3, at the overlay's top right. The margin moves it
        // down to the anchor's bottom: an anchor at window y 200 px and 150 px tall gives 350 px.
        // Window coordinates fit because the overlay fills the decor view.
        LayoutParams params = new LayoutParams((int) (160 * density), LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.topMargin = location[1] + anchor.getHeight();
        addView(menu, params);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        mListener = listener;
    }

    private void close() {
        // Once removed the view has no parent, so a second close, such as from a quick double tap,
        // neither removes it again nor calls dismiss twice.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (mListener != null) {
                mListener.dismiss();
            }
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private final View mAnchor;
        private final List<ShareItem> mItems = new ArrayList<>();
        private int mBackgroundColor;
        private int mSeparateLineColor;

        public Builder(Activity activity, View anchor) {
            mActivity = activity;
            mAnchor = anchor;
        }

        public Builder addItem(ShareItem item) {
            mItems.add(item);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setSeparateLineColor(int color) {
            mSeparateLineColor = color;
            return this;
        }

        /** Shows the menu with the given flip (0: about the horizontal axis). */
        public FlipShareView create(int flipType) {
            // Each call builds and attaches another overlay. A colour never set stays 0, which is
            // fully transparent.
            return new FlipShareView(mActivity, mAnchor, mItems, mBackgroundColor, mSeparateLineColor, flipType);
        }
    }
}
