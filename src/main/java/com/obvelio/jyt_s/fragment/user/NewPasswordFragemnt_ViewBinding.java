/*
 * Connects NewPasswordFragemnt to its layout. The constructor looks up the three input fields and
 * the button by id and stores them in the fragment's fields, failing if any is missing or of the
 * wrong type. It also wires button clicks to onViewClicked through a debouncing listener. unbind
 * reverses this.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class NewPasswordFragemnt_ViewBinding<T extends NewPasswordFragemnt> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnNewView;

  public NewPasswordFragemnt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", ClearEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", ClearEditText.class);
    target.mEtNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'mEtNewPwd2'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'mBtnNew' and method 'onViewClicked'");
    target.mBtnNew = Utils.castView(view, R.id.btn_new, "field 'mBtnNew'", Button.class);
    btnNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtUserName = null;
    target.mEtNewPwd = null;
    target.mEtNewPwd2 = null;
    target.mBtnNew = null;

    btnNewView.setOnClickListener(null);
    btnNewView = null;

    this.target = null;
  }
}
