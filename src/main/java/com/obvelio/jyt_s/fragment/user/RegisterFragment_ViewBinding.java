/*
 * Connects RegisterFragment to its layout. The constructor looks up seven views in the source
 * view, casts each to its declared type and assigns it to the fragment's field. The three buttons
 * also get a DebouncingOnClickListener forwarding to target.onViewClicked, and those views are
 * kept so unbind can detach the listeners. unbind clears every field and listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * Set from construction until unbind nulls it; unbind checks it to tell whether the bindings are
   * still live.
   */
  protected T target;

  /**
   * These three view fields keep the send-code, city and register views only so unbind can remove
   * their listeners.
   */
  private View view2131296933;

  private View view2131296932;

  private View view2131296346;

  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", ClearEditText.class);
    target.mEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtRegisterCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_sendcode, "field 'mBtnRegisterSendcode' and method 'onViewClicked'");
    target.mBtnRegisterSendcode = Utils.castView(view, R.id.tv_register_sendcode, "field 'mBtnRegisterSendcode'", Button.class);
    view2131296933 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtRegisterPwd'", ClearEditText.class);
    target.mEtRegisterCity = Utils.findRequiredViewAsType(source, R.id.et_register_city, "field 'mEtRegisterCity'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_city, "field 'mTvRegisterCity' and method 'onViewClicked'");
    target.mTvRegisterCity = Utils.castView(view, R.id.tv_register_city, "field 'mTvRegisterCity'", Button.class);
    view2131296932 = view;
    // The city button uses the same handler, though its switch has no case for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    view2131296346 = view;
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
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtRegisterPhone = null;
    target.mEtRegisterCode = null;
    target.mBtnRegisterSendcode = null;
    target.mEtRegisterPwd = null;
    target.mEtRegisterCity = null;
    target.mTvRegisterCity = null;
    target.mBtnRegister = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;

    this.target = null;
  }
}
