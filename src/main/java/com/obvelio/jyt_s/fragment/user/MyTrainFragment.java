/*
 * Lists the signed-in user's training records, 40 per page, in a pull-to-refresh list. A tap on a
 * record opens its order screen. refreshData posts a MyRecords_New request built from the stored
 * user and city service URL, and hands the StudyRecord list to onSuccessData or the failure to
 * onErrorData. onResume reloads the list on every return to the fragment after the first.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyRecords_New;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class MyTrainFragment extends PullToRecyclerViewFragment<StudyRecord> {

    /**
     * Stays false until the first onResume, so that call skips autoRefresh. Every later resume
     * triggers a reload.
     */
    private boolean notFirst = false;

    @Override
    protected CommonAdapter<StudyRecord> newAdapter() {
        return new StudyRecorderAdapter(getActivity(), R.layout.item_class_recordlist, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getTrainData(isLoadMore);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (notFirst) autoRefresh();
        notFirst = true;
    }


    /**
     * With no signed-in user it still calls onRefreshComplete, so the refresh the base class began
     * is finished even though no request is sent. pageNo comes from the base class.
     */
    private void getTrainData(final boolean isLoadMore) {
        User user = JYTApplication.getUser_2();
        if (user == null) {
            onRefreshComplete();
            return;
        }
        MyRecords_New mrn = new MyRecords_New();
        mrn.setBaseUrl(JYTApplication.getMusercity().getService_url());
        mrn.setSubject_type("");
        mrn.setResId(JYTApplication.getUser_2().getResId());
        mrn.setPageNo(pageNo);
        mrn.setPageSize(40);
        HttpApis.httpPost(mrn, this, new ProgressSubscriber<List<StudyRecord>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyTrainFragment.this.onErrorData();
            }

            @Override
            public void onNext(List<StudyRecord> studyRecords) {
                MyTrainFragment.this.onSuccessData(isLoadMore, studyRecords);
            }
        });
    }

    private class StudyRecorderAdapter extends CommonAdapter<StudyRecord> {
        private StudyRecorderAdapter(Context context, int layoutId, List<StudyRecord> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final StudyRecord studyRecord, int position) {
            TextView name = holder.getView(R.id.tv_itemrecode_name);
            TextView school = holder.getView(R.id.tv_itemrecode_school);
            TextView price = holder.getView(R.id.tv_itemrecode_price);
            TextView date = holder.getView(R.id.tv_itemrecode_date);
            TextView isPay = holder.getView(R.id.tv_itemrecode_ispay);
            TextView timeCount = holder.getView(R.id.tv_itemrecode_timecount);
            TextView registerType = holder.getView(R.id.tv_register_type);
            holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constans.STUDYRECODE, studyRecord);
                    // The record travels serialized in the Bundle under Constans.STUDYRECODE, and
                    // OderFragment is hosted by ZygoteActivity with the title "学车结束".
                    ZygoteActivity.startActivity(getActivity(), OderFragment.class.getName(), "学车结束", false, false, bundle);
                }
            });
            name.setText(studyRecord.getCoachName());
            school.setText(studyRecord.getShortname());
            // "####.##" keeps at most two decimals and drops trailing zeros: 85.0 shows as "¥85"
            // and 85.456 as "¥85.46".
            price.setText("￥" + new DecimalFormat("####.##").format(studyRecord.getTotalPrice()));
            date.setText("学车日期 : " + studyRecord.getDate());
            isPay.setText(studyRecord.getIsPayedName());
            // Pay status 1 uses the text_record color. Any other value uses the orange color.
            if (studyRecord.getOderPayStatus() == 1)
                isPay.setTextColor(getResources().getColor(R.color.text_record));
            else isPay.setTextColor(getResources().getColor(R.color.colorOringe));
            registerType.setText(studyRecord.getRegister_type_value());
            // The period is cast to int, so 90.7 shows as "90分钟".
            timeCount.setText("学车时长 : " + (int) studyRecord.getPeriod() + "分钟");
        }
    }

}
