/*
 * Hosts a theory-learning web page inside NormalActivity and turns the course-hour upload results
 * that CourseUploadUtil reports through the OnFace callbacks into dialogs, toasts and exits. The
 * title, remaining seconds and training model come from the fragment arguments. When time remains,
 * the toolbar navigation and the back key both lead to a confirmation dialog. Countdown ticks
 * arrive over EventBus and refresh the title timer. The static CourseUploadUtil.isResume flag is
 * set true on resume and after an upload succeeds, and false on pause and when an upload fails.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.NormalActivity;
import com.obvelio.jyt_s.bean.CountdownSeconds;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseWebFragment;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 理论学习 --- 理论学习
 */
public class WebFragment extends BaseWebFragment implements CourseUploadUtil.OnFace {

    /**
     * Unsubscribed and cleared in onDestroy if it is still active.
     */
    private Subscription mSurplusSubscribe;
    /**
     * Retry budget for failed uploads. Each press of the retry button takes one, at zero only an
     * exit dialog is offered, and a successful upload resets it to 2. Example: two failures each
     * retried use up the budget, so a third failure shows the exit-only dialog.
     */
    private int mSupplements = 2;
    /**
     * Remaining seconds taken from the arguments. A value of 0 hides the timer and leaves the back
     * handling unchanged.
     */
    int mSurplusTime;

