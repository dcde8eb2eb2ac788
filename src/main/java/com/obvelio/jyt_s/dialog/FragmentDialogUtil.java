/*
 * Each method makes a new AlertDialogFragment, fills its package fields, and passes it to one of
 * two show methods. Callers with a Context show it on that context. Callers with a View show it on
 * the activity found through the view. The fragment is added with commitAllowingStateLoss and
 * returned, so the caller can dismiss it later. 确定 and 取消 are the OK and cancel button texts.
 */
package com.obvelio.jyt_s.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvelio.jyt_s.AtyContainer;

/**
 * Shows the app's dialogs as AlertDialogFragments. A dialog given only a view is shown on the
 * activity the view belongs to, else on the activity opened last.
 */
public class FragmentDialogUtil {

    /**
     * One tag is shared by every dialog added here.
     */
    private static final String TAG = "FragmentDialogUtil";

    public static DialogFragment showAlertDialog(Context context, String title, String message, String positiveText,
                                                 String negativeText, boolean cancelable, AlertDialogFragment.AbDialogOnClickListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        dialog.clickListener = listener;
        // With false, back presses and outside touches do not close the dialog; only a button
        // does.
        dialog.setCancelable(cancelable);
        return show(context, dialog);
    }

    /** As above; tag is kept for the callers that pass one and is not used. */
    public static DialogFragment showAlertDialog(Context context, String title, String message, String positiveText,
                                                 String negativeText, boolean cancelable,
                                                 AlertDialogFragment.AbDialogOnClickListener listener, Object tag) {
        return showAlertDialog(context, title, message, positiveText, negativeText, cancelable, listener);
    }

    public static DialogFragment showAlertDialog(Context context, String title, String message, String positiveText,
                                                 String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        // The buttons report through buttonListener, which AlertDialogFragment prefers over
        // clickListener. This dialog can never be cancelled.
        dialog.buttonListener = listener;
        dialog.setCancelable(false);
        return show(context, dialog);
    }

    public static DialogFragment showAlertDialog(Context context, String title, String message,
                                                 AlertDialogFragment.AbDialogOnClickListener listener) {
        // OK and cancel buttons, and the dialog can be cancelled.
        return showAlertDialog(context, title, message, "确定", "取消", true, listener);
    }

    public static DialogFragment showAlertDialog(Context context, String title, String message,
                                                 AlertDialogFragment.AbDialogOnClickListener listener, boolean cancelable) {
        return showAlertDialog(context, title, message, "确定", "取消", cancelable, listener);
    }

    /** A message with one button that only closes it. */
    public static DialogFragment showAlertDialog(Context context, String title, String message) {
        return showAlertDialog(context, title, message, "确定", null, true, null);
    }

    /** A progress message; closing it calls the listener. */
    public static DialogFragment showAlertDialog(Context context, String progressMessage,
                                                 AlertDialogFragment.AbDialogonDismissListener listener) {
        // Cancelable stays at the DialogFragment default, true, so back closes the dialog and the
        // listener then runs.
        AlertDialogFragment dialog = progress(progressMessage, 0);
        dialog.dismissListener = listener;
        return show(context, dialog);
    }

    public static DialogFragment showAlertDialog(Context context, String progressMessage, boolean cancelable) {
        AlertDialogFragment dialog = progress(progressMessage, 0);
        dialog.setCancelable(cancelable);
        return show(context, dialog);
    }

    /** A progress message in the given dialog theme (none when 0 or less). */
    public static DialogFragment showProgressDialog(Context context, int theme, String progressMessage, boolean cancelable) {
        AlertDialogFragment dialog = progress(progressMessage, theme);
        dialog.setCancelable(cancelable);
        return show(context, dialog);
    }

    /** A titled dialog around the given view, with OK and cancel buttons. */
    public static DialogFragment showAlertDialog(String title, View view, AlertDialogFragment.AbDialogOnClickListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.title = title;
        dialog.positiveText = "确定";
        dialog.negativeText = "取消";
        dialog.clickListener = listener;
        // Because a positive text is set, the view sits inside an AlertDialog under the title and
        // buttons, not in the plain Dialog.
        dialog.contentView = view;
        return show(view, dialog);
    }

    public static DialogFragment showAlertDialog(View view, boolean cancelable) {
        return showAlertDialog(view, cancelable, null, null);
    }

    public static DialogFragment showAlertDialog(View view, AlertDialogFragment.AbDialogonDismissListener listener) {
        return showAlertDialog(view, true, listener, null);
    }

    /** The view as a dialog; tag is kept for the callers that pass one and is not used. */
    public static DialogFragment showAlertDialog(View view, boolean cancelable,
                                                 AlertDialogFragment.AbDialogonDismissListener listener, Object tag) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        // With no positive text, this takes the plain titleless Dialog path.
        dialog.contentView = view;
        dialog.dismissListener = listener;
        dialog.setCancelable(cancelable);
        return show(view, dialog);
    }

    public static DialogFragment showFullDialog(View view, boolean cancelable, AlertDialogFragment.AbDialogonDismissListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.contentView = view;
        dialog.place = AlertDialogFragment.FULL;
        dialog.dismissListener = listener;
        dialog.setCancelable(cancelable);
        return show(view, dialog);
    }

    /**
     * Cancelable by default, and no listener is called on close.
     */
    public static DialogFragment showFromTopDialog(View view) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.contentView = view;
        dialog.place = AlertDialogFragment.TOP;
        return show(view, dialog);
    }

    /**
     * A progress dialog with no positive text always takes the plain Dialog path, which is the
     * only place the theme is used.
     */
    private static AlertDialogFragment progress(String message, int theme) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.progress = true;
        dialog.message = message;
        dialog.theme = theme;
        return dialog;
    }

    private static DialogFragment show(View view, AlertDialogFragment dialog) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper a view was inflated with, until
        // it reaches an activity. A FragmentActivity is itself a ContextWrapper, hence the second
        // test. A null base context ends the loop.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Falls back to the current activity that AtyContainer reports.
        return show(context instanceof FragmentActivity ? context : AtyContainer.getInstance().currentActivity(), dialog);
    }

    private static DialogFragment show(Context context, AlertDialogFragment dialog) {
        // Only a FragmentActivity can host the fragment. For any other context, the dialog is
        // returned without being added.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(dialog, TAG).commitAllowingStateLoss();
        }
        return dialog;
    }
}
