/*
 * Shows a coach's detail page inside a collapsing-toolbar activity. It has a header with photo,
 * school, rating and trained-student count, a body of profile fields, and a preview of up to three
 * evaluations. The Coach comes from the activity intent under "coach" and fills the screen at
 * once. init then sends two requests: one for the first three evaluations, and one for CoachInfo,
 * whose first entry overwrites the price and car line. Clicks open the full evaluation list, call
 * the coach after permission and confirmation, or open the class screen, each passing the same
 * Coach along.
 */
package com.obvelio.jyt_s.fragment.coach;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.Adapter.CoachCommentAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.CollapsingActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.CoachInfo;
import com.obvelio.jyt_s.bean.dataBean.Evaluate;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetAppUsers_evaluate;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoachInfo_New;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.reservation.TechClassFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observer;

/**
 *
 * 教练详情页
 */

public class CoachDetailFragment extends BaseFragment {
    @BindView(R.id.tv_detaile_sign)
    TextView mTvDetaileSign;
    @BindView(R.id.tv_detaile_coachphone)
    TextView mTvDetaileTelephone;
    @BindView(R.id.tv_detaile_coachage)
    TextView mTvDetaileCoachage;
    @BindView(R.id.tv_detaile_techyear)
    TextView mTvDetaileTechyear;
    @BindView(R.id.tv_detaile_jiesong)
    TextView mtv_detaile_jiesong;//接送
    @BindView(R.id.tv_detaile_studyfirst)
    TextView mtv_detaile_studyfirst;
    @BindView(R.id.tv_detaile_price)
    TextView mTvDetailePrice;
    @BindView(R.id.tv_detaile_carinfo)
    TextView mTvDetaileCarinfo;
    @BindView(R.id.tv_detaile_comm)
    TextView mTvDetaileComm;
    @BindView(R.id.tv_detaile_all4)
    TextView mTvDetaileAll4;
    @BindView(R.id.rl_comment_area)
    RelativeLayout mRlCommentArea;//评论区域
    @BindView(R.id.rv_coach_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_class)
    Button mButton;
    /**
     * Set in onCreate and read by every later step, including the requests and click handlers. It
     * is never null after onCreate.
     */
    private Coach mCoach;
    private CoachInfo mData;

    private CoachCommentAdapter mCoachCommentAdapter;
    /**
     * Backing list of mCoachCommentAdapter. getCommentData refills it in place, so the adapter
     * must keep this same instance.
     */
    private List<Evaluate> mListCoachComment;
    /**
     * The cast in onCreate requires the fragment to be hosted by a CollapsingActivity.
     */
    private CollapsingActivity mActivity;
    /**
     * Header view placed in the collapsing area. initView looks up its child views, so it must be
     * set before init runs.
     */
    private View mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing coach extra falls back to an empty Coach, so later getters never dereference
        // null. Requests then carry the empty coach's id.
        mCoach = (Coach) getActivity().getIntent().getExtras().getSerializable("coach");
        if (mCoach == null) {
            mCoach = new Coach();
        }
        // Only a CollZygoteActivity host gets the coach name as its toolbar title.
        if (getActivity() instanceof CollZygoteActivity) {
            ((CollZygoteActivity) getActivity()).setToolbarTitle(mCoach.getCoach_name());
        }
        mActivity = (CollapsingActivity) getActivity();
        mTitle = View.inflate(getActivity(), R.layout.title_school, null);
        mActivity.setCollapsingView(mTitle);

