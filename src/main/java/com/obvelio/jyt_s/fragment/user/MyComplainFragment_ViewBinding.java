/*
 * Looks up the seven text views of the complaint layout by id, stores them on MyComplainFragment,
 * and clears them again in unbind. No click listeners are set, so unbind only nulls the fields and
 * then target.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class MyComplainFragment_ViewBinding<T extends MyComplainFragment> implements Unbinder {
  protected T target;

  public MyComplainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvComplainObject = Utils.findRequiredViewAsType(source, R.id.tv_complain_object, "field 'mTvComplainObject'", TextView.class);
    target.mTvComplainTime = Utils.findRequiredViewAsType(source, R.id.tv_complain_time, "field 'mTvComplainTime'", TextView.class);
    target.mTvComplainName = Utils.findRequiredViewAsType(source, R.id.tv_complain_name, "field 'mTvComplainName'", TextView.class);
    target.mTvComplainContent = Utils.findRequiredViewAsType(source, R.id.tv_complain_content, "field 'mTvComplainContent'", TextView.class);
    target.mTvComplainSchoolad = Utils.findRequiredViewAsType(source, R.id.tv_complain_schoolad, "field 'mTvComplainSchoolad'", TextView.class);
    target.mTvComplainManagementad = Utils.findRequiredViewAsType(source, R.id.tv_complain_managementad, "field 'mTvComplainManagementad'", TextView.class);
    // tv_complain_nameof is bound to mTvComplainType, the label the fragment changes for complaint
    // type "2".
    target.mTvComplainType = Utils.findRequiredViewAsType(source, R.id.tv_complain_nameof, "field 'mTvComplainType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvComplainObject = null;
    target.mTvComplainTime = null;
    target.mTvComplainName = null;
    target.mTvComplainContent = null;
    target.mTvComplainSchoolad = null;
    target.mTvComplainManagementad = null;
    target.mTvComplainType = null;

    this.target = null;
  }
}
