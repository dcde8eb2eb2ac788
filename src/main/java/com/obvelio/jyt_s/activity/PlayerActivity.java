/*
 * Plays one video full screen in landscape, using the intent extras, and ties that playback to a
 * study-time flow. If the HTTP proxy cache server exists, the video streams through it. When the
 * video is the learner's current step (isNeedFace), forward seeking is turned off, back presses
 * open an exit dialog, and face-check and upload callbacks pause and resume the video. pause() and
 * playResume() are the shared hinge: they save and restore the play position, add or remove this
 * activity in NetReceiver.ehList, and set the static CourseUploadUtil.isResume flag. Wi-Fi
 * restarts a stopped video, while mobile data pauses it behind a warning dialog. Upload outcomes
 * show dialogs that end the activity, sometimes with a result code or a "jtbz" broadcast.
 */
package com.obvelio.jyt_s.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.CountdownSeconds;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.theorylearn.JtbzFragment;
import com.obvelio.jyt_s.receiver.NetReceiver;
import com.obvelio.jyt_s.receiver.ScreenListener;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.Debug;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.widget.PopWindowUtil;
import com.raldenex.base_ijk.config.DecodeMode;
import com.raldenex.base_ijk.config.HttpCacheSetting;
import com.raldenex.base_ijk.config.ViewType;
import com.raldenex.base_ijk.inter.OnErrorListener;
import com.raldenex.base_ijk.inter.OnPlayerEventListener;
import com.raldenex.base_ijk.widget.XPlayer;
import com.raldenex.jjh.xui.activity.TopBarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Acts as the player's error and event listener and as a NetReceiver network handler while it is
 * in ehList. It also receives the CourseUploadUtil.OnFace callbacks, which are registered in
 * onCreate and cleared in onDestroy.
 */
