/*
 * Shows a paged, pull-to-refresh list of schools with a top bar holding a zone picker and a filter
 * picker, plus a toolbar search item that opens the search screen. Each load builds a request from
 * the current city's zone id, the filter code from the picked option, the search name and the
 * inherited page number, and posts it to that city's service URL. The result or error goes back to
 * the base list fragment. onCreate must run before topView or any load, since both read mCity.
 */
package com.obvelio.jyt_s.fragment.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.PopWindowAdapter;
import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.Adapter.SchoolAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.SearchActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetSchools;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.presenter.OnSearch;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**学车-》驾校
 */
public class SchoolFragment extends PullToRecyclerViewFragment<School> implements View.OnClickListener, OnSearch {
	/**
	 * Zone whose id and service URL every request uses; starts as the application's user city and
	 * is replaced by a zone pick or by setCity.
	 */
	private City mCity;
	/**
	 * Starts empty and is sent as-is in each request until setName changes it.
	 */
	private String mName = "";

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mCity = JYTApplication.getMusercity();
		this.setHasOptionsMenu(true);
		// The toolbar belongs to the hosting activity and may be null, in which case this fragment
		// installs no menu handler.
		Toolbar toolbar = this.mNormalActivity.getToolbar();
		if (toolbar != null) {
			toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override public boolean onMenuItemClick(MenuItem item) {
					// Only this item opens search, with extra key "school"; every item is reported
					// as handled by returning true.
					if (item.getItemId() == R.id.menu_item2) {
						final Intent intent = new Intent();
						intent.setClass(SchoolFragment.this.getActivity(), SearchActivity.class);
						intent.putExtra("key", "school");
						SchoolFragment.this.startActivity(intent);
					}
					return true;
				}
			});
		}
	}

	/**
	 * 顶部视图--筛选
	 */
	private View mTop;
	private TextView mZone;
	private TextView mTv_select;

	@Override protected View topView(ViewGroup parent) {
		// Inflated without attaching; the base class places the returned view.
		mTop = LayoutInflater.from(getActivity()).inflate(R.layout.top_coach, (ViewGroup) mRootView, false);
		// An empty zone name is shown as the all-areas label.
		mZone = (TextView) mTop.findViewById(R.id.tv_quyu_name);
		mZone.setText(TextUtils.isEmpty(mCity.getZone_name())
				? "全部区域" : mCity.getZone_name());
		mTv_select = (TextView) mTop.findViewById(R.id.tv_select_option);
		mZone.setOnClickListener(this);
		mTv_select.setOnClickListener(this);
		return mTop;
	}

	@Override protected CommonAdapter<School> newAdapter() {
		return new SchoolAdapter(getActivity(), R.layout.item_school, mList);
	}

	/**
	 * Called by the base list for both refresh and load-more; isLoadMore is passed through to
	 * onSuccessData, which decides how the result is merged.
	 */
	@Override protected void refreshData(boolean isLoadMore) {
		getData(isLoadMore, mCity.getZone_id(), "" +  option(mSchoolIndex), mName);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Maps the picked position to the filter code by skipping 1: position 0 gives "0", 1 gives
	 * "2", 2 gives "3".
	 */
	private String option(int index) {
		if (index == 0) {
			return index + "";
		}
		return (index + 1) + "";
	}

	@Override public void onClick(View v) {
		v.setFocusable(true);
		switch (v.getId()) {
			case R.id.tv_quyu_name:
				showZone(v);
				break;
			case R.id.tv_select_option:
				showOption(v);
				break;
		}
	}

	/**
	 * Page size is fixed at 20 while pageNo comes from the base class; the base URL is the current
	 * city's service URL, so changing zone can also change the server.
	 */
	private void getData(final boolean isLoadMore, String zoneId, String filter, String drivingName) {
		GetSchools schools = new GetSchools();
		schools.setZoneId(zoneId);
		schools.setFilter(filter);
		schools.setDrivingName(drivingName);
		schools.setPageNo(pageNo);
		schools.setPageSize(20);
		schools.setBaseUrl(mCity.getService_url());
		HttpApis.httpPost(schools, this, new ProgressSubscriber<List<School>>() {
			// Both paths report back to the base list fragment; onError first lets
			// ProgressSubscriber run its own error handling.
			@Override public void onNext(List<School> schools) {
				SchoolFragment.this.onSuccessData(isLoadMore, schools);
			}

			@Override public void onError(Throwable e) {
				super.onError(e);
				SchoolFragment.this.onErrorData();
			}
		});
	}

	/**
	 * Option labels, loaded from resources on first use and then reused; mSchoolIndex is the
	 * picked position, 0 by default, and feeds option().
	 */
	String[] mOption;
	int mSchoolIndex = 0;
	private void showOption(View v) {
		if (mOption == null || mOption.length == 0) {
			mOption = getActivity().getResources().getStringArray(R.array.array_school_option);
		}
		PopwindowUtil.showCity(((BaseActivity) getActivity()), v,
				new MyOnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Index and label are set before the shared listener's refresh runs, so
						// that reload already uses the new filter.
						mSchoolIndex = position;
						mTv_select.setText(mOption[position]);
						((PopupWindow)parent.getTag()).dismiss();
						super.onItemClick(parent, view, position, id);
					}
				}, new PopWindowAdapter2<String>(getActivity(), mOption, mSchoolIndex) {
					@Override public String title(String string) {
						return string;
					}
				}, 2);
	}

	/**
	 * Current position in the zone list, handed to the popup adapter when the picker opens.
	 */
	int mZoneIndex = 0;

	private void showZone(View v) {
		// Position 0 is the user city itself and the rest are its sub-zones.
		List<City> cities = new ArrayList<>();
		cities.add(JYTApplication.getMusercity());
		cities.addAll(JYTApplication.getMusercity().getList());
		PopwindowUtil.showCity(((BaseActivity) getActivity()), v,
				new MyOnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						mZoneIndex = position;
						// Replacing mCity changes the zone id and service URL of every later
						// request.
						mCity = (City) parent.getAdapter().getItem(position);
						mZone.setText(TextUtils.isEmpty(mCity.getZone_name())
								? "全部区域" : mCity.getZone_name());
						((PopupWindow)parent.getTag()).dismiss();
						autoRefresh();
						super.onItemClick(parent, view, position, id);
					}
				}, new PopWindowAdapter2<City>(getActivity(), cities, mZoneIndex) {
					@Override public String title(City city) {
						return city.getZone_name().trim();
					}
				}, 2);
	}

	/**
	 * Shared base for both pickers: after a subclass's own handling, it refreshes the list when
	 * the list's adapter is either popup adapter type.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (parent.getAdapter() instanceof PopWindowAdapter ||
					parent.getAdapter() instanceof PopWindowAdapter2) {
				autoRefresh();
			}
		}
	}
	@Override public void setName(String name) {
		this.mName = name;
	}

	@Override public void setCity(City mCity) {
		this.mCity = mCity;
	}

	/**
	 * Always a fresh load, never load-more, using the current zone, filter and name.
	 */
	@Override public void getData() {
		getData(false, mCity.getZone_id(), "" + option(mSchoolIndex), mName);
	}

	/**
	 * Requires topView to have run first, since mTop is set only there.
	 */
	@Override public void setTopVisi(boolean visi) {
		mTop.setVisibility(visi ? View.VISIBLE : View.GONE);
	}
}
