/*
 * Counts study seconds for one training module and reports learning hours to the server. A Timer
 * task ticks once a second while the shared static flags allow it. Each tick posts a sticky
 * countdown on EventBus and asks the face listener for a face check every facePicTime ticks. When
 * the count reaches the upload frequency, it hands a message to a main-looper Handler. The handler
 * builds a courseSaveLearnHours request from the application's current process and face info, and
 * upload sends it; the response updates the stored process, resets the counters and is routed to
 * callback, modelFinish or allFinish.
 */
package com.obvelio.jyt_s.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.CountdownSeconds;
import com.obvelio.jyt_s.bean.dataBean.FaceInfo;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.bean.requestBean.java.courseSaveLearnHours;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.theorylearn.AGridFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.TypeToken;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 功能描述: 学时上传功能
 */
public final class CourseUploadUtil {
    /**
     * Seconds of study left; the countdown shows surplusTime minus mCourseCount. The constructor
     * leaves it at 0 for module 1 opened with a chapter unit, and each normal-mode successful
     * upload recomputes it.
     */
    private int surplusTime ;
    public static final int SURPLUS_TIME = 1;
    private TrainUnit chapterUnits;
    private TrainProcess trainProcess;
    private TrainModel trainModel;
    /**
     * Counted ticks (one per second) between automatic uploads, read once from the model when the
     * instance is built.
     */
    private int uploadFrequency;
    private FragmentActivity fragmentActivity;

    private String uploadText ;
    /**
     * 上传时候显示界面提示
     */
    public CourseUploadUtil setUploadText(String uploadText) {
        this.uploadText = uploadText;
        return this;
    }

    private CourseUploadCallback courseUploadCallback;
    public CourseUploadUtil setStudyRecordCallback(CourseUploadCallback courseUploadCallback) {
        this.courseUploadCallback = courseUploadCallback;
        return this;
    }
    /**
     * Whole-module form: with no chapter unit, each upload sends one upload frequency as the
     * current hours.
     */
    public CourseUploadUtil(FragmentActivity fragmentActivity,TrainModel trainModel){
        this(fragmentActivity,trainModel,null);
    }

    public JYTApplication getJYTApplication(){
        return (JYTApplication) fragmentActivity.getApplication();
    }

    /**
     * Subject type 1 reads currtentProcess and any other type reads currtentProcess3; the handler
     * and the response path repeat the same choice. Setting the static isUpdate to false here
     * clears the flag for every instance.
     */
    public CourseUploadUtil(FragmentActivity fragmentActivity,TrainModel trainModel,TrainUnit chapterUnits){
        this.trainModel = trainModel;
        this.chapterUnits = chapterUnits;
        this.fragmentActivity = fragmentActivity;
        this.trainProcess = trainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess() : getJYTApplication().currtentProcess3();
        this.uploadFrequency = trainModel.getUploadFrequency();
        this.isUpdate = false;
        if (!(this.trainModel.getMid() == 1 && chapterUnits != null)){
            //补传时给出足够长的剩余时间
            if (!FileUtils.isModuleAddToHours(this.trainModel,trainProcess)){
                // Remaining seconds are the total minus the units already done. Example: totalTime
                // 2700, nextProcess 3 and frequency 900 give 2700 - 2*900 = 900.
                surplusTime = trainModel.getTotalTime() - (trainProcess.getNextProcess() -1) * trainModel.getUploadFrequency();
            }else {
                // 360000 seconds is 100 hours.
                surplusTime = 360000;
            }
        }
    }


    /**
     * Static, so one listener is shared by all instances; the timer skips the face request when it
     * is null.
     */
    public static OnFace mOnFace;
    /**
     * While true, the timer task does not count. It is static, so it pauses every instance.
     */
    static boolean isFaceOpen;
    public interface OnFace{
        /**
         * 停止题目倒计时 打开摄像头
         */
        void toFace();
        /**
         * 停止题目倒计时 打开页面显示 并显示失败原因(PassFaceCheck)
         */
        void toShowErorr(String erorr);
        /**
         * 停止题目倒计时 直接显示已点过卯
         */
        void toShowLimited();
        /**
         * 显示比对人脸成功
         */
        void showSuccess(boolean success);
    }

    public static void setOnFace(OnFace onFace) {
        mOnFace = onFace;
    }
    public static void clearOnFace(){
        mOnFace = null;
    }

