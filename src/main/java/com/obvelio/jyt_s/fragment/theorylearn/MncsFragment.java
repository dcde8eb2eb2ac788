/*
 * Runs a timed mock exam on top of the shared exercise screen, showing the remaining time as mm:ss
 * in the action bar. requestData posts the exam request, and its reply fills the question list and
 * calls initTimer. initTimer sets the exam id, pass score and a 45-minute budget, then starts a
 * CountDownTimer. Each tick writes the remaining milliseconds into the static totalTime, so a
 * timer rebuilt in onResume carries on from the last tick. When time runs out, a dialog submits
 * the score. Until then, the back key and the navigation button ask before leaving.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.dataBean.ExerciseExamInfo;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.requestBean.java.RequestExerciseExam;
import com.obvelio.jyt_s.bean.requestBean.java.exeamGetExercise;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Debug;
import com.obvelio.jyt_s.utils.DensityUtil;
import com.obvelio.jyt_s.utils.FileUtils;

/**
 * 模拟测试的fragment 上面导航栏是剩余考试时间
 */

public class MncsFragment extends ExerciseFragment {
    /**
     * Both fields are static, so every instance shares them. totalTime is the remaining
     * milliseconds, updated on each tick. totalTime2 is the starting budget that getLearning
     * subtracts from.
     */
    public static long totalTime, totalTime2;
    private static final int countDownInterval = 1000; //减小的时间间隔
    private TimeCount time;
    private TextView countDownText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Writes the exercise model into the arguments before super.onCreate runs, so the value is
        // already there while the superclass's onCreate executes. getArguments() must not be null
        // here.
        getArguments().putString(EXERCISE_MODEL, "mock_exam");
        super.onCreate(savedInstanceState);

