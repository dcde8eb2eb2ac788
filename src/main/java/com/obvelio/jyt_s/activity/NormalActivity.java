/*
 * Base activity that wraps each screen in a shared layout made of a toolbar and a content
 * container. Subclasses call setBaseContentView after super.onCreate to put their layout in that
 * container. Toolbar helpers set the title, visibility and navigation icon and click action, and
 * the default icon goes back. Subscriptions registered with addSubscriber are cancelled on
 * destroy, and the soft keyboard is hidden on back and on finish.
 */
package com.obvelio.jyt_s.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obvelio.jyt_s.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class NormalActivity extends BaseActivity {
    private Toolbar mToolbar;
    private View mBaseView;
    private TextView mToolbarTitle;
    /**
     * Filled only through addSubscriber and never pruned; everything in it is cancelled in
     * onDestroy.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Reset to MODE_NORMAL in finish; setBackMode is the only other writer.
     */
    public int backMode = MODE_NORMAL;
    private static final int MODE_NORMAL = 0;
    protected ViewGroup viewGroup;
    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before initToolbar and before looking up baseLayout, because
        // both search this view tree.
        mBaseView = View.inflate(this, R.layout.activity_base_layout, null);
        setContentView(mBaseView);
        initToolbar();
        viewGroup = (ViewGroup) findViewById(R.id.baseLayout);
        // A hook called during onCreate, so an override must not depend on subclass fields that
        // are set afterwards.
        if (isFullScreen()) {
            mToolbar.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The Toolbar's own title is blanked so only the separate title TextView shows text.
        mToolbar.setTitle("");
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);

        // Default navigation goes back; subclasses replace it with the
        // setNavigationOnClickListener overloads or drop the icon with setNavigationGone.
        setNavigationOnClickListener(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalActivity.this.onBackPressed();
            }
        });
    }


    public void setBackMode(int mode) {
        backMode = mode;
    }

    public void setNavigationGone() {

        // Removes only the icon; the click listener stays set.
        mToolbar.setNavigationIcon(null);
    }

    /**
     * 设置布局
     *
     */
    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super runs, so this still happens when the back press
        // finishes the activity.
        super.onBackPressed();
        hideKeyboardForCurrentFocus();
        hideKeyboard();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        backMode = MODE_NORMAL;
        hideKeyboardForCurrentFocus();
        hideKeyboard();

    }

    public void setNavigationIcon(int resId) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * Sets the icon first, then the listener; either step is skipped when the toolbar is missing.
     */
    public void setNavigationOnClickListener(int resId, View.OnClickListener listener) {
        setNavigationIcon(resId);
        setNavigationOnClickListener(listener);
    }

    public void setNavigationOnClickListener(Drawable drawable, View.OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(drawable);
        }
        setNavigationOnClickListener(listener);
    }

    public void setToolbarVisibility(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    /**
     * Looks the toolbar up by id each time instead of returning the cached field.
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void setToolbarTitleColor(int color) {
        // No null check here, unlike the CharSequence title setter, so initToolbar must have run
        // first.
        mToolbarTitle.setTextColor(color);
    }

    public void setToolbarTitle(CharSequence title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mToolbarTitle.setVisibility(View.GONE);
        }
    }


    public void setSearch() {
        // A ViewStub can be inflated only once and then leaves the view tree, so this should be
        // called at most once per activity.
        ViewStub viewstub = (ViewStub) mToolbar.findViewById(R.id.viewstub);
        viewstub.inflate();
    }

    public void setToolbarTitle(int titleId) {
        mToolbarTitle.setText(titleId);
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void setBaseContentView(int layout) {
        // Clears whatever the container held, then adds the new layout at full width and height;
        // it needs the container found in onCreate.
        viewGroup.removeAllViews();
        View inflate = View.inflate(this, layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(inflate, layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    public void commitFragment(int viewId, Fragment fragment) {
        commitFragment(viewId, fragment, false, null);
    }

    /**
     * Replaces the contents of viewId and commits asynchronously; with addtoBack set, back pops to
     * the previous fragment. The manager and transaction fields are overwritten on each call.
     */
    public void commitFragment(int viewId, Fragment fragment, boolean addtoBack, String tag) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (addtoBack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction
                .replace(viewId, fragment).commit();
    }

    public void hideKeyboardForCurrentFocus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same as hideKeyboardForCurrentFocus, but this one also skips when the input manager is
        // null.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyboard() {
        // Changes the window's soft-input mode rather than closing the keyboard for one view, so
        // it also applies to later focus changes.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public Menu getMenu() {
        return mToolbar.getMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first stops items from an earlier inflation from piling up.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before super.onDestroy, so their callbacks stop before the
        // activity is torn down.
        unsubscribe();
        super.onDestroy();
    }

    protected Subscription addSubscriber(Subscription subscription) {
        subscriptions.add(subscription);
        return subscription;
    }

    private void unsubscribe() {
        for (Subscription s : subscriptions) {
            // Already-cancelled subscriptions are skipped.
            if (!s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();

    }
}
