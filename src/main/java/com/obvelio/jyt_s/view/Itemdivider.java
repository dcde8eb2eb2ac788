/*
 * Item decoration for a grid RecyclerView with mGridSize columns. Items in the first row get no
 * top gap, and later rows get mSizeGridSpacingPx*6. Horizontal offsets are chosen from the item's
 * column so that the outer columns sit flush with the edges. mNeedLeftSpacing carries state from a
 * first-column item to the next item it sees, so the offsets assume items are measured in position
 * order.
 */
package com.obvelio.jyt_s.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Itemdivider extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx ;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;


    public Itemdivider( int gridSpacingPx,int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is what each cell gives up when the spacing is shared across columns. For
        // example, width 1000, spacing 20 and 4 columns give 250 - (1000-60)/4 = 250 - 235 = 15.
        int padding = (parent.getWidth() / mGridSize)
                - (int) ((parent.getWidth()- (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx*6;
        }

        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = padding;
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = padding;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }

}
