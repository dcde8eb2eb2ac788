/*
 * Full-screen exam result card. onCreate unpacks an ExamResult from the extras and converts its
 * millisecond time to mm:ss. initView then shows the name, score and time, and picks pass or fail
 * artwork by score. Tapping the close icon, the only view given this click listener, finishes the
 * screen.
 */
package com.obvelio.jyt_s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.ExamResult;

public class ExamResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXAM_RESULT_DATA = "exam_result_data";
    private ImageView iv_userHead, iv_status, iv_designation, iv_colse;
    private TextView tv_userName, tv_score, tv_useTime;
    private String userhead;
    private String userName, useTime;
    private int userScore, kemu;
    private boolean isSucces;

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without extras the fields keep their defaults, so a score of 0 shows the fail images.
        // When extras exist they must hold EXAM_RESULT_DATA, because result is dereferenced
        // unchecked.
        if (b != null) {
            ExamResult result = (ExamResult) b.getSerializable(EXAM_RESULT_DATA);
            userName = result.userName;
            userhead = result.userFace;
            useTime = usedTime(result.useTime);
            userScore = result.score;
            kemu = result.kemuType;
        }

        initView();
    }
    private void initView() {
        iv_userHead = (ImageView) findViewById(R.id.userHead);
        iv_colse = (ImageView) findViewById(R.id.iv_close);
        iv_colse.setOnClickListener(this);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        iv_designation = (ImageView) findViewById(R.id.designation);
        tv_userName = (TextView) findViewById(R.id.userName);
        tv_userName.setText(userName);
        tv_score = (TextView) findViewById(R.id.score);
        tv_score.setText(userScore + "");
        tv_useTime = (TextView) findViewById(R.id.time);
        tv_useTime.setText(useTime);
        // 90 is the pass mark: a score of 90 shows the success images and 89 shows the failure
        // ones.
        if (userScore >= 90) {
            iv_designation.setImageResource(R.mipmap.jiakao_exam_result_success_bg);
            iv_status.setImageResource(R.mipmap.jiakao_exam_result_success_star);
        } else {
            iv_designation.setImageResource(R.mipmap.jiakao_exam_result_fail_bg);
            iv_status.setImageResource(R.mipmap.jiakao_exam_result_fail_star);
        }
    }

    /**
     * Converts milliseconds to mm:ss, truncating any remainder. For example, 125300 gives 125 s,
     * then 2 min and 5 s, so "02:05". Minutes are not capped at 59, so 6000000 gives "100:00".
     */
    private String usedTime(int spendTime) {
        int minute;
        int second;
        second = spendTime / 1000;
        minute = second / 60;
        String all;
        String ime = minute < 10 ? "0" + minute : "" + minute;
        second = second % 60;
        String set = second < 10 ? "0" + second : "" + second;
        all = ime + ":" + set;
        return all;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
