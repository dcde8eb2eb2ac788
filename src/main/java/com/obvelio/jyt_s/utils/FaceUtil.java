/*
 * Runs face verification for a training session by opening a camera dialog through CameraManager3
 * and sending the captured photo to a server for comparison. A Timer task counts runs while the
 * helper is resumed and no camera dialog is showing. When the count reaches uploadFrequency, the
 * task posts message 1110 to a main-thread handler, which calls uploadFace. That path uses the
 * FaceIdentify request, or the .NET VerificationFace path when isBlueFace is set. In random mode,
 * a CountDownTimer first waits a random share of the train unit's time. Results and dialog
 * open/close events reach the FaceCallback, and cancelSchedule ends the timer for good.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.AvataVerficate;
import com.obvelio.jyt_s.bean.dataBean.FaceInfo;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.VerificationFace;
import com.obvelio.jyt_s.bean.requestBean.java.faceIdentify;
import com.obvelio.jyt_s.camera.CameraManager3;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.SubscriberBase;
import com.obvelio.jyt_s.http.TypeToken;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;

public final class FaceUtil {
    /**
     * Number of timer-task runs counted before a face check is posted; mTimerTask compares count
     * against it.
     */
    private int uploadFrequency;
    /**
     * Holds the in-flight verification request so the camera dialog's close callback can
     * unsubscribe it.
     */
    Subscription subscription;
    private CameraManager3 cameraManager3;
    /**
     * Held weakly so this helper does not keep the activity alive; each upload path returns early
     * once it is cleared.
     */
    private WeakReference<FragmentActivity> mActivityReference;
    private int count;
    private FaceCallback faceCallback;
    boolean isOpen;
    /**
     * The Timer task runs on the Timer's own background thread, so it posts message 1110 here
     * instead, and the camera dialog is opened on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1110:
                    uploadFace();
                    break;
            }
        }
    };
    private boolean isResume;
    private DialogFragment dialogFragment;
    /**
     * Skips the run while paused or while the camera dialog is already up, so checks do not stack.
     * Count is reset to 0 each time a check is triggered.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (!isResume) {
                return;
            }
            //已经显示了dialog
            if (cameraManager3 != null && cameraManager3.isShow()) {
                return;
            }
            count++;
            if (count >= uploadFrequency) {
                count = 0;
                sendHandel();
            }
        }
    };
    /**
     * Cancelled and nulled by cancelSchedule; a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer mTimer = new Timer();
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left in the random countdown, shared by every instance because it is static.
     * onTick keeps it current so that pause and resume continue from the remaining time. 0 means
     * no countdown is pending.
     */
    private static long finishedTime;
    public static boolean useFrontCamera = true;
    /**
     * Set by randomFace and cleared by cancelSchedule; startCountDownTimer does nothing while it
     * is false.
     */
    private boolean isRandom;
    /**
     * When true, uploadFace takes the .NET VerificationFace3 path instead of FaceIdentify.
     */
    private boolean isBlueFace;
    private TrainUnit trainUnit;
    private boolean canChangeCamera = false; //是否可以切换摄像头

    public void setBlueFace(boolean blueFace) {
        isBlueFace = blueFace;
    }

    /**
     * Copied into every VerificationFace request built by both .NET paths.
     */
    private int actionType;

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Sent only by the sign path, dotNetUploadFace(int).
     */
    private String carNum;

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * dialogCancel is handed to the camera manager before each show. The activity-only overload
     * makes the dialog cancelable, while the train-unit overload makes it non-cancelable with no
     * camera switching.
     */
    public FaceUtil(FragmentActivity activity, TrainUnit trainUnit, boolean dialogCancel, boolean canChangeCamera) {
        this.dialogCancel = dialogCancel;
        mActivityReference = new WeakReference<>(activity);
        this.trainUnit = trainUnit;
        this.canChangeCamera = canChangeCamera;
    }

    public FaceUtil(FragmentActivity activity, boolean canChangeCamera) {
        this(activity, null, true, canChangeCamera);
    }

    public FaceUtil(FragmentActivity activity) {
        this(activity, null, true, false);
    }

    public FaceUtil(FragmentActivity activity, TrainUnit trainUnit) {
        this(activity, trainUnit, false, false);
    }

    public FaceUtil setFaceCallback(final FaceCallback faceCallback) {
        this.faceCallback = faceCallback;
        return this;
    }

    private boolean dialogCancel;

    /**
     * A delay of 0 queues the message, so uploadFace runs on the main thread after the current
     * message. cancelSchedule removes any 1110 message that is still pending.
     */
    private void sendHandel() {
        Message message = new Message();
        message.what = 1110;
        handler.sendMessageDelayed(message, 0);
        Debug.Log("upload", "开始了人脸比对:");
    }

    /**
     * Stops counting and cancels the countdown. finishedTime keeps the remaining milliseconds from
     * the last onTick, accurate to about a second, so onResume can continue from there.
     */
    public void onPause() {
        isResume = false;
        cancelCountDownTimer();
    }

    public void onResume() {
        isResume = true;
        startCountDownTimer();
    }

    /**
     * Bypasses the tick count and the schedule, so a check is posted even if no timer was ever
     * started.
     */
    public void immediatelyFace() {
        sendHandel();
    }

    private int signType;

    /**
     * Goes straight to the camera through the VerificationFace4 path, which adds GPS and car
     * number, without involving the timer.
     */
    public void singFace(int signType) {
        this.signType = signType;
        dotNetUploadFace(this.signType);
    }

    /**
     * Picks a delay between 20% and 100% of the unit's time, which is treated as seconds because
     * it is multiplied by 1000. For example, time 100 and random 0.5 give value 0.6, randomTime
     * 60, and finishedTime 60000 ms. Nothing happens without a train unit.
     */
    public void randomFace() {
        if (trainUnit != null) {
            isRandom = true;
            double time = trainUnit.getTime();
            double random = Math.random();
            double value = 0.2 + 0.8 * random;
            int randomTime = (int) (time * value);
            Debug.Log("randomTime", "randomTime:" + randomTime);
            finishedTime = randomTime * 1000;
            startCountDownTimer();
        }
    }

    /**
     * Cancels any existing countdown first so that only one runs. On finish it zeroes finishedTime
     * and schedules the task once after 200 ms. The task then posts a check only if resumed, no
     * dialog is showing, and count reaches uploadFrequency.
     */
    private void startCountDownTimer() {
        if (!isRandom) {
            return;
        }
        if (finishedTime != 0) {
            cancelCountDownTimer();
            countDownTimer = new CountDownTimer(finishedTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    finishedTime = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    finishedTime = 0;
                    startSchedule(200);
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Schedules the task to run at once and then every 1000 ms. A TimerTask can be scheduled only
     * once, so isStart blocks a second call. The null check reports use after cancelSchedule with
     * a clearer error.
     */
    private void startSchedule() {
        if (isStart) {
            return;
        }
        if (mTimer == null || mTimerTask == null) {
            throw new NullPointerException("同一实例调用cancel后 不能再调用start,请重新new实例调用");
        }
        mTimer.schedule(mTimerTask, 0, 1000);
        isStart = true;
        isResume = true;
    }

    /**
     * Assumes the activity is still reachable through the weak reference; it is dereferenced
     * without a check.
     */
    public JYTApplication getJYTApplication() {
        return ((JYTApplication) mActivityReference.get().getApplication());
    }

    /**
     * One-shot variant: the task runs once after delay ms. isStart stays true, so later start
     * calls return early until cancelSchedule.
     */
    private void startSchedule(long delay) {
        if (isStart) {
            return;
        }
        if (mTimer == null || mTimerTask == null) {
            throw new NullPointerException("同一实例调用cancel后 不能再调用start,请重新new实例调用");
        }
        mTimer.schedule(mTimerTask, delay);
        isStart = true;
        isResume = true;
    }

    /**
     * Ends scheduling for good, and both start methods then throw, so a new instance is needed.
     * Pending 1110 messages are removed so a queued check cannot open the dialog after cancel.
     * Clearing isRandom stops onResume from restarting the countdown.
     */
    public void cancelSchedule() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerTask = null;
        mTimer = null;
        isStart = false;
        isRandom = false;
        handler.removeMessages(1110);
    }

    private boolean isStart;

    public boolean isOpening() {
        return isOpen;
    }

    /**
     * Creates the camera manager lazily and reuses it while its dialog is alive. The close
     * callback nulls it, so the next check builds a fresh manager and callback. The dialog is
     * shown on every call.
     */
    private void uploadFace() {
        if (isBlueFace) {
            dotNetUploadFace();
            return;
        }
        if (mActivityReference.get() == null) {
            return;
        }
        if (cameraManager3 == null) {
            cameraManager3 = CameraManager3.getInstance(mActivityReference.get(), new CameraManager3.CameraCallback2() {


                @Override
                public void success(String photoData) {
                    // Wraps the captured photo data in a FaceIdentify request and subscribes,
                    // keeping the subscription for close.
                    faceIdentify faceIdentify = new faceIdentify();
                    faceIdentify.setFaceAreaStream(photoData);
                    JYTApplication.logE(photoData);
                    subscription = HttpApis.httpObservable(faceIdentify, TypeToken.get(FaceInfo.class)).subscribe(new Subscriber<FaceInfo>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows a non-cancelable progress dialog for the request; onCompleted
                            // or onError dismisses it.
                            dialogFragment = FragmentDialogUtil.showAlertDialog(mActivityReference.get(), "正在验证人脸", false);
                        }

                        @Override
                        public void onCompleted() {
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, reports false and restarts the preview so another photo
                            // can be taken, then hands the activity and error to UiUtil.quit.
                            JYTApplication.logE("onerror", e);
                            if (faceCallback != null) {
                                faceCallback.callback(false);
                            }
                            if (cameraManager3 != null) {
                                cameraManager3.restartPreview();
                            }
                            dialogFragment.dismissAllowingStateLoss();
                            UiUtil.quit(mActivityReference.get(), e);
                        }

                        @Override
                        public void onNext(FaceInfo faceInfo) {
                            JYTApplication.logE(faceInfo);
                            // A null or non-matching result counts as a failure; the preview
                            // restarts so the user can retry in the same dialog.
                            if (faceInfo == null || !faceInfo.isIfMatch()) {
                                if (faceCallback != null) {
                                    faceCallback.callback(false);
                                }
                                if (cameraManager3 != null) {
                                    cameraManager3.restartPreview();
                                }
                                return;
                            }
                            // On a match, stores the FaceInfo on the application, clears
                            // isFaceOpen, reports true and closes the camera dialog.
                            getJYTApplication().faceInfo = faceInfo;
                            CourseUploadUtil.isFaceOpen = false;
                            if (faceCallback != null) {
                                faceCallback.callback(true);
                            }
                            if (cameraManager3 != null) {
                                cameraManager3.dialogFragmentDimiss();
                            }
                        }

                    });
                }

                @Override
                public void open() {
                    // While the dialog is on screen, onPause stops tick counting and the
                    // countdown, and isFaceOpen is raised.
                    onPause();
                    JYTApplication.logE("open");
                    CourseUploadUtil.isFaceOpen = true;
                    if (faceCallback != null) {
                        faceCallback.open();
                    }
                }

                @Override
                public void close() {
                    // Unsubscribes the request so its callbacks do not run after the dialog is
                    // gone. The onResume() call below resolves to this anonymous class's own
                    // onResume, because Java picks the innermost class that declares the name, so
                    // it forwards to FaceCallback2.resume rather than FaceUtil.onResume.
                    if (subscription != null) {
                        subscription.unsubscribe();
                        subscription = null;
                    }
                    onResume();
                    JYTApplication.logE("close");
                    // Nulling the manager makes the next uploadFace build a new manager and
                    // callback.
                    cameraManager3 = null;
                    CourseUploadUtil.isFaceOpen = false;
                    if (faceCallback != null) {
                        faceCallback.close();
                    }
                }

                @Override
                public void onResume() {
                    // Only FaceCallback2 implementations receive this resume signal.
                    if (faceCallback != null && faceCallback instanceof FaceCallback2)
                        ((FaceCallback2) faceCallback).resume();
                }

            }, canChangeCamera);
        }
        cameraManager3.setDialogCancel(dialogCancel);
        cameraManager3.showDialogFragment();
    }

    /**
     * Same dialog handling as uploadFace, but it posts VerificationFace3 with the student's resId,
     * type "S", the city service URL and actionType. A response state of "0" means a pass.
     */
    private void dotNetUploadFace() {
        if (mActivityReference.get() == null) {
            return;
        }
        if (cameraManager3 == null) {
            cameraManager3 = CameraManager3.getInstance(mActivityReference.get(), new CameraManager3.CameraCallback() {

                @Override
                public void success(String photoData) {
                    VerificationFace verificationFace = new VerificationFace();
                    User user = JYTApplication.getUser_2();
                    // Without a resId, it shows a toast and returns: no request is sent, no
                    // callback fires, and the camera dialog stays open.
                    if (user == null || TextUtils.isEmpty(user.getResId())) {
                        Toast.makeText(JYTApplication.mApplication, "学员注册信息有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    verificationFace.setResId(user.getResId());
                    verificationFace.setType("S");
                    verificationFace.setPhotoData(photoData);
                    // The base URL comes from the user's city record, so the request goes to that
                    // city's service.
                    String service_url = JYTApplication.getMusercity().getService_url();
                    verificationFace.setBaseUrl(service_url);
                    verificationFace.setCommandcode("VerificationFace3");
                    verificationFace.setActionType(actionType);
                    subscription = HttpApis.httpObservable(verificationFace, TypeToken.get(AvataVerficate.class)).subscribe(new SubscriberBase<AvataVerficate>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            dialogFragment = FragmentDialogUtil.showAlertDialog(mActivityReference.get(), "正在验证人脸", false);
                        }

                        @Override
                        public void onCompleted() {
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (faceCallback != null) {
                                faceCallback.callback(false);
                            }
                            if (cameraManager3 != null) {
                                cameraManager3.restartPreview();
                            }
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onNext(AvataVerficate avataVerficate) {
                            // On state "0", it dismisses the camera dialog; FaceCallback3 receives
                            // the photo number, and other callbacks get plain true. Any other
                            // state restarts the preview and reports false.
                            if ("0".equals(avataVerficate.getState())) {
                                if (cameraManager3 != null) {
                                    cameraManager3.dialogFragmentDimiss();
                                }
                                if (faceCallback != null) {
                                    if (faceCallback instanceof FaceCallback3) {
                                        ((FaceCallback3) faceCallback).callback(true, avataVerficate.getPhotoNum());
                                    } else {
                                        faceCallback.callback(true);
                                    }
                                }
                            } else {
                                if (cameraManager3 != null) {
                                    cameraManager3.restartPreview();
                                }
                                if (faceCallback != null) {
                                    faceCallback.callback(false);
                                }
                            }
                        }

                    });
                }

                @Override
                public void open() {
                    onPause();
                    JYTApplication.logE("open");
                    if (faceCallback != null) {
                        faceCallback.open();
                    }
                }

                @Override
                public void close() {
                    // Unsubscribes only while the request is still active, then resumes and nulls
                    // the manager so the next call rebuilds it.
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    onResume();
                    JYTApplication.logE("close");
                    cameraManager3 = null;
                    if (faceCallback != null) {
                        faceCallback.close();
                    }
                }

            }, canChangeCamera);
        }
        cameraManager3.setDialogCancel(dialogCancel);
        cameraManager3.showDialogFragment();
    }

    /**
     * Sign variant of the .NET path: it adds GPS coordinates when available and carNum, and uses
     * command VerificationFace4. Result handling matches dotNetUploadFace().
     */
    private void dotNetUploadFace(final int signType) {
        if (mActivityReference.get() == null) {
            return;
        }
        if (cameraManager3 == null) {
            cameraManager3 = CameraManager3.getInstance(mActivityReference.get(), new CameraManager3.CameraCallback() {

                @Override
                public void success(String photoData) {
                    VerificationFace verificationFace = new VerificationFace();
                    User user = JYTApplication.getUser_2();
                    if (user == null || TextUtils.isEmpty(user.getResId())) {
                        Toast.makeText(JYTApplication.mApplication, "学员注册信息有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The location may be null; the longitude and latitude fields are then left
                    // unset in the request.
                    Location location = LocationUtils.getGPSLocation(JYTApplication.mApplication);
                    verificationFace.setResId(user.getResId());
                    if (location != null) {
                        verificationFace.setLongitude(String.valueOf(location.getLongitude()));
                        verificationFace.setLatitude(String.valueOf(location.getLatitude()));
                    }
                    verificationFace.setCarNum(carNum);
                    verificationFace.setType("S");
                    verificationFace.setPhotoData(photoData);
                    String service_url = JYTApplication.getMusercity().getService_url();
                    verificationFace.setBaseUrl(service_url);
                    verificationFace.setCommandcode("VerificationFace4");
                    verificationFace.setActionType(actionType);
                    subscription = HttpApis.httpObservable(verificationFace, TypeToken.get(AvataVerficate.class)).subscribe(new SubscriberBase<AvataVerficate>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            dialogFragment = FragmentDialogUtil.showAlertDialog(mActivityReference.get(), "正在验证人脸", false);
                        }

                        @Override
                        public void onCompleted() {
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (faceCallback != null) {
                                faceCallback.callback(false);
                            }
                            if (cameraManager3 != null) {
                                cameraManager3.restartPreview();
                            }
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onNext(AvataVerficate avataVerficate) {
                            if ("0".equals(avataVerficate.getState())) {
                                if (cameraManager3 != null) {
                                    cameraManager3.dialogFragmentDimiss();
                                }
                                if (faceCallback != null) {
                                    if (faceCallback instanceof FaceCallback3) {
                                        ((FaceCallback3) faceCallback).callback(true, avataVerficate.getPhotoNum());
                                    } else {
                                        faceCallback.callback(true);
                                    }
                                }
                            } else {
                                if (cameraManager3 != null) {
                                    cameraManager3.restartPreview();
                                }
                                if (faceCallback != null) {
                                    faceCallback.callback(false);
                                }
                            }
                        }

                    });
                }

                @Override
                public void open() {
                    onPause();
                    JYTApplication.logE("open");
                    if (faceCallback != null) {
                        faceCallback.open();
                    }
                }

                @Override
                public void close() {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    onResume();
                    JYTApplication.logE("close");
                    cameraManager3 = null;
                    if (faceCallback != null) {
                        faceCallback.close();
                    }
                }

            }, canChangeCamera);
        }
        cameraManager3.setDialogCancel(dialogCancel);
        cameraManager3.showDialogFragment();
    }

    /**
     * callback(isFinish) receives each verification result, with true on a match; open and close
     * follow the camera dialog.
     */
    public interface FaceCallback {
        void callback(boolean isFinish);

        void open();

        void close();

        void returnMainClass();
    }

    /**
     * resume is called only from the CameraCallback2.onResume of the uploadFace path.
     */
    public interface FaceCallback2 extends FaceCallback {
        void resume();
    }

    /**
     * On success, the .NET paths call this overload instead of callback(true), passing the photo
     * number from the response.
     */
    public interface FaceCallback3 extends FaceCallback {
        void callback(boolean isFinish, String photoNum);
    }
}
