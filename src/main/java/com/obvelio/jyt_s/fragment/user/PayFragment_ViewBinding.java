/*
 * Binds PayFragment's name, school, payment radio buttons, radio group and confirm button from the
 * inflated layout into its package-visible fields, and unbind clears them. The constructor fails
 * on the first id that is missing or of another type, and unbind throws if called a second time.
 */
package com.obvelio.jyt_s.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    // rb_1 and rb_2 are the same ids that onCheckedChanged switches on to pick the payment type.
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
    target.mRgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mRgPay'", RadioGroup.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvSchool = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRgPay = null;
    target.mBtnCommit = null;

    // Dropping the target ends the binder's hold on the fragment.
    this.target = null;
  }
}