        // The coach photo goes into the activity's floating action button. initView loads the logo
        // URL into the header image instead.
        Picasso.with(getActivity()).load(mCoach.getUrl()).into(mActivity.getFloatingActionButton());

    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_coach_detail, null);
    }

    @Override
    protected void init() {
        // initView creates the comment list and adapter before initData's request can deliver
        // items into them. checkCoachInfo later replaces the price and car text.
        initView();
        initData();
        checkCoachInfo();

    }

    /**
     * Receives the first CoachInfo returned. The price still comes from mCoach, so an empty unit
     * price shows as "0元/小时". The car line is brand and plate number joined by a space, and keeps
     * "暂无" only when both are empty. For example, brand "X" with no plate gives "X ".
     */
    private void setData(CoachInfo data) {
        mTvDetailePrice.setText(((TextUtils.isEmpty(mCoach.getUnit_price()) ? 0 : mCoach.getUnit_price())) + "元/小时");
        String color = TextUtils.isEmpty(data.getColor()) ? "" : data.getColor();
        String brand = TextUtils.isEmpty(data.getBrand()) ? "" : data.getBrand();
        String cph = TextUtils.isEmpty(data.getCph()) ? "" : data.getCph();
        String qq = brand + cph;
        if (!TextUtils.isEmpty(qq)) {
            mTvDetaileCarinfo.setText(brand + " " + cph);
        }
    }

    private void initView() {
        TextView mTvTitleName = (TextView) mTitle.findViewById(R.id.tv_title_name);
        TextView mTvCoachofshcool = (TextView) mTitle.findViewById(R.id.tv_coachofshcool);
        RatingBar mAvaItemStar = (RatingBar) mTitle.findViewById(R.id.ava_item_star2);
        TextView mTvPrice = (TextView) mTitle.findViewById(R.id.tv_price2);
        TextView mTvCount = (TextView) mTitle.findViewById(R.id.tv_count2);
        ImageView mIvTitle = (ImageView) mTitle.findViewById(R.id.iv_title);

        Picasso.with(getActivity()).load(mCoach.getLogourl()).placeholder(R.mipmap.no_i).into(mIvTitle);
        mTvCoachofshcool.setVisibility(View.VISIBLE);
        mTvCoachofshcool.setText(mCoach.getDriving_school_name());
        mTvTitleName.setText(mCoach.getCoach_name());
        mAvaItemStar.setStar(mCoach.getGrade_value());
        mTvPrice.setVisibility(View.GONE);
        mTvCount.setText("已训练 " + mCoach.getStu_count() + " 名学员");
        // Only sex "0" sets the trailing icon on the name. Any other value keeps the layout's
        // default drawables.
        if ("0".equals(mCoach.getSex())) {
            mTvTitleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_women, 0);
        }

        // Must exist before getCommentData's response arrives, since onNext clears and refills
        // this list.
        mListCoachComment = new ArrayList<>();
        mCoachCommentAdapter = new CoachCommentAdapter(getActivity(), R.layout.item_com, mListCoachComment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mCoachCommentAdapter);

        mTvDetaileSign.setText(mCoach.getSignature());
        mTvDetaileTelephone.setText(mCoach.getCoach_mobile());
        // The shuttle and pre-training flags show "否" for 0 and "是" for any other value.
        mtv_detaile_jiesong.setText(mCoach.getIsShuttle() == 0 ? "否" : "是");
        mtv_detaile_studyfirst.setText(mCoach.getBefore_train() == 0 ? "否" : "是");
        mTvDetaileCoachage.setText(mCoach.getAge() + "");
        mTvDetaileTechyear.setText(mCoach.getTeach_age());
        // Shows mCoach's price at once. setData writes the same text again once CoachInfo arrives.
        mTvDetailePrice.setText(((TextUtils.isEmpty(mCoach.getUnit_price()) ? 0 : mCoach.getUnit_price())) + "元/小时");
        // Placeholder that setData replaces only when CoachInfo has a brand or plate.
        mTvDetaileCarinfo.setText("暂无");
    }

    private void initData() {
        getCommentData();
    }

    /**
     * Wraps name in a light-blue font tag, appends info as plain text, and parses the HTML into
     * styled text.
     */
    private Spanned format(String name, String info) {
        String str = "<font color=\"#82C1E2\">" + name + "</font>" + info;
        return Html.fromHtml(str);
    }

    /**
     * All three bound views route here, and the switch picks the action by view id.
     */
    @OnClick({R.id.tv_detaile_all4, R.id.tv_detaile_coachphone, R.id.btn_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detaile_all4:
                Bundle bundle = new Bundle();
                bundle.putSerializable("coach", mCoach);
                // Opens the full paged evaluation list, which reads the coach from the same
                // "coach" key.
                ZygoteActivity.startActivity(getActivity(), CoachCommentFragment.class.getName(), "学员评价", bundle);
                break;
            case R.id.tv_detaile_coachphone:
                // CALL_PHONE is requested on each tap. onNext gets true only when the permission
                // is granted.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // Both the dialog text and the dialed number come from the
                                    // displayed phone text, which initView filled from the coach's
                                    // mobile.
                                    FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "是否给" + mTvDetaileTelephone.getText().toString() + "拨打电话", new AlertDialogFragment.AbDialogOnClickListener() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            String tel = mTvDetaileTelephone.getText().toString().trim();
                                            // ACTION_CALL places the call directly, which is why
                                            // the permission is obtained first.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog) {

                                        }
                                    });
                                } else {
                                    // A denial only shows a message pointing the user to the
                                    // phone's permission settings.
                                    toastMsg("已经拒绝拨打电话权限,如需要重新开启请前往当前手机设置的授权管理中打开");
                                }
                            }
                        });
                break;
            case R.id.btn_class:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("coach", mCoach);
                // Opens the class screen in a collapsing host, titled with the coach's name and
                // given the same Coach.
                CollZygoteActivity.startActivity(getActivity(), TechClassFragment.class.getName(), mCoach.getCoach_name(), bundle1);
                break;
        }
    }


    /**
     * Fetches page 0 with size 3 as a preview. A non-empty result replaces the list and shows the
     * comment area. Fewer than 3 items also hides the "all" link: 2 items hide it, while 3 keep it
     * visible. A result that FileUtils.isHasList rejects hides both the area and the list. The
     * adapter is notified in both branches.
     */
    public void getCommentData() {
        GetAppUsers_evaluate evaluate = new GetAppUsers_evaluate();
        evaluate.setPageSize(3);
        evaluate.setBaseUrl(JYTApplication.getMusercity().getService_url());
        evaluate.setPageNo(0);
        evaluate.setCoachId(mCoach.getCoach_id());
        HttpApis.httpPost(evaluate, this, new ProgressSubscriber<List<Evaluate>>() {
            @Override
            public void onNext(List<Evaluate> evaluates) {
                if (FileUtils.isHasList(evaluates)) {
                    mListCoachComment.clear();
                    mRlCommentArea.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mListCoachComment.addAll(evaluates);
                    if (evaluates.size() < 3) {
                        mTvDetaileAll4.setVisibility(View.GONE);
                    }
                } else {
                    mRlCommentArea.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                mCoachCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base subscriber and the log. The comment area keeps
                // whatever visibility the layout gave it.
                super.onError(e);
                JYTApplication.logE("onError: getCommentData  " + JSON.toJSONString(e));
            }
        });
    }

    /**
     * Fetches extra coach details. Only the first element of an accepted list is used, through
     * setData. An error leaves initView's placeholder values on screen.
     */
    private void checkCoachInfo() {
        GetCoachInfo_New getCoachInfo_new = new GetCoachInfo_New();
        getCoachInfo_new.setBaseUrl(JYTApplication.getMusercity().getService_url());
        getCoachInfo_new.setCoachId(mCoach.getCoach_id());
        HttpApis.httpPost(getCoachInfo_new, this, new ProgressSubscriber<List<CoachInfo>>() {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("onError: getCommentData  " + JSON.toJSONString(e));
            }


            @Override
            public void onNext(List<CoachInfo> coachInfos) {
                JYTApplication.logE("onError: getCommentData  " + JSON.toJSONString(coachInfos));
                if (FileUtils.isHasList(coachInfos)) {
                    CoachInfo coachInfo = coachInfos.get(0);
                    setData(coachInfos.get(0));
                }
            }
        });
    }
}
