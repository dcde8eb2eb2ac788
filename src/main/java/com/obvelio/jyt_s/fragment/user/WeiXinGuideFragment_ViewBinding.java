/*
 * Binds the single confirm view as btn_sure and attaches a debounced listener that forwards taps
 * to onViewClicked. unbind clears the field and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class WeiXinGuideFragment_ViewBinding<T extends WeiXinGuideFragment> implements Unbinder {
  protected T target;

  private View view2131231320;

  public WeiXinGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onViewClicked'");
    // One lookup serves both the field and the click listener; castView fails at bind time if the
    // view is not a TextView.
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    view2131231320 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_sure = null;

    view2131231320.setOnClickListener(null);
    view2131231320 = null;

    this.target = null;
  }
}
