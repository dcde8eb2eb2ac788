/*
 * Connects CoachDetailFragment's annotated fields to views inside the given source view and routes
 * clicks on three of them to onViewClicked. The constructor looks up every view by id, and each
 * lookup throws if the view is missing or has the wrong type. It keeps the three clickable views
 * so unbind can detach their listeners. unbind nulls the fragment's view fields, removes the
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.obvelio.jyt_s.fragment.coach;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

public class CoachDetailFragment_ViewBinding<T extends CoachDetailFragment> implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The phone view, kept so unbind can remove its click listener.
   */
  private View view2131296859;

  /**
   * The "all evaluations" view, kept so unbind can remove its click listener.
   */
  private View view2131296853;

  /**
   * The class button, kept so unbind can remove its click listener.
   */
  private View view2131296337;

  @UiThread
  public CoachDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDetaileSign = Utils.findRequiredViewAsType(source, R.id.tv_detaile_sign, "field 'mTvDetaileSign'", TextView.class);
    // Clickable views are found once and then cast, so the same View reference is both stored in
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_detaile_coachphone, "field 'mTvDetaileTelephone' and method 'onViewClicked'");
    target.mTvDetaileTelephone = Utils.castView(view, R.id.tv_detaile_coachphone, "field 'mTvDetaileTelephone'", TextView.class);
    view2131296859 = view;
    // The debouncing listener drops repeated clicks delivered in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDetaileCoachage = Utils.findRequiredViewAsType(source, R.id.tv_detaile_coachage, "field 'mTvDetaileCoachage'", TextView.class);
    target.mTvDetaileTechyear = Utils.findRequiredViewAsType(source, R.id.tv_detaile_techyear, "field 'mTvDetaileTechyear'", TextView.class);
    target.mtv_detaile_jiesong = Utils.findRequiredViewAsType(source, R.id.tv_detaile_jiesong, "field 'mtv_detaile_jiesong'", TextView.class);
    target.mtv_detaile_studyfirst = Utils.findRequiredViewAsType(source, R.id.tv_detaile_studyfirst, "field 'mtv_detaile_studyfirst'", TextView.class);
    target.mTvDetailePrice = Utils.findRequiredViewAsType(source, R.id.tv_detaile_price, "field 'mTvDetailePrice'", TextView.class);
    target.mTvDetaileCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_detaile_carinfo, "field 'mTvDetaileCarinfo'", TextView.class);
    target.mTvDetaileComm = Utils.findRequiredViewAsType(source, R.id.tv_detaile_comm, "field 'mTvDetaileComm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detaile_all4, "field 'mTvDetaileAll4' and method 'onViewClicked'");
    target.mTvDetaileAll4 = Utils.castView(view, R.id.tv_detaile_all4, "field 'mTvDetaileAll4'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCommentArea = Utils.findRequiredViewAsType(source, R.id.rl_comment_area, "field 'mRlCommentArea'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coach_comment, "field 'mRecyclerView'", RecyclerView.class);
    // The class button is bound the same way, and its clicks also reach onViewClicked, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_class, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.btn_class, "field 'mButton'", Button.class);
    view2131296337 = view;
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

    // Nulling the fields stops the fragment from holding views that belong to a destroyed layout.
    target.mTvDetaileSign = null;
    target.mTvDetaileTelephone = null;
    target.mTvDetaileCoachage = null;
    target.mTvDetaileTechyear = null;
    target.mtv_detaile_jiesong = null;
    target.mtv_detaile_studyfirst = null;
    target.mTvDetailePrice = null;
    target.mTvDetaileCarinfo = null;
    target.mTvDetaileComm = null;
    target.mTvDetaileAll4 = null;
    target.mRlCommentArea = null;
    target.mRecyclerView = null;
    target.mButton = null;

    // Removing the listeners breaks the reference from each view back to the fragment through the
    // click callback.
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;

    this.target = null;
  }
}
