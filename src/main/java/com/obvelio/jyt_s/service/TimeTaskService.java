/*
 * Polls a remote status every 60 seconds while this app's task is in front, and marks the user as
 * barred from training when the reply's status is 101. An RxJava interval drives the loop; each
 * tick toggles isForbidenTest by tick parity and queries only when appIsOnTop and the static
 * IS_NEED_QUERY_FORBIDEN_STATE both hold. The query result updates the shared
 * JYTApplication.isTrainForbided flag and broadcasts ACTION_FORBIDEN on the first 101 status.
 * showForbidTip is a static helper that opens ForbidenTrainActivity with a highlighted notice, and
 * onDestroy cancels the timer.
 */
package com.obvelio.jyt_s.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.activity.ForbidenTrainActivity;
import com.obvelio.jyt_s.bean.requestBean.java.RequestFofbidState;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.TypeToken;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 *  描述：定时查询学时是否被系统禁止
 */
public class TimeTaskService extends Service {
    /**
     * Public static switch; while false, ticks still run and toggle the parity flag but send no
     * query.
     */
    public static boolean IS_NEED_QUERY_FORBIDEN_STATE = true;
    private boolean isForbidenTest = false;
    /**
     * Tick counter; its parity sets isForbidenTest, so the flag is false on tick 1, true on tick
     * 2, and alternates after.
     */
    int beishu;
    /**
     * Kept so a repeated start or onDestroy can unsubscribe the running interval.
     */
    private Subscription timer;
    public TimeTaskService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always fails with this exception; the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startQueryIsForbid();
        return super.onStartCommand(intent, flags, startId);
    }
    private void startQueryIsForbid(){
        // The first tick fires immediately, then one every 60 seconds; a new start replaces the
        // running timer.
        if (timer != null) {
            timer.unsubscribe();
        }
        timer = Observable.interval(0, 60, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        beishu++;
                        if (beishu % 2 == 0){
                            isForbidenTest = true;
                        }else {
                            isForbidenTest = false;
                        }
                        // Ticks while another app is in front or the switch is off do nothing
                        // beyond the parity toggle.
                        if (appIsOnTop() && IS_NEED_QUERY_FORBIDEN_STATE) {
                            querIsForbid();
                        }
                    }
                });
    }

    private void querIsForbid(){
        RequestFofbidState fofbidState = new RequestFofbidState();
        fofbidState.setMethod("getStatus");
        // The current user's ID card number identifies whose status is asked; region code and
        // category are fixed for every request.
        fofbidState.setIdCardNumber(JYTApplication.getUser_2().getStudent_id_card());
        fofbidState.setRegionCode("120100");
        fofbidState.setSystemCategory("theory");
        HttpApis.httpObservable(fofbidState,TypeToken.get(String.class)).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // A reply that is not JSON or lacks an integer status is printed and
                            // leaves the flag unchanged.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // ACTION_FORBIDEN is broadcast only when status 101 arrives while the
                            // application flag is still false. Any other status clears the flag.
                            if (status == 101 && !JYTApplication.isTrainForbided){
                                //学时时长被封，接下来处理弹出框提示
                                JYTApplication.isTrainForbided = true;
                                Intent intent = new Intent(TimeTaskService.ACTION_FORBIDEN);
                                sendBroadcast(intent);
                            }else if (status != 101) {
                                JYTApplication.isTrainForbided = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     *广播
     */
    public static final String ACTION_FORBIDEN = "com.nesum.jyt_s.forbiden";
    public static final String ACTION_UNFORBID = "com.nesum.jyt_s.unfobid";

    /**
     * 描    述：显示学时被封的提示信息，为 “温馨提示”
     */
    public static void showForbidTip(Context context){
        ForegroundColorSpan  foreground1 = new ForegroundColorSpan(Color.parseColor("#E18D33"));
        ForegroundColorSpan  foreground2 = new ForegroundColorSpan(Color.parseColor("#E18D33"));
        SpannableString spannableString = new SpannableString("尊敬的学员朋友，由于您在学习过程中可能存在不规范行为，系统已进行判定并禁学，如有疑问请联系客服！");
        // Characters 21 to 25 (15+6 up to the exclusive 15+11 = 26) and then 32 to 36 get the
        // color; two span objects are used because setting one object again would only move its
        // range.
        spannableString.setSpan(foreground1,15+6,15+11,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foreground2,26 + 6,26+11,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForbidenTrainActivity.startNormal(context,spannableString,"温馨提示",true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so no tick or query fires after destruction.
        if (timer != null) {
            timer.unsubscribe();
        }
    }
    private boolean appIsOnTop() {
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            // Only the most recent task is fetched; the app counts as on top when that task's top
            // activity has this package name, and false is returned when no ActivityManager or
            // task is available.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (taskInfos == null || taskInfos.isEmpty()) {
                return false;
            }
            ComponentName componentName = taskInfos.get(0).topActivity;
            if (componentName.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
