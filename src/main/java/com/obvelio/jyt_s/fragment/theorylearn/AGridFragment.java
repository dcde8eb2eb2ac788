/*
 * Shows the modules of a training data set as a grid of icons in a RecyclerView, lighting or
 * greying each one against the user's training progress. A caller passes TrainData to
 * notifyDataSetChanged(TrainData). parseData turns each TrainModel into a GridItem by looking up
 * its mid in the static mSourcesSparseArray, clears the application's cached process for the next
 * subject type, and stores the next process through DbManager. The adapter combines mGridItems
 * with the application-wide progress to choose an icon, a label state and a click handler, and
 * subclasses decide what a click does in onItemClickListener. notifyDataSetChanged(TrainData) uses
 * mRecyclerView and mEmpty directly, so onViewCreated must have run first.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.TrainData;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.view.Itemdivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 网格数据
 */

public abstract class AGridFragment extends BaseFragment {

    /**
     * 课程学习
     */
    public static final int KEY_KCXX = 1;
    /**
     * 交通标志
     */
    public static final int KEY_JTBZ = 2;
    /**
     * 法律法规
     */
    public static final int KEY_FLFG = 3;
    /**
     * 案例分析
     */
    public static final int KEY_ALFX = 4;
    /**
     * 习题练习
     */
    public static final int KEY_XTLX = 5;
    /**
     * 模拟测试
     */
    public static final int KEY_MNCS = 6;

    /**
     * 从业学习
     */
    public static final int KEY_CYXX = 7;
    /**
     * 从业练习
     */
    public static final int KEY_CYLX = 8;
    /**
     * 结业考试
     */
    public static final int KEY_JYKS = 9;
    /**
     * 安全教育
     */
    public static final int KEY_AQJY = 9;

    public static boolean isNextProcessEnable = true;
    public static String nextProcessEnableMsg;

    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private View mEmpty;

    private MyRecycleViewAdapter mAdapter;
    private TrainData mTrainData;

    /**
     * These tables are keyed by module id. mSourcesSparseArray gives parseData the id and icon for
     * every module the server can return, and mSourcesSparseArray2 holds a single entry under key
     * 9. SparseArray keeps its keys in ascending order, which lastModelId depends on.
     */
    public static SparseArray<GridItem> mSourcesSparseArray = new SparseArray<>();
    public static SparseArray<GridItem> mSourcesSparseArray2 = new SparseArray<>();

    /**
     * 初始化Data
     */
    static {
        mSourcesSparseArray.clear();
        mSourcesSparseArray2.clear();

        mSourcesSparseArray.put(KEY_KCXX, new GridItem(KEY_KCXX, R.drawable.kcxx_selector, "课程学习"));
        mSourcesSparseArray.put(KEY_JTBZ, new GridItem(KEY_JTBZ, R.drawable.jtbz_selector, "交通标志"));
        mSourcesSparseArray.put(KEY_FLFG, new GridItem(KEY_FLFG, R.drawable.flfg_selector, "法律法规"));
        mSourcesSparseArray.put(KEY_ALFX, new GridItem(KEY_ALFX, R.drawable.alfx_selector, "案例分析"));
        mSourcesSparseArray.put(KEY_XTLX, new GridItem(KEY_XTLX, R.drawable.xtlx_selector, "习题练习"));
        mSourcesSparseArray.put(KEY_MNCS, new GridItem(KEY_MNCS, R.drawable.mncs_selector, "模拟测试"));
        mSourcesSparseArray.put(KEY_CYXX, new GridItem(KEY_CYXX, R.drawable.mncs_selector, "从业学习"));
        mSourcesSparseArray.put(KEY_CYLX, new GridItem(KEY_CYLX, R.drawable.mncs_selector, "从业练习"));
        mSourcesSparseArray.put(KEY_JYKS, new GridItem(KEY_JYKS, R.drawable.mncs_selector, "结业考试"));

        mSourcesSparseArray2.put(KEY_JYKS, new GridItem(KEY_JYKS, R.mipmap.alfx_l, "安全教育"));
    }


    /**
     * @return 最后一个模块ID
     */
    public static int lastModelId() {
        // keyAt(size() - 1) is the largest key because SparseArray keys are sorted. With the table
        // filled above, that key is 9, and the item stored there reports modelId 9. The table must
        // not be empty.
        return mSourcesSparseArray.get(mSourcesSparseArray.keyAt(mSourcesSparseArray.size() - 1)).modelId;
    }

