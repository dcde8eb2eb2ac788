/*
 * Lists the traffic-sign training units and opens each one, either as a web page or in the video
 * player. When the current module is being learned, the first unit click creates one
 * CourseUploadUtil timer for this fragment. Its callbacks update the remaining-hours hint and post
 * message 10001 to the fragment's Handler. RxBus channel 2 events trigger an immediate re-upload
 * (5) or a count reset (7). Once timing has started, back navigation asks for confirmation.
 * onDestroy cancels the timer, saves the counters for module mid 4 and drops the subscription.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.PlayerActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.utils.SPUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//交通标志
public class JtbzFragment extends BaseExpandableFragment {

    /**
     * Holds the tip dialog opened by processHint; while it is non-null, later processHint calls do
     * not open a second one.
     */
    DialogFragment dialogFragment;
    public static final String Surplus_Time = "Surplus_Time";
    /**
     * The key's value equals the literal written in onDestroy, so the count saved there is read
     * back here by courseUpload; Face_Count below matches the same way.
     */
    public static final String Course_Count = "mCourseCount";
    public static final String Face_Count = "Face_Count";
    CourseUploadUtil courseUploadUtil;
    /**
     * Set on the first unit click that starts the timer; from then on onBackPress shows the
     * confirmation dialog instead of finishing at once.
     */
    private boolean fristClick;
    private Subscription mSubscribe;
    /**
     * Static, so it is shared by all instances: true before any resume and after onDestroy, false
     * after onResume.
     */
    public static boolean isDestroy = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom back handling is installed only while learning the current module; otherwise
        // the default navigation behavior stays.
        if (isCurrentLearning()) {
            setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPress();
                }
            });
            ((BaseActivity) getActivity()).setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPress();
                        // Returning true consumes the back key so the activity does not also
                        // handle it after onBackPress.
                        return true;
                    }
                    return false;
                }
            });
        }
        // Listens for Integer events on RxBus channel 2 and delivers them on the main thread.
        mSubscribe = RxBus.getDefault().toObservable(2, Integer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 5:
                                // Event 5 re-sends immediately; sendAgain does nothing while no
                                // timer exists yet.
                                sendAgain();
                                break;
                            case 7:
                                if (courseUploadUtil != null) {
                                    courseUploadUtil.deleteCount();
                                }
                        }
                    }
                });

    }


    /**
     * Computes the remaining time as total minus the uploads already done; for example, total
     * 3600, frequency 900 and next process 3 give 3600 - 2*900 = 1800. Returns 0 when the module
     * is not the current one. Subject type 1 reads currtentProcess, any other type reads
     * currtentProcess3.
     */
    private int getLastTime() {
        int mSurplusTime = 0;
        if (this.isCurrentLearning()) {
            TrainProcess trainProcess = null;
            if (trainModelInfo.getSubjectType() == 1) {
                trainProcess = getJYTApplication().currtentProcess();
            } else {
                trainProcess = getJYTApplication().currtentProcess3();
            }
            int nextProcess = trainProcess.getNextProcess();
            mSurplusTime = mTrainModel.getTotalTime() - (nextProcess - 1) * mTrainModel.getUploadFrequency();
        }
        return mSurplusTime;
    }

    private void onBackPress() {
        // Asks only after a unit click has started the timer; in every other case the screen just
        // finishes.
        if (fristClick && isCurrentLearning()) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "退出将终止当前模块学习计时器", "退出", "继续学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    String processHint() {

        // No hint is shown without model info, for subject type 9, or when the application has no
        // process.
        if (trainModelInfo == null || trainModelInfo.getSubjectType() == 9 || !getJYTApplication().hasProcess()) {
            return "";
        }
        String result = "";
        if (isCurrentLearning()) {

            int process = 0;
            if (trainModelInfo.getSubjectType() == 1) {
                process = getJYTApplication().currtentProcess().getNextProcess();
            } else {
                process = getJYTApplication().currtentProcess3().getNextProcess();
            }

            // The remaining amount is frequency times the units left, counting the current one;
            // for example, frequency 900, 4 units and next process 2 give 900*3 = 2700, which
            // FileUtils.sToH formats.
            result = "当前模块还需学习" + FileUtils.sToH((trainModelInfo.getUploadFrequency() * (trainModelInfo.getUnitCount() - process + 1))) + "学时";

            // The tip appears only when FileUtils.getIsShow allows it, no tip dialog exists yet
            // and the tips text is non-empty. The negative button stores the opt-out through
            // setIsShow.
            if (FileUtils.getIsShow(getActivity(), mTrainModel) &&
                    dialogFragment == null && !TextUtils.isEmpty(mTrainModel.getTips())) {
                dialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(), "温馨提示", mTrainModel.getTips(), "确定", "不再提示", true, new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        FileUtils.setIsShow(getActivity(), mTrainModel);
                    }
                });
            }
        } else {
            result = getString(R.string.process_text);
        }
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (parent.getExpandableListAdapter() instanceof MyExpandable) {
            final TrainUnit child = ((MyExpandable) parent.getExpandableListAdapter()).getChild(groupPosition, childPosition);

            if (isCurrentLearning()) {
                // Past the daily limit, the unit opens only after the user confirms, and no timer
                // is started on this path.
                if (JYTApplication.isLimited) {
                    FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您今天学习已超过4个学时限制，继续学习将不再上传学时", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            startActivity(child);
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                        }
                    });
                } else {
                    // The timer starts before the unit opens. Without a process the unit is not
                    // opened and the user is asked to log in again.
                    if (getJYTApplication().hasProcess()) {
                        // 第一次点击
                        fristClick = true;
                        courseUpload();// 开启计时
                        startActivity(child);
                    } else {
                        toastMsg("检测到数据异常，请重新登录应用");
                    }
                }
            } else {
                startActivity(child);
            }
        }
        // Returning false reports the click to ExpandableListView as not consumed.
        return false;
    }


    @Override
    View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, ViewHolderChild holder, TrainUnit child) {

        // Every child row gets the right-arrow icon; this fragment never locks a row.
        holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);

        return convertView;
    }


    @Override
    public void onDestroy() {
        // The schedule is cancelled before the counters are read, so the saved values are final.
        if (courseUploadUtil != null) {
            courseUploadUtil.cancelSchedule();
            // Counters persist only for module mid 4 while learning; courseUpload reads them back
            // with default 0.
            if (this.isCurrentLearning()&&mTrainModel.getMid()==4) {
                SPUtils.put(getJYTApplication(), "mCourseCount", courseUploadUtil.mCourseCount);
                SPUtils.put(getJYTApplication(), "Face_Count", courseUploadUtil.mfaceCount);
            }
            courseUploadUtil = null;
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // courseUpload sets this flag to true when a timer already exists; resuming sets it back
        // to false.
        if (courseUploadUtil != null) {
            CourseUploadUtil.isResume = false;
        }
        isDestroy = false;
    }


    /**
     * Created without a looper argument, so it runs on the thread that builds the fragment. Upload
     * callbacks post message 10001 here with a text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                showAlertDialog(msg.obj.toString());
            }
        }
    };

    /**
     * Only one timer exists per fragment; a later click only sets isResume and returns. The total
     * time is frequency times unit count, for example 900*4 = 3600. The callback is registered
     * before startSchedule so the first result reaches it.
     */
    private void courseUpload() {
        if (courseUploadUtil != null) {
            CourseUploadUtil.isResume = true;
            return;
        }
        mTrainModel.setTotalTime(mTrainModel.getUploadFrequency() * mTrainModel.getUnitCount());
        courseUploadUtil = new CourseUploadUtil(getActivity(), mTrainModel);
        courseUploadUtil.mCourseCount = (int) SPUtils.get(getJYTApplication(), Course_Count, 0);
        courseUploadUtil.mfaceCount = (int) SPUtils.get(getJYTApplication(), Face_Count, 0);
        courseUploadUtil.setStudyRecordCallback(new CourseUploadUtil.CourseUploadCallback() {
            @Override
            public void callback(boolean isSuccess, int surplus, TrainProcess trainProcess) {
                if (isSuccess) {
                    setProcessHint("当前模块还需学习" + FileUtils.sToH(surplus) + "学时");
                    // After a successful upload past the daily limit, the schedule stops so no
                    // further uploads are timed.
                    if (getJYTApplication().isLimited) {
                        courseUploadUtil.cancelSchedule();
                        Message message = handler.obtainMessage();
                        message.what = 10001;
                        message.obj = "您今天学习已超过4个学时限制，继续学习将不再上传学时";
                        handler.sendMessage(message);

                        if (CourseUploadUtil.mOnFace != null) {
                            CourseUploadUtil.mOnFace.toShowLimited();
                        }

                    } else {
                        if (CourseUploadUtil.mOnFace != null) {
                            CourseUploadUtil.mOnFace.showSuccess(false);
                        }
                    }

                } else {
                    // On a failed upload the face listener, if set, shows the process's
                    // next-process-enable message.
                    JYTApplication.logE("Constans.NEED_SUPPLEMENTS");
                    if (CourseUploadUtil.mOnFace != null) {
                        CourseUploadUtil.mOnFace.toShowErorr(trainProcess.getNextProcessEnableMsg());
                    }
                }
            }

            @Override
            public void modelFinish(TrainProcess qc) {
                // Module completion posts the finished notice and reports success with true to the
                // face listener.
                Message message = handler.obtainMessage();
                message.what = 10001;
                message.obj = "当前模块已学完,您可以学习下一模块内容。";
                handler.sendMessage(message);

                if (CourseUploadUtil.mOnFace != null) {
                    CourseUploadUtil.mOnFace.showSuccess(true);
                }
            }

            @Override
            public void allFinish(TrainProcess qc) {
                Message message = handler.obtainMessage();
                message.what = 10001;
                message.obj = "恭喜您完成了所有的学习";
                handler.sendMessage(message);
            }
        });
        courseUploadUtil.startSchedule();
    }

    /**
     * 重传
     */
    private void sendAgain() {
        if (courseUploadUtil != null) {
            courseUploadUtil.immediatelyCourseUpload();
        }
    }

    private void showAlertDialog(String string) {
        // Does nothing once the fragment has left its activity; otherwise clears the progress
        // hint.
        if (getActivity() == null) {
            return;
        }
        setProcessHint("");
    }

    private void startActivity(TrainUnit child) {
        Bundle bundle = new Bundle();
        // A path ending in .html opens WebFragment inside ZygoteActivity with the remaining time
        // and the model. Any other path opens PlayerActivity with fromjtbz set.
        if(child.getPath().endsWith(".html")){
            bundle.putString("webUrl",child.getPath());
            bundle.putString("title",child.getName());
            bundle.putInt("mSurplusTime", getLastTime());
            bundle.putSerializable("trainmodel", mTrainModel);
            ZygoteActivity.startActivity(getActivity() ,WebFragment.class.getName(),"web",bundle);
        }else{
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("videopath", child.getPath());
            intent.putExtra("title", child.getName());
            intent.putExtra("videoTime", child.getTime());
            bundle.putSerializable("trainunit", child);
            bundle.putSerializable("trainmodel", mTrainModel);
            bundle.putBoolean("fromjtbz", true);
            intent.putExtras(bundle);
            // Starting from the fragment routes the result for request 10086 back to this
            // fragment's onActivityResult.
            getActivity().startActivityFromFragment(JtbzFragment.this, intent, 10086);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
