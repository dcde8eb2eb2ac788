/*
 * Binds ChangePwdFragment's three password inputs and confirm button by id, and sends button
 * clicks to onViewClicked through ButterKnife's DebouncingOnClickListener. unbind clears the
 * fields and the button's listener, and throws if called a second time.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class ChangePwdFragment_ViewBinding<T extends ChangePwdFragment> implements Unbinder {
  protected T target;

  private View view2131296349;

  public ChangePwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", ClearEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", ClearEditText.class);
    target.mEtNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'mEtNewPwd2'", ClearEditText.class);
    // A single lookup serves both the mBtnSure field and the click wiring, and castView then
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    // Kept so unbind can detach the listener from the same view.
    view2131296349 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtNewPwd2 = null;
    target.mBtnSure = null;

    // Detaching the listener stops the button from holding the fragment through the anonymous
    // class.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    this.target = null;
  }
}
