/*
 * Shows a paged, pull-to-refresh list of student evaluations for the one coach passed in the
 * fragment arguments. The list base class calls refreshData, which sends a request for page pageNo
 * with 20 items to the current city's service URL. The result goes to onSuccessData, or on failure
 * to onErrorData. The adapter renders the shared mList.
 */
package com.obvelio.jyt_s.fragment.coach;

import android.os.Bundle;

import com.obvelio.jyt_s.Adapter.CoachCommentAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.Evaluate;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetAppUsers_evaluate;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 学员评价列表
 */
public class CoachCommentFragment extends PullToRecyclerViewFragment<Evaluate> {
    private Coach mCoach;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMyRecords reads mCoach for every request, so the argument bundle must hold a Coach
        // under the key "coach".
        mCoach = (Coach) getArguments().getSerializable("coach");
    }

    @Override
    protected CommonAdapter<Evaluate> newAdapter() {
        return new CoachCommentAdapter(getActivity(), R.layout.item_com, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getMyRecords(isLoadMore);
    }

    /**
     * 获取教练的学员评价
     */
    public void getMyRecords(final boolean isLoadMore) {
        GetAppUsers_evaluate evaluate = new GetAppUsers_evaluate();
        evaluate.setPageSize(20);
        evaluate.setPageNo(pageNo);
        evaluate.setBaseUrl(JYTApplication.getMusercity().getService_url());
        evaluate.setCoachId(mCoach.getCoach_id());
        // The isLoadMore flag is captured by the callback, so onSuccessData receives the same flag
        // the request was made with.
        HttpApis.httpPost(evaluate, this, new ProgressSubscriber<List<Evaluate>>() {
            @Override
            public void onNext(List<Evaluate> evaluates) {
                JYTApplication.logE(evaluates);
                onSuccessData(isLoadMore, evaluates);
            }

            @Override
            public void onError(Throwable e) {
                JYTApplication.logE(e);
                // The base subscriber's error handling runs first, then onErrorData tells the list
                // base class that the load failed.
                super.onError(e);
                onErrorData();
            }
        });
    }
}
