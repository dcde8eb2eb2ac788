/*
 * Lists the training records behind one StudyRecord in the paged, pull-to-refresh list of
 * PullToRecyclerViewFragment. onCreate reads the StudyRecord from the arguments. It supplies the
 * request filter in getData and the totals in the header from topView. Each refresh or load-more
 * posts a MyRecords request with the base class's pageNo, and the result or failure goes back
 * through onSuccessData or onErrorData. Tapping a row opens PaymentDetailFragment with that
 * TrainRecord under "key", which the detail screen queries by instead of a payment number.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.dataBean.TrainRecord;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyRecords;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 二级界面
 */
public class RecodeDetailFragment extends PullToRecyclerViewFragment<TrainRecord> {

    /**
     * getData and topView dereference this, so the fragment must be created with a StudyRecord
     * under Constans.STUDYRECODE.
     */
    private StudyRecord mStudyRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);
    }

    @Override
    protected CommonAdapter<TrainRecord> newAdapter() {

        // Binds rows to the base class's mList, so the adapter shows whatever that list holds.
        return new CommonAdapter<TrainRecord>(getActivity(), R.layout.item_recoder, mList) {


            @Override
            protected void convert(ViewHolder holder, final TrainRecord item, int position) {
                TextView tvSignin = (TextView) holder.getView(R.id.tv_signin);
                TextView tvSignout = (TextView) holder.getView(R.id.tv_signout);
                TextView tvItemCount = (TextView) holder.getView(R.id.tv_item_count);
                TextView tvRecoderPrice = (TextView) holder.getView(R.id.tv_recoder_price);
                TextView tvPosi = holder.getView(R.id.tv_posi);

                View rlContent = holder.getView(R.id.ll_content);
                // Each bind sets a fresh listener capturing this position's final item, so a
                // recycled row opens the record it currently shows.
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key", item);
                        // The key "key" must match what PaymentDetailFragment.onCreate reads.
                        ZygoteActivity.startActivity(getActivity(), PaymentDetailFragment.class.getName(), "记录详情", bundle);
                    }
                });
                // The addition happens before the string concatenation, so the zero-based position
                // 0 shows as 1.
                tvPosi.setText(position + 1 + "");
                tvSignin.setText("签到时间 : " + item.getSignTime());
                tvSignout.setText("签退时间 : " + item.getSignOffTime());
                tvItemCount.setText(item.getTrainningTime() + "分钟");
                tvRecoderPrice.setText(item.getUnit_price() + "元/学时");
            }
        };
    }


    @Override
    protected void refreshData(boolean isLoadMore) {
        getData(isLoadMore);
    }

    private void getData(final boolean isLoadMore) {
        MyRecords records = new MyRecords();
        records.setEvaluate_ids(mStudyRecord.getTrainRecordIds());
        records.setSubject_type(mStudyRecord.getSubject_type());
        records.setResId(JYTApplication.getUser_2().getResId());
        // pageNo is the base class's counter; this screen asks for 40 rows per page.
        records.setPageNo(pageNo);
        records.setPageSize(40);
        records.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(records, RecodeDetailFragment.this, new ProgressSubscriber<List<TrainRecord>>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs ProgressSubscriber's handling first, then the list gets its
                // failure callback.
                onErrorData();
            }

            @Override
            public void onNext(List<TrainRecord> list) {
                onSuccessData(isLoadMore, list);
            }
        });
    }

    @Override
    protected View topView(ViewGroup parent) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hourlist, parent, false);
        TextView tvCountPrice = (TextView) view.findViewById(R.id.tv_count_price);
        TextView tvCounttime = (TextView) view.findViewById(R.id.tv_counttime);

        // The cast to int drops any fractional part of the period before the minutes are shown.
        tvCounttime.setText((int) mStudyRecord.getPeriod() + "分钟");
        tvCountPrice.setText(mStudyRecord.getTotalPrice() + "元");
        return view;
    }
}