        initActionBarRight();
        initActionBarLeft();
        // 1000 * 60 * 45 = 2,700,000 ms, which is 45 minutes. It keeps the back-key check from
        // seeing a stale value before the exam data arrives.
        totalTime = 1000 * 60 * 45;
        ((BaseActivity) getActivity()).setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key is passed on (returns false) once time is effectively up (500 ms or
                    // less, and onFinish sets it to 0) or the result is uploaded. Otherwise it is
                    // consumed and a confirmation dialog appears.
                    if (totalTime <= 500 || isUpload) {
                        return false;
                    } else {
                        quitExamDialog();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no training process there is nothing to compare, so the daily-limit notice is
        // skipped.
        if (!getJYTApplication().hasProcess()) return;
        TrainProcess trainProcess;
        if (mTrainModel.getSubjectType() == 1) {
            trainProcess = getJYTApplication().currtentProcess();
        } else {
            trainProcess = getJYTApplication().currtentProcess3();
        }

        // Warns only when the daily limit flag is set and this module is the process's next
        // subject and module. The message says further study today will no longer upload hours,
        // and both buttons just close the dialog.
        if (JYTApplication.isLimited && trainProcess.getNextSubjectType() == mTrainModel.getSubjectType() && trainProcess.getNextModule() == mTrainModel.getMid()) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您今天学习已超过了4个学时限制，继续学习将不再上传学时", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onNegativeClick(DialogInterface dialog) {

                }

                @Override
                public void onPositiveClick(DialogInterface dialog) {

                }
            });
        }
    }

    private void initActionBarRight() {
        countDownText = new TextView(getActivity());
        countDownText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countDownText.setPadding(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 8));
        countDownText.setTextColor(Color.WHITE);
        ((BaseActivity) getActivity()).setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {
            // Replaces the whole menu with a single always-shown item whose action view is the
            // countdown text.
            @Override
            public void onMenuChange(Menu menu) {
                menu.clear();
                MenuItem item = menu.add(0, 1, 100, "添加");
                item.setActionView(countDownText);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            @Override
            public void onOptionsItemSelected(MenuItem menuItem) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // startTimer does nothing until initTimer has run, so resuming before the exam data
        // arrives starts no countdown.
        startTimer();
    }

    private void initActionBarLeft() {
        setNavigationOnClickListener(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back key: once the time has run out or the score is uploaded,
                // the navigation button does nothing.
                if (totalTime <= 500 || isUpload) {
                    return;
                }
                quitExamDialog();
            }
        });
    }

    private void quitExamDialog() {
        FragmentDialogUtil.showAlertDialog(getActivity(),
                "提示", "正在" + mTrainModel.getValue() + "，确定退出?", new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        onBackPressed();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {

                    }
                });
    }

    @Override
    protected void setProcessHint(String hint) {
        // A title that is INVISIBLE becomes GONE, so it stops taking up layout space. A visible
        // title is left alone.
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.GONE);
        }
        if (isCurrentLearning()) {
            tv_time.setText(hint);
        } else {
            tv_time.setText(R.string.process_text);
        }
        // Module id 9 hides the hint but keeps its space (INVISIBLE rather than GONE).
        if (mTrainModel.getMid() == 9) {
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void startTimer() {
        // Requires no live timer and a prior initTimer. It starts from the current totalTime, so
        // pausing at 1,815,000 ms left restarts a 30:15 countdown.
        if (time == null && isInitTimer) {
            time = new TimeCount(totalTime, countDownInterval);
            time.start();
        }
    }

    @Override
    void cancelTimer() {
        cancelTimeTask();
    }

    private void cancelTimeTask() {
        if (time != null) {
            time.cancel();
            // Clearing the reference lets startTimer build a fresh timer on the next resume.
            time = null;
        }
    }


    @Override
    int getLearning() {
        // Elapsed seconds since the exam started. The cast applies to the difference before
        // dividing: 2,700,000 - 2,100,000 = 600,000 ms, giving 600.
        return (int) (totalTime2 - totalTime) / countDownInterval;
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { //计时完毕时触发
            countDownText.setText("00:00");
            // A zero remaining time also unlocks the back key and the navigation button, so the
            // user can leave after time is up.
            totalTime = 0; // 使有时间为0
            FragmentDialogUtil.showAlertDialog(getActivity(),
                    "提示", "答题时间已到。", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // The score is submitted only when the user confirms the time-up
                            // dialog.
                            submitScore();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {

                        }
                    });
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            totalTime = millisUntilFinished;

            Debug.Log("tick", millisUntilFinished + "");
            countDownText.setClickable(false);
            // Formats as mm:ss. For example, 125,000 ms gives sec = 125 and min = 2, then sec = 5,
            // shown as "02:05". Minutes are not capped, so 100 or more would show three digits.
            long sec = millisUntilFinished / 1000;
            long min = sec / 60;
            //计算秒
            sec = sec % 60;
            String s = min < 10 ? ("0" + min) : ("" + min);
            String ss = sec < 10 ? ("0" + sec) : ("" + sec);
            countDownText.setText(s + ":" + ss);
        }
    }

    @Override
    void currentHint() {
        TrainProcess trainProcess;
        if (mTrainModel.getSubjectType() == 1) {
            trainProcess = getJYTApplication().currtentProcess();
        } else {
            trainProcess = getJYTApplication().currtentProcess3();
        }
        // A module already counted toward hours shows the "added" text and hides an invisible
        // title. Any other case goes through setProcessHint.
        if (FileUtils.isModuleAddToHours(mTrainModel, trainProcess)) {
            if (mTitle.getVisibility() != View.VISIBLE) {
                mTitle.setVisibility(View.GONE);
            }
            tv_time.setText(getString(R.string.process_add_to));
        } else {
            String hint = "";
            if (isCurrentLearning()) {
                hint = "如若累计学时不足，请继续进行模拟测试";
            } else {
                hint = getString(R.string.process_text);
            }
            setProcessHint(hint);
        }
    }

    /**
     * Set only by initTimer, so startTimer stays inert until exam data with a non-null exam has
     * arrived.
     */
    private boolean isInitTimer;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while in the background. totalTime keeps the last ticked value for
        // the restart in onResume.
        cancelTimeTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeTask();
    }

    @Override
    void requestData() {

        RequestExerciseExam requestBean = new RequestExerciseExam();
        requestBean.setLicenseType(mLicenseType);
        requestBean.setSubject(mKemu);
        exeamGetExercise requestExercise = new exeamGetExercise();
        requestExercise.setLicenseType(mLicenseType);
        requestExercise.setSubject(mKemu);
        requestExercise.setWebType(mTrainModel.getWebType());
        // Only requestExercise is posted. A null reply leaves the list and the timer untouched.
        HttpApis.httpPost(requestExercise, this, new ProgressSubscriber<ExerciseExamInfo>(this.getActivity()) {
            @Override
            public void onNext(ExerciseExamInfo dataTestExercise) {

                if (dataTestExercise != null) {
                    notifyDataSetChanged(dataTestExercise.getExercise());
                    initTimer(dataTestExercise.getExeam());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The superclass handles the error first, then the throwable is logged.
                JYTApplication.logE(e);
            }
        });
    }

    private void initTimer(ExerciseExamInfo.ExeamBean exam) {
        // Without an exam object the timer is never armed, so no countdown or time-up submit
        // happens.
        if (exam == null) return;

        isInitTimer = true;
        // 3 * 900,000 = 2,700,000 ms, which is 45 minutes. It is copied into totalTime2 as the
        // baseline for getLearning.
        totalTime = (long) 3 * 900000;
        totalTime2 = totalTime;
        setExamId(exam.getId());
        setPassScore(exam.getPassScore());
        startTimer();
    }
}
