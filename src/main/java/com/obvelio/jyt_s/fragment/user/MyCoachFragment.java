/*
 * Shows the user's coaches in a pull-to-refresh list, one page of 20 at a time, and opens
 * CoachDetailFragment for a tapped coach. refreshData, the base-class hook, hands off to getData.
 * getData builds a MyCocachs request from the current city's service URL, the user's resource id
 * and the inherited pageNo. It passes results to onSuccessData and failures to onErrorData,
 * carrying the same isLoadMore flag through.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvelio.jyt_s.Adapter.CoachAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyCocachs;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.fragment.coach.CoachDetailFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyCoachFragment extends PullToRecyclerViewFragment<Coach> {

  @Override protected CommonAdapter<Coach> newAdapter() {
    // The adapter shares mList with the base class.
    return new CoachAdapter(getActivity(), R.layout.item_coach, mList);
  }

  @Override protected void init() {
    super.init();

    mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Bundle bundle = new Bundle();
        Coach coach =
            (Coach)mCommonAdapter.getDatas().get(position);
        bundle.putSerializable("coach", coach);
        // The tapped Coach travels as a Serializable under the key "coach".
        CollZygoteActivity.startActivity(getActivity(), CoachDetailFragment.class.getName(),
            "教练详细信息", false, false, bundle);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false so a long press is not consumed.
        return false;
      }
    });
  }

  @Override protected void refreshData( final boolean isLoadMore) {
    getData(isLoadMore);
  }

  public void getData(final boolean isLoadMore) {
    MyCocachs course = new MyCocachs();
    course.setBaseUrl(JYTApplication.getMusercity().getService_url());
    course.setResId(JYTApplication.getUser_2().getResId());
    // pageNo is inherited, and the page size is fixed at 20.
    course.setPageNo(pageNo);
    course.setPageSize(20);
    HttpApis.httpPost(course, this, new ProgressSubscriber<List<Coach>>() {
      @Override public void onNext(List<Coach> coachArrayList) {
        MyCoachFragment.this.onSuccessData(isLoadMore, coachArrayList);
      }
      @Override public void onError(Throwable e) {
        // Calls super.onError first so ProgressSubscriber's own handling still runs, then lets the
        // base class handle the failed load.
        super.onError(e);
        MyCoachFragment.this.onErrorData();
      }
    });
  }

}
