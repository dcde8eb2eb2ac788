/*
 * Base for fragments that list a training module's chapters and their units in an
 * ExpandableListView and open it at the unit where the user's progress stands. onCreate reads the
 * TrainModel from the "trainmodel" argument, and onActivityCreated posts a courseModuleInfo
 * request. Both success and error end in parseData, which refills maps (chapter name to units) and
 * calls notifyDataSetChanged to redraw, expand the current group and show the hint. Progress comes
 * from the application's current process for subject type 1 and from currtentProcess3() otherwise.
 * Subclasses supply the hint, child clicks and per-child decoration through getChildView, and any
 * "jtbz" broadcast calls finish().
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseJytExpandListAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.TrainChapter;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainModelInfo;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.bean.requestBean.java.courseModuleInfo;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 练习 基类
 */

public abstract class BaseExpandableFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * getGroupView uses COLOR_GROUP_N for groups that are empty or lie after the current group,
     * and COLOR_GROUP_Y for all others.
     */
    public static final int COLOR_GROUP_N = 0xff888888;
    public static final int COLOR_GROUP_Y = 0xff000000;
    public static final int COLOR_CHILD_C = Color.parseColor("#58ad52");
    public static final int COLOR_CHILD_N = 0xff888888;
    public static final int COLOR_CHILD_Y = Color.parseColor("#424242");

    /**
     * These fields hold the group and child index of the unit the progress points at. parseData
     * resets them to 0, expandGroup() sets them, and getGroupView greys every group after groupId.
     */
    int groupId = 0, childId = 0;
    private MyExpandable mMyExpandable;
    /**
     * LinkedHashMap keeps chapters in server order, which the group indexes rely on. Because
     * chapters are keyed by name, two chapters with the same name collapse into one group holding
     * the later chapter's units.
     */
    protected Map<String, List<TrainUnit>> maps = new LinkedHashMap<>();
    TrainModel mTrainModel;

    private ProgressBar mProgressBar;
    private TextView textView;
    private View mEmpty;
    private ExpandableListView mExpandableListView;

    protected Receiver mReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the activity here and unregistered in onDestroy, so its
        // registration matches the fragment's lifetime.
        mReceiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jtbz");
        getActivity().registerReceiver(mReceiver, intentFilter);

        // Callers must set arguments that contain a serializable TrainModel under "trainmodel". If
        // that key is missing, mTrainModel is null and initData loads nothing.
        mTrainModel = (TrainModel) getArguments().getSerializable("trainmodel");

        mMyExpandable = new MyExpandable(getActivity(), maps);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expandable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mEmpty = view.findViewById(R.id.empty);

        textView = (TextView) view.findViewById(R.id.tv_titel);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        mExpandableListView.setAdapter(mMyExpandable);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnGroupClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts only after the views exist, because parseData shows or hides
        // mExpandableListView and mEmpty.
        initData();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * This field keeps the result of the last successful request. An error leaves it unchanged, so
     * parseData then redraws from the earlier result, or shows the empty view if none has arrived.
     */
    TrainModelInfo trainModelInfo;

    private void initData() {

        if (mTrainModel == null) return;

        progressBarVisibility(View.VISIBLE);

        courseModuleInfo courseModuleInfo = new courseModuleInfo(mTrainModel.getLicenseType(), mTrainModel.getSubjectType(), mTrainModel.getMid());
        HttpApis.httpPost(courseModuleInfo, this, new ProgressSubscriber<TrainModelInfo>(getActivity(), null) {
            @Override
            public void onNext(TrainModelInfo trainModelInfo) {
                JYTApplication.logE(trainModelInfo);
                BaseExpandableFragment.this.trainModelInfo = trainModelInfo;
                parseData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
                // Calling parseData on error as well hides the progress bar and brings up the
                // empty view.
                parseData();
            }
        });
    }

    private void parseData() {
        maps.clear();
        progressBarVisibility(View.GONE);

        if (trainModelInfo != null) {

            for (TrainChapter trainChapter : trainModelInfo.getChapters()) {
                maps.put(trainChapter.getName(), trainChapter.getUnits());
            }

        }
        setExpandableListViewVisibility(maps.isEmpty());

        // The indexes are reset before notifyDataSetChanged so a stale position cannot survive a
        // reload in which the progress unit no longer appears.
        groupId = 0;
        childId = 0;
        notifyDataSetChanged();
    }

    private void expandGroup(int group, int child) {
        mExpandableListView.expandGroup(group);//展开选中的项目
        mExpandableListView.setSelectedChild(group, child, true);//滚动到指定位置
    }

    private void progressBarVisibility(int visible) {
        if (mProgressBar != null && mProgressBar.getVisibility() != visible)
            mProgressBar.setVisibility(visible);
    }

    private void setExpandableListViewVisibility(boolean isEmpty) {
        mExpandableListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    void notifyDataSetChanged() {
        mMyExpandable.notifyDataSetChanged();
        expandGroup();

        setText();
    }

    /**
     * 当前模块是否为正在学习的进度模块
     */
    boolean isCurrentLearning() {
        // Returns true only when a process exists, the module's subject type is not 9, and the
        // process chosen by subject type points at this module's mid and subject type. For
        // example, a type-3 module with mid 4 is current when currtentProcess3() has next module 4
        // and next subject type 3.
        return getJYTApplication().hasProcess() && mTrainModel.getSubjectType() != 9 &&
                mTrainModel.getMid() == (mTrainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess().getNextModule() : getJYTApplication().currtentProcess3().getNextModule()) &&
                mTrainModel.getSubjectType() == (mTrainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess().getNextSubjectType() : getJYTApplication().currtentProcess3().getNextSubjectType());
    }

    private void setText() {
        // An empty hint leaves textView as it was, including hidden.
        if (!TextUtils.isEmpty(processHint())) {
            if (textView.getVisibility() != View.VISIBLE)
                textView.setVisibility(View.VISIBLE);
            textView.setText(processHint());
        }
    }

    /**
     * The title is always made visible. It shows the given hint only for the module being learned,
     * and the generic process_text string for every other module.
     */
    void setProcessHint(String processHint) {
        if (textView.getVisibility() != View.VISIBLE)
            textView.setVisibility(View.VISIBLE);

        if (isCurrentLearning())
            textView.setText(processHint);
        else textView.setText(R.string.process_text);
    }

    /**
     * 展开我刷的那个小节
     */
    private void expandGroup() {
        // The scan walks maps in order, counting group and child indexes until a unit's id equals
        // the process's next process. The break ends only the inner loop, so a later duplicate id
        // overwrites the match. For example, the third unit of the second chapter gives groupId 1
        // and childId 2. With no match, both indexes keep their previous values.
        if (getJYTApplication().hasProcess()) {

            TrainProcess trainProcess = mTrainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess() : getJYTApplication().currtentProcess3();

            if (trainProcess != null &&
                    mTrainModel.getMid() == trainProcess.getNextModule() &&
                    mTrainModel.getSubjectType() == trainProcess.getNextSubjectType()) {
                //判断我刷的那个项目
                int groupIndex = 0;
                for (Map.Entry entry : maps.entrySet()) {
                    int childIndex = 0;
                    List<TrainUnit> items = (List<TrainUnit>) entry.getValue();
                    for (TrainUnit trainUnit : items) {
                        if (trainUnit.getId() == trainProcess.getNextProcess()) {
                            groupId = groupIndex;
                            childId = childIndex;

                            break;
                        }
                        childIndex++;
                    }
                    groupIndex++;
                }
            }
            if (isCurrentLearning()) expandGroup(groupId, childId);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //判断提示语
        if (parent.getExpandableListAdapter() instanceof MyExpandable) {
            if (((MyExpandable) parent.getExpandableListAdapter()).getChildrenCount(groupPosition) == 0) {
                toastMsg("该章节没有内容,请学下一章节。");
            }
        }
        // Returning false leaves the list's own expand and collapse handling in place, so an empty
        // group shows the toast and still toggles.
        return false;
    }


    class MyExpandable extends BaseJytExpandListAdapter<String, TrainUnit> {
        MyExpandable(Context context, Map<String, List<TrainUnit>> map) {
            super(context, map);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_baseexpandable_group, null);
                holder = new ViewHolderGroup(convertView);
            } else {
                holder = (ViewHolderGroup) convertView.getTag();
            }

            // An empty group gets the right-arrow icon, and a non-empty one gets an icon that
            // depends on whether it is expanded.
            if (getChildrenCount(groupPosition) == 0) {
                holder.tv_group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);
                holder.tv_group_title.setTextColor(COLOR_GROUP_N);
            } else {
                holder.tv_group_title.setTextColor(COLOR_GROUP_Y);
                if (isExpanded)
                    holder.tv_group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.listone, 0);
                else
                    holder.tv_group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_down, 0);
            }

            holder.tv_group_title.setText((CharSequence) getGroup(groupPosition));

            // This step overrides the colour set above. For the module being learned, groups up to
            // groupId are black and later groups are grey. For any other module, every group is
            // black.
            if (isCurrentLearning()) {
                if (groupPosition <= groupId) {
                    holder.tv_group_title.setTextColor(COLOR_GROUP_Y);
                } else {
                    holder.tv_group_title.setTextColor(COLOR_GROUP_N);
                }
            } else {
                holder.tv_group_title.setTextColor(COLOR_GROUP_Y);
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_baseexpandable_child, null);
                holder = new ViewHolderChild(convertView);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }
            TrainUnit trainUnit = (TrainUnit) getChild(groupPosition, childPosition);//根据参数获取通过索引获取Item信息

            holder.tv_child_title.setText(trainUnit.getName()); //设置第二级Item项的名称

            // The holder's title is already bound, so subclasses only add their own state through
            // the hook.
            return BaseExpandableFragment.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent, holder, trainUnit);

        }

    }

    /**
     * The default hook returns the row unchanged. Subclasses override it to set the icon or colour
     * for each unit.
     */
    View getChildView(int g, int c, boolean iscl, View convertView, ViewGroup parent, ViewHolderChild holder, TrainUnit trainUnit) {
        return convertView;
    }

    /**
     * Each holder stores itself as the view's tag, so a recycled convertView returns it through
     * getTag() in the adapter.
     */
    static class ViewHolderGroup {
        TextView tv_group_title;

        ViewHolderGroup(View view) {
            tv_group_title = (TextView) view.findViewById(R.id.tv_group_title);

            view.setTag(this);
        }
    }

    static class ViewHolderChild {
        TextView tv_child_title;
        ImageView tv_image;

        ViewHolderChild(View view) {
            tv_image = (ImageView) view.findViewById(R.id.tv_image);
            tv_child_title = (TextView) view.findViewById(R.id.tv_child_title);

            view.setTag(this);
        }
    }

    /**
     * Supplies the hint that setText shows above the list. Returning null or an empty string
     * leaves the title as it is.
     */
    abstract String processHint();


    protected class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public abstract boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
}