    /**
     * 不可点击状态的图标
     */
    int[] icons_n = {R.mipmap.icon_learn_kcxx0, R.mipmap.icon_learn_jtbz0, R.mipmap.icon_learn_flfg0
            , R.mipmap.icon_learn_alfx0, R.mipmap.icon_learn_xtlx0, R.mipmap.icon_learn_mncs0,
            R.mipmap.icon_learn_cyxx0, R.mipmap.icon_learn_cylx0, R.mipmap.icon_learn_jyks0
    };
    /**
     * icons_l holds the lit counterparts of icons_n. Both arrays are indexed by module id minus
     * one, so mid 1 reads index 0 and mid 9 reads index 8. Their order must follow the KEY_
     * constants.
     */
    int[] icons_l = {R.mipmap.icon_learn_kcxx, R.mipmap.icon_learn_jtbz, R.mipmap.icon_learn_flfg
            , R.mipmap.icon_learn_alfx, R.mipmap.icon_learn_xtlx, R.mipmap.icon_learn_mncs,
            R.mipmap.icon_learn_cyxx, R.mipmap.icon_learn_cylx, R.mipmap.icon_learn_jyks
    };
    /**
     * This array is read only when subjectType is 9. It is indexed by grid position rather than
     * module id, so it covers positions 0 and 1.
     */
    int[] icons3 = {R.mipmap.icon_learn_ypjx, R.mipmap.mncs_l};

    /**
     * parseData rebuilds this list on each non-null TrainData, and the adapter reads it for both
     * its item count and the labels.
     */
    private List<GridItem> mGridItems = new ArrayList<>();
    protected List<GridItem> mVideo = new ArrayList<>();

    /**
     * Only the value 9 changes behaviour here: it switches the adapter to icons3, with no progress
     * checks.
     */
    protected int subjectType = 1;//默认科目1

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created in onCreate so it exists before initData attaches it to the list.
        mAdapter = new MyRecycleViewAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    private void initData(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyview_grid);
        mEmpty = view.findViewById(R.id.empty);

