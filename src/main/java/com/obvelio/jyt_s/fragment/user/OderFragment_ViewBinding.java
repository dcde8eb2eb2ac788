/*
 * Binds the views of OderFragment's layout into its package-visible fields and clears them again.
 * The constructor looks up each id in the inflated source view, checks its type, and assigns it to
 * the target. unbind nulls every one of those fields and drops the target, so a second unbind
 * throws.
 */
package com.obvelio.jyt_s.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class OderFragment_ViewBinding<T extends OderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has another type, and the quoted field
    // name tells which binding broke.
    target.mTvLearnDate = Utils.findRequiredViewAsType(source, R.id.tv_learn_date, "field 'mTvLearnDate'", TextView.class);
    target.mTvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'mTvPayDate'", TextView.class);
    target.mIvPayHead = Utils.findRequiredViewAsType(source, R.id.iv_pay_head, "field 'mIvPayHead'", CircleImageView.class);
    target.mTvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'mTvCoachName'", TextView.class);
    target.mTvCoachSchool = Utils.findRequiredViewAsType(source, R.id.tv_coach_school, "field 'mTvCoachSchool'", TextView.class);
    target.mTvLearnType = Utils.findRequiredViewAsType(source, R.id.tv_learn_type, "field 'mTvLearnType'", TextView.class);
    target.mStarPayHead = Utils.findRequiredViewAsType(source, R.id.star_pay_head, "field 'mStarPayHead'", RatingBar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCheckInfo = Utils.findRequiredViewAsType(source, R.id.tv_check_info, "field 'mTvCheckInfo'", TextView.class);
    target.mFlPay = Utils.findRequiredViewAsType(source, R.id.fl_pay, "field 'mFlPay'", FrameLayout.class);
    // tv_payd is the pay status label that switchFragment rewrites.
    target.tv_payd = Utils.findRequiredViewAsType(source, R.id.tv_payd, "field 'tv_payd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLearnDate = null;
    target.mTvPayDate = null;
    target.mIvPayHead = null;
    target.mTvCoachName = null;
    target.mTvCoachSchool = null;
    target.mTvLearnType = null;
    target.mStarPayHead = null;
    target.mTvPrice = null;
    target.mTvCheckInfo = null;
    target.mFlPay = null;
    // Nulling the fields lets the views be collected once the fragment's view is gone, even while
    // the fragment itself lives on.
    target.tv_payd = null;

    this.target = null;
  }
}
