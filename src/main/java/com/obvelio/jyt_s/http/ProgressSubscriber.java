/*
 * Runs an Rx subscriber that can show a progress dialog for an HTTP request and closes it when the
 * request completes or fails, while subclasses handle the data in onNext. The activity is held
 * only through a weak reference, and each use checks that it is still alive. The caller must call
 * dialogFragment() itself, because nothing here shows the dialog automatically. If the user
 * dismisses the dialog, the subscription is cancelled. onError first lets SubscriberBase show its
 * toast, then closes the dialog, and may then hand the error to UiUtil.quit.
 */
package com.obvelio.jyt_s.http;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.utils.UiUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.lang.ref.WeakReference;

/**
 * 可通过dialogFragment()显示进度对话框
 * 在Http请求结束或出错时，关闭对话框
 * 调用者自己对请求数据进行处理
 */

public abstract class ProgressSubscriber<T> extends SubscriberBase<T> {

    /**
     * Weak, so this subscriber does not keep a finished activity reachable; get() may return null
     * at any later point.
     */
    private WeakReference<FragmentActivity> mActivityReference;

    private boolean cancelable;
    private String progressMsg;
    private DialogFragment dialogFragment;
    private FragmentActivity mFragmentActivity;

    public ProgressSubscriber(FragmentActivity activityReference, String progressMsg) {
        this.mActivityReference = new WeakReference<>(activityReference);
        this.progressMsg = progressMsg;
        this.mFragmentActivity = activityReference;
    }

    public ProgressSubscriber(FragmentActivity activityReference) {
        this.mActivityReference = new WeakReference<>(activityReference);
        this.progressMsg = "";
        this.mFragmentActivity = activityReference;
    }

    /**
     * Leaves the reference and the message null, so dialogFragment() shows nothing and onError
     * never reaches UiUtil.quit.
     */
    public ProgressSubscriber() {
    }

    public ProgressSubscriber(RxFragment fragment, String progressMsg) {
        this.mActivityReference = new WeakReference<>(fragment.getActivity());
        this.progressMsg = progressMsg;

    }
    /**
     * Returns this so the call can be chained right after construction.
     */
    public ProgressSubscriber setCancelable(boolean cancelabl) {
        this.cancelable = cancelabl;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Shows a dialog only when the message is non-null and the activity is alive; the
     * single-argument constructor stores an empty message, which becomes the default loading text
     * here.
     */
    public void dialogFragment() {
        if (progressMsg != null&&mActivityReference!=null&&mActivityReference.get()!=null) {
            if (TextUtils.isEmpty(progressMsg)) {
                progressMsg = "正在加载...";
            }
            // The dismiss listener ties closing the dialog to unsubscribing, so a user dismissal
            // stops the pending request.
            dialogFragment = FragmentDialogUtil.showAlertDialog(mActivityReference.get(), progressMsg, new AlertDialogFragment.AbDialogonDismissListener() {
                @Override
                public void onDismiss() {
                    ProgressSubscriber.this.onCancelProgress();
                }
            });
            return;
        }
        // Clearing the field makes DialogFragmentDismiss a no-op when no dialog was shown.
        dialogFragment = null;
    }

    @Override
    public void onCompleted() {
            DialogFragmentDismiss();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        DialogFragmentDismiss();
        if (mActivityReference!=null&&mActivityReference.get()!=null&&!TextUtils.isEmpty(throwable.getMessage())&&throwable.getMessage().contains("其他")) {

            UiUtil.quit(mActivityReference.get(),throwable);

        }
    }
    /**
     * Nulls the field after dismissing, so a second terminal call does nothing; dismissal errors
     * are printed rather than rethrown.
     */
    private void DialogFragmentDismiss(){
        if (dialogFragment != null) {
            try {
                dialogFragment.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogFragment = null;
        }
    }


    /**
     * 关闭对话框的时候，取消对observable的订阅
     */
    public void onCancelProgress() {
        // The dialog can be dismissed after the subscription has already ended, so an
        // already-ended subscription is left alone.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
