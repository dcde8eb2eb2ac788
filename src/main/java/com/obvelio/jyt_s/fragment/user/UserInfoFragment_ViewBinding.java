/*
 * Binds UserInfoFragment's views. Nine fields are looked up in source, and seven views get a
 * debounced click listener that calls onViewClicked with the tapped view. Five views are both a
 * field and a click target, so each is found once with findRequiredView and then cast. The header
 * image and the nickname, name and phone labels are bound only as fields; the nickname and phone
 * rows are bound only as click targets. unbind nulls every field, detaches every listener and
 * clears target, and it may run only once.
 */
package com.obvelio.jyt_s.fragment.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets subclasses of UserInfoFragment reuse this binding through their inherited fields.
 */
public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  protected T target;

  private View view2131231485;

  private View view2131231542;

  private View view2131231536;

  private View view2131231545;

  private View view2131231530;

  private View view2131231527;

  private View view2131231528;

  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'mTvInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_sex, "field 'mTvInfoSex' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView, so one lookup serves both the
    // field and the listener; the message names both uses for the error raised if the id is
    // missing.
    target.mTvInfoSex = Utils.castView(view, R.id.tv_info_sex, "field 'mTvInfoSex'", TextView.class);
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInfoTel = Utils.findRequiredViewAsType(source, R.id.tv_info_tel, "field 'mTvInfoTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_city, "field 'mTvInfoCity' and method 'onViewClicked'");
    target.mTvInfoCity = Utils.castView(view, R.id.tv_info_city, "field 'mTvInfoCity'", TextView.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_cartype, "field 'mTvInfoCartype' and method 'onViewClicked'");
    target.mTvInfoCartype = Utils.castView(view, R.id.tv_info_cartype, "field 'mTvInfoCartype'", TextView.class);
    view2131231536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_paymodel, "field 'mTvInfoPaymodel' and method 'onViewClicked'");
    target.mTvInfoPaymodel = Utils.castView(view, R.id.tv_info_paymodel, "field 'mTvInfoPaymodel'", TextView.class);
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_head is stored as a RelativeLayout because the fragment anchors its photo-source popup on
    // it.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'mRelativeLayout' and method 'onViewClicked'");
    target.mRelativeLayout = Utils.castView(view, R.id.rl_head, "field 'mRelativeLayout'", RelativeLayout.class);
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname and phone rows have no field; the stored view exists only so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    view2131231528 = view;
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
    // Guards against a second unbind, since target is null only after an earlier call has
    // finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the fragment no longer refers to views of a layout that is being
    // torn down.
    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvInfoName = null;
    target.mTvInfoSex = null;
    target.mTvInfoTel = null;
    target.mTvInfoCity = null;
    target.mTvInfoCartype = null;
    target.mTvInfoPaymodel = null;
    target.mRelativeLayout = null;

    // Every stored view got a listener in the constructor, so none of them is null here before the
    // first unbind.
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231528.setOnClickListener(null);
    view2131231528 = null;

    this.target = null;
  }
}