    /**
     * Most recent countdown value received. onDestroy reads it to decide whether to warn that the
     * timer has paused.
     */
    private int times;
    private TrainModel mTrainModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a NormalActivity; any other host throws ClassCastException
        // here.
        NormalActivity mNormalActivity = (NormalActivity) getActivity();
        mNormalActivity.setToolbarTitle(getArguments().getString("title"));
        mSurplusTime = getArguments().getInt("mSurplusTime");
        mTrainModel = (TrainModel) getArguments().getSerializable("trainmodel");
        // Leaving goes through a confirmation dialog only while a countdown is running.
        if (mSurplusTime > 0) {
            setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPress();
                }
            });

            mNormalActivity.setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPress();
                        // Returning true consumes the back key, so the activity stays open until
                        // the dialog is answered.
                        return true;
                    }
                    return false;
                }
            });
        }

        // Registering here lets upload results reach this fragment. onDestroy clears the
        // registration so the util stops calling a destroyed fragment.
        CourseUploadUtil.setOnFace(this);
        EventBus.getDefault().register(this);
    }

    private void onBackPress() {
        // While a make-up upload is running, confirming leaves through returnMain, which also
        // broadcasts. Otherwise confirming just finishes, and choosing to keep studying sets the
        // shared flag true again.
        if (CourseUploadUtil.isUpdate) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示",
                "正在尝试补传学时,现在退出会丢失学时,确定退出?"
                , "退出", "继续学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        returnMain();
                    }
                }
            });
        } else {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示",
                "退出学习将暂停当前模块学时计时功能"
                , "退出", "继续学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    } else {
                        CourseUploadUtil.isResume = true;
                    }
                }
            });
        }
    }

    private void returnMain() {
        // Broadcasts the "jtbz" action so that receivers registered for it can react, then closes
        // the screen.
        getActivity().sendBroadcast(new Intent("jtbz"));
        finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSurplusTime == 0) {//没有倒计时
            mTitleTime.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so the timer view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCountDownSeconds(CountdownSeconds s) {
        if (s != null) {
            // Saves the seconds for onDestroy, then shows them formatted by FileUtils.secToTime.
            times = s.getSeconds();
            mTitleTime.setText("倒计时:" + FileUtils.secToTime(s.getSeconds()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseUploadUtil.isResume = true;
        // If JtbzFragment reports it was destroyed while this module is the current one, the
        // countdown cannot continue. The non-cancelable dialog then sends the user back through
        // returnMain.
        if (JtbzFragment.isDestroy && isCurrentLearning()) {
            if (getActivity() != null) {
                FragmentDialogUtil.showAlertDialog(getActivity(), "提示"
                    , "倒计时已停止计时，请重新进入", "确定", null, false,
                    new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            returnMain();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                        }
                    });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CourseUploadUtil.isResume = false;
    }

    /**
     * Returns true only when a training model exists, the application holds progress, and both the
     * progress's next module and its subject type equal the model's. Subject type 1 reads
     * currtentProcess and any other type reads currtentProcess3. Example: a model with mid 5 and
     * type 1 matches progress whose next module is 5 and whose next subject type is 1.
     */
    boolean isCurrentLearning() {
        boolean isCurrentStudy = false;
        if (mTrainModel != null) {
            if (getJYTApplication().hasProcess()) {
                TrainProcess s = null;
                if (mTrainModel.getSubjectType() == 1) {
                    s = getJYTApplication().currtentProcess();
                } else {
                    s = getJYTApplication().currtentProcess3();
                }
                if (mTrainModel.getMid() == s.getNextModule()
                    && mTrainModel.getSubjectType()
                    == s.getNextSubjectType()) {
                    isCurrentStudy = true;
                }
            }
        }
        return isCurrentStudy;
    }


    @Override
    public void onDestroy() {
        // Drops the upload callback before the fragment is torn down.
        CourseUploadUtil.clearOnFace();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSurplusSubscribe != null && !mSurplusSubscribe.isUnsubscribed()) {
            mSurplusSubscribe.unsubscribe();
            mSurplusSubscribe = null;
        }
        // Warns that timing has paused only if at least one countdown tick arrived and this module
        // is still the current one.
        if (times > 0 && isCurrentLearning()) {
            toastMsg("倒计时已暂停计时,请进入模块内继续学习");
        }
    }


    @Override
    public void toFace() {
        // Starts face verification at once. Only returnMainClass does anything, and it leaves
        // through returnMain.
        new FaceUtil(getActivity(), null, false, false).setFaceCallback(new FaceUtil.FaceCallback() {
            @Override
            public void open() {

            }

            @Override
            public void close() {

            }

            @Override
            public void callback(boolean success) {

            }

            @Override
            public void returnMainClass() {
                returnMain();
            }

        }).immediatelyFace();
    }

    @Override
    public void toShowErorr(String msg) {
        // The shared flag is set false while the retry dialog is waiting. Retry posts 5 with tag 2
        // on RxBus; exit posts 7 with tag 2 and then returns to the main screen.
        if (mSupplements > 0) {
            CourseUploadUtil.isResume = false;
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示"
                , "提交学时失败,请先确认网络连接正常再点击 再次上传 按钮. ",
                "再次上传", "退出学习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mSupplements--;
                            RxBus.getDefault().post(2, 5);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            RxBus.getDefault().post(2, 7);
                            returnMain();
                        }
                    }
                });
        } else {
            // The budget is used up, so only an exit is offered, and it posts the same code 7 as
            // the exit in the retry dialog.
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示"
                , "提交学时再次失败,请先退出学习,确认网络之后再进行学习 ", "退出",
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            RxBus.getDefault().post(2, 7);
                            returnMain();
                        }
                    }
                });
        }
    }

    @Override
    public void toShowLimited() {
        // Non-cancelable notice about the daily limit; confirming returns through returnMain.
        FragmentDialogUtil.showAlertDialog(getActivity(), "提示"
            , "您今天学习已超过了4个学时限制，继续学习将不再上传学时", "确定", null, false,
            new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    returnMain();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                }
            });
    }

    @Override
    public void showSuccess(boolean isFinish) {
        // true means the module is complete, and confirming finishes the screen. false means an
        // upload succeeded: show a toast, restore the retry budget and set the shared flag true.
        if (isFinish) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示"
                , "当前模块已学完,您可以学习下一模块内容。", "确定", null, false,
                new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                    }
                });
        } else {
            toastMsg("学时上传成功");
            mSupplements = 2;
            CourseUploadUtil.isResume = true;
        }
    }
}
