/*
 * Lists coaches open for booking in a pull-to-refresh list, filtered by zone, date, subject, hour
 * range and the learner's car type. onCreate fills an hour table and default filters and takes the
 * user's city as the first zone, which topView then shows in the header. Both header buttons open
 * popups whose callbacks store new filter values in the fields and call autoRefresh. Each refresh
 * ends in getData, which turns the fields into one GetCoachDatePeriod request and hands the reply
 * to onSuccessData or onErrorData.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.Adapter.CoachAdapter;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoachDatePeriod;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationFragment extends PullToRecyclerViewFragment<Coach> implements View.OnClickListener {
    /**
     * Sent as the request's course; initFirst resets it to "2" and the filter popup replaces it.
     */
    private String mCourse = "2";
    private String mDate;
    private String mCarType = "C1";
    /**
     * Hour range as keys into periodSource, start inclusive and end exclusive, so 0 and 24 cover
     * the whole day.
     */
    private int mStart;
    private int mEnd;
    private City mCity;
    private TextView mZone;
    /**
     * Maps hours 0 to 24 to "HH:00" labels; key 24 exists so the 23:00 slot has an end label.
     */
    SparseArray<String> periodSource = new SparseArray<>();
    /**
     * Position of mCity in the zone popup list, passed back so the popup marks the current choice.
     */
    int mZoneIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPeriods();
        initFirst();

        // topView reads this city, so it must be set before the header is built; zone picks
        // replace it later.
        mCity = JYTApplication.getMusercity();
    }

    @Override
    protected View topView(ViewGroup rootView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.top_coach, (ViewGroup) mRootView, false);
        mZone = (TextView) view.findViewById(R.id.tv_quyu_name);
        TextView tvSelectOption = (TextView) view.findViewById(R.id.tv_select_option);
        tvSelectOption.setText("筛选");

        mZone.setText(mCity.getZone_name());
        mZone.setOnClickListener(this);
        tvSelectOption.setOnClickListener(this);
        return view;
    }

    @Override
    protected CommonAdapter<Coach> newAdapter() {
        return new CoachAdapter(getActivity(), R.layout.item_coach, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getData(isLoadMore);
    }

    private void initFirst() {
        mCourse = "2";
        Date date = new Date();
        mDate = DateUtil.parseDate(date);
        mCarType = "C1";
        mStart = 0;
        mEnd = 24;
    }

    /**
     * Joins one-hour slots from mStart to mEnd with commas; 8 and 10 give
     * "08:00-09:00,09:00-10:00", and a full day ends in "23:00-00:00" because each "24" becomes
     * "00". A start not below end gives an empty string.
     */
    private String toPeriod() {
        StringBuffer sb = new StringBuffer();
        int start = mStart;
        int end = mEnd;
        for (int i = start; i < end; i++) {
            sb.append(periodSource.get(i) + "-" + periodSource.get(i + 1) + ",");
        }
        String option = sb.toString();
        // Cuts the trailing comma before the replace.
        if (option.length() != 0)
            option = option.substring(0, option.length() - 1).replace("24", "00");
        return option;
    }

    private void getData(final boolean isLoadMore) {
        // Without a logged-in user no request is sent and the list stays as it is.
        if (JYTApplication.getUser_2()==null)
            return;
        String date = mDate;
        String period = toPeriod();
        String course = mCourse;
        String zone_id = mCity.getZone_id();
        String urlString = mCity.getService_url();
        GetCoachDatePeriod mGetCoachDatePeriod = new GetCoachDatePeriod();
        mGetCoachDatePeriod.setBaseUrl(urlString);
        mGetCoachDatePeriod.setDate(date);
        mGetCoachDatePeriod.setCourse(course);
        // Uses the base class's page counter with a fixed page size of 100.
        mGetCoachDatePeriod.setPageNo(pageNo);
        mGetCoachDatePeriod.setPageSize(100);
        mGetCoachDatePeriod.setPeriod(period);
        mGetCoachDatePeriod.setZoneId(zone_id);
        // A non-empty learn type on the user overrides the "C1" default and stays in mCarType.
        if (!TextUtils.isEmpty(JYTApplication.getUser_2().getLearnType())){
            mCarType=JYTApplication.getUser_2().getLearnType();
        }
        mGetCoachDatePeriod.setLearnType(mCarType);
        JYTApplication.logE("mGetCoachDatePeriod onNext: " + JSON.toJSONString(mGetCoachDatePeriod));
        HttpApis.httpPost(mGetCoachDatePeriod, ReservationFragment.this, new ProgressSubscriber<List<Coach>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onErrorData();
            }

            @Override
            public void onNext(List<Coach> coach) {
                onSuccessData(isLoadMore, coach);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quyu_name:
                showZone(v);
                break;
            case R.id.tv_select_option:
                showCourse(v);
                break;
        }
    }


    private void initPeriods() {
        periodSource.clear();
        for (int i = 0; i < 25; i++) {
            String time = i < 10 ? "0" + i + ":00" : i + ":00";
            periodSource.put(i, time);
        }

    }

    private void showCourse(View mViewSelector) {
        PopwindowUtil.showDatePop((BaseActivity) getActivity(), mViewSelector, new PopwindowUtil.PopListener2<GetCoachDatePeriod>() {

            @Override
            public void post(GetCoachDatePeriod data) {
                mCourse = data.getCourse();
                // 获得日期
                mDate = data.getDate();
                // The popup hands back its choice in the request type: the page number and page
                // size fields carry the start and end hours that toPeriod reads.
                mStart=data.getPageNo();
                mEnd=data.getPageSize();
                autoRefresh();

            }
        });
    }

    private void showZone(View mViewQuyu) {

        // The user's city comes first, followed by its sub-zones, so position 0 selects the city
        // itself.
        List<City> list = new ArrayList<>();
        list.add(JYTApplication.getMusercity());
        list.addAll(JYTApplication.getMusercity().getList());

        PopwindowUtil.showCity((BaseActivity) getActivity(), mViewQuyu, new MyOnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mZoneIndex = position;
                // The clicked item becomes the zone whose id and service URL getData sends.
                mCity = (City) parent.getAdapter().getItem(position);
                mZone.setText((mCity).getZone_name());
                ((PopupWindow) parent.getTag()).dismiss();
                autoRefresh();
                // The base listener calls autoRefresh as well when the list's adapter is a
                // PopWindowAdapter or PopWindowAdapter2.
                super.onItemClick(parent, view, position, id);
            }
        }, new PopWindowAdapter2<City>(getActivity(), list, mZoneIndex) {

            @Override
            public String title(City t) {

                return t.getZone_name().trim();
            }
        }, 2);
    }
    /**
     * Item listener that calls autoRefresh after a pick from a list backed by either popup adapter
     * type.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getAdapter() instanceof PopWindowAdapter || parent.getAdapter() instanceof PopWindowAdapter2)
                autoRefresh();
        }

    }
}
