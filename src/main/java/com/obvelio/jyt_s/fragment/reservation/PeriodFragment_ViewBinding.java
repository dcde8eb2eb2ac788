/*
 * Binds PeriodFragment's three view fields to views found by id in the given source view, using
 * butterknife's Utils.findRequiredViewAsType, and clears them in unbind. It keeps the target until
 * unbind, so unbinding twice throws.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class PeriodFragment_ViewBinding<T extends PeriodFragment> implements Unbinder {
  protected T target;

  public PeriodFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCcc = Utils.findRequiredViewAsType(source, R.id.ccc, "field 'mCcc'", LinearLayout.class);
    target.mPeriodFragment = Utils.findRequiredViewAsType(source, R.id.period_fragment, "field 'mPeriodFragment'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCcc = null;
    target.mPeriodFragment = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
