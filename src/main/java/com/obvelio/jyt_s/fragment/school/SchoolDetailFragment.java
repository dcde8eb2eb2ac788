/*
 * Shows a driving school's detail page inside a collapsing-toolbar activity: a header with name,
 * rating, price and enrolment count, then address, phone, shuttle and training facts, a lesson
 * schedule, a short coach list and recent comments. The School passed in the activity's intent
 * fills the static views. Three requests then load data: coaches and school info once from init,
 * and comments on every resume. The school-info response replaces mSchool, so later comment
 * reloads and the screens opened from here use the server copy. Each list has one backing list
 * that its adapter holds, so responses clear and refill it and then notify the adapter.
 */
package com.obvelio.jyt_s.fragment.school;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.LessonAdapter;
import com.obvelio.jyt_s.Adapter.SchoolCommentAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.CollapsingActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.CharStandard;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.Comment;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetDrivingSchoolInfo_New;
import com.obvelio.jyt_s.bean.requestBean.dotNet.getSchoolComments;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.coach.CoachDetailFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.Itemdivider;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observer;

/**
 * 学校详情
 */

public class SchoolDetailFragment extends BaseFragment {


    @BindView(R.id.fl_detail_content)
    FrameLayout mFlDetailContent;
    @BindView(R.id.rv_lesson)
    RecyclerView mLvDetailClassList;

    @BindView(R.id.tv_detaile_address)
    TextView mTvDetaileAddress;
    @BindView(R.id.tv_detaile_telephone)
    TextView mTvDetaileTelephone;
    @BindView(R.id.tv_detaile_all)
    TextView mTvDetaileAll;
    @BindView(R.id.tv_detaile_all2)
    TextView mTvDetaileAll2;
    @BindView(R.id.tv_detaile_all3)
    TextView mTvDetaileAll3;
    @BindView(R.id.tv_detaile_all4)
    TextView mTvDetaileAll4;
    @BindView(R.id.school_detail_rv)
    RecyclerView mRecyclerView_Coach;
    @BindView(R.id.rv_detail_commentlist)
    RecyclerView mRecyclerView_Comment;
    @BindView(R.id.tv_detaile_coach)
    TextView mTvDetaileCoach;
    @BindView(R.id.tv_detaile_comm)
    TextView mTvDetaileComm;
    @BindView(R.id.tv_detaile_jianjie)
    TextView mTvDetaileJianjie;
    @BindView(R.id.ll_coach_list)
    LinearLayout ll_coach_list;
    @BindView(R.id.ll_comment_list)
    LinearLayout ll_comment_list;

    @BindView(R.id.tv_detaile_schoolname)
    TextView mTvDetaileSchoolname;
    @BindView(R.id.rl_class)
    RelativeLayout mRl_class;
    @BindView(R.id.rl_jianjie_area)
    LinearLayout mrl_jianjie_area;
    @BindView(R.id.rl_huodong_area)
    LinearLayout mrl_huodong_area;

    @BindView(R.id.tv_detaile_jiesong)
    TextView mtv_detaile_jiesong;
    @BindView(R.id.tv_detaile_studyfirst)
    TextView mtv_detaile_studyfirst;
    @BindView(R.id.tv_detaile_area)
    TextView mtv_detaile_area;
    @BindView(R.id.tv_detaile_carnum)
    TextView mtv_detaile_carnum;

    /**
     * Taken from the application at creation; when null, the coach request is skipped entirely and
     * the coach section keeps its layout state.
     */
    private User mUser;
    /**
     * Coach requests always ask for the first page; paging through more coaches happens on the
     * separate coach screen.
     */
    private int pageNo=0;
    /**
     * Header view inflated in onCreate and handed to the collapsing toolbar; initView looks up its
     * children, so it must exist before init runs.
     */
    private View mTitle;


