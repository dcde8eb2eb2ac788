/*
 * Lists the bookable time periods of one coach on one date for one car type, keeping only periods
 * of the subject in the static subjectNo, with a checkbox on each row. Data is requested every
 * time the fragment becomes visible to the user; the response refills mPeriodArrayList in place
 * and resets checkBoxChecked, which holds each row's checked state by list position, and the
 * adapter reads both. getReservation collects the checked rows, and updateData clears the checks
 * and adds one to each checked period's booked count. subjectNo and sMPeriodFragmentV2 are static,
 * so every instance shares them.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.Period;
import com.obvelio.jyt_s.bean.dataBean.Reservation;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetDatePeriods;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PeriodFragment extends BaseFragment {

    /**
     * Static, so the latest newInstance or switchSubject call sets it for all instances;
     * requestData parses it with Integer.valueOf.
     */
    private static String subjectNo;//记录切换科目为只显示该科目的课
    View empty;
    View progressBar;

    LinearLayout mCcc;
    RecyclerView mPeriodFragment;
    private String date;
    private Coach coach;
    private String carType;
    /**
     * Key is the row position in mPeriodArrayList; value is whether that row is checked.
     */
    private SparseArray<Boolean> checkBoxChecked = new SparseArray<>();
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Period> mPeriodArrayList = new ArrayList<>();
    private MyAdapter mMyAdapter;
    ProgressBar mProgressBar;
    public OnScroll mOnScroll;
    /**
     * Set to whichever instance was most recently made visible.
     */
    public static PeriodFragment sMPeriodFragmentV2;

    /**
     * Called after each load finishes, with or without success.
     */
    SwitchListener mSwitchListener;//接口的声明

    //获取该fragment  必然需要date
    public static PeriodFragment newInstance(Coach coach, String date, String carType,
                                             String switchSubject) {
        // Arguments are kept in plain fields; the subject goes to the shared static field.
        PeriodFragment periodFragmentV2 = new PeriodFragment();
        periodFragmentV2.date = date;
        periodFragmentV2.coach = coach;
        periodFragmentV2.carType = carType;
        PeriodFragment.subjectNo = switchSubject;
        return periodFragmentV2;
    }

    public static PeriodFragment newInstance(Coach coach, String date, String carType,
                                             String switchSubject, OnScroll mOnScroll) {
        PeriodFragment periodFragmentV2 = new PeriodFragment();
        periodFragmentV2.date = date;
        periodFragmentV2.coach = coach;
        periodFragmentV2.carType = carType;
        PeriodFragment.subjectNo = switchSubject;
        // The second variant also stores a callback for the list's scroll state.
        periodFragmentV2.mOnScroll = mOnScroll;
        return periodFragmentV2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.period_fragment_v2, null);
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPeriodFragment.setLayoutManager(layoutManager);
        // The adapter is built on mPeriodArrayList itself, so later refills only need a notify.
        mMyAdapter = new MyAdapter(mPeriodArrayList);
        mPeriodFragment.setAdapter(mMyAdapter);


        /**
         * RecyclerView 的滑动 监听
         */
        mPeriodFragment.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Without a callback scroll events are ignored; idle maps to onstop, dragging to
                // onscroll, and settling is not reported.
                if (mOnScroll == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mOnScroll.onstop();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mOnScroll.onscroll();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here because isShowEmptyView, called from onResume and after each load, relies
        // on it.
        empty = view.findViewById(R.id.empty2);
    }


    /**
     * 设置对用户的可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it registers itself in the static field and reloads
        // its periods.
        if (isVisibleToUser) {
            sMPeriodFragmentV2 = this;
            requestData();
        }
    }

    /**
     * 切换科目，按照科目存储
     *
     * @param no
     */
    public void switchSubject(String no, SwitchListener mSwitchListener) {
        // Only stores the subject and listener; the new subject takes effect at the next
        // requestData, after which the listener is called.
        subjectNo = no;
        this.mSwitchListener = mSwitchListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        JYTApplication.logE("subjectNo onResume", subjectNo);
        isShowEmptyView();
    }

    private void requestData() {
        // With no city no request is sent and the list keeps its previous content.
        if (JYTApplication.getMusercity() == null) {
            return;
        }
        GetDatePeriods getDatePeriods = new GetDatePeriods();
        getDatePeriods.setBaseUrl(JYTApplication.getMusercity().getService_url());
        getDatePeriods.setCoachID(coach.getCoach_id());
        getDatePeriods.setDate(date);
        getDatePeriods.setLearnType(carType);

        HttpApis.httpPost(getDatePeriods, this, new ProgressSubscriber<List<Period>>() {
            @Override
            public void onNext(List<Period> periods) {
                // Both the list and the checked map are emptied first, so positions in the two
                // stay aligned.
                mPeriodArrayList.clear();
                checkBoxChecked.clear();
                JYTApplication.logE("onNext mGetDatePeriods: " + JSON.toJSONString(periods));
                if (periods != null && periods.size() > 0) {
                    for (int num = 0; num < periods.size(); num++) {
                        // A period is kept when its subject matches subjectNo, its state is 0 and
                        // it still has room: for subject "2", a state-0 period of subject 2 with 3
                        // of 4 booked is kept, and with 4 of 4 it is dropped.
                        if (periods.get(num).getSubject_type() == Integer.valueOf(subjectNo)
                                && periods.get(num).getState() == 0
                                && periods.get(num).getCheck_number() <
                                periods.get(num).getReservation_number()) {
                            mPeriodArrayList.add(periods.get(num));
                        }
                    }
                    for (int i = 0; i < mPeriodArrayList.size(); i++) {
                        // Every kept row starts unchecked, giving keys 0 to size minus 1.
                        checkBoxChecked.put(i, false);
                    }
                } else {
                    // The toast appears only when the server returns nothing; when all periods are
                    // filtered out, only the empty view is shown.
                    toastMsg("暂时没有排班");
                }
                if (mSwitchListener != null) {

                    mSwitchListener.post();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                JYTApplication.logE("onError: mGetDatePeriods" + JSON.toJSONString(t));
                // On failure the list keeps its previous content, but the view is still refreshed
                // and the listener still called.
                notifyDataSetChanged();
                if (mSwitchListener != null) {
                    mSwitchListener.post();
                }
            }
        });
    }

    private void showProgressBar() {
        if(getView() == null){
            return;
        }
        if(progressBar == null){
            // The progress bar view is looked up once and then cached.
            progressBar = getView().findViewById(R.id.progressBar);
        }
        if(progressBar.getVisibility() != View.VISIBLE){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void isShowEmptyView() {
        // Shows the empty view when FileUtils.isHasList reports no periods.
        if (FileUtils.isHasList(mPeriodArrayList)) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }

    //返回已选中的时段
    public Reservation getReservation() {
        // Collects the rows checked in checkBoxChecked, in list order, together with the
        // fragment's date.
        Reservation reservation = new Reservation();
        List<Period> periols = new ArrayList<>();
        for (int i = 0; i < mPeriodArrayList.size(); i++) {
            if (checkBoxChecked.get(i)) {
                periols.add(mPeriodArrayList.get(i));
            }
        }
        reservation.setDate(date);
        reservation.setPeriods(periols);
        return reservation;
    }

    /**
     * 清除已选中的状态，并将这些时段的已约人数加一
     */
    public void updateData() {
        // Keys run from 0 upward as written in onNext, so i is both the map key and the list
        // index; a checked row with 2 of 4 booked becomes unchecked with 3 of 4.
        for (int i = 0; i < checkBoxChecked.size(); i++) {
            if (checkBoxChecked.get(i)) {
                checkBoxChecked.put(i, false);
                int temp = mPeriodArrayList.get(i).getCheck_number();
                mPeriodArrayList.get(i).setCheck_number(temp + 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes the rows and then the empty view, so both always match the list.
     */
    private void notifyDataSetChanged() {
        mMyAdapter.notifyDataSetChanged();
        isShowEmptyView();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder3> {


        /**
         * Same list object as mPeriodArrayList.
         */
        List<Period> list;

        public MyAdapter(List<Period> periods) {
            list = periods;
        }


        @Override
        public MyAdapter.ViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.period_fragment_item, parent, false);
            MyAdapter.ViewHolder3 viewHolder3 = new MyAdapter.ViewHolder3(view);
            return viewHolder3;
        }

        @Override
        public void onBindViewHolder(final ViewHolder3 holder, final int position) {
            // An empty list binds nothing.
            if (!FileUtils.isHasList(list)) {
                return;
            }
            final Period period = list.get(position);
            // Re-enabled because recycled holders may have been disabled for an earlier row.
            holder.mCheckBox.setEnabled(true);
            // Tapping anywhere on the row toggles its checkbox when the period is bookable and
            // stores the result under this position; otherwise it forces the row unchecked.
            holder.rl_period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (period.getState() == 0 && period.getCheck_number() < period
                            .getReservation_number()) {
                        holder.mCheckBox.setEnabled(true);
                        holder.mCheckBox.toggle();
                        checkBoxChecked.put(position, holder.mCheckBox.isChecked());
                    } else {
                        holder.mCheckBox.setEnabled(false);
                        holder.mCheckBox.setChecked(false);
                        checkBoxChecked.put(position, false);
                    }
                }
            });
            holder.mPeriodTitle.setText(period.getReservation_HH());
            // The cast drops the fraction, so a price of 99.9 shows as "99".
            holder.mPeriodPrice.setText("" + (int) period.getUnit_price());
            // Shown as booked count over limit, for example "3/4".
            holder.mPeriodNumber.setText(period.getCheck_number() + "/" + period
                    .getReservation_number());

            // Bookable rows are enabled and take their stored check state; full or closed rows are
            // disabled and written back as unchecked.
            if (period.getState() == 0 && period.getCheck_number() < period
                    .getReservation_number()) {
                holder.mCheckBox.setEnabled(true);
                holder.mPeriodTitle.setEnabled(true);
                holder.mPeriodPrice.setEnabled(true);
                holder.mPeriodNumber.setEnabled(true);
                holder.mCheckBox.setChecked(checkBoxChecked.get(position));
            } else {
                checkBoxChecked.put(position, false);
                holder.mCheckBox.setEnabled(false);
                holder.mCheckBox.setChecked(false);
                holder.mPeriodTitle.setEnabled(false);
                holder.mPeriodPrice.setEnabled(false);
                holder.mPeriodNumber.setEnabled(false);
            }
        }


        class ViewHolder3 extends RecyclerView.ViewHolder {

            @BindView(R.id.period_title)
            TextView mPeriodTitle;
            @BindView(R.id.period_price)
            TextView mPeriodPrice;
            @BindView(R.id.period_number)
            TextView mPeriodNumber;
            @BindView(R.id.checkBox)
            CheckBox mCheckBox;
            @BindView(R.id.rl_period)
            LinearLayout rl_period;

            public ViewHolder3(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Stores the holder in the row view's tag.
                view.setTag(this);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Receives post once each load ends.
     */
    interface SwitchListener {
        void post();
    }

    /**
     * onscroll is called when the user starts dragging the list, onstop when it comes to rest.
     */
    public interface OnScroll {
        void onscroll();

        void onstop();
    }
}
