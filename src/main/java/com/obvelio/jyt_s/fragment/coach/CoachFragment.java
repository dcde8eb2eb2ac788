/*
 * Shows a paged, pull-to-refresh list of coaches for the user's city and lets the user narrow it
 * by zone, by a sort/filter option and by sex through popup lists in a header view. Each filter
 * choice is kept in fragment fields (mCity, optionIndex, sexIndex, mName). The next refresh turns
 * these fields into request values in refreshData or getData() and posts a GetZoneCoach_New
 * request. Results or errors are handed back to the base class through onSuccessData and
 * onErrorData. The OnSearch methods let a search screen set the name and city and trigger a fetch.
 * topView must run before setTopVisi, because it creates mTop.
 */
package com.obvelio.jyt_s.fragment.coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.CoachAdapter;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.SearchActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetZoneCoach_New;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.presenter.OnSearch;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoachFragment extends PullToRecyclerViewFragment<Coach> implements View.OnClickListener, OnSearch {


    /**
     * Source of the zone id and service URL for every request; showZone or setCity replaces it
     * with another City.
     */
    private City mCity;
    private TextView mTv_select;
    private TextView mZone;
    private TextView mTv_sex;
    String[] sex;
    String[] mOption;
    /**
     * Name filter sent with each request; empty until setName supplies one.
     */
    String mName = "";

    private View mTop;
    /**
     * Positions of the last picks in the option and sex popups, also passed back to the popups so
     * the current choice is shown.
     */
    private int optionIndex = 0;
    private int sexIndex = 0;

    @Override
    protected CommonAdapter<Coach> newAdapter() {
        return new CoachAdapter(getActivity(), R.layout.item_coach, mList);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCity = JYTApplication.getMusercity();
        setHasOptionsMenu(true);
        // The toolbar belongs to the host activity, so its click listener is set here rather than
        // through onOptionsItemSelected.
        Toolbar toolbar = mNormalActivity.getToolbar();
        if (null != toolbar) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.menu_item2) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SearchActivity.class);
                        intent.putExtra("key", "coach");
                        startActivity(intent);
                    }
                    // Returns true for every item, so no menu click reaches other handlers.
                    return true;//自己处理
                }
            });
        }
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        // A null zone id is sent as "". Sex index 0 sends "", and any other index sends the index
        // minus one, so 1 sends "0" and 2 sends "1".
        getData(isLoadMore, mCity.getZone_id() == null ? "" : mCity.getZone_id(), option(), sexIndex != 0 ? "" + (sexIndex - 1) : "", mName);
    }

    /**
     * pageNo comes from the base class, and isLoadMore tells onSuccessData whether to append the
     * page or replace the list.
     */
    private void getData(final boolean isLoadMore, String mZone, String mFilter, String mGen, String mName) {
        GetZoneCoach_New gzcn = new GetZoneCoach_New();
        gzcn.setBaseUrl(mCity.getService_url());
        gzcn.setCoachName(mName);
        gzcn.setCoachSex(mGen);
        gzcn.setFilter(mFilter);
        gzcn.setZoneId(mZone);
        gzcn.setPageNo(pageNo);
        // Fixed page size of 20 coaches per request.
        gzcn.setPageSize(20);
        HttpApis.httpPost(gzcn, this, new ProgressSubscriber<List<Coach>>() {
            @Override
            public void onNext(List<Coach> coaches) {
                onSuccessData(isLoadMore, coaches);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onErrorData();
            }
        });
    }

    @Override
    protected View topView(ViewGroup viewGroup) {
        // Inflated against mRootView for layout params only; the base class takes the returned
        // view.
        mTop = LayoutInflater.from(getActivity()).inflate(R.layout.top_coach, (ViewGroup) mRootView, false);
        mZone = (TextView) mTop.findViewById(R.id.tv_quyu_name);
        // An empty zone name shows the fixed fallback label instead.
        mZone.setText(!"".equals(mCity.getZone_name()) ? mCity.getZone_name() : "全部区域");
        mTv_select = (TextView) mTop.findViewById(R.id.tv_select_option);
        mTv_sex = (TextView) mTop.findViewById(R.id.tv_sex);
        // The sex filter is hidden in the layout by default and shown for this screen.
        mTv_sex.setVisibility(View.VISIBLE);
        mZone.setOnClickListener(this);
        mTv_select.setOnClickListener(this);
        mTv_sex.setOnClickListener(this);
        return mTop;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        v.setFocusable(true);
        switch (v.getId()) {
            case R.id.tv_select_option:
                showOption(v);
                break;
            case R.id.tv_quyu_name:
                showZone(v);
                break;
            case R.id.tv_sex:
                showSex(v);
                break;

            default:
                break;

        }
    }

    /**
     * Maps the popup position to the filter code sent to the server, skipping code 4: 0 gives "1",
     * 2 gives "3", 3 gives "5".
     */
    private String option() {
        if (optionIndex == 3) {
            return "" + (optionIndex + 2);
        } else {
            return "" + (optionIndex + 1);
        }
    }

    private void showOption(View view) {
        // The string array is loaded once, on the first opening, and reused afterwards.
        if (mOption == null || mOption.length == 0) {
            mOption = getActivity().getResources().getStringArray(R.array.array_coach_option);
        }
        PopwindowUtil.showCity((BaseActivity) getActivity(), view, new MyOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionIndex = position;
                mTv_select.setText(mOption[position]);

                // Expects the popup list's tag to hold its PopupWindow, so the pick can close it.
                PopupWindow pop = (PopupWindow) parent.getTag();
                pop.dismiss();
                // The base listener starts a refresh because the adapter is a PopWindowAdapter2,
                // so the new option applies right away.
                super.onItemClick(parent, view, position, id);
            }
        }, new PopWindowAdapter2<String>(getActivity(), mOption, optionIndex) {
            @Override
            public String title(String s) {
                return s;
            }
        });
    }

    private void showSex(View view) {
        if (sex == null || sex.length == 0) {
            sex = getActivity().getResources().getStringArray(R.array.array_sex);
        }
        PopwindowUtil.showCity((BaseActivity) getActivity(), view, new MyOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexIndex = position;
                mTv_sex.setText(sex[position]);

                PopupWindow pop = (PopupWindow) parent.getTag();
                pop.dismiss();
                super.onItemClick(parent, view, position, id);
            }
        }, new PopWindowAdapter2<String>(getActivity(), sex, sexIndex) {
            @Override
            public String title(String s) {
                return s;
            }
        });
    }

    int mZoneIndex = 0;

    private void showZone(View view) {

        // The first entry is the user's city itself, followed by its sub-zones, so position 0
        // stands for the whole city.
        List<City> citys = new ArrayList<City>();
        citys.add(JYTApplication.getMusercity());
        citys.addAll(JYTApplication.getMusercity().getList());
        PopwindowUtil.showCity((BaseActivity) getActivity(), view, new MyOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved so the next opening marks the same zone as selected.
                mZoneIndex = position;
                // The chosen City becomes mCity, so later requests use its zone id and service
                // URL.
                mCity = (City) parent.getAdapter().getItem(position);
                mZone.setText(!"".equals(mCity.getZone_name()) ? mCity.getZone_name() : "全部区域");

                PopupWindow pop = (PopupWindow) parent.getTag();
                pop.dismiss();
                autoRefresh();
                super.onItemClick(parent, view, position, id);
            }
        }, new PopWindowAdapter2<City>(getActivity(), citys, mZoneIndex) {
            @Override
            public String title(City City) {

                // Popup rows show the zone name without surrounding spaces.
                return City.getZone_name().trim();
            }
        });
    }

    @Override
    public void setTopVisi(boolean visi) {
        // mTop is null until topView has run.
        mTop.setVisibility(visi ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public void setCity(City mCity) {
        // Only stores the city; the list changes on the next fetch.
        this.mCity = mCity;
    }

    @Override
    public void getData() {
        // Same request values as refreshData, but always a first-page load rather than a
        // load-more.
        getData(false, mCity.getZone_id() == null ? "" : mCity.getZone_id(), option(), sexIndex != 0 ? "" + (sexIndex - 1) : "", mName);
    }


    /**
     * Shared base for the popup listeners; it refreshes only when the list comes from one of the
     * two popup adapter types.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getAdapter() instanceof PopWindowAdapter || parent.getAdapter() instanceof PopWindowAdapter2) {
                autoRefresh();//手动执行刷新动作
            }
        }
    }


}
