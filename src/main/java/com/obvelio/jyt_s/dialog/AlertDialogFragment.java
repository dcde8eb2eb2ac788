/*
 * FragmentDialogUtil fills the package fields directly before adding the fragment. onCreateDialog
 * picks the kind from those fields: an AlertDialog when there is a positive text, or when there is
 * neither a view nor progress; otherwise a plain titleless Dialog holding the view or a spinner
 * with the message. onStart then sizes the window by place, and every dismissal reaches
 * dismissListener.
 */
package com.obvelio.jyt_s.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's dialogs: a message or a view of the caller's with up to two buttons, a progress
 * message, or a bare view of the caller's, shown centred, full screen or at the top. Built by FragmentDialogUtil.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface AbDialogOnClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    public interface AbDialogonDismissListener {
        void onDismiss();
    }

    /**
     * CENTER keeps the dialog window's default size and position; onStart handles only FULL and
     * TOP.
     */
    static final int CENTER = 0, FULL = 1, TOP = 2;

    String title;
    String message;
    String positiveText;
    String negativeText;
    View contentView;
    boolean progress;
    int place = CENTER;
    /**
     * Used only on the plain Dialog path, and only when above 0.
     */
    int theme;
    AbDialogOnClickListener clickListener;
    /**
     * When set, it handles both buttons instead of clickListener, and receives the button's which
     * value.
     */
    DialogInterface.OnClickListener buttonListener;
    AbDialogonDismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its texts, view and listeners are not saved, so a dialog restored by a recreated
        // activity is closed instead of shown blank.
        if (savedInstanceState != null) {
            // setShowsDialog(false) stops the fragment from building a dialog from empty fields
            // while it is being removed.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // && binds tighter than ||. Progress with no positive text goes to the plain Dialog. A
        // view with a positive text goes to the AlertDialog. A view alone, as from
        // showAlertDialog(View, ...), goes to the plain Dialog.
        if (positiveText != null || contentView == null && !progress) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title).setMessage(message);
            if (contentView != null) {
                // A view can have only one parent, and adding a view that still has one throws, so
                // it is taken out of any earlier parent, such as a dialog that held it before.
                builder.setView(detached(contentView));
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(dialog, which, true);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(dialog, which, false);
                    }
                });
            }
            return builder.create();
        }
        Dialog dialog = theme > 0 ? new Dialog(getActivity(), theme) : new Dialog(getActivity());
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView != null ? detached(contentView) : progressView());
        return dialog;
    }

    private void click(DialogInterface dialog, int which, boolean positive) {
        if (buttonListener != null) {
            buttonListener.onClick(dialog, which);
        } else if (clickListener != null) {
            if (positive) {
                clickListener.onPositiveClick(dialog);
            } else {
                clickListener.onNegativeClick(dialog);
            }
        }
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View progressView() {
        LinearLayout layout = new LinearLayout(getActivity());
        // 16 dp in pixels; for example, density 2.0 gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(getActivity()));
        TextView text = new TextView(getActivity());
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Runs after super.onStart has shown the dialog, so this size is not replaced by the
        // window's defaults.
        if (place == FULL) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else if (place == TOP) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal: a button press, a cancel, or a dismiss from code.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
