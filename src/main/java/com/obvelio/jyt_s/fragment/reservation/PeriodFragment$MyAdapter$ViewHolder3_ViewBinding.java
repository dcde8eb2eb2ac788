/*
 * Binds the five views of a ViewHolder3 row to its fields by id, using butterknife's
 * Utils.findRequiredViewAsType, and clears them again in unbind. The field description string is
 * passed so that a lookup failure can name the field. The target is held until unbind, which nulls
 * it.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class PeriodFragment$MyAdapter$ViewHolder3_ViewBinding<T extends PeriodFragment.MyAdapter.ViewHolder3> implements Unbinder {
  protected T target;

  public PeriodFragment$MyAdapter$ViewHolder3_ViewBinding(T target, View source) {
    this.target = target;

    target.mPeriodTitle = Utils.findRequiredViewAsType(source, R.id.period_title, "field 'mPeriodTitle'", TextView.class);
    target.mPeriodPrice = Utils.findRequiredViewAsType(source, R.id.period_price, "field 'mPeriodPrice'", TextView.class);
    target.mPeriodNumber = Utils.findRequiredViewAsType(source, R.id.period_number, "field 'mPeriodNumber'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.rl_period = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rl_period'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPeriodTitle = null;
    target.mPeriodPrice = null;
    target.mPeriodNumber = null;
    target.mCheckBox = null;
    target.rl_period = null;

    // Dropping the target marks the binding as cleared.
    this.target = null;
  }
}
