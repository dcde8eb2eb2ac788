/*
 * Connects FindUsernameFragment's layout to its fields: it looks up the ID number field and the
 * next button in the inflated view, and sends that button's clicks to onViewClicked through a
 * debouncing listener. unbind clears the fields and the listener, and throws if called a second
 * time.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class FindUsernameFragment_ViewBinding<T extends FindUsernameFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the next button's listener.
   */
  private View view2131296342;

  public FindUsernameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here at bind time, not when the button is
    // clicked.
    target.mEtFindUsername = Utils.findRequiredViewAsType(source, R.id.et_find_username, "field 'mEtFindUsername'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_forget_next, "field 'mBtnForgetNext' and method 'onViewClicked'");
    target.mBtnForgetNext = Utils.castView(view, R.id.btn_forget_next, "field 'mBtnForgetNext'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtFindUsername = null;
    target.mBtnForgetNext = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;

    this.target = null;
  }
}
