/*
 * Search screen for coaches or schools: the intent extra "key" picks which list fragment fills
 * R.id.fl_data and which saved search history is read and written. Past queries are loaded into a
 * de-duplicating set and a list shown as history rows. Pressing search, tapping a history row or
 * picking a zone passes the term or city to the fragment through the OnSearch callback. Focusing,
 * tapping or typing in the text box shows the history list and hides the results container, and
 * searching reverses that.
 */
package com.obvelio.jyt_s.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.PopWindowAdapter2;
import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.fragment.coach.CoachFragment;
import com.obvelio.jyt_s.fragment.school.SchoolFragment;
import com.obvelio.jyt_s.presenter.OnSearch;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.PopwindowUtil;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity extends ZygoteActivity {


    /**
     * Intent extra that chooses coach or school mode; it is also the key under which history is
     * saved and the key removed from SPUtils when history is cleared.
     */
    String key;
    protected EditText editText;
    protected ListView lv_search;
    /**
     * Mirror of mList used only to reject duplicates; the search and clear handlers change both
     * together so they keep the same terms.
     */
    Set<String> set = new HashSet<>();
    protected List<String> mList;
    protected TextView mTvSearchCity;
    protected SearchAdapter mSearchAdapter;
    protected City mCity;
    OnSearch mOnSearch;
    /**
     * Position last picked in the zone popup, handed back to the popup adapter when it reopens; it
     * starts at 0, which is the user's own city in that list.
     */
    int mZoneIndex;//所选市的索引
    private RelativeLayout mRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set because initView reads key, mCity and mList.
        initData();
        setBaseContentView(R.layout.fragment_school_list);
        initView();
    }



    /**
     * Stored history for key passes through the HashSet, so repeats collapse and the list follows
     * the set's iteration order rather than the stored order; for example, a stored a, b, a gives
     * two rows.
     */
    private void initData() {
        key = getIntent().getStringExtra("key");
        mCity = JYTApplication.getMusercity();
        mList = new ArrayList<>();
        String[] searchs = FileUtils.getSearchs(this,key);
        List<String> strings = Arrays.asList(searchs);

        for (String str :strings ){
            set.add(str);
        }
        mList.addAll(set);

    }

    private void setOnSearch(OnSearch onSearch){
        mOnSearch = onSearch;
    }

    private void initView() {

        setToolbarTitle("");
        setSearch();
        lv_search = (ListView) findViewById(R.id.lv_search);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_content);
        initSearch();


        // Only "coach" and "school" create a fragment and assign mOnSearch, which refresh and the
        // zone picker both call.
        switch (key) {
            case "coach":
                CoachFragment coachFragment = new CoachFragment();
                setOnSearch(coachFragment);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_data, coachFragment).commit();
                break;
            case "school":
                SchoolFragment schoolFragment = new SchoolFragment();
                setOnSearch(schoolFragment);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_data, schoolFragment).commit();

                break;
        }

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping focus fires the focus listener, which also hides history and shows
                // results.
                editText.clearFocus();

                String str = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // set.add returns false for a term already saved, so searching "a" again still
                    // runs refresh but neither appends nor saves it a second time.
                    if (set.add(str)) {
                        mList.add(str);
                        FileUtils.saveSearch(SearchActivity.this, key, str);
                    }

                    refresh(str);
                    lv_search.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    toastMsg("输入不能为空");
                }


            }
        });

        mTvSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showZone(view);
            }
        });


    }

    /**
     * 刷新数据
     * @param str
     */
    private void refresh(String str){
        // Hands the term to the active fragment, asks it to load, then calls setTopVisi(false); it
        // is the only place a search term reaches the fragment.
        mOnSearch.setName(str);
        mOnSearch.getData();
        mOnSearch.setTopVisi(false);
    }

    /**
     * The footer and the header are added before setAdapter, so position 0 of the list is the
     * header and the last position is the footer.
     */
    private void initSearch() {
        View view_foot = View.inflate(this, R.layout.item_footview, null);
        lv_search.addFooterView(view_foot);
        View view = View.inflate(this, R.layout.item_searchview, null);
        lv_search.addHeaderView(view);


        editText = (EditText) findViewById(R.id.et_searchview);
        mTvSearchCity = (TextView) findViewById(R.id.search_city);
        // Shows the stored city's zone name, or the fallback text when the application holds no
        // city.
        mTvSearchCity.setText(mCity!=null?mCity.getZone_name():"全部区域");

        switch (key) {
            case "coach":
                editText.setHint("教练名");
                break;
            case "school":
                break;
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    lv_search.setVisibility(View.VISIBLE);
                    mRelativeLayout.setVisibility(View.GONE);

                } else {
                    lv_search.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mSearchAdapter = new SearchAdapter(this, mList);
        lv_search.setAdapter(mSearchAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getAdapter() returns the wrapper that counts the header and footer: with three
                // history rows, 0 is the header, 1 to 3 are terms and 4 is the footer. Tapping 4
                // clears the list, the set and the saved key, and tapping 0 does nothing.
                if (i == lv_search.getAdapter().getCount() - 1) {
                    mList.clear();
                    set.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    SPUtils.remove(SearchActivity.this, key);
                } else if (i != 0) {
                    // The wrapper shifts positions by the header, so position 1 reads mList index
                    // 0.
                    String name = (String) lv_search.getAdapter().getItem(i);
                    editText.setText(name);
                    // Moves the cursor after the inserted text.
                    editText.setSelection(editText.getText().length());
                    lv_search.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    refresh(name);
                }

            }
        });

        UiUtil.showSoft(editText, 500);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
                lv_search.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, including setText from a history tap, shows the history again.
                lv_search.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Does nothing when no city is stored. Otherwise the popup lists the user's city first and
     * then the entries of its getList(), so a chosen position matches mZoneIndex on the next
     * opening.
     */
    private void showZone(View v) {
        City userCity = JYTApplication.getMusercity();
        if (userCity == null) {
            return;
        }
        List<City> list = new ArrayList<City>();
        list.add(userCity);
        list.addAll(userCity.getList());

        PopwindowUtil.showCity(this, v, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mZoneIndex = position;
                mCity = (City) parent.getAdapter().getItem(position);
                // The chosen City goes to the fragment and to the label. The PopupWindow is read
                // back from the list view's tag to close it.
                mOnSearch.setCity(mCity);
                mTvSearchCity.setText(mCity.getZone_name());

                PopupWindow tag = (PopupWindow) parent.getTag();
                tag.dismiss();
            }
        }, new PopWindowAdapter2<City>(this, list, mZoneIndex) {

            @Override
            public String title(City city) {
                return city.getZone_name().trim();
            }
        }, 2);
    }


    /**
     * Hides and disables every item before the base class handles the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
            menu.getItem(i).setEnabled(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Binds the history strings to item_searchview rows and reuses rows through a ViewHolder kept
     * in the view tag. It holds the same list object as the activity, so clearing mList and
     * calling notifyDataSetChanged empties the rows.
     */
    private class SearchAdapter extends BaseJYTAdapter {

        public SearchAdapter(Context context, List<String> list) {
            super(context, list);
            this.list = list;
        }

        /**
         * Its null initializer runs right after super(...) returns and before the constructor
         * body, so the assignment in the constructor is what leaves it pointing at mList.
         */
        private List<String> list = null;


        @Override
        public View getView(int i, View convertview, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View view = null;
            // A new row is inflated and tagged only when there is no recycled view; otherwise the
            // holder comes from the recycled view's tag.
            if (convertview == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_searchview, null);
                holder.item = (TextView) view.findViewById(R.id.tv_item_search);
                view.setTag(holder);

            } else {
                view = convertview;
                holder = (ViewHolder) convertview.getTag();
            }

            holder.item.setText(list.get(i));


            return view;
        }

        class ViewHolder {
            TextView item;
        }
    }

}
