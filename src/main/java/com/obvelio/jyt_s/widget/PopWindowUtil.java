package com.obvelio.jyt_s.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Floats a view (the study countdown) over the top right corner of a screen.
 */
public class PopWindowUtil {
    private final PopupWindow popupWindow;

    public PopWindowUtil(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
    }

    public void showView(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void removeView() {
        popupWindow.dismiss();
    }
}
