/*
 * Shows the charge standards of the School passed under "school" in a pull-to-refresh list. A
 * refresh makes no request; it copies the standards out of that object.
 */
package com.obvelio.jyt_s.fragment.school;

import android.os.Bundle;

import com.obvelio.jyt_s.Adapter.LessonAdapter;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.CharStandard;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;

// 教学业务
public class LessonFragment extends PullToRecyclerViewFragment<CharStandard> {
    private School mSchool;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSchool = (School) getArguments().getSerializable("school");
    }

    @Override
    protected CommonAdapter<CharStandard> newAdapter() {
        return new LessonAdapter(getActivity(), R.layout.item_lesson, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        // The list is cleared first so repeated refreshes do not duplicate entries; with no school
        // it stays empty.
        mList.clear();
        if (mSchool!=null)mList.addAll(mSchool.getCharStandards());
        onRefreshComplete();
    }
}
