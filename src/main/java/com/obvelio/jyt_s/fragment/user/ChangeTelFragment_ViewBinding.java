/*
 * ButterKnife-style binding for ChangeTelFragment. The constructor looks up four required views in
 * source, assigns them to the target's fields, and gives the commit button a debouncing listener
 * that calls onViewClicked. unbind clears those fields, detaches the listener and drops the
 * target, so a second unbind throws.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class ChangeTelFragment_ViewBinding<T extends ChangeTelFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the commit button so unbind can detach the listener it attached.
   */
  private View view2131296951;

  public ChangeTelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtCommitTel = Utils.findRequiredViewAsType(source, R.id.et_commit_tel, "field 'mEtCommitTel'", ClearEditText.class);
    target.mEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtRegisterCode'", ClearEditText.class);
    target.mTvRegisterSendcode = Utils.findRequiredViewAsType(source, R.id.tv_register_sendcode, "field 'mTvRegisterSendcode'", Button.class);
    // The description string names both the field and the method, so a missing view id fails the
    // required lookup with a message that points at what needed it.
    view = Utils.findRequiredView(source, R.id.tv_tel_commit, "field 'mTvTelCommit' and method 'onViewClicked'");
    target.mTvTelCommit = Utils.castView(view, R.id.tv_tel_commit, "field 'mTvTelCommit'", Button.class);
    view2131296951 = view;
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
    // A cleared target marks the binding as already undone, and a repeated unbind is reported
    // instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCommitTel = null;
    target.mEtRegisterCode = null;
    target.mTvRegisterSendcode = null;
    target.mTvTelCommit = null;

    view2131296951.setOnClickListener(null);
    view2131296951 = null;

    this.target = null;
  }
}