    /**
     * true -- 正在上传学时
     */
    public static boolean isUpdate;
    /**
     * Runs on the main looper, so request building and upload start there, while counting runs on
     * the Timer thread. Only what 1110 is handled.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if ( msg.what == 1110){
                if (fragmentActivity == null){
                    return;
                }
                courseSaveLearnHours saveLearnHoursRequest = new courseSaveLearnHours();
                // Re-read on every upload, because the success path calls cleanCurrtentProcess or
                // cleanCurrtentProcess3 on the application.
                trainProcess = trainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess() : getJYTApplication().currtentProcess3();
                FaceInfo faceInfo = getJYTApplication().faceInfo;
                // With no face info the message is dropped silently. mCourseCount has already
                // reached uploadFrequency and the timer checks for equality, so the timer will not
                // send this upload again.
                if (faceInfo == null){
                    return;
                }
                // Sign-in and sign-off times are both taken at send time, formatted yyyy-MM-dd
                // HH:mm:ss.
                saveLearnHoursRequest.setSign_time(DateUtil.parseDate3(new java.util.Date()));
                int currentHours = 0;
                int totalHours = 0;
                // Module 1 with a chapter unit sends the chapter's time; otherwise one upload
                // frequency. Example: process total 1800 plus frequency 900 sends currentHours 900
                // and totalHours 2700.
                if (trainModel.getMid() == 1 && chapterUnits !=null){
                    currentHours = (int)chapterUnits.getTime();
                    totalHours = trainProcess.getTotalHours() + (int)chapterUnits.getTime();
                }else {
                    currentHours = trainModel.getUploadFrequency();
                    totalHours = trainProcess.getTotalHours() + trainModel.getUploadFrequency();
                }
                // Normal mode echoes the process's next module, process and subject type. Make-up
                // mode sends this model's id and -1 for process and totals.
                if (!FileUtils.isModuleAddToHours(trainModel,trainProcess)){
                    saveLearnHoursRequest.setCurrentModel(trainProcess.getNextModule()+"");
                    saveLearnHoursRequest.setCurrentProcess(trainProcess.getNextProcess()+"");
                    saveLearnHoursRequest.setSubjectType(trainProcess.getNextSubjectType()+"");
                    saveLearnHoursRequest.setTotalProcess(trainProcess.getNextProcess()+"");
                    saveLearnHoursRequest.setTotalHours(totalHours+"");
                }else {
                    saveLearnHoursRequest.setCurrentModel(trainModel.getMid() + "");
                    saveLearnHoursRequest.setCurrentProcess("-1");
                    saveLearnHoursRequest.setSubjectType(trainModel.getSubjectType() + "");
                    saveLearnHoursRequest.setTotalProcess("-1");
                    saveLearnHoursRequest.setTotalHours("-1");
                }
                saveLearnHoursRequest.setCurrentHours(currentHours+"");
                saveLearnHoursRequest.setIfMatch(faceInfo.isIfMatch()+"");
                saveLearnHoursRequest.setPicId(faceInfo.getPicId());
                saveLearnHoursRequest.setPicUploadTime(faceInfo.getPicUploadTime());
                saveLearnHoursRequest.setSign_offtime(DateUtil.parseDate3(new java.util.Date()));
                upload(saveLearnHoursRequest);
            }
        }
    };

    /**
     * Static tick count shared across instances; reset by deleteCount and cancelSchedule.
     */
    private static int mCount;
    /**
     * 计时 当某页面显示可以计时
     */
    private  TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // A tick counts only when no upload is running, the screen is resumed, no face check
            // is open, and this model is the process's next module or make-up mode applies.
            // Otherwise the second is not counted.
            if (!isUpdate && isResume && !isFaceOpen
                    && (trainProcess.getNextModule() == trainModel.getMid()
                    || FileUtils.isModuleAddToHours(trainModel,trainProcess))
                    ){
                mCourseCount ++;
                mCount ++;
                mfaceCount ++ ;
                // Posted sticky, so a subscriber that registers later still receives the latest
                // remaining seconds.
                EventBus.getDefault().postSticky(new CountdownSeconds(surplusTime - mCourseCount));

                // Every facePicTime counted ticks starts a face check. The counter reaches 1
                // before it is compared, so a facePicTime of 0 or less never triggers one.
                if (mfaceCount ==  trainModel.getFacePicTime()){
                    mfaceCount = 0;
                    if (mOnFace != null){
                        mOnFace.toFace();
                    }
                }
                // This is an equality test, so it fires once per cycle. mCourseCount resets only
                // after a successful response, and the task stops counting while isUpdate is true.
                if (mCourseCount == uploadFrequency){
                    sendHandel();
                }
            }
        }
    };

    /**
     * Shared by all instances; onPause, onResume, startSchedule and a successful upload set it.
     */
    public static boolean isResume = true;
    private Timer mTimer = new Timer();
    public int mCourseCount;
    public int mfaceCount;
    /**
     * Restarts both the upload cycle and the face-check cycle; surplusTime is left as it is.
     */
    public void deleteCount(){
        mCourseCount = 0;
        mCount = 0;
        mfaceCount = 0;
    }
    /**
     * Posted with no delay, so request building moves from the Timer thread onto the main thread.
     */
    private void sendHandel(){
        Message message = Message.obtain(handler);
        message.what = 1110;
        handler.sendMessageDelayed(message ,0);
    }
    public void onPause(){
        isResume = false;
    }
    public void onResume(){
        isResume = true;
    }

    /**
     * 主动课程上传学时数据,立即上传
     */
    public void immediatelyCourseUpload(){
        // Skips the timer conditions and counters; the counters reset only when a successful
        // response arrives.
        JYTApplication.logE("immediatelyCourseUpload");
        sendHandel();
    }
    private boolean isStart ;
    /**
     * Starts one-second ticks with no initial delay, and repeated calls while started do nothing.
     * cancelSchedule nulls the Timer and the task, so a later call reaches the throw branch.
     */
    public void startSchedule(){
        if (!isStart){
            if (mTimer != null && mTimerTask != null){
                mTimer.schedule(mTimerTask,0,1000);
                isStart = true;
                isResume = true;
            }else {
                throw new NullPointerException( "同一实例调用cancel后 不能再调用start,请重新new实例调用");
            }
        }
    }

    /**
     * Stops ticking and removes any queued upload message. mCourseCount and mfaceCount keep their
     * values.
     */
    public void cancelSchedule(){
        if (null != mTimerTask){
            mTimerTask.cancel();
        }
        if (null != mTimer){
            mTimer.cancel();
        }
        mTimerTask = null;
        mTimer = null;
        isStart = false;
        handler.removeMessages(1110);

        mCount = 0;

    }
    courseSaveLearnHours courseSaveLearnHours;
    //===============================服务器网络接口交付===============================
    private void upload(courseSaveLearnHours saveLearnHoursRequest){
        // isUpdate stays true from subscription start until completion or error, which pauses
        // counting in every instance during the request.
        JYTApplication.logE(saveLearnHoursRequest);
        HttpApis.
                httpObservable(saveLearnHoursRequest, TypeToken.get(TrainProcess.class))
                .subscribe(new Subscriber<TrainProcess>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        JYTApplication.logE("onStart");
                        isUpdate = true;
                    }

                    @Override
                    public void onCompleted() {
                        isUpdate = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        JYTApplication.logE(e);
                        String errlogStr;
                        errlogStr = "提交学时失败,请先确认网络连接正常";
                        // The default text is a network hint. The error reaches the caller as a
                        // failed callback whose TrainProcess carries only that text.
                        if (e!=null && e.getMessage() !=null && e.getMessage().contains("其他设备")){
                            //被其他设备登录时显示服务器返回的信息
                            errlogStr = e.getMessage();
                        }
                        TrainProcess trainProcess = new TrainProcess();
                        trainProcess.setNextProcessEnableMsg(errlogStr);
                        callback(courseUploadCallback,false,trainProcess);
                        isUpdate = false;
                    }

                    @Override
                    public void onNext(final TrainProcess studyRecordInfo) {
                        JYTApplication.logE(studyRecordInfo);
                        if (studyRecordInfo != null){
                            JYTApplication.logE(studyRecordInfo);
                            //返回值 不为空
                            TrainProcess currentProcess = trainModel.getSubjectType() == 1 ?
                                    getJYTApplication().currtentProcess() : getJYTApplication().currtentProcess3();
                            // Checked against the freshly read process. In make-up mode the
                            // response is not stored and no callback runs; only the counters reset
                            // and a toast shows.
                            if (FileUtils.isModuleAddToHours(trainModel,currentProcess)){
                                //补传学时
                                mCourseCount = 0;
                                mfaceCount = 0;
                                isResume = true;
                                JYTApplication.isLimited = studyRecordInfo.getIsLimited() == 1;
                                ToastUtil.show(JYTApplication.mApplication,"补传学时成功。");
                                return;
                            }else {
                                    // In normal mode the response becomes the new stored process.
                                    // Its message is set to customSuccess, the cached process for
                                    // its next subject type is cleared, and the database row is
                                    // updated.
                                    studyRecordInfo.setNextProcessEnableMsg(customSuccess);
                                    if (studyRecordInfo.getNextSubjectType() == 1){
                                        getJYTApplication().cleanCurrtentProcess();
                                    }else {
                                        getJYTApplication().cleanCurrtentProcess3();
                                    }
                                    DbManager.getInstance().upDateTrainProcess(studyRecordInfo);
                                    // Remaining seconds are the frequency times the units not yet
                                    // done. Example: frequency 900, unitCount 4 and nextProcess 3
                                    // give 900*(4-2) = 1800.
                                    surplusTime = trainModel.getUploadFrequency()*(trainModel.getUnitCount()-(studyRecordInfo.getNextProcess()-1));
                                    mCourseCount =0;
                                    mfaceCount = 0;
                                    isResume = true;
                                    JYTApplication.isLimited = studyRecordInfo.getIsLimited() == 1;

                                    // For subject type 3, a next module beyond
                                    // AGridFragment.lastModelId() means everything is done. If it
                                    // equals that id, the last module finishes only when it
                                    // differs from this model. Any finish cancels the timer;
                                    // staying in this model reports success with the new
                                    // surplusTime.
                                    if (studyRecordInfo.getNextSubjectType() == 3 && AGridFragment.lastModelId() <=studyRecordInfo.getNextModule()){
                                        if (AGridFragment.lastModelId() <studyRecordInfo.getNextModule()){
                                            //全部学习完成

                                            if (courseUploadCallback != null){
                                                courseUploadCallback.allFinish(studyRecordInfo);
                                            }
                                            cancelSchedule();

                                        }else {
                                            if (studyRecordInfo.getNextModule() != trainModel.getMid()){
                                                if (courseUploadCallback != null){
                                                    courseUploadCallback.modelFinish(studyRecordInfo);
                                                }
                                                cancelSchedule();
                                            }else {
                                                callback(courseUploadCallback,true,studyRecordInfo);
                                            }
                                        }
                                    }else if (studyRecordInfo.getNextModule() != trainModel.getMid() ){
                                        //当前章节完成
                                        if (courseUploadCallback != null){
                                            courseUploadCallback.modelFinish(studyRecordInfo);
                                        }
                                        cancelSchedule();
                                    }else {

                                        callback(courseUploadCallback,true,studyRecordInfo);
                                    }

                            }

                            Debug.Log("upload","学时上传成功 studyRecordInfo:" + JSON.toJSONString(studyRecordInfo));
                        }else {
                            //返回值 为null 说明提交异常
                            callback(courseUploadCallback,false,null);
                            Debug.Log("upload","学时上传失败 studyRecordInfo");
                        }
                    }

                });
    }

    /**
     * Always passes the current surplusTime, so after a failure the caller sees the value from
     * before the request.
     */
    private void callback(CourseUploadCallback callback,boolean success,TrainProcess trainProcess){
        if (callback !=null){
            callback.callback(success,surplusTime,trainProcess);
        }
    }
    /**
     * For a non-null normal-mode response, upload calls at most one of these three methods;
     * make-up responses call none.
     */
    public interface CourseUploadCallback{
        void callback(boolean success,int surplusTime,TrainProcess trainProcess);
        //全部完成
        void allFinish(TrainProcess trainProcess);

        /**
         * 章节完成
         * @param trainProcess
         */
        void modelFinish(TrainProcess trainProcess);
    }
    public static final String Public_Key = "9745bfd10237cace5e17a20619f2f88e40acf216f10896d0b3852e0e10fd7462254d3ad9e2173a8e855177d92752584fb643c6a91388a5e16b51a74a103c6e47bced2e111ef4fc2cbb8e3fa24376409bd13d0d536a9ea210b9e818d74e3076ef1882ccb11deb33b181303a4dccf011caba825ce9dc7895de7716b23f644567eb";
    /**
     * Static text copied into nextProcessEnableMsg of each normal-mode successful response; null
     * until assigned.
     */
    public static String customSuccess;

}
