/*
 * Gives subclasses a view lifecycle in two hooks: onCreateView asks inflateView for the root,
 * binds ButterKnife fields to it, and only then calls init, so init can use the bound views. The
 * host is kept at attach when it is a NormalActivity and used by the navigation methods, which do
 * nothing for other hosts. Subscriptions passed to addSubscriber are ended in onDestroy.
 */
package com.obvelio.jyt_s.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.activity.NormalActivity;
import com.obvelio.jyt_s.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rx.Subscription;

/**
 * Base of the app's fragments: the view comes from inflateView(), its checked-in view binder is
 * applied, then init() runs. Hosts are usually NormalActivity screens, whose toolbar the fragment
 * may change.
 */
public abstract class BaseFragment extends RxFragment {

    protected View mRootView;
    protected NormalActivity mNormalActivity;
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NormalActivity) {
            mNormalActivity = (NormalActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default inflateView returns null, which skips binding and init and leaves the
        // fragment without a view.
        mRootView = inflateView();
        if (mRootView != null) {
            ButterKnife.bind(this, mRootView);
            init();
        }
        return mRootView;
    }

    protected View inflateView() {
        return null;
    }

    protected void init() {
    }

    public JYTApplication getJYTApplication() {
        return JYTApplication.mApplication;
    }

    /** Shows a toast; may be called from any thread. */
    public void toastMsg(String msg) {
        // Uses the application context, so it works even after the fragment has left its activity.
        ToastUtil.show(JYTApplication.mApplication, msg);
    }

    /** Closes the screen that hosts this fragment. */
    public void finish() {
        // getActivity is null once the fragment is detached, so this call then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void setNavigationGone() {
        if (mNormalActivity != null) {
            mNormalActivity.setNavigationGone();
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (mNormalActivity != null) {
            mNormalActivity.setNavigationOnClickListener(listener);
        }
    }

    public void setNavigationOnClickListener(int iconRes, View.OnClickListener listener) {
        if (mNormalActivity != null) {
            mNormalActivity.setNavigationOnClickListener(iconRes, listener);
        }
    }

    /** Keeps a subscription to be ended with the fragment. */
    protected Subscription addSubscriber(Subscription subscription) {
        subscriptions.add(subscription);
        return subscription;
    }

    @Override
    public void onDestroy() {
        // Each subscription still running is ended before the fragment is destroyed, so its
        // callbacks don't reach a destroyed fragment.
        for (Subscription s : subscriptions) {
            if (!s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
        super.onDestroy();
    }
}
