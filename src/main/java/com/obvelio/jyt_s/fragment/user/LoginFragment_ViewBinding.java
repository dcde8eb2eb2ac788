/*
 * Binds LoginFragment's views from the inflated layout and sends clicks on five views to
 * onViewClicked. The constructor looks up each required view by id and casts it to its field type.
 * It also keeps each clicked view in a field so unbind can detach the listener later. unbind nulls
 * the fragment fields and clears target, so it can run only once.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.widget.ClearEditText;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the login button so unbind can remove its listener. The other view fields do the same
   * for their own views.
   */
  private View view2131296344;

  private View view2131296875;

  private View view2131296373;

  private View view2131296525;

  private View view2131296874;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when source lacks the id or the view has the wrong
    // type, rather than leaving a null field.
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", ClearEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296344 = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_username, "field 'tv_forget_username' and method 'onViewClicked'");
    target.tv_forget_username = Utils.castView(view, R.id.tv_forget_username, "field 'tv_forget_username'", TextView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_city, "field 'chose_city' and method 'onViewClicked'");
    target.chose_city= Utils.castView(view, R.id.chose_city, "field 'chose_city'", TextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'iv_password' and method 'onViewClicked'");
    target.iv_password= Utils.castView(view, R.id.iv_password, "field 'iv_password'", ImageView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment has no field for tv_forget, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view2131296874 = view;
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
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.btnLogin = null;
    target.tv_forget_username = null;
    target.chose_city = null;
    target.iv_password= null;

    // Detaches each listener so the views stop calling into the fragment after unbind.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;

    this.target = null;
  }
}
