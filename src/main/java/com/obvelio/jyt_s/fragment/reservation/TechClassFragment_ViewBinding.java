/*
 * Binds a TechClassFragment to its inflated layout using ButterKnife. The constructor looks up
 * three required text views and one submit view, stores the text views in the target's fields, and
 * sends clicks on all four views to target.onViewClicked through debouncing listeners. The clicked
 * views are kept so that unbind can detach their listeners. unbind works only once; a second call
 * throws.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class TechClassFragment_ViewBinding<T extends TechClassFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that bindings are already
   * cleared.
   */
  protected T target;

  /**
   * This field and the three below hold the clickable views so unbind can remove their listeners.
   */
  private View view2131296809;

  private View view2131296814;

  private View view2131296815;

  private View view2131296459;

  public TechClassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_cartype, "field 'mTvCarType' and method 'onViewClicked'");
    target.mTvCarType = Utils.castView(view, R.id.tv_cartype, "field 'mTvCarType'", TextView.class);
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class2, "field 'mTvSubject2' and method 'onViewClicked'");
    target.mTvSubject2 = Utils.castView(view, R.id.tv_class2, "field 'mTvSubject2'", TextView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class3, "field 'mTvSubject3' and method 'onViewClicked'");
    target.mTvSubject3 = Utils.castView(view, R.id.tv_class3, "field 'mTvSubject3'", TextView.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view is only given a click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.fab_submit, "method 'onViewClicked'");
    view2131296459 = view;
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
    // Clearing target at the end makes a repeated unbind reach this throw instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCarType = null;
    target.mTvSubject2 = null;
    target.mTvSubject3 = null;

    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;

    this.target = null;
  }
}