public class PlayerActivity extends TopBarActivity implements OnErrorListener, OnPlayerEventListener
        , NetReceiver.NetEventHandle, CourseUploadUtil.OnFace {

    private String TAG = "PlayerActivity";

    private XPlayer mXPlayer;
    private String title;
    private String url;
    /**
     * When true, isCurrtent ignores the unit id, the countdown popup can be shown, and some exit
     * paths go through returnMain, which broadcasts.
     */
    private boolean fromJtbz;

    private TrainModel trainMode;
    private TrainUnit trainUnit;

    private boolean isOpenFace;
    /**
     * Request codes for startFace. They pick faceUtil.randomFace() or faceUtil.immediatelyFace().
     */
    private final int RANDOMFACE = 1, IMMEDIATELYFACE = 2;

    /**
     * Play position saved by pause() and sought back to by playResume().
     */
    private int position = 0;
    /**
     * Set only in onError when there is no network. On Wi-Fi, netState restarts the video from
     * here; otherwise it stays 0.
     */
    int lastPosition = 0;
    private boolean firstSupplements = true;
    /**
     * Retries left for a failed study-time upload. It starts at 2 and goes back to 2 after a
     * successful upload. Each retry lowers it by one, so the sequence is: fail, retry (1), fail,
     * retry (0), fail, final exit dialog.
     */
    private int mSupplements = 2;

    /**
     * Replaced by a new instance on every updateKcxx call; open() only checks whether it is null.
     */
    CourseUploadUtil courseUploadUtil;
    ScreenListener screenListener;

    @Override
    public void parseIntent() {
        super.parseIntent();
        url = getIntent().getStringExtra("videopath");
        title = getIntent().getStringExtra("title");
        trainUnit = (TrainUnit) getIntent().getExtras().getSerializable("trainunit");
        trainMode = (TrainModel) getIntent().getExtras().getSerializable("trainmodel");
        fromJtbz = getIntent().getExtras().getBoolean("fromjtbz", false);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflate(R.layout.activity_media_player);
    }

    @Override
    public void findViewById() {
        mXPlayer = (XPlayer) findView(R.id.player);
        if (isNeedFace()) mXPlayer.setForward(false);
    }

    @Override
    public void initData() {
        //横屏滑动返回禁用
        setSwipeBackEnable(false);
        setTopBarVisible(false);
        setShadowVisible(false);
        setTopBarTitle(title);

        mXPlayer.setDecodeMode(DecodeMode.SOFT);
        mXPlayer.setViewType(ViewType.SURFACEVIEW);

        mXPlayer.setOnPlayerEventListener(this);
        mXPlayer.setOnErrorListener(this);

        // If the cache server exists, url is replaced by its proxy URL. netState later reloads
        // this rewritten url, not the raw extra.
        HttpProxyCacheServer proxy = HttpCacheSetting.getHttpProxyCacheServer();
        if (proxy != null) {
            url = proxy.getProxyUrl(url);
        }

        mXPlayer.setData(url);

        //此处默认横屏播放
        mXPlayer.setTopStatusBarState(false);
        // toggleFullScreen followed by doConfigChange with an empty Configuration puts the player
        // straight into its full-screen layout.
        mXPlayer.toggleFullScreen();
        mXPlayer.doConfigChange(new Configuration());
        mXPlayer.setVideoTitle(title);
        // The player's own back control follows the same rule as the hardware back key in onKeyUp:
        // show a confirm dialog when the face check applies, otherwise just finish.
        mXPlayer.setOnBackPressed(new XPlayer.OnBackPressed() {
            @Override
            public void back() {
                if (isNeedFace()) {
                    backHint();
                } else {
                    finish();
                }
            }
        });

        mXPlayer.setTableLayoutState(false);
        mXPlayer.setGestureDoubleTap(false);
        mXPlayer.setVideoInfosState(false);
        mXPlayer.start();

    }

    public JYTApplication getJYTApplication() {
        return (JYTApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AtyContainer registration is paired with removal in onDestroy. The immersive and
        // hide-navigation flags keep the system bars out of the landscape video. The EventBus
        // registration is what delivers CountdownSeconds to showCountDownSeconds.
        super.onCreate(savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attrs);
        isLimited();
        CourseUploadUtil.setOnFace(this);
        EventBus.getDefault().register(this);
    }



    private void startFace(int face) {
        startFace(face, false);
    }

    /**
     * Built anew on each startFace. The lifecycle hooks forward pause and resume to it, and
     * onDestroy cancels its schedule.
     */
    FaceUtil faceUtil;

    /**
     * isUpdate chooses whether a successful face check goes on to upload study time through
     * updateKcxx. open() sets isOpenFace so playResume will not restart the video or face timers
     * while the face screen is up; close() clears it and resumes. A face value other than the two
     * constants creates the FaceUtil but starts no check.
     */
    private void startFace(int face, final boolean isUpdate) {
        faceUtil = new FaceUtil(this, trainUnit).setFaceCallback(new FaceUtil.FaceCallback2() {

            @Override
            public void callback(boolean flag) {
                Debug.Log("FaceUtil", "success :" + flag);
                if (flag) {
                    //人脸识别成功
                    if (isUpdate) {
                        updateKcxx();
                    }
                } else {
                    //此处返回人脸识别失败
                    toastMsg("人脸识别失败,请重试!");
                }
            }

            @Override
            public void open() {
                Debug.Log("FaceUtil", "open :");
                isOpenFace = true;
                pause();
                if (courseUploadUtil != null) {
                    CourseUploadUtil.isResume = false;
                }
            }

            @Override
            public void close() {
                isOpenFace = false;
                playResume();
                Debug.Log("FaceUtil", "close :");
            }

            @Override
            public void returnMainClass() {
                returnMain();
            }

            @Override
            public void resume() {
                pause();
            }
        });
        switch (face) {
            case RANDOMFACE:
                faceUtil.randomFace();
                break;
            case IMMEDIATELYFACE:
                //此处需要立即弹人脸识别
                faceUtil.immediatelyFace();
                break;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNeedFace()) {
                backHint();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Finishes and then sends an application-wide broadcast with action "jtbz".
     */
    private void returnMain() {
        finish();
        getApplication().sendBroadcast(new Intent("jtbz"));
    }

    /**
     * Pauses first so no playback or study time runs behind the dialog. There are three variants.
     * From jtbz with an upload retry under way (CourseUploadUtil.isUpdate), exit goes through
     * returnMain. From jtbz without one, exit is a plain finish. Otherwise a two-button listener
     * dialog is used. In every variant, choosing to continue resumes playback and sets isResume
     * true.
     */
    private void backHint() {
        pause();
        if (fromJtbz) {
            if (CourseUploadUtil.isUpdate) {
                FragmentDialogUtil.showAlertDialog(this, "提示", "正在尝试补传学时,现在退出会丢失学时,确定退出?", "退出", "继续学习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //退出
                            returnMain();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //继续
                            playResume();
                            //人脸支持继续传学时
                            CourseUploadUtil.isResume = true;
                        }
                    }
                });
            } else {
                FragmentDialogUtil.showAlertDialog(this, "提示", "强制退出不会记录学时,确定退出?", "退出", "继续学习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //退出
                            finish();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //继续
                            playResume();
                            //人脸支持继续传学时
                            CourseUploadUtil.isResume = true;
                        }
                    }
                });
            }
        } else {
            FragmentDialogUtil.showAlertDialog(this, "提示", "强制退出不会记录学时,确定退出?", new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    playResume();
                    //人脸支持继续传学时
                    CourseUploadUtil.isResume = true;
                }
            }, false);
        }

    }

    /**
     * True only when the video is the current step and the daily limit flag
     * JYTApplication.isLimited is not set.
     */
    private boolean isNeedFace() {
        return isCurrtent() && !JYTApplication.isLimited;
    }

    /**
     * Compares this video with the application's stored progress. There is never a match without
     * progress or trainMode, or when subjectType is 9. Subject type 1 reads currtentProcess(); any
     * other type reads currtentProcess3(). Example: mid 3, subject 1, unit 12 against next module
     * 3, next subject 1, next process 12 gives true. With fromJtbz the unit id is skipped, so any
     * unit in module 3 matches.
     */
    private boolean isCurrtent() {
        if (getJYTApplication().hasProcess()) {
            if (trainMode == null) return false;
            if (trainMode.getSubjectType() == 9) {
                return false;
            }
            TrainProcess trainProcess;
            if (trainMode.getSubjectType() == 1) {
                trainProcess = getJYTApplication().currtentProcess();
            } else {
                trainProcess = getJYTApplication().currtentProcess3();
            }
            if (fromJtbz) {
                return (trainMode.getMid() == trainProcess.getNextModule())
                        && (trainMode.getSubjectType() == trainProcess.getNextSubjectType());
            }
            return (trainMode.getMid() == trainProcess.getNextModule())
                    && (trainMode.getSubjectType() == trainProcess.getNextSubjectType())
                    && (trainUnit.getId() == trainProcess.getNextProcess());
        }
        return false;
    }

    /**
     * Shows a notice only. Both buttons do nothing, and playback is not paused.
     */
    private void isLimited() {

        if (JYTApplication.isLimited && isCurrtent()) {
            FragmentDialogUtil.showAlertDialog(this, "提示", "您今天学习已超过了4个学时限制，继续学习将不再上传学时", "确定", null, false,
                    new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                        }

                        @Override
                        public void onPositiveClick(DialogInterface dialog) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            initWondow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        removePopWindow();
    }

    /**
     * The subscription is unsubscribed and cleared only while it is still active.
     */
    private void removePopWindow() {
        if (popWindowUtil != null) {
            popWindowUtil.removeView();
            popWindowUtil = null;
        }
        if (mSurplusSubscribe != null) {
            if (!mSurplusSubscribe.isUnsubscribed()) {
                mSurplusSubscribe.unsubscribe();
                mSurplusSubscribe = null;
            }
        }
    }

    PopWindowUtil popWindowUtil;
    Subscription mSurplusSubscribe;
    TextView textView;

    /**
     * Delivered on the main thread from EventBus. textView is the popup view created in
     * initWondow. The seconds are formatted by FileUtils.secToTime and the view is shown on the
     * first update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCountDownSeconds(CountdownSeconds seconds) {
        //显示倒计时
        if (seconds != null) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText("倒计时:" + FileUtils.secToTime(seconds.getSeconds()));

        }
    }

    /**
     * Set once the mobile-data warning has been shown, so later 2G, 3G or 4G notices do nothing.
     * Only accepting the warning resets it.
     */
    boolean isShow;

    /**
     * The popup is anchored to the player view and is shown only for jtbz videos that are the
     * current required step.
     */
    private void initWondow() {
        //显示倒计时浮窗
        if (fromJtbz) {
            if (isNeedFace() && popWindowUtil == null) {
                textView = (TextView) View.inflate(this, R.layout.item_popwind, null);
                popWindowUtil = new PopWindowUtil(textView);
                popWindowUtil.showView(mXPlayer);
            }
        }
    }

    @Override
    protected void onDestroy() {
        CourseUploadUtil.clearOnFace();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mXPlayer != null) {
            mXPlayer.destroy();
        }
        if (faceUtil != null) {
            faceUtil.cancelSchedule();
        }
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
        removePopWindow();
        if (fromJtbz) {
            if (isNeedFace()) {
                //activity结束时提示倒计时已暂停
                if (JtbzFragment.isDestroy) {
                    toastMsg("倒计时已暂停计时,请进入模块内继续学习");
                }
            }
        }
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        netState(NetReceiver.isConnected(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentDialog == null) playResume();
        if (fromJtbz) {
            if (JtbzFragment.isDestroy) {
                if (isCurrtent()) {
                    FragmentDialogUtil.showAlertDialog(this, "提示", "倒计时已停止计时，请重新进入", "确定", null, false,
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
    }

    /**
     * The ehList check keeps the activity from being added twice. The video and face timers stay
     * paused while a face screen is open. isResume is set true in every case.
     */
    private void playResume() {
        if (!NetReceiver.ehList.contains(this)) NetReceiver.ehList.add(this);
        if (mXPlayer != null) {
            if (!isOpenFace) {
                mXPlayer.resume();
                mXPlayer.seekTo(position);
            }
        }
        if (faceUtil != null) {
            if (!isOpenFace) {
                faceUtil.onResume();
            }
        }
        CourseUploadUtil.isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Saves the current position before anything else can change it, and drops out of network
     * notifications until playResume.
     */
    private void pause() {
        NetReceiver.ehList.remove(this);
        if (null != mXPlayer) {
            mXPlayer.pause();
            position = mXPlayer.getCurrentPosition();
        }
        if (faceUtil != null) {
            faceUtil.onPause();
        }
        CourseUploadUtil.isResume = false;
    }

    @Override
    public void onError(int errorCode) {
       Log.d(TAG, "-------------------ERROR !!!--------------------" + mXPlayer.getDuration() + "--" + mXPlayer.getBufferPercentage());

        if (faceUtil != null) {
            faceUtil.onPause();
        }
        if (NetReceiver.isConnected(this) == NetReceiver.NetState.NET_NO) {
            showSnackBar("网络连接错误!", 0, null, null);
            lastPosition = mXPlayer.getCurrentPosition();
        } else {
            showSnackBar("播放失败，尝试重新打开播放", 0, null, null);
        }
    }

    /**
     * Each attempt builds a fresh CourseUploadUtil. On success, retries go back to 2 and
     * confirming ends the activity with finishCourseUpload. On failure with retries left, "再次上传"
     * calls updateKcxx again and then lowers mSupplements; "取消" ends the activity. With no retries
     * left, confirming just finishes. Module or course completion ends the activity and broadcasts
     * through returnMain.
     */
    private void updateKcxx() {
        courseUploadUtil = new CourseUploadUtil(this, trainMode, trainUnit);
        courseUploadUtil.setUploadText("学时上传中...");
        courseUploadUtil.setStudyRecordCallback(new CourseUploadUtil.CourseUploadCallback() {

            @Override
            public void callback(boolean flag, int code, TrainProcess trainProcess) {
                if (flag) {
                    //上传成功，补传次数回归2
                    mSupplements = 2;
                    FragmentDialogUtil.showAlertDialog(PlayerActivity.this, "提示", "当前章节已学完,您可以学习下一章节内容。", "确定", null, false,
                            new AlertDialogFragment.AbDialogOnClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    finishCourseUpload();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                }
                            });
                } else {
                    //补传次数大于0时允许用户再次上传,否则退出
                    if (mSupplements > 0) {
                        FragmentDialogUtil.showAlertDialog(PlayerActivity.this, "提示", "提交学时失败,请先确认网络连接正常再点击 再次上传 按钮. "
                                , "再次上传", "取消", false,
                                new AlertDialogFragment.AbDialogOnClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        updateKcxx();
                                        mSupplements--;
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialog) {
                                        finishCourseUpload();
                                    }
                                });
                    } else {
                        FragmentDialogUtil.showAlertDialog(PlayerActivity.this, "提示", "多次提交学时失败,请确认网络通讯正常后继续学习",
                                "确定", null, false,
                                new AlertDialogFragment.AbDialogOnClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialog) {
                                    }
                                });
                    }
                }

            }

            @Override
            public void modelFinish(TrainProcess trainProcess) {
                FragmentDialogUtil.showAlertDialog(PlayerActivity.this, "提示", "当前模块已学完,您可以学习下一章节内容。", "确定", null, false,
                        new AlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                finishCourseUpload();
                                returnMain();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                            }
                        });
            }

            @Override
            public void allFinish(TrainProcess trainProcess) {
                FragmentDialogUtil.showAlertDialog(PlayerActivity.this, "提示", "恭喜您完成了所有的学习",
                        "确定", null, false,
                        new AlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                finishCourseUpload();
                                returnMain();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                            }
                        });
            }

        });
        //此处必须立即上传学时
        courseUploadUtil.immediatelyCourseUpload();
    }

    @Override
    public void onPlayerEvent(int state) {
        switch (state) {
            case 10000:
                Log.d(TAG, "EVENT_CODE_ON_INTENT_TO_START");
                break;
            case 20000:
                Log.d(TAG, "EVENT_CODE_PREPARED");
                break;
            case 20002:
                Log.d(TAG, "EVENT_CODE_RENDER_START");
                break;
            case 20003:
                Log.d(TAG, "EVENT_CODE_BUFFERING_START");
                break;
            case 20004:
                Log.d(TAG, "EVENT_CODE_BUFFERING_END");
                break;
            case 20005:
                Log.d(TAG, "EVENT_CODE_SEEK_COMPLETE");
                break;
            case 20006:
                Log.d(TAG, "EVENT_CODE_PLAY_COMPLETE");
                finish();
                break;
            case 20007:
                Log.d(TAG, "EVENT_CODE_PLAY_PAUSE");
                if (faceUtil != null) {
                    faceUtil.onPause();
                }
                break;
            case 20008:
                Log.d(TAG, "EVENT_CODE_PLAY_RESUME");
                if (faceUtil != null) {
                    faceUtil.onResume();
                }
                break;
            case 20009:
                Log.d(TAG, "EVENT_CODE_PLAYER_DESTROY");
                break;
            case 20010:
                Log.d(TAG, "EVENT_CODE_VIDEO_ROTATION_CHANGED");
                break;
        }
    }

    /**
     * Sets result code 11112 for the launching activity before finishing.
     */
    private void finishCourseUpload() {
        setResult(11112);
        finish();
    }

    /**
     * Posts to the UI thread so the method can be called from callbacks on any thread.
     */
    public void toastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void netState(NetReceiver.NetState state) {
        switch (state) {
            case NET_WIFI:
                if (!mXPlayer.isPlaying() && !isOpenFace) {
                    mXPlayer.setData(url);
                    mXPlayer.start(lastPosition);
                }
                break;
            case NET_4G:
                //此处提示用户将消耗流量
                if (!isShow) {
                    showNetStateHint(NetReceiver.NetState.NET_4G.getText());
                    isShow = true;
                }
                break;
            case NET_3G:
                if (!isShow) {
                    showNetStateHint(NetReceiver.NetState.NET_3G.getText());
                    isShow = true;
                }
                break;
            case NET_2G:
                if (!isShow) {
                    showNetStateHint(NetReceiver.NetState.NET_2G.getText());
                    isShow = true;
                }
                break;
        }
    }

    /**
     * Non-null while the mobile-data warning is showing; onResume checks it to avoid resuming
     * under the dialog.
     */
    DialogFragment fragmentDialog;

    //暂停播放，询问用户是否继续播放
    private void showNetStateHint(String netState) {
        pause();
        if (fragmentDialog == null) {
            fragmentDialog = FragmentDialogUtil.showAlertDialog(this, "提示", "当前网络为非WIFI坏境 ,继续播放将消耗大量流量,确定播放吗", "确定", "取消", false,
                    new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            fragmentDialog = null;
                            playResume();
                            isShow = false;
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {

                            fragmentDialog = null;
                            if (isNeedFace()) {
                                backHint();
                            } else {
                                finish();
                            }
                        }
                    });
        }
    }


    @Override
    public void toFace() {
        startFace(IMMEDIATELYFACE);
    }

    @Override
    public void toShowErorr(String msg) {
        pause();
        if (mSupplements > 0) {
            CourseUploadUtil.isResume = false;
            FragmentDialogUtil.showAlertDialog(this, "提示", msg, "再次上传", "退出学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mSupplements--;
                        //开启立即上传学时
                        RxBus.getDefault().post(2, Integer.valueOf(5));
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        RxBus.getDefault().post(2, Integer.valueOf(7));
                        //退出教学视频界面
                        returnMain();
                    }
                }
            });
        } else {
            FragmentDialogUtil.showAlertDialog(this, "提示", "提交学时再次失败,请先退出学习,确认网络之后再进行学习 ", "退出", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        RxBus.getDefault().post(2, Integer.valueOf(7));
                        //退出
                        returnMain();
                    }
                }
            });
        }
    }

    @Override
    public void toShowLimited() {
        pause();
        FragmentDialogUtil.showAlertDialog(this, "提示", "您今天学习已超过了4个学时限制，继续学习将不再上传学时", "确定", null, false,
                new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void showSuccess(boolean success) {
        if (success) {
            pause();
            FragmentDialogUtil.showAlertDialog(this, "提示", "当前模块已学完,您可以学习下一模块内容。", "确定", null, false,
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
        }

    }
}
