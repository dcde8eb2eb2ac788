/*
 * Connects FindPasswordFragment's layout to its fields and click handler. The constructor looks up
 * both text fields and both buttons in the inflated view, stores them on the target and sends both
 * buttons' clicks to onViewClicked through debouncing listeners. unbind reverses all of this and
 * may be called only once.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class FindPasswordFragment_ViewBinding<T extends FindPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send-code listener; the other view field plays the same
   * role for the next button.
   */
  private View view2131296942;

  private View view2131296342;

  /**
   * Each lookup is required, so a missing id or a wrong view type in the layout fails here rather
   * than at click time.
   */
  public FindPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtFindUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtFindUsername'", ClearEditText.class);
    target.mEtFindCode = Utils.findRequiredViewAsType(source, R.id.et_find_code, "field 'mEtFindCode'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'mBtnSendcode' and method 'onViewClicked'");
    target.mBtnSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'mBtnSendcode'", Button.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // target is set to null at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtFindUsername = null;
    target.mEtFindCode = null;
    target.mBtnSendcode = null;
    target.mBtnForgetNext = null;

    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;

    this.target = null;
  }
}
