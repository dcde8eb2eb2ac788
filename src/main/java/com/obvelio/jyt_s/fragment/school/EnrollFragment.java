/*
 * A pre-registration form for a driving school. The user picks a zone and a school from popups,
 * enters a name and phone, chooses a gender button, and submits. The starting zone is the
 * application's current city. onViewCreated loads that zone's schools, and each new zone choice
 * reloads them and selects the first one. mSchool is shared by the loader, the school picker and
 * the submit handler, and the submit handler refuses to send while it is null.
 */
package com.obvelio.jyt_s.fragment.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetSchools;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SignUiDrivingSchool_New;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.obvelio.jyt_s.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class EnrollFragment extends BaseFragment implements View.OnClickListener {
    private TextView               mtv_school;
    private View                   mRootView;
    private TextView               mZone;
    /**
     * Zone whose schools are listed. It starts as the application's city and is replaced by the
     * zone picker. When it is null, nothing loads at start and the zone label shows a fixed text.
     */
    private City                   mCity;
    /**
     * Selected school; it is null after an empty or failed load, which blocks submission.
     */
    private School                 mSchool;
    private List<School>           mSchoolList;
    /**
     * "1" when the first radio button is checked and "0" for the second; sent as the sex field.
     */
    private String                 gender      = "1";
    /**
     * Both indexes are passed to the popup adapters as the current position. The school index
     * resets to 0 on every reload.
     */
    private int                    mSchoolIndex = 0;
    private int                    mZoneIndex   = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCity = JYTApplication.getMusercity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_enroll, container, false);
        // initView must run before initListener, which uses mZone and mtv_school assigned in
        // initView.
        initView();
        initListener();
        return mRootView;
    }

    private void initView() {
        mSchoolList = new ArrayList<>();
        mZone = (TextView) mRootView.findViewById(R.id.tv_quyu_name);
        mZone.setText(null != mCity ? mCity.getZone_name() : "全部");
        mtv_school = (TextView) mRootView.findViewById(R.id.tv_school);
        final TextView tv_commit           = (TextView) mRootView.findViewById(R.id.tv_commit);
        final EditText et_commit_name      = (EditText) mRootView.findViewById(R.id.et_commit_name);
        final EditText et_commit_phone     = (EditText) mRootView.findViewById(R.id.et_commit_phone);
        RadioGroup     rg                  = (RadioGroup) mRootView.findViewById(R.id.rg_commit);
        RadioButton    rb_commit1          = (RadioButton) mRootView.findViewById(R.id.rb_commit1);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_commit1:
                        gender = "1";
                        break;
                    case R.id.rb_commit2:
                        gender = "0";
                        break;
                }
            }
        });
        // Checked after the listener is registered so the form starts on the button matching the
        // default "1".
        rb_commit1.setChecked(true);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_commit_name.getText().toString().trim();
                String phone = et_commit_phone.getText().toString().trim();
                // Checks run in order: school, empty name, empty phone, phone format. The first
                // failure shows a toast and returns without sending.
                if (mSchool == null) {
                    toastMsg("请先选择一个驾校");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    toastMsg("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toastMsg("手机不能为空");
                    return;
                }
                if (!ValidateUtil.isMobileNO(phone)) {
                    toastMsg("不是正确的手机号");
                    return;
                }
                // Disabled while the request runs so repeated taps do not send twice; both onNext
                // and onError enable it again.
                tv_commit.setEnabled(false);
                SignUiDrivingSchool_New request = new SignUiDrivingSchool_New();
                // The base URL and zone id come from the application's city, while the school id
                // comes from the picker.
                request.setBaseUrl(JYTApplication.getMusercity().getService_url());
                request.setClasscurr_id("");
                request.setInscode(mSchool.getDrivingSchoolId());
                request.setSex(gender);
                request.setPhone(phone);
                request.setName(name);
                request.setZoneid(JYTApplication.getMusercity().getZone_id());
                HttpApis.httpPost(request, EnrollFragment.this, new ProgressSubscriber<String>(getActivity(), "正在报名...") {
                    @Override
                    public void onNext(String string) {
                        toastMsg("信息提交完成,预报名成功");
                        tv_commit.setEnabled(true);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tv_commit.setEnabled(true);
                        toastMsg(e.getMessage());
                    }
                });
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a city no load happens, so the school label keeps its layout text until a zone
        // is picked.
        if (mCity != null) getData(mCity.getZone_id());
    }

    private void initListener() {
        mZone.setOnClickListener(this);
        mtv_school.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.setFocusable(true);
        switch (v.getId()) {
            case R.id.tv_quyu_name:
                showZone(v);
                break;
            case R.id.tv_school:
                showSchool(v);
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 0 with up to 120 schools for the zone, with an empty filter and name, against
     * mCity's service URL.
     */
    private void getData(String zoneId) {
        GetSchools mDataBeanRequest = new GetSchools();
        mDataBeanRequest.setZoneId(zoneId);
        mDataBeanRequest.setFilter("");
        mDataBeanRequest.setDrivingName("");
        mDataBeanRequest.setPageNo(0);
        mDataBeanRequest.setPageSize(120);
        mDataBeanRequest.setBaseUrl(mCity.getService_url());
        HttpApis.httpPost(mDataBeanRequest, EnrollFragment.this, new ProgressSubscriber<List<School>>() {
            @Override
            public void onNext(List<School> list) {
                // The same list object is refilled, so a null response leaves it empty. For
                // example, a response of 3 schools selects the first one and shows its short name.
                mSchoolList.clear();
                if (list != null) mSchoolList.addAll(list);
                mSchoolIndex = 0;
                if (FileUtils.isHasList(mSchoolList)) {
                    mSchool = mSchoolList.get(0);
                    if (mSchool != null) mtv_school.setText(mSchool.getShortname());
                } else {
                    mSchool = null;
                    mtv_school.setText("暂无驾校");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load clears the selection, so submission is blocked until a load
                // succeeds.
                super.onError(e);
                mSchool = null;
                mtv_school.setText("暂无驾校");
            }
        });
    }

    private void showSchool(View view) {
        PopwindowUtil.showCity((BaseActivity) getActivity(), view, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSchoolIndex = position;
                // The item is taken from the popup's adapter at the tapped position, and the
                // position is stored for the next opening.
                mSchool = (School) parent.getAdapter().getItem(position);
                if (mSchool != null) mtv_school.setText(mSchool.getShortname());
                ((PopupWindow) parent.getTag()).dismiss();
            }
        }, new PopWindowAdapter2<School>(getActivity(), mSchoolList, mSchoolIndex) {
            @Override
            public String title(School data) {
                return data.getShortname();
            }
        }, 2);
    }

    private void showZone(View view) {
        if (JYTApplication.getMusercity() == null) {
            return;
        }
        // The city itself comes first, followed by its sub-list. A city with 3 zones gives 4
        // entries, so position 0 reselects the whole city and position 2 picks the second zone.
        List<City> dateList = new ArrayList<>();
        dateList.add(JYTApplication.getMusercity());
        dateList.addAll(JYTApplication.getMusercity().getList());
        PopwindowUtil.showCity((BaseActivity) getActivity(), view, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A zone choice replaces mCity, updates the label and reloads schools, which
                // resets the school selection.
                mZoneIndex = position;
                mCity = (City) parent.getAdapter().getItem(position);
                mZone.setText(mCity.getZone_name());
                getData(mCity.getZone_id());
                ((PopupWindow) parent.getTag()).dismiss();
            }
        }, new PopWindowAdapter2<City>(getActivity(), dateList, mZoneIndex) {
            @Override
            public String title(City data) {
                return data.getZone_name().trim();
            }
        }, 2);
    }
}
