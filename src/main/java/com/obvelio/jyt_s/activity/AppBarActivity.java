/*
 * Base for screens sharing one app-bar layout. onCreate inflates activity_appbar, installs its
 * Toolbar as the action bar, finds the content frame and sets a back icon that calls
 * onBackPressed. Subclasses place their own layout into the content frame with setBaseContentView.
 * They may put a header into the toolbar area with setFixedView, which also sets the AppBarLayout
 * scroll flags that decide whether the header scrolls away. setBaseContentView uses mContentView
 * from onCreate, so it must be called after super.onCreate.
 */
package com.obvelio.jyt_s.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.R;

/**
 * AppBarActivity 1. contentView:mContentView,你可以使用setBaseContentView()填充 2.
 * toolbar 3. fixedView:activity_appbar.xml, mFixedView. 4. scrollingView: 见
 * {@link #setFixedView(int) }
 */

public abstract class AppBarActivity extends BaseActivity {

    protected Toolbar mToolbar;

    protected ViewGroup mContentView;

    /**
     * 顶部的线性布局
     */
    protected ViewGroup mFixedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbar);
        mToolbar = getViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mContentView = getViewById(R.id.contentFrame1);
        // Subclasses can replace this default icon and back action through the setNavigation
        // methods below. Those calls do nothing while mToolbar is null.
        setNavigationOnClickListener(R.mipmap.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setNavigationOnClickListener(int res, View.OnClickListener onClickListener) {
        setNavigationIcon(res);
        setNavigationOnClickListener(onClickListener);
    }

    public void setNavigationIcon(int res) {
        if (mToolbar != null)
            mToolbar.setNavigationIcon(res);
    }

    public void setNavigationOnClickListener(View.OnClickListener onClickListener) {
        if (mToolbar != null)
            mToolbar.setNavigationOnClickListener(onClickListener);
    }

    /**
     * Only this overload is final; content should go through setBaseContentView so the app-bar
     * layout set in onCreate stays in place.
     */
    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }

    protected void setBaseContentView(int layoutResId) {
        // Existing children are cleared first, so each call replaces the content rather than
        // appending to it. The new view fills the frame in both directions.
        mContentView.removeAllViews();
        View v = View.inflate(this, layoutResId, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.addView(v, lp);
    }

    /**
     * 填充顶部布局，该布局随内容滚动而隐藏/显示
     */
    protected void setFixedView(int fixedViewLayout) {
        View view = View.inflate(this, fixedViewLayout, null);
        setFixedView(view, false);
    }

    /**
     * With a null view the header area is left as it was and mFixedView is not assigned, but the
     * scroll flags below are still applied.
     */
    protected void setFixedView(View view, boolean fixed) {
        if (view != null) {
            mFixedView = getViewById(R.id.toolbarLinear);
            mFixedView.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFixedView.addView(view, params);
        }

        final AppBarLayout appBarLayout = getViewById(R.id.appbar);
        // The scroll flags are set on the AppBarLayout's first child, whose layout params must be
        // AppBarLayout.LayoutParams for the cast to succeed.
        final View toolbarLinear = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbarLinear.getLayoutParams();
        // Non-fixed means SCROLL plus ENTER_ALWAYS: the header scrolls off with the content and
        // reappears on any upward scroll. The fixed case lacks SCROLL_FLAG_SCROLL, so the child
        // does not scroll.
        if (!fixed)
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        else
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
    }

}
