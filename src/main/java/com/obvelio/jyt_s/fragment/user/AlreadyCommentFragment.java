/*
 * Shows the rating a student already left for a study record and lets them open or file a
 * complaint about it. init reads the StudyRecord from the arguments, sets up a two-column label
 * grid and wires the complain button. onViewCreated then calls getData, which needs init to have
 * set mStudyRecord, mList and mAdapter first. getData fills the stars, comment text and labels
 * from the first evaluation returned. The static isComplain flag, taken from the record, decides
 * whether a tap opens the existing complaint or the complaint form, and onResume relabels the
 * button from it.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Complain;
import com.obvelio.jyt_s.bean.dataBean.Evaluate;
import com.obvelio.jyt_s.bean.dataBean.Label;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoachSubjectType;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyComplain_New;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class AlreadyCommentFragment extends BaseFragment {

    TextView mTvComplain;
    TextView mTvZanComment;
    RelativeLayout mRl1;
    RatingBar mStarPayHead;
    TextView mTvTextview1;
    TextView mtv_comment_content1;
    RecyclerView mRvComment;
    LinearLayout mLl1;

    private List<Label> mList;
    private StudyRecord mStudyRecord;
    /**
     * Static, so its value is shared by every instance and outlives this fragment. It is true when
     * the record's getIsComplaint() is 1, and this class sets it only in init.
     */
    public static boolean isComplain = false;
    private AlreadyCommentFragment.LabelAdapter mAdapter;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_pay_alread_comment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getData();
    }

    @Override
    protected void init() {
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);

        // With no record in the arguments, none of the setup below runs, so mList, mAdapter and
        // the click listener stay unset.
        if (null != mStudyRecord) {
            isComplain = mStudyRecord.getIsComplaint() == 1;
            // Two columns laid out vertically: labels fill left then right, row by row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            mRvComment.setLayoutManager(layoutManager);
            mList = new ArrayList<>();
            mAdapter = new AlreadyCommentFragment.LabelAdapter(getActivity(), mList);
            mRvComment.setAdapter(mAdapter);
            // A praise value of 0 switches the like view to a prompt asking for a like, with the
            // secondary colour and the icon_zan1 drawable on its left. Any other value keeps the
            // layout's own look.
            if (mStudyRecord.getIsPraise() == 0) {
                mTvZanComment.setText("点个赞吧");
                mTvZanComment.setTextColor(getActivity().getResources().getColor(R.color.colorSecondary));
                mTvZanComment.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_zan1), null, null, null);
            }
            mTvComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, not when the listener is made.
                    if (isComplain) {
                        readComplain();
                    } else {
                        toComplain();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the button reads "view complaint" when isComplain is true and
        // "click to complain" otherwise.
        mTvComplain.setText(isComplain ? "查看投诉" : "点击投诉");
    }

    private void readComplain() {
        // Asks for complaints that match this record's training record ids and coach, for the
        // current user and city service URL.
        MyComplain_New sComplain = new MyComplain_New();
        sComplain.setResId(JYTApplication.getUser_2().getResId());
        sComplain.setBaseUrl(JYTApplication.getMusercity().getService_url());
        sComplain.setTraining_ids(mStudyRecord.getTrainRecordIds());
        sComplain.setCoach_id(mStudyRecord.getCoachId());
        HttpApis.httpPost(sComplain, this, new ProgressSubscriber<List<Complain>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<Complain> complain) {
                // Only the first complaint is passed on. An empty or missing list shows a toast
                // asking to retry later instead of opening the screen.
                if (FileUtils.isHasList(complain)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constans.COMPLAIN, complain.get(0));
                    ZygoteActivity.startActivity(getActivity(), MyComplainFragment.class.getName(), "我的投诉", bundle);
                } else {
                    toastMsg("获取投诉信息为空,请稍后重试");
                }
            }
        });
    }

    private void toComplain() {
        Bundle bundle = new Bundle();
        // The whole record goes to ComplainFragment under the same key this fragment reads it
        // from.
        bundle.putSerializable(Constans.STUDYRECODE, mStudyRecord);
        ZygoteActivity.startActivity(getActivity(), ComplainFragment.class.getName(), "投诉", bundle);
    }

    private void getData() {
        GetCoachSubjectType args = new GetCoachSubjectType();
        // Asks for page 0 with up to 20 evaluations matched by the record's training record ids,
        // but only the first result is displayed.
        args.setPageSize(20);
        args.setPageNo(0);
        args.setEvaluate_ids(mStudyRecord.getTrainRecordIds());
        args.setResId(JYTApplication.getUser_2().getResId());
        args.setSubject_type(mStudyRecord.getSubject_type());
        args.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(args, this, new ProgressSubscriber<List<Evaluate>>() {

            @Override
            public void onNext(List<Evaluate> evaluate) {
                if (FileUtils.isHasList(evaluate)) {
                    Evaluate evaluate1 = evaluate.get(0);
                    mtv_comment_content1.setText(evaluate1.getComment());

                    int allStar;//设置星级

                    // A blank service rating defaults to "5". The cast truncates toward zero, so
                    // "3.7" becomes 3, and anything under 1 is raised to 1. A string that isn't a
                    // number makes parseFloat throw.
                    String str = TextUtils.isEmpty(evaluate1.getAll_service()) ? "5" : evaluate1.getAll_service();
                    allStar = (int) Float.parseFloat(str);
                    if (allStar < 1) {
                        allStar = 1;
                    }
                    mStarPayHead.setStar(allStar);
                    // Below 5 stars the complain button is shown; at 5 or more the like view is
                    // shown instead.
                    if (allStar < 5) {
                        mTvComplain.setVisibility(View.VISIBLE);
                    } else {
                        mTvZanComment.setVisibility(View.VISIBLE);
                    }
                    // Index allStar - 1 picks the text for the star count; for example, 3 stars
                    // read array_label[2]. The clamp above keeps the index at 0 or more.
                    mTvTextview1.setText(getResources().getStringArray(R.array.array_label)[allStar - 1]);
                    //设置标签
                    if (FileUtils.isHasList(evaluate1.getLables())) {
                        // Clearing first makes a repeat load replace the labels instead of adding
                        // to them. The adapter holds this same list, so notifying it is enough to
                        // redraw.
                        mList.clear();
                        mList.addAll(evaluate1.getLables());
                        mAdapter.notifyDataSetChanged();
                    } else {//若没标签直接隐藏评论标签控件
                        // With no labels the grid is hidden entirely, not left empty.
                        mRvComment.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                toastMsg(e.getMessage());
            }
        });
    }

    /**
     * Shows each Label as a CheckBox in item_checkbox. It keeps the list it is given by reference,
     * so it reflects changes to mList once notified.
     */
    private class LabelAdapter extends RecyclerView.Adapter<AlreadyCommentFragment.LabelAdapter.ViewHolder> {

        List<Label> list;
        Context mContext;
        int type;

        public LabelAdapter(Context context, List<Label> list) {
            this(context, list, 0);
        }

        public LabelAdapter(Context context, List<Label> list, int type) {
            mContext = context;
            this.list = list;
            this.type = type;
        }

        @Override
        public AlreadyCommentFragment.LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_checkbox, parent, false);
            return new AlreadyCommentFragment.LabelAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlreadyCommentFragment.LabelAdapter.ViewHolder holder, int position) {
            holder.mCheckBox.setText(list.get(position).getLabel_content());
            // Disabled, so the labels can't be toggled on this read-only screen.
            holder.mCheckBox.setEnabled(false);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            CheckBox mCheckBox;

            public ViewHolder(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_comment);
            }
        }

    }
}
