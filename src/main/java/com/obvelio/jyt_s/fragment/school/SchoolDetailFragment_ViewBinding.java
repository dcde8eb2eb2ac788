/*
 * Binds the detail fragment's views from an inflated layout by resource id into the fragment's
 * fields. Taps on the telephone view and on the four "all" views all go to the fragment's single
 * onViewClicked handler, which receives the tapped view so it can tell them apart. The constructor
 * does every lookup in one pass and keeps the five clickable views in private fields. unbind later
 * clears every bound field and detaches those five listeners, and it may run only once per
 * binding.
 */
package com.obvelio.jyt_s.fragment.school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelio.jyt_s.R;

/**
 * Generic over the fragment type so the same code can bind a subclass of SchoolDetailFragment;
 * target is held until unbind sets it to null, which is also how a second unbind is detected.
 */
public class SchoolDetailFragment_ViewBinding<T extends SchoolDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four fields below.
   */
  private View telephoneClickView;

  private View allClickView;

  private View all2ClickView;

  private View all3ClickView;

  private View all4ClickView;

  /**
   * source is the inflated root searched by id; each required lookup throws if the id is absent,
   * and the quoted description string names the field in that error message.
   */
  public SchoolDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvDetaileAddress = Utils.findRequiredViewAsType(source, R.id.tv_detaile_address, "field 'mTvDetaileAddress'", TextView.class);
		View view;
    // Looked up once as a plain View so the same instance can be cast into the field, kept for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_detaile_telephone, "field 'mTvDetaileTelephone' and method 'onViewClicked'");
    target.mTvDetaileTelephone = Utils.castView(view, R.id.tv_detaile_telephone, "field 'mTvDetaileTelephone'", TextView.class);
    telephoneClickView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlDetailContent = Utils.findRequiredViewAsType(source, R.id.fl_detail_content, "field 'mFlDetailContent'", FrameLayout.class);
    // The same three steps (cast into the field, remember, attach the shared handler) repeat for
    // each clickable view, so all four "all" views and the telephone view report through one
    // method.
    view = Utils.findRequiredView(source, R.id.tv_detaile_all, "field 'mTvDetaileAll' and method 'onViewClicked'");
    target.mTvDetaileAll = Utils.castView(view, R.id.tv_detaile_all, "field 'mTvDetaileAll'", TextView.class);
    allClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRl_class = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'mRl_class'", RelativeLayout.class);
    target.mLvDetailClassList = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'mLvDetailClassList'", RecyclerView.class);
    target.mtv_detaile_jiesong = Utils.findRequiredViewAsType(source, R.id.tv_detaile_jiesong, "field 'mtv_detaile_jiesong'", TextView.class);
    target.mtv_detaile_studyfirst = Utils.findRequiredViewAsType(source, R.id.tv_detaile_studyfirst, "field 'mtv_detaile_studyfirst'", TextView.class);
    target.mtv_detaile_area = Utils.findRequiredViewAsType(source, R.id.tv_detaile_area, "field 'mtv_detaile_area'", TextView.class);
    target.mtv_detaile_carnum = Utils.findRequiredViewAsType(source, R.id.tv_detaile_carnum, "field 'mtv_detaile_carnum'", TextView.class);
    target.mTvDetaileSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_detaile_schoolname, "field 'mTvDetaileSchoolname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detaile_all2, "field 'mTvDetaileAll2' and method 'onViewClicked'");
    target.mTvDetaileAll2 = Utils.castView(view, R.id.tv_detaile_all2, "field 'mTvDetaileAll2'", TextView.class);
    all2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDetaileJianjie = Utils.findRequiredViewAsType(source, R.id.tv_detaile_jianjie, "field 'mTvDetaileJianjie'", TextView.class);
    target.mTvDetaileCoach = Utils.findRequiredViewAsType(source, R.id.tv_detaile_coach, "field 'mTvDetaileCoach'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detaile_all3, "field 'mTvDetaileAll3' and method 'onViewClicked'");
    target.mTvDetaileAll3 = Utils.castView(view, R.id.tv_detaile_all3, "field 'mTvDetaileAll3'", TextView.class);
    all3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView_Coach = Utils.findRequiredViewAsType(source, R.id.school_detail_rv, "field 'mRecyclerView_Coach'", RecyclerView.class);
    target.mTvDetaileComm = Utils.findRequiredViewAsType(source, R.id.tv_detaile_comm, "field 'mTvDetaileComm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detaile_all4, "field 'mTvDetaileAll4' and method 'onViewClicked'");
    target.mTvDetaileAll4 = Utils.castView(view, R.id.tv_detaile_all4, "field 'mTvDetaileAll4'", TextView.class);
    all4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView_Comment = Utils.findRequiredViewAsType(source, R.id.rv_detail_commentlist, "field 'mRecyclerView_Comment'", RecyclerView.class);
    target.ll_coach_list = Utils.findRequiredViewAsType(source, R.id.ll_coach_list, "field 'll_coach_list'", LinearLayout.class);
    target.ll_comment_list = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'll_comment_list'", LinearLayout.class);
    target.mrl_huodong_area = Utils.findRequiredViewAsType(source, R.id.rl_huodong_area, "field 'mrl_huodong_area'", LinearLayout.class);
    target.mrl_jianjie_area = Utils.findRequiredViewAsType(source, R.id.rl_jianjie_area, "field 'mrl_jianjie_area'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after a previous unbind, so a second call
    // fails fast instead of touching already-cleared listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the fragment drop its references to the view tree while the
    // fragment object itself lives on.
    target.mTvDetaileAddress = null;
    target.mTvDetaileTelephone = null;
    target.mFlDetailContent = null;
    target.mTvDetaileAll = null;
    target.mRl_class = null;
    target.mLvDetailClassList = null;
    target.mtv_detaile_jiesong = null;
    target.mtv_detaile_studyfirst = null;
    target.mtv_detaile_area = null;
    target.mtv_detaile_carnum = null;
    target.mTvDetaileSchoolname = null;
    target.mTvDetaileAll2 = null;
    target.mTvDetaileJianjie = null;
    target.mTvDetaileCoach = null;
    target.mTvDetaileAll3 = null;
    target.mRecyclerView_Coach = null;
    target.mTvDetaileComm = null;
    target.mTvDetaileAll4 = null;
    target.mRecyclerView_Comment = null;
    target.ll_coach_list = null;
    target.ll_comment_list = null;
    target.mrl_huodong_area = null;
    target.mrl_jianjie_area = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from the views.
    telephoneClickView.setOnClickListener(null);
    telephoneClickView = null;
    allClickView.setOnClickListener(null);
    allClickView = null;
    all2ClickView.setOnClickListener(null);
    all2ClickView = null;
    all3ClickView.setOnClickListener(null);
    all3ClickView = null;
    all4ClickView.setOnClickListener(null);
    all4ClickView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
