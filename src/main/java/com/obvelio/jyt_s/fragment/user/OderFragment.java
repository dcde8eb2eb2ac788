/*
 * Shows one study record passed in the arguments, marks it paid or unpaid, and, for a paid record,
 * places a comment child fragment into the fl_pay container. onCreate starts a request for comment
 * labels and keeps the raw response in data, which switchFragment forwards to a new
 * CommentFragment. init fills the header views from the record and calls switchFragment once.
 * While the record is still unpaid, later onResume calls query it again and switch over once the
 * server reports it paid. mStudyRecord, isPay and data are shared between these callbacks.
 */
package com.obvelio.jyt_s.fragment.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetLables;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyRecords_New;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OderFragment extends BaseFragment {

    TextView    mTvLearnDate;
    TextView    mTvPayDate;
    CircleImageView mIvPayHead;
    TextView    mTvCoachName;
    TextView    mTvCoachSchool;
    TextView    mTvLearnType;
    RatingBar   mStarPayHead;
    TextView    mTvPrice;
    TextView    mTvCheckInfo;
    FrameLayout mFlPay;//承载容器
    /**
     * Pay status label; its text and colour are rewritten on every switchFragment call.
     */
    TextView tv_payd;
    /**
     * Record from the arguments; getData replaces it with a refreshed copy once the server reports
     * it paid.
     */
    private StudyRecord mStudyRecord;
    /**
     * True while the shown record is unpaid, which makes onResume query it again; switchFragment
     * sets and clears it.
     */
    private boolean     isPay;
    /**
     * Lets the first onResume pass without a refresh, so only later returns to this screen query
     * the record again.
     */
    private boolean isFirst=true;
    /**
     * Raw label response from initData, forwarded unchanged to CommentFragment.
     */
    String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels are requested in onCreate, ahead of the view, so they have time to arrive
        // before switchFragment may need them.
        initData();
    }

    /**
     * Until onNext runs, data stays null. A CommentFragment built before then receives no
     * labels under COMMENT_DATA and fetches them itself.
     */
    private void initData() {
        GetLables getLables =new GetLables();
        getLables.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(getLables, this, new ProgressSubscriber<String>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
            }

            @Override
            public void onNext(String o) {
                JYTApplication.logE(o);
                // Stored unparsed.
                data=o;
            }
        });
    }

    BottomSheetBehavior<View> behavior;

    @Override
    public void onResume() {
        super.onResume();
        // Example: a record opened unpaid sets isPay in init. The first resume only clears
        // isFirst, and each later resume calls getData until the record comes back paid.
        if(isPay&&!isFirst){
            getData();
        }
        isFirst=false;
    }

    private void getData() {
        MyRecords_New myRecords_new =new MyRecords_New();
        myRecords_new.setBaseUrl(JYTApplication.getMusercity().getService_url());
            myRecords_new.setSubject_type("");
            myRecords_new.setResId(JYTApplication.getUser_2().getResId());
            // The query is keyed by this record's train record ids, so the reply concerns the same
            // record.
            myRecords_new.setEvaluate_ids(mStudyRecord.getTrainRecordIds());
        HttpApis.httpPost(myRecords_new, this, new ProgressSubscriber<List<StudyRecord>>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("payFragment"+JSON.toJSONString(e));
            }

            @Override
            public void onNext(List<StudyRecord> studyRecords) {
                JYTApplication.logE("payFragment "+JSON.toJSONString(studyRecords));
                // Only the first returned record is checked. An unpaid or missing result changes
                // nothing and leaves isPay true, so the next resume asks again.
                if(FileUtils.isHasList(studyRecords)){
                    StudyRecord studyRecord =studyRecords.get(0);
                    if(studyRecord.getOderPayStatus()==1){
                        mStudyRecord=studyRecord;
                        // The refreshed record is stored before switching so the child fragment
                        // receives the paid copy.
                        switchFragment();
                    }
                }
            }
        });
    }

    private void switchFragment() {
        Bundle bundle=new Bundle();
        // Both child fragments get the current record under the same key.
        bundle.putSerializable(Constans.STUDYRECODE,mStudyRecord);
        if(this.mStudyRecord .getOderPayStatus()==1){//已支付
            tv_payd.setText("已支付");
            tv_payd.setTextColor(getResources().getColor(R.color.text9));
            // Clearing isPay stops further refreshes from onResume.
            isPay=false;
            // IsEvaluate 0 opens the comment form together with the labels; any other value shows
            // AlreadyCommentFragment.
            if (mStudyRecord.getIsEvaluate()==0) {
                CommentFragment fragment =new CommentFragment();
                bundle.putString(CommentFragment.COMMENT_DATA, data);
                fragment.setArguments(bundle);
                // Uses replace rather than add, so a second call swaps out the earlier child
                // instead of stacking another one in fl_pay.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fl_pay, fragment)
                        .commit();
            } else {
                AlreadyCommentFragment fragment =new AlreadyCommentFragment();
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.fl_pay, fragment)
                        .commit();
            }
        }else{//未支付
            tv_payd.setText("未支付");
            tv_payd.setTextColor(getResources().getColor(R.color.colorOringe));
            // Unpaid records get no child fragment, and isPay makes onResume poll through getData.
            isPay=true;
        }
    }

    @Override
    protected View inflateView() {
        // Inflated without a parent, so no layout params from a container are applied to the root.
        return View.inflate(getActivity(), R.layout.fragment_pay_comment, null);
    }

    @Override
    protected void init() {
        // The arguments must carry the record under STUDYRECODE; every line below dereferences it.
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);
        JYTApplication.logE(mStudyRecord);
        mTvCoachSchool.setText(mStudyRecord.getShortname());
        mTvLearnType.setText(mStudyRecord.getLearn_type());
        mTvLearnDate.setText("学车日期 : " + mStudyRecord.getDate());
        // The pay date is only filled in when present; otherwise the view is left as inflated.
        if (!TextUtils.isEmpty(mStudyRecord.getPayTime())) {
            mTvPayDate.setText("缴费日期 : " + mStudyRecord.getPayTime());
        }
        mTvPrice.setText("￥" + mStudyRecord.getTotalPrice());
        mTvCoachName.setText(mStudyRecord.getCoachName());
        // grade_value must be a numeric string: "4.5" is passed as 4.5, while a null or
        // non-numeric value makes parseFloat throw.
        mStarPayHead.setStar(Float.parseFloat(mStudyRecord.getGrade_value()));
        if (!TextUtils.isEmpty(mStudyRecord.getFacePath())) {
            // RGB_565 uses two bytes per pixel instead of four, halving the bitmap memory for the
            // avatar.
            Picasso.with(getActivity()).load(mStudyRecord.getFacePath()).config(Bitmap.Config.RGB_565).into(mIvPayHead);
        }

        mTvCheckInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putSerializable(Constans.STUDYRECODE,mStudyRecord);
                // Opens the record detail screen in ZygoteActivity with a fresh bundle carrying
                // the same record.
                ZygoteActivity.startActivity(getActivity(), RecodeDetailFragment.class.getName(), "记录详情", bundle);
            }
        });
        // Runs after the views are filled, so the pay label and the child fragment reflect the
        // record from the arguments.
        switchFragment();

    }
}
