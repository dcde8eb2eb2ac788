/*
 * Shows one coach's schedule as a tab per date and books the time slots the learner picks.
 * onCreate reads the coach, subject and preferred date from the host activity's intent, fills the
 * collapsing header and asks the server for the coach's schedule dates. When the dates arrive,
 * initFragment builds one PeriodFragment page per date for the current car type and subject, and
 * the pager is refreshed and moved to the preferred date; picking another car type or subject
 * rebuilds every page the same way. The floating button calls commit, which reads the chosen
 * periods from the static PeriodFragment.sMPeriodFragmentV2, checks the user, asks for
 * confirmation and posts a ReservationCoach request.
 */
package com.obvelio.jyt_s.fragment.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.CollapsingActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.Period;
import com.obvelio.jyt_s.bean.dataBean.ReservationDate;
import com.obvelio.jyt_s.bean.dataBean.ReservationError;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetScheduleDate;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ReservationCoach;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Debug;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TechClassFragment extends BaseFragment implements PeriodFragment.OnScroll {
    /**
     * Keys of the host activity's intent extras.
     */
    public static final String SUBJECTNO = "subjetNo";
    public static final String DATE = "date";
    public static final String CarType = "CarType";
    public static final String PERIODS = "periods";
    private CollapsingActivity mActivity;
    private View mTitle;
    private FragmentAdapter mAdapter;
    private FloatingActionButton mCommit;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String carType;
    private String subjectNo;
    /**
     * Re-read on each resume, so a login made on another screen is seen by commit.
     */
    User mUser;
    private String mDateStr;
    /**
     * Confirmation dialog from commit, kept in a field so its own button callbacks can dismiss it.
     */
    DialogFragment dialogFragment;
    /**
     * Schedule dates from the server; their order gives the page order, the tab titles and the
     * page count.
     */
    private List<ReservationDate> listDate = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tech_class_v2, container, false);
        // Binds this layout for ButterKnife, which routes the clicks handled in onViewClicked; the
        // Unbinder releases that binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Depends on mTitle, mCoach and mAdapter from onCreate, and on mTvCarType being set by this
     * point.
     */
    private void initView(@android.support.annotation.NonNull View rootView) {
        TextView titleName = (TextView) mTitle.findViewById(R.id.tv_title_name);
        TextView coachofschool = (TextView) mTitle.findViewById(R.id.tv_coachofshcool);
        RatingBar ratingBar = (RatingBar) mTitle.findViewById(R.id.ava_item_star2);
        TextView price = (TextView) mTitle.findViewById(R.id.tv_price2);
        TextView count = (TextView) mTitle.findViewById(R.id.tv_count2);
        ImageView imageView = (ImageView) mTitle.findViewById(R.id.iv_title);
        // Loads the coach logo, showing a placeholder while it loads.
        Picasso.with(getActivity()).load(mCoach.getLogourl()).placeholder(R.mipmap.no_i).into(imageView);
        coachofschool.setVisibility(View.VISIBLE);
        coachofschool.setText(mCoach.getDriving_school_name());
        titleName.setText(mCoach.getCoach_name());
        ratingBar.setStar(mCoach.getGrade_value());
        price.setVisibility(View.GONE);
        count.setText("已训练 " + mCoach.getStu_count() + " 名学员");
        // Sex "0" puts a marker icon to the right of the coach's name.
        if ("0".equals(mCoach.getSex())) {//获取教练性别
            titleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_women, 0);
        }
        // The label starts at the first teaching type, the same type initData uses for the first
        // pages, and commit later compares it with the user's learn type.
        mTvCarType.setText(paserCarType()[0]);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        getActivity().getWindowManager().getDefaultDisplay();
        // The schedule request is asynchronous, so listDate may still be empty here;
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles in any case.
        for (int i = 0; i < listDate.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(listDate.get(i).getReservation_date()));
        }
        mViewPager.setAdapter(mAdapter);
        // ViewPager raises limits below 1 to 1, so each neighbouring page is still created.
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewPager);
        // The booking button belongs to the host activity, so the host must be a
        // CollZygoteActivity or this cast throws.
        mCommit = ((CollZygoteActivity) getActivity()).getFl();
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the host activity's intent extras, not from fragment arguments, and the
        // coach extra must be present since mCoach is used right away.
        Bundle bundle = getActivity().getIntent().getExtras();
        mCoach = (Coach) bundle.getSerializable("coach");
        carType = bundle.getString(CarType);
        subjectNo = bundle.getString(SUBJECTNO);
        mDateStr = bundle.getString(DATE);
        // Subject falls back to "2" when the extra is missing or empty.
        if (TextUtils.isEmpty(subjectNo)) {
            subjectNo = "2";
        }
        mActivity = (CollapsingActivity) getActivity();
        mTitle = View.inflate(getActivity(), R.layout.title_school, null);
        mActivity.setCollapsingView(mTitle);
        mActivity.setToolbarTitle(mCoach.getCoach_name());
        Picasso.with(getActivity()).load(mCoach.getUrl()).into(mActivity.getFloatingActionButton());
        // The adapter reads the shared mList, so rebuilding mList in initFragment and then calling
        // notifyDataSetChanged replaces the pages.
        mAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mList);
        initData();
    }

    private void initData() {
        // Start time, used only to log how long the schedule request took.
        final long l = System.currentTimeMillis();
        GetScheduleDate mGetScheduleDate = new GetScheduleDate();
        mGetScheduleDate.setCoachID(mCoach.getCoach_id());
        String urlString = JYTApplication.getMusercity().getService_url();
        mGetScheduleDate.setBaseUrl(urlString);
        HttpApis.httpPost(mGetScheduleDate, TechClassFragment.this, new ProgressSubscriber<List<ReservationDate>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("onError: " + JSON.toJSONString(e));
                // On failure listDate keeps its earlier contents and the pager is refreshed with
                // them.
                notifyDataSetChanged();
                mViewPager.setCurrentItem(initViewPagePosition());
            }

            @Override
            public void onNext(List<ReservationDate> mGetScheduleDate) {
                JYTApplication.logE("mGetScheduleDate: " + JSON.toJSONString(mGetScheduleDate));
                long l1 = System.currentTimeMillis();
                Debug.Log("time", "time_1:" + (l1 - l));
                // Replaces rather than appends, so a repeated reply cannot duplicate dates.
                listDate.clear();
                if (mGetScheduleDate != null && mGetScheduleDate.size() > 0) {
                    listDate.addAll(mGetScheduleDate);
                } else {
                    toastMsg("暂时没有排班数据");
                }
                // Pages use the first teaching type and the current subject, and must exist before
                // the adapter is notified because getCount follows listDate.
                initFragment(paserCarType()[0], subjectNo);
                notifyDataSetChanged();
                mViewPager.setCurrentItem(initViewPagePosition());
            }
        });
    }

    /**
     * Returns the index of the date equal to the intent's date, or 0 when that date is empty or
     * not in the schedule; for three dates with mDateStr matching the second, the result is 1.
     */
    private int initViewPagePosition() {
        if (TextUtils.isEmpty(mDateStr) || listDate.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < listDate.size(); i++) {
            if (listDate.get(i).getReservation_date().equals(mDateStr)) return i;
        }
        return 0;
    }


    /**
     * Posts the booking; the progress dialog belongs to this call alone and is dismissed on both
     * success and error.
     */
    private void reservatonCoach(final String studentId, String coachId, String periodId, String resId) {
        final DialogFragment dialogFragment = FragmentDialogUtil.showProgressDialog(getActivity(), 0, "预约中...", false);
        ReservationCoach mReservationCoach = new ReservationCoach();
        mReservationCoach.setBaseUrl(JYTApplication.getMusercity().getService_url());
        mReservationCoach.setPeriodIds(periodId);
        mReservationCoach.setResId(resId);
        mReservationCoach.setUmeng_Coach_Alias(coachId);
        mReservationCoach.setUmeng_Student_Alias(studentId);
        HttpApis.httpPost(mReservationCoach, TechClassFragment.this, new ProgressSubscriber<List<ReservationError>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("onError: " + JSON.toJSONString(e));
                dialogFragment.dismiss();
            }

            @Override
            public void onNext(List<ReservationError> mReservationError) {
                JYTApplication.logE("onNext: " + JSON.toJSONString(mReservationError));
                if (mReservationError != null) {
                    if (mReservationError.size() > 0) {
                        // Only the first entry is read: state 0 means booked, and the current
                        // period page reloads its data to show the booking.
                        if (mReservationError.get(0).getState() == 0) {
                            toastMsg("预约成功");
                            PeriodFragment.sMPeriodFragmentV2.updateData();
                        } else {
                            String msg = mReservationError.get(0).getMesage();
                            // For states up to 3 the state name is added after a tab.
                            if (mReservationError.get(0).getState() <= 3) {
                                msg += "\t" + mReservationError.get(0).getStateName();
                            }
                            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", msg);
                        }
                    }
                }
                dialogFragment.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the static page reference so commit stops reaching a page of this destroyed
        // screen.
        PeriodFragment.sMPeriodFragmentV2 = null;
        super.onDestroy();
    }

    /**
     * Pages come from the outer mList and the count from listDate, so initFragment must rebuild
     * mList from the same listDate before each notify.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> list;

        public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listDate.size() == 0 ? "" : listDate.get(position).getReservation_date();
        }

        @Override
        public int getCount() {
            return listDate.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged drop and recreate all pages, which is
            // how rebuilt PeriodFragments replace the old ones.
            return POSITION_NONE;
        }
    }

    TextView mTvCarType;
    TextView mTvSubject2;
    TextView mTvSubject3;
    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        mUser = JYTApplication.getUser_2();
    }

    /**
     * The mTvSubject2 view selects subject 2, and any other id selects subject 3. The chosen label
     * gets the main color.
     */
    void checkText(int id) {
        if (id == mTvSubject2.getId()) {
            subjectNo = "2";
            mTvSubject2.setTextColor(getActivity().getResources().getColor(R.color.main_color));
            mTvSubject3.setTextColor(getActivity().getResources().getColor(R.color.black));

        } else {
            subjectNo = "3";
            mTvSubject2.setTextColor(getActivity().getResources().getColor(R.color.black));
            mTvSubject3.setTextColor(getActivity().getResources().getColor(R.color.main_color));
        }
    }

    @OnClick({R.id.tv_cartype, R.id.tv_class2, R.id.tv_class3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cartype://车型选择
                showCar(view);
                break;
            case R.id.tv_class2:
            case R.id.tv_class3:
                checkText(view.getId());
                // The trimmed label text is the car type for the new pages.
                initFragment(mTvCarType.getText().toString().trim(), subjectNo);
                notifyDataSetChanged();
                break;
        }
    }


    public void commit() {
        // Without a user the login screen opens and nothing is booked.
        if (mUser == null) {
            ZygoteActivity.startActivity(getActivity(), LoginFragment.class.getName(), "登录");
            return;
        }
        // sMPeriodFragmentV2 holds the page with the selected periods; with none there is nothing
        // to read.
        if (PeriodFragment.sMPeriodFragmentV2 == null)
            return;
        List<Period> list = PeriodFragment.sMPeriodFragmentV2.getReservation().getPeriods();
        if (list.size() > 0) {

            // Only users with a school registration id may book.
            if (TextUtils.isEmpty(mUser.getResId())) {
                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您不是驾校报名用户,不能预约教练");
                return;
            }
            // The shown car type must equal the user's learn type exactly, after trimming.
            if (!mTvCarType.getText().toString().trim().equals(mUser.getLearnType())) {
                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您当前报名的车型为:" + mUser.getLearnType() + ",不能预约" + mTvCarType.getText().toString().trim() + "车型的训练");
                return;
            }
            StringBuffer sb = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            // Collects ids joined by commas and one "date, tab, hour" line per period; periods 11
            // and 12 give "11,12" once the trailing comma is cut. Both trailing separators are cut
            // below, which needs the non-empty list checked above.
            for (Period p : list) {
                sb.append(p.getId() + ",");
                sb2.append(p.getReservation_date() + "\t" + p.getReservation_HH() + "\n");
            }
            String mes = sb2.toString();
            mes = "预约时段在24小时内将无法取消。如违约，下次预约将会有相应限制，请准点赴约。\n\n" + mes.substring(0, mes.length() - 1);
            // Kept in a field so the dialog's positive callback can send it.
            periodIds = sb.toString();
            periodIds = periodIds.substring(0, periodIds.length() - 1);
            dialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(), "当前预约的时段", mes, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    if (mUser != null) {
                        // The coach alias is zone id, underscore, coach id, so zone 5 and coach 88
                        // give "5_88"; the student alias is the user name.
                        String coachId = mCoach.getZone_id() + "_" + mCoach.getCoach_id();
                        reservatonCoach(mUser.getUserName(), coachId, periodIds, mUser.getResId());
                    }
                    dialogFragment.dismiss();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialogFragment.dismiss();
                }
            });
        } else {
            toastMsg("请选择要预约的时段");
        }
    }

    private void showCar(View v) {
        PopwindowUtil.showCity((BaseActivity) getActivity(), v, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the strings from paserCarType, so the same position indexes that array
                // for the label.
                String data = (String) parent.getAdapter().getItem(position);
                // Choosing the type already shown only closes the popup.
                if (!mTvCarType.getText().toString().equals(data)) {
                    initFragment(data, subjectNo);
                    notifyDataSetChanged();
                    carIndex = position;
                    mTvCarType.setText(paserCarType()[position]);
                }
                ((PopupWindow) parent.getTag()).dismiss();
            }
        }, new PopWindowAdapter2<String>(getActivity(), paserCarType(), carIndex) {

            @Override
            public String title(String t) {
                return t;
            }
        });
    }

    /**
     * Index of the shown car type within paserCarType, passed to the popup to mark it.
     */
    private int carIndex = 0;
    private Coach mCoach;
    String periodIds;
    List<Fragment> mList = new ArrayList<>();

    /**
     * Splits the coach's teaching types on commas, so "C1,C2" gives two entries; a null value
     * becomes an empty string, which splits into one empty entry, so index 0 always exists.
     */
    private String[] paserCarType() {
        String teachingType2 = mCoach.getTeaching_type();
        if (teachingType2 == null)
            teachingType2 = "";
        return teachingType2.split(",");
    }

    /**
     * Replaces every page with a new PeriodFragment per date for the given car type and subject,
     * passing this fragment as the scroll listener; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void initFragment(String car, String subNo) {
        mList.clear();
        for (int i = 0; i < listDate.size(); i++) {
            mList.add(PeriodFragment.newInstance(mCoach, listDate.get(i).getReservation_date(), car, subNo, TechClassFragment.this));
        }
    }

    @Override
    public void onscroll() {
        mCommit.setVisibility(View.GONE);
    }

    @Override
    public void onstop() {
        mCommit.setVisibility(View.VISIBLE);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
