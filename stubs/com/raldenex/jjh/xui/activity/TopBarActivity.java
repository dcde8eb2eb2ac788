// Stand-in for the base activity of the vendored UI library (com.raldenex.jjh.xui), which the tree
// doesn't hold: a top bar with a title and its shadow above the content the subclass gives. The
// subclass's hooks run in onCreate in the order parseIntent, getContentView, findViewById,
// initData. It has no swipe-back gesture, so setSwipeBackEnable changes nothing.
package com.raldenex.jjh.xui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TopBarActivity extends FragmentActivity {
    private TextView topBar;
    private View shadow;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TextView(this);
        topBar.setTextColor(Color.WHITE);
        topBar.setBackgroundColor(0xFF1E88E5);
        topBar.setTextSize(18);
        int padding = (int) (12 * density);
        topBar.setPadding(padding, padding, padding, padding);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadow = new View(this);
        shadow.setBackgroundColor(0x33000000);
        root.addView(shadow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * density)));
        content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View view = getContentView(getLayoutInflater(), content);
        if (view != null) {
            content.addView(view);
        }
        setContentView(root);
        findViewById();
        initData();
    }

    public void parseIntent() {
    }

    public abstract View getContentView(LayoutInflater inflater, ViewGroup container);

    /** Looks up the views of the content. */
    public void findViewById() {
    }

    public void initData() {
    }

    public View inflate(int layoutId) {
        return getLayoutInflater().inflate(layoutId, content, false);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void setTopBarVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShadowVisible(boolean visible) {
        shadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopBarTitle(String title) {
        topBar.setText(title);
    }

    /** A message along the bottom; duration as Snackbar's; the action is left out when null. */
    public void showSnackBar(String text, int duration, String actionText, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(content, text, duration);
        if (actionText != null) {
            snackbar.setAction(actionText, action);
        }
        snackbar.show();
    }
}
