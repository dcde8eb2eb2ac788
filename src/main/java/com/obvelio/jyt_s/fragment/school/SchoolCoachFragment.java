/*
 * Pages through the coaches of the school whose id arrives as a string under "school", 20 per
 * request. Tapping a coach opens CoachDetailFragment in CollZygoteActivity with that coach. Both
 * pull-to-refresh and onActivityCreated go through getMyRecords, which only sends a request when a
 * user is logged in.
 */
package com.obvelio.jyt_s.fragment.school;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvelio.jyt_s.Adapter.CoachAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoach;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.fragment.coach.CoachDetailFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

// 教练列表
public class SchoolCoachFragment extends PullToRecyclerViewFragment<Coach> {
    private String mGetDrivingSchoolId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGetDrivingSchoolId = getArguments().getString("school");
    }
    @Override
    protected CommonAdapter<Coach> newAdapter() {
        return new CoachAdapter(getActivity(), R.layout.item_coach,
                mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getMyRecords(isLoadMore);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is used here, after creation, so the click listener is attached to the list
        // that is shown.
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder
                    holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped coach is read from the adapter's data at the clicked position and
                // passed under "coach".
                bundle.putSerializable("coach", mCommonAdapter.getDatas().get(position));
                CollZygoteActivity.startActivity(getActivity(),
                        CoachDetailFragment.class.getName(), "教练详细信息", false, false, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView
                    .ViewHolder holder, int position) {
                return false;
            }
        });
        // First load, with isLoadMore false.
        getMyRecords(false);
    }

    // 教练列表
    public void getMyRecords(final boolean isLoadMore) {
        // Without a logged-in user no request is made; the refresh state is just completed.
        if (JYTApplication.getUser_2() == null) {
            onRefreshComplete();
            return;
        }
        GetCoach getCoach = new GetCoach();
        getCoach.setDrivingSchoolId(mGetDrivingSchoolId);
        // The page number comes from the base class field pageNo, and the results are passed on to
        // onSuccessData together with isLoadMore.
        getCoach.setPageNo(pageNo);
        getCoach.setBaseUrl(JYTApplication.getMusercity().getService_url());


         getCoach.setPageSize(20);
        HttpApis.httpPost(getCoach, SchoolCoachFragment.this, new ProgressSubscriber<List<Coach>>() {
            @Override
            public void onNext(List<Coach> coachs) {
                onSuccessData(isLoadMore, coachs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onErrorData();
            }
        });
    }
}
