/*
 * Base screen with a collapsing toolbar, two floating action buttons and a content area that
 * subclasses fill. onCreate sets the fixed shell layout and looks up its views, so the other
 * methods here need onCreate to have run first. Subclasses put their screen into contentFrame as
 * an inflated layout or as a fragment, and can swap the view in the collapsing header.
 */
package com.obvelio.jyt_s.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.R;

public abstract class CollapsingActivity extends BaseActivity {
    /**
     * 浮动按钮
     */
    protected FloatingActionButton mFloatingActionButton;
    protected FloatingActionButton mFab_submit1;
    protected ViewGroup mCollapsingView;
    protected ViewGroup mContentView;
    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;
    private CollapsingToolbarLayout mMCollapsingToolbarLayout;
    private TextView mToolbarTitle;
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so BaseActivity already holds 1 while its own onCreate
        // runs.
        option = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapsing);
        mToolbar = getViewById(R.id.toolbar);
        mFab_submit1 = getViewById(R.id.fab_submit1);
        mFloatingActionButton = getViewById(R.id.fab);
        setSupportActionBar(mToolbar);
        mContentView = getViewById(R.id.contentFrame);
        mCollapsingView = getViewById(R.id.toolbarLinear);
        // The back arrow calls onBackPressed, so it follows the fragment back stack like the
        // hardware key.
        setNavigationOnClickListener(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The icon is cleared right away, but the listener stays on the toolbar, so a later
        // setNavigationIcon brings back an arrow already wired to onBackPressed.
        setNavigationGone();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setToolbarTitle dereferences this without a null check.
        mMCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mCollapsingView = getViewById(R.id.toolbarLinear);
    }

    public FloatingActionButton getFloatingActionButton() {
        return mFloatingActionButton;
    }

    public void setVi() {
        mFloatingActionButton.setVisibility(View.GONE);
    }

    public void setFab(int fab) {
        mFloatingActionButton.setImageResource(fab);
    }

    /**
     * The title shows only when collapsed: it is transparent while expanded and white once
     * collapsed. Calling this before onCreate finishes throws NullPointerException.
     */
    public void setToolbarTitle(CharSequence title) {
        mMCollapsingToolbarLayout.setTitle(title);
        mMCollapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        mMCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
    }

    public void setNavigationOnClickListener(int resId, View.OnClickListener onClickListener) {
        setNavigationIcon(resId);
        setNavigationOnClickListener(onClickListener);
    }

    /**
     * Unlike setNavigationIcon there is no null check, so the toolbar must already have been
     * found.
     */
    public void setNavigationGone() {
        mToolbar.setNavigationIcon(null);
    }


    public void setNavigationIcon(int resId) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    public void commitFragment(int viewId, Fragment fragment) {
        commitFragment(viewId, fragment, false, null);
    }

    /**
     * Fetches the manager on each call and keeps it and the transaction in the protected fields.
     * replace removes every fragment currently in viewId. tag only names the back-stack entry and
     * is ignored when toBackStack is false. commit() runs later and throws IllegalStateException
     * if called after the state is saved.
     */
    public void commitFragment(int viewId, Fragment fragment, boolean toBackStack, String tag) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (toBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.replace(viewId, fragment).commit();
    }

    public void setNavigationOnClickListener(View.OnClickListener onClickListener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    @Override
    public final void setContentView(View contentView) {
        super.setContentView(contentView);

    }

    /**
     * 以Id的形式加载布局
     */
    protected void setBaseContentView(int viewId) {
        // Clearing first makes each call swap the content rather than stack it. Inflating with a
        // null parent drops the root's own layout params in favour of MATCH_PARENT.
        mContentView.removeAllViews();
        View view = View.inflate(this, viewId, null);
        mContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    protected void setCollapsingView(int viewResId) {
        View view = View.inflate(this, viewResId, null);
        setCollapsingView(view);
    }

    /**
     * 设置伸缩的view
     */
    public void setCollapsingView(View view) {
        // Returns silently when the container was not found, leaving the header unchanged.
        if (mCollapsingView == null) {
            return;
        }
        mCollapsingView.removeAllViews();
        mCollapsingView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 以Fragment的形式加载布局
     */
    protected void setBaseContentView(Fragment fragment) {
        // Adds no back-stack entry, and any fragment already in contentFrame is replaced.
        commitFragment(R.id.contentFrame, fragment);
    }


}
