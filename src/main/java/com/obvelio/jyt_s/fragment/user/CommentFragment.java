/*
 * Rating screen for the StudyRecord passed in the arguments. Labels from the COMMENT_DATA JSON
 * argument, or fetched with GetLables when there are none, are sorted into five star buckets by
 * the digits in their star_level. Moving the rating bar to n stars shows bucket n as a two-column
 * checkbox grid and shows a praise toggle only at five stars. Submit posts EvaluateCoach with the
 * rating, the checked label ids and the text. On success it optionally posts AddCoachPraise with
 * limited retries, then swaps in AlreadyCommentFragment.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Label;
import com.obvelio.jyt_s.bean.dataBean.LabelBean;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.requestBean.dotNet.AddCoachPraise;
import com.obvelio.jyt_s.bean.requestBean.dotNet.EvaluateCoach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetLables;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.RatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment {
    /**
     * These view fields are assigned by CommentFragment_ViewBinding, and both init and
     * onViewClicked assume they are set.
     */
    TextView mTvZanComment;
    RelativeLayout mRl1;
    RatingBar mStarPayHead;
    TextView mTvTextview1;
    RecyclerView mRvComment;
    EditText mEtComment;
    LinearLayout mLlCommit;
    LinearLayout mll_1;
    Button mButton;

    /**
     * Read from the arguments under Constans.STUDYRECODE. It supplies the coach, school, payment
     * and training ids to the evaluation, the praise request and the next fragment.
     */
    private StudyRecord mStudyRecord;
    public static final String COMMENT_DATA = "comment_data";
    /**
     * Labels parsed from the COMMENT_DATA argument. When they fail FileUtils.isHasList, initData
     * fetches them from the server instead.
     */
    private List<Label> mLabels;
    /**
     * Five buckets indexed by star count minus one. For example, the bucket for three stars is
     * mList.get(2).
     */
    private List<LabelBean> mList;
    /**
     * The adapter's backing list. It is always refilled in place, never reassigned, because
     * LabelAdapter keeps a reference to this instance.
     */
    private List<Label> list;
    private CommonAdapter<Label> mAdapter;
    private String mData;

    /**
     * Remaining praise retries, shared by every zan call and never reset. A start value of 3
     * allows at most four praise attempts in total.
     */
    int count = 3;


    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_pay_needcomment, null);
    }

    @Override
    protected void init() {
        // getArguments must be non-null here, because both the record and the label JSON come from
        // the bundle.
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);
        mData = getArguments().getString(COMMENT_DATA);
        mLabels = JSON.parseArray(mData, Label.class);
        mStarPayHead.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener2() {
            @Override
            public void onTouchUp() {
                // The commit area is revealed on every touch release, even when the rating did not
                // change.
                mLlCommit.setVisibility(View.VISIBLE);
                mRvComment.setVisibility(View.VISIBLE);
                JYTApplication.logE("onTouchUp");
            }

            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so a reported rating of 3.5 is treated as 3.
                int i = (int) RatingCount;
                JYTApplication.logE(i);
                // Repeated callbacks for the same whole star return early, so the user's checked
                // labels survive small drags within one star.
                if (crurrent == i) {
                    return;
                }
                // Dropping below five stars hides the praise toggle and resets it to the unpraised
                // look and state, so a praise chosen at five stars is never sent with a lower
                // rating.
                if (i == 5) {
                    mTvZanComment.setVisibility(View.VISIBLE);
                } else {
                    mTvZanComment.setVisibility(View.GONE);
                    isPraise = false;
                    mTvZanComment.setText("点个赞吧");
                    mTvZanComment.setTextColor(getActivity().getResources().getColor(R.color.colorSecondary));
                    mTvZanComment.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_zan1), null, null, null);
                }
                // i must be 1 to 5 at this point. The index i-1 picks that star's bucket, whose
                // title and labels replace the grid contents.
                LabelBean labelBean = mList.get(i - 1);
                mTvTextview1.setText(labelBean.getTitle());
                // The list is cleared and refilled rather than replaced, so the adapter sees the
                // new labels. The bucket's labels are copied now, so labels added to the bucket
                // later only appear after the rating changes.
                list.clear();
                list.addAll(labelBean.getLabels());
                // The old selection is dropped because those labels are no longer shown, and
                // convert redraws every box unchecked.
                mCheckedList.clear();
                mAdapter.notifyDataSetChanged();
                // Stored only after the grid is updated. It serves both as the early-return key
                // and as the all_service value sent on submit.
                crurrent = i;
                mLlCommit.setVisibility(View.VISIBLE);
                mRvComment.setVisibility(View.VISIBLE);
            }
        });
        // initData must run before the adapter is built, because it creates the list the adapter
        // wraps. With crurrent still 0, a change callback of 0 from setStar returns early at the
        // equality check.
        initData();
        mStarPayHead.setStar(0);
        // The labels are laid out two per row in a vertical grid.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mRvComment.setLayoutManager(manager);
        mAdapter = new LabelAdapter(getActivity(), R.layout.item_checkbox, list);
        mRvComment.setAdapter(mAdapter);
    }

    private void initData() {
        // Five empty buckets are created before any label is sorted, so parseData can always index
        // 0 to 4.
        mList = new ArrayList<>();
        list = new ArrayList<>();
        String[] array_label = getActivity().getResources().getStringArray(R.array.array_label);
        // Requires R.array.array_label to hold at least five titles, or this loop throws.
        for (int i = 0; i < 5; i++) {
            mList.add(new LabelBean(array_label[i], new ArrayList<Label>()));
        }
        if (FileUtils.isHasList(mLabels)) {
            parseData(mLabels);
            JYTApplication.logE("HASLIST");
        } else {
            GetLables getLables = new GetLables();
            getLables.setBaseUrl(JYTApplication.getMusercity().getService_url());
            // The fetch is asynchronous, so the buckets stay empty until onNext runs. A rating
            // chosen before the response arrives shows no labels.
            HttpApis.httpPost(getLables, this, new ProgressSubscriber<List<Label>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    JYTApplication.logE(e);
                }

                @Override
                public void onNext(List<Label> labels) {
                    JYTApplication.logE(labels);
                    parseData(labels);
                }
            });

        }
    }

    private void parseData(List<Label> labels) {
        // A label is added to every bucket whose star digit appears in its star_level. For
        // example, "3,4,5" places it in buckets 2, 3 and 4.
        for (Label label : labels) {
            for (int i = 1; i <= 5; i++) {
                if (label.getStar_level().contains(i + "")) {
                    mList.get(i - 1).getLabels().add(label);
                }
            }
        }
    }

    /**
     * Labels the user currently has checked. Their ids are joined into label_ids on submit.
     */
    List<Label> mCheckedList = new ArrayList<>();

    /**
     * Praise toggle state. It decides whether a successful evaluation is followed by
     * AddCoachPraise.
     */
    boolean isPraise;
    /**
     * The current whole-star rating, 0 until the first change.
     */
    int crurrent = 0;

    /**
     * Both bound views route here through the binding, and the clicked view's id selects the
     * branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zan_comment:
                // The toggle swaps the text, colour and icon between the two states before
                // flipping the flag.
                if (isPraise) {
                    mTvZanComment.setText("点个赞吧");
                    mTvZanComment.setTextColor(getActivity().getResources().getColor(R.color.colorSecondary));
                    mTvZanComment.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_zan1), null, null, null);
                } else {
                    mTvZanComment.setText("已赞");
                    mTvZanComment.setTextColor(getActivity().getResources().getColor(R.color.text9));
                    mTvZanComment.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_zan), null, null, null);
                }
                isPraise = !isPraise;

                break;
            case R.id.btn_comment:
                JYTApplication.logE(mCheckedList);
                String content = mEtComment.getText().toString().trim();
                // The limit applies to the trimmed text and rejects only content over 60
                // characters. Empty content is allowed and sent as-is.
                if (content.length() > 60) {
                    toastMsg("评价内容已超过字数限制字");
                    return;
                }
                // The ids are joined with commas and no trailing separator. For example, ids 7 and
                // 9 give "7,9", and an empty selection gives "".
                String ids = "";
                for (int i = 0; i < mCheckedList.size(); i++) {
                    if (i == mCheckedList.size() - 1) {
                        ids += mCheckedList.get(i).getId();
                    } else {
                        ids += mCheckedList.get(i).getId() + ",";
                    }
                }
                EvaluateCoach evaluateCoach = new EvaluateCoach();
                evaluateCoach.setResId(JYTApplication.getUser_2().getResId());
                evaluateCoach.setSubject_type(mStudyRecord.getSubject_type());
                evaluateCoach.setBaseUrl(JYTApplication.getMusercity().getService_url());
                evaluateCoach.setContent(content);
                evaluateCoach.setAll_service(crurrent + "");
                evaluateCoach.setLabel_ids(ids);
                evaluateCoach.setCoach_id(mStudyRecord.getCoachId());
                evaluateCoach.setDriving_school_id(mStudyRecord.getSchoolId());
                evaluateCoach.setPaymentNo(mStudyRecord.getPayment_no());
                evaluateCoach.setTraining_ids(mStudyRecord.getTrainRecordIds());
                // On success the screen moves on directly or via the praise request. On error it
                // only logs, so the form stays filled for another try.
                HttpApis.httpPost(evaluateCoach, this, new ProgressSubscriber<Object>(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        if (isPraise) {
                            zan();
                        } else {
                            toNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        JYTApplication.logE(e);
                    }
                });

                break;
            default:
                break;
        }

    }

    /**
     * Replaces the content of R.id.fl_pay with AlreadyCommentFragment, handing it the same
     * StudyRecord.
     */
    private void toNext() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constans.STUDYRECODE, mStudyRecord);
        AlreadyCommentFragment fragment = new AlreadyCommentFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.fl_pay, fragment).commit();
    }

    /**
     * Posts AddCoachPraise for the record's training ids and coach. Success always ends in toNext.
     */
    private void zan() {
        AddCoachPraise addCoachPraise = new AddCoachPraise();
        addCoachPraise.setTrainrecordids(mStudyRecord.getTrainRecordIds());
        addCoachPraise.setCoachId(mStudyRecord.getCoachId());
        addCoachPraise.setResId(JYTApplication.getUser_2().getResId());
        addCoachPraise.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(addCoachPraise, this, new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                toNext();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // retry the praise a limited number of times, then move on anyway
                if (count > 0) {
                    // The retry is a recursive call that shares the count field. With count at 3,
                    // the fourth consecutive failure goes to toNext.
                    count--;
                    zan();
                } else {
                    toNext();
                }
                JYTApplication.logE("addCoachPraise onError", e);
            }
        });
    }

    /**
     * Shows each Label in the shared list as a checkbox and keeps mCheckedList in step with the
     * user's checks.
     */
    private class LabelAdapter extends CommonAdapter<Label> {
        private LabelAdapter(Context context, int layoutId, List<Label> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Label label, final int position) {
            CheckBox checkBox = holder.getView(R.id.checkbox_comment);
            // Every bind redraws the box unchecked, because the selection is tracked only in
            // mCheckedList and not per holder.
            checkBox.setChecked(false);
            checkBox.setText(list.get(position).getLabel_content());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The label object itself is stored, and removal relies on Label's equals
                        // to find it again.
                        mCheckedList.add(list.get(position));
                    } else {
                        if (mCheckedList.size() > 0) {
                            mCheckedList.remove(list.get(position));
                        }
                    }
                }
            });
        }
    }
}
