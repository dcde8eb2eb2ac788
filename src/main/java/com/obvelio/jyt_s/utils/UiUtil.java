/*
 * Small UI helpers: one shows a dialog that closes every activity when an error message contains
 * "其他", the other asks for the soft keyboard on an input field after a delay.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;

public class UiUtil {

    public static void quit(Context context, Throwable throwable) {
        if (context == null) {
            return;
        }
        // Only messages containing "其他" get a dialog; any other message, or a null one, is
        // ignored. The dialog is non-cancelable, and its positive button finishes every activity
        // held by AtyContainer.
        if (throwable.getMessage() != null && throwable.getMessage().contains("其他")) {
            FragmentDialogUtil.showAlertDialog(context, "温馨提示", throwable.getMessage(), "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface arg0) {
                    AtyContainer.getInstance().finishAllActivity();
                }

                @Override
                public void onNegativeClick(DialogInterface arg0) {

                }
            });
        }
    }

    public static void showSoft(final EditText editText, int delayMs) {
        // Posting to the view runs the request on the view's UI thread after delayMs milliseconds.
        // The flag value 0 requests no extra show behaviour.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, delayMs);
    }
}
