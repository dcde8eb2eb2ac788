/*
 * Binds the nickname input to mEtOldPwd and sends clicks on the confirm button to onViewClicked
 * through ButterKnife's DebouncingOnClickListener, which ignores taps that follow one another too
 * quickly. unbind clears the field and the listener, and throws on a second call.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class ChangeNickFragment_ViewBinding<T extends ChangeNickFragment> implements Unbinder {
  protected T target;

  private View view2131296349;

  public ChangeNickFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtOldPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener from this view.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOldPwd = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    this.target = null;
  }
}