        mRecyclerView.addItemDecoration(new Itemdivider(5, 4));
        mRecyclerView.setAdapter(mAdapter);
    }

    long first;

    /**
     * With null trainData, mTrainData and the grid items keep their previous values because
     * parseData returns at once. The progress bar is still hidden, the empty state is recomputed
     * from the current item count, and isSuccess is set.
     */
    public void notifyDataSetChanged(TrainData trainData) {
        if (trainData != null) this.mTrainData = trainData;
        parseData(trainData);

        progressBarVisibility(View.GONE);

        boolean isEmpty = mAdapter.getItemCount() == 0;
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        notifyDataSetChanged();

        isSuccess = true;
    }

    public boolean isSuccess;

    /**
     * This overload checks mAdapter for null, so onResume can call it whatever state the fragment
     * is in.
     */
    void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    void progressBarVisibility(int visibility) {
        if (mProgressBar != null && mProgressBar.getVisibility() != visibility)
            mProgressBar.setVisibility(visibility);
    }

    /**
     * Every mid returned by the server must be a key of mSourcesSparseArray, because the looked-up
     * entry is dereferenced without a check.
     */
    private void parseData(TrainData trainData) {
        if (trainData == null) return;

        mGridItems.clear();
        for (TrainModel trainModel : trainData.getModuleList()) {
            GridItem tmp = mSourcesSparseArray.get(trainModel.getMid());
            // A new GridItem is built here, so the static table entries never receive a
            // TrainModel. The title comes from the server's value, not the table's fixed label.
            GridItem gridItem = new GridItem(tmp.modelId, tmp.imageViewResId, trainModel.getValue());
            mGridItems.add(gridItem.setTrainModel(trainModel));
        }

        // Without a next process, the cached progress and the database are left untouched.
        if (trainData.getNextProcess() == null) return;
        // Next subject type 1 clears the first cached process and type 3 clears the second. Any
        // other type clears neither, but the process is still written to DbManager.
        if (trainData.getNextProcess().getNextSubjectType() == 1) {
            getJYTApplication().cleanCurrtentProcess();
        } else if (trainData.getNextProcess().getNextSubjectType() == 3) {
            getJYTApplication().cleanCurrtentProcess3();
        }
        //设置当前训练进度
        DbManager.getInstance().upDateTrainProcess(trainData.getNextProcess());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume lets the icons pick up progress that changed while the fragment was
        // in the background.
        notifyDataSetChanged();
    }


    private class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_train2, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int pos) {
            holder.tv_main_item.setText(mGridItems.get(pos).title);
            Drawable drawable = null;

            if (subjectType != 9) {
                TrainModel tmp = getItem(pos);

                //判断User是否有训练进度
                final TrainProcess trainProcess = getJYTApplication().currtentProcess() == null ?
                        mTrainData.getNextProcess() :
                        (tmp.getSubjectType() == 1 ?
                                getJYTApplication().currtentProcess() :
                                getJYTApplication().currtentProcess3());

                // With no process, module 1 counts as the current module.
                int currentModelId = trainProcess != null ? trainProcess.getNextModule() : KEY_KCXX;

                // Module 1 is always unlocked, and so is every module of an earlier subject type
                // than the process's next subject type. For example, a process pointing at type 3
                // unlocks every type-1 module whatever its next module is.
                if (tmp.getMid() == KEY_KCXX ||
                        (trainProcess != null && tmp.getSubjectType() < trainProcess.getNextSubjectType())) {
                    holder.tv_main_item.setSelected(true);
                    drawable = getResources().getDrawable(icons_l[tmp.getMid() - 1]);
                    holder.image_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener(getItem(pos), trainProcess, true);
                        }
                    });
                } else {
                    // Otherwise, modules up to and including the next module are lit. With next
                    // module 4, mids 1 to 4 are enabled, while mids 5 and up get grey icons and
                    // clicks that pass isEnable false.
                    if (tmp.getMid() <= currentModelId) {
                        drawable = getResources().getDrawable(icons_l[tmp.getMid() - 1]);
                        holder.tv_main_item.setSelected(true);
                        holder.image_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener(getItem(pos), trainProcess, true);
                            }
                        });
                    } else {
                        drawable = getResources().getDrawable(icons_n[tmp.getMid() - 1]);
                        holder.tv_main_item.setSelected(false);
                        holder.image_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener(getItem(pos), trainProcess, false);
                            }
                        });
                    }
                }

                //标记正在学习的模块
                if (tmp.getMid() == currentModelId && trainProcess != null && trainProcess.getNextModule() == tmp.getMid()) {
                    // The learning marker appears only when a real process points at this module.
                    // With no process, module 1 is treated as current but is not marked.
                    holder.tv_main_item.setTextColor(getResources().getColor(R.color.period_selected));
                    holder.image_learning.setVisibility(View.VISIBLE);
                } else {
                    // Both branches set the marker and the text colour because recycled holders
                    // keep whatever state they were last bound with.
                    holder.image_learning.setVisibility(View.INVISIBLE);
                    holder.tv_main_item.setTextColor(getResources().getColor(R.color.period_unselected));
                }

            } else {
                // In subject type 9 the label's selected state is not touched, and clicks pass a
                // null process and isEnable false.
                drawable = getResources().getDrawable(icons3[pos]);
                holder.image_learning.setVisibility(View.INVISIBLE);
                holder.image_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener(getItem(pos), null, false);
                    }
                });
            }
            holder.image_item.setImageDrawable(drawable);
        }


        private TrainModel getItem(int position) {
            return mGridItems.get(position).trainModel;
        }

        @Override
        public int getItemCount() {
            return mGridItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_main_item;
            ImageView image_learning;
            ImageView image_item;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_main_item = (TextView) itemView.findViewById(R.id.tv_item);
                image_learning = (ImageView) itemView.findViewById(R.id.image_learning);
                image_item = (ImageView) itemView.findViewById(R.id.image_item);
            }
        }
    }


    /**
     * Subclasses receive isEnable true for unlocked modules. nextProcess can be null, either in
     * subject type 9 or when no process is known.
     */
    abstract void onItemClickListener(TrainModel trainModel, TrainProcess nextProcess, boolean isEnable);

    /**
     * Pairs a fixed module id and icon with the server's title and the TrainModel attached by
     * setTrainModel. setTrainModel returns the same item so parseData can add it in one
     * expression.
     */
    private static class GridItem {
        int modelId;
        int imageViewResId;
        String title;

        TrainModel trainModel;

        GridItem(int modelId, int imageViewResId, String title) {
            this.modelId = modelId;
            this.imageViewResId = imageViewResId;
            this.title = title;
        }

        GridItem setTrainModel(TrainModel trainModel) {
            this.trainModel = trainModel;
            return this;
        }
    }

}