    private CollapsingActivity mCollapsingActivity;
    /**
     * Starts as the intent's School (or an empty one) and is overwritten by the getSchoolInfo
     * response; header and info text are filled from the intent copy only.
     */
    private School mSchool;
    private MyAdapter mRecyclerAdapter;
    private School newSchool;
    private List<Comment> mListComment;
    private SchoolCommentAdapter mSchoolCommentAdapter;
    private List<CharStandard> mCharList;
    private LessonAdapter mLessonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must supply a "school" extra bundle; a missing value falls back to an
        // empty School so later getters still have an object to read.
        mSchool = (School) getActivity().getIntent().getExtras().getSerializable("school");
        if (mSchool== null){
            mSchool = new School();
        }
        mListComment = new ArrayList<>();
        mUser = JYTApplication.getUser_2();

        // The cast requires the hosting activity to be a CollapsingActivity; any other host fails
        // here.
        mCollapsingActivity = (CollapsingActivity) getActivity();
        mCollapsingActivity.setToolbarTitle(mSchool.getShortname());
        mTitle = View.inflate(getActivity(), R.layout.title_school, null);
        mCollapsingActivity.setCollapsingView(mTitle);
        // This page has no floating action, so the shared button is hidden.
        mCollapsingActivity.getFloatingActionButton().setVisibility(View.GONE);
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_school_detail2, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the comment preview after returning from the full comment
        // screen, where the user may have added one.
        getCommentData();
    }

    @Override
    protected void init() {
        initView();
        getCoachData();
        getSchoolInfo();

    }

    private void initView() {
        TextView title = (TextView) mTitle.findViewById(R.id.tv_title_name);
        RatingBar ava_star = (RatingBar) mTitle.findViewById(R.id.ava_item_star2);
        TextView tv_price = (TextView) mTitle.findViewById(R.id.tv_price2);
        TextView tv_studentNum = (TextView) mTitle.findViewById(R.id.tv_count2);
        ImageView iv_title = (ImageView) mTitle.findViewById(R.id.iv_title);

        title.setText(mSchool.getShortname());
        title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        // An empty star level defaults to full marks, e.g. "" gives 5.0 while "3.5" gives 3.5; a
        // non-numeric value would make parseFloat throw.
        ava_star.setStar(Float.parseFloat("".equals(mSchool.getStarLevel())  ?"5.0":  mSchool.getStarLevel()));
        tv_price.setText(FileUtils.parsePrice(mSchool.getPrice()));
        tv_studentNum.setText("已有"+mSchool.getStudentNum()+"名学员报名");
        // The logo field can hold several comma-separated URLs; only the first is shown, and an
        // empty first entry leaves the header image unset.
        String logo_url = mSchool.getLogoUrl().split(",")[0];
        if (!TextUtils.isEmpty(logo_url)){
            Picasso.with(getActivity()).load(logo_url).placeholder(R.mipmap.no_i).into(iv_title);
        }

        //教练
        mCoachList = new ArrayList<>();
        // The adapter and the request callback share this same list object, so clearing and
        // refilling it is enough before notifying.
        mRecyclerAdapter = new MyAdapter(mCoachList);
        mRecyclerView_Coach.addItemDecoration(new Itemdivider(25, 3));
        mRecyclerView_Coach.setAdapter(mRecyclerAdapter);

        //评论
        mSchoolCommentAdapter = new SchoolCommentAdapter(getActivity (), R.layout.item_comment, mListComment);
        mRecyclerView_Comment.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_Comment.setAdapter(mSchoolCommentAdapter);

        mTvDetaileAddress.setText(mSchool.getRegisterAddress());
        mTvDetaileTelephone.setText(mSchool.getTelephone());

        //班级开班时间
        mrl_huodong_area.setVisibility(View.GONE);
        mCharList = new ArrayList<>();
        mLessonAdapter = new LessonAdapter(getActivity(),R.layout.item_lesson, mCharList);
        mLvDetailClassList.setAdapter(mLessonAdapter);
        mLvDetailClassList.setLayoutManager(new LinearLayoutManager(getActivity()));

        //班车介绍
        mtv_detaile_jiesong.setText(mSchool.getIsShuttle() == 0 ? "否" : "是");
        mtv_detaile_studyfirst.setText(mSchool.getIsBeforeTrain() == 0 ? "否" : "是");
        mtv_detaile_area.setText(mSchool.getTrainArea()+" ㎡");
        mtv_detaile_carnum.setText(mSchool.getCoachCarNum()+" 辆");


        // The introduction block is shown only when the remark has text; otherwise the whole area
        // is hidden instead of showing an empty label.
        if (TextUtils.isEmpty(mSchool.getRemark())) {
            mrl_jianjie_area.setVisibility(View.GONE);
        } else {
            mTvDetaileJianjie.setText(mSchool.getRemark());
            mrl_jianjie_area.setVisibility(View.VISIBLE);

        }
        mTvDetaileSchoolname.setText(mSchool.getDrivingSchoolName());

    }

    @OnClick({ R.id.tv_detaile_telephone, R.id.tv_detaile_all3, R.id.tv_detaile_all4})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_detaile_telephone:


                // The call permission is requested on every tap; the dialog appears only if it is
                // granted, and a denial shows a toast explaining where to re-enable it.
                new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "是否给" + mTvDetaileTelephone.getText().toString() + "拨打电话", new AlertDialogFragment.AbDialogOnClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    // The number is read from the on-screen text rather than from
                                    // mSchool, trimmed so stray spaces do not end up in the tel:
                                    // URI.
                                    String tel = mTvDetaileTelephone.getText().toString().trim();
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {

                                }
                            });
                        }else {
                            toastMsg("已经拒绝拨打电话权限,如需要重新开启请前往当前手机设置的授权管理中打开");

                        }
                    }


                });

                break;
            case R.id.tv_detaile_all3:

                // The coach list screen gets only the school id string under "school", while the
                // comment screen below gets the whole School object under the same key.
                bundle.putString("school", mSchool.getDrivingSchoolId());
                ZygoteActivity.startActivity(getActivity(), SchoolCoachFragment.class.getName(), "驾校教练", bundle);
                break;
            case R.id.tv_detaile_all4:
                bundle.putSerializable("school", mSchool);
                ZygoteActivity.startActivity(getActivity(), SchoolCommentFragment.class.getName(), "学员评价", bundle);

                break;
        }
    }

    private List<Coach> mCoachList;
    /**
     * Preview size shared by the coach and comment requests; with 3, a reply of 3 coaches keeps
     * the "all" link, and a reply of 2 hides it.
     */
    int mCoachNum =  3;
    private void getCoachData() {

        if (mUser == null ){
            return;
        }
        GetCoach gcoach = new GetCoach();
        gcoach.setDrivingSchoolId(mSchool.getDrivingSchoolId());
        gcoach.setPageNo(pageNo);
        gcoach.setFilter("1");
        gcoach.setBaseUrl(JYTApplication.getMusercity().getService_url());
        gcoach.setPageSize(mCoachNum);
        HttpApis.httpPost(gcoach, this, new ProgressSubscriber <List<Coach>>() {


            @Override
            public void onNext(List<Coach> coachList) {
                // The list is cleared first so a repeated load replaces rather than appends.
                mCoachList.clear();
                if (FileUtils.isHasList(coachList)){
                    mCoachList.addAll(coachList);
                    ll_coach_list.setVisibility(View.VISIBLE);

                    // Fewer results than the page size means every coach is already shown, so the
                    // link to the full list is hidden; an exact match leaves it visible.
                    if (coachList.size() < mCoachNum){
                        mTvDetaileAll3.setVisibility(View.GONE);
                    }
                }else{
                    ll_coach_list.setVisibility(View.GONE);
                }

                mRecyclerAdapter.notifyDataSetChanged();
            }

            // On failure the adapter is still notified and the whole coach section is hidden, so
            // no stale rows stay on screen.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRecyclerAdapter.notifyDataSetChanged();
                ll_coach_list.setVisibility(View.GONE);

            }
        });
    }


    private void getSchoolInfo() {
        GetDrivingSchoolInfo_New getDrivingSchoolInfo_new = new GetDrivingSchoolInfo_New();
        getDrivingSchoolInfo_new.setDrivingSchoolId(mSchool.getDrivingSchoolId());
        getDrivingSchoolInfo_new.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(getDrivingSchoolInfo_new, this, new ProgressSubscriber <School>() {


            @Override
            public void onNext(School school) {
                JYTApplication.logE("GetDrivingSchoolInfo_New",school);
                // From here on, clicks and comment reloads use the server's School; the text
                // already set in initView is not refreshed.
                mSchool = school;

                final List <CharStandard> charStandards = mSchool.getCharStandards();
                // At most three lessons are previewed; e.g. 5 standards show the first 3 and
                // reveal the "all" link, while 2 or 3 are shown in full and the link is left
                // untouched.
                final int num = 3;


                if (FileUtils.isHasList(charStandards)){
                        // The listener reads mSchool when tapped, so the lesson screen receives
                        // the latest server School.
                        mTvDetaileAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("school", mSchool);
                                ZygoteActivity.startActivity(getActivity(), LessonFragment.class.getName(), "驾校课程表", bundle);

                            }
                        });

                        mCharList.clear();
                        if (charStandards.size() > num){
                            mTvDetaileAll.setVisibility(View.VISIBLE);

                            for (int i = 0; i < num; i++) {
                                mCharList.add(charStandards.get(i));
                            }
                        }else{
                            mCharList.addAll(charStandards);
                        }

                        mLessonAdapter.notifyDataSetChanged();
                }else {
                    // With no lesson standards the list is hidden and the "no class" placeholder
                    // from the root view is shown instead.
                    mLvDetailClassList.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.tv_class_none).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("GetDrivingSchoolInfo_New onerror",e);
            }
        });
    }

    private void getCommentData() {
        getSchoolComments gComment = new getSchoolComments();

        gComment.setDrivingSchoolId(mSchool.getDrivingSchoolId());
        gComment.setCityId(mSchool.getCityId());
        // The comment preview uses the same page size as the coach preview and always requests the
        // first page.
        gComment.setPageSize(mCoachNum);
        gComment.setPageNo(0);
        HttpApis.httpPost(gComment, this, new ProgressSubscriber<List<Comment>>() {
            @Override
            public void onNext(List <Comment> commentList) {
                mListComment.clear();
                // The section is shown on any successful reply, even an empty one, so the user can
                // still reach the full comment screen.
                ll_comment_list.setVisibility(View.VISIBLE);

                if(FileUtils.isHasList(commentList)){
                    mListComment.addAll(commentList);
                    // The link text changes to "查看更多" only when at least one comment came back;
                    // otherwise it keeps the layout's text.
                    mTvDetaileAll4.setText("查看更多");
                }
                mSchoolCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request hides the comment section entirely.
                ll_comment_list.setVisibility(View.GONE);
                mSchoolCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Row holder for the coach preview; tapping a row opens that coach's detail page.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tv;
        public RatingBar ava_star;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            //每一个item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The adapter position indexes mCoachList directly, which works because
                    // MyAdapter was built on that same list.
                    bundle.putSerializable("coach", mCoachList.get(getAdapterPosition()));
                    CollZygoteActivity.startActivity(getActivity(), CoachDetailFragment.class.getName(), "教练详细信息", false, false, bundle);
                }
            });

            tv = (TextView) itemView.findViewById(R.id.item_tech_tv);
            iv = (ImageView) itemView.findViewById(R.id.item_iv);
            ava_star = (RatingBar) itemView.findViewById(R.id.ava_star);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Minimal adapter for the coach preview, binding name, grade and photo for each Coach in the
     * shared list.
     */
    private class MyAdapter extends RecyclerView.Adapter <ViewHolder> {
        List<Coach> listData;

        public MyAdapter(List <Coach> listData) {
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_tech_simple, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Coach coach = listData.get(position);

            holder.tv.setText(coach.getCoach_name());
            holder.ava_star.setStar(coach.getGrade_value());
            String img_url = coach.getUrl();
            // A non-empty URL loads the coach photo through Picasso.
            if (!TextUtils.isEmpty(img_url))
                Picasso.with(getActivity()).load(img_url).into(holder.iv);
            else {
                // Recycled rows can still have a pending load from an earlier coach; cancelling it
                // stops that image from replacing the default picture set next.
                Picasso.with(getActivity()).cancelRequest(holder.iv);
                holder.iv.setImageResource(R.mipmap.image_tech);
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return listData != null ? listData.size() : 0;
        }

    }

}
