/*
 * Records a driving track in a foreground service: a LocateRunnable on a private HandlerThread
 * samples the current AMap location once per strategy period, sums the distance between
 * consecutive samples, and every 28th sample stores a point with mileage, coordinates and time,
 * both in memory and in an app file. Only a start intent with extras builds the upload request
 * from the current user and the extras, sets the strategy and schedules the first tick. The loop
 * ends when a stored preference shows the track was already uploaded, when the static
 * stopRecordLocate is set, or after the maximum recording time, which triggers the upload. Static
 * flags tell other code whether the service runs, and onDestroy broadcasts a start action unless
 * isDestroyedCrrect was set first.
 */
package com.obvelio.jyt_s.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.OnePxActivity;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.TrainPhoneGps;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.SubscriberBase;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.utils.LocationUtils;
import com.obvelio.jyt_s.utils.LocationUtilsAMap;
import com.obvelio.jyt_s.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描    述：定位服务(记录用户的地址信息,和上传用户的地址信息)
 * 策    略:新建服务开始记录是用以下策略
 * 1.period: 定位周期,即每隔period时间定位一次
 */
public class LocationService extends Service {

    /**
     * Static so that LocateRunnable and each instance read the strategy last set by
     * onStartCommand; it stays null until a start with extras, and the maximum-time check is
     * skipped while it is null.
     */
    private static LocateStrategy strategy;//定位策略

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * Preference key whose true value makes every later tick and upload stop at once;
     * uploadLocation sets it after a completed upload and nothing in this class clears it.
     */
    public static String HAS_UPLOAD_LOCATION = "hasuploadlocation";
    /**
     * When false at onDestroy the service broadcasts the start action; it is set true only on the
     * paths that end recording after the maximum time or a completed upload.
     */
    public static boolean isDestroyedCrrect = false;
    /**
     * Checked on each tick; once true the loop is not rescheduled and the service stops itself.
     */
    public static boolean stopRecordLocate = false;
    public static boolean locateServiceIsRunning = false;
    public static String filename = "gpsLocations";

    /**
     * Runs the sampling loop off the main thread; the handler is bound to its looper in onCreate,
     * so the thread must be started before any post.
     */
    HandlerThread handlerThread = new HandlerThread(filename);
    Handler handler;
    File logFile;
    PowerManager.WakeLock mWakeLock;

    /**
     * Sum of the delays of all ticks run so far, in milliseconds, not wall-clock time; it is
     * compared with the strategy's maximum.
     */
    private long maxRunnigTime;
    private AMapLocation newLocation;

    /**
     * Counts valid fixes since the last stored point; 0 means no previous fix exists yet.
     */
    private int gpsNums;  //gps坐标数目

    /**
     * On screen off it starts OnePxActivity in a new task; on screen on it broadcasts the
     * "FinishActivity" action.
     */
    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.SCREEN_OFF")) {
                Log.i("trans", "screen off");
                Intent intent1 = new Intent(context, OnePxActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if (action.equals("android.intent.action.SCREEN_ON")) {
                Log.i("trans", "screen on");
                Intent intent3 = new Intent("FinishActivity");
                context.sendBroadcast(intent3);
            }
        }
    };

    @Override
    public void onCreate() {
        logFile = new File(getApplication().getFilesDir(), filename);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
            }
        };
        // Resets the shared flags for each new instance so a stop request left from an earlier run
        // does not end the new loop.
        isDestroyedCrrect = false;
        stopRecordLocate = false;
        locateServiceIsRunning = true;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Refreshes newLocation once at start so a value may already be present before the first
        // tick.
        getCurLocation();
        User user = JYTApplication.getUser_2();
        // A repeated start releases the previous wake lock before acquiring a new one, so one lock
        // is held per instance and onDestroy can release it.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | 536870912, "trunk:LocationService");
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        /**
         * 注册一下锁屏和开屏广播
         */

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(myBroadcast, filter);
        stopRecordLocate = false;
        // START_STICKY restarts can deliver a null intent; then no strategy, request or tick is
        // set up here.
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                startForeground(10, getNotification());
                // 1000 ms period and 4 × 60 × 60 × 1000 = 14,400,000 ms maximum recording time;
                // the third argument is not read in this class.
                LocateStrategy strategy = new LocateStrategy(1000L, 4 * 60 * 60 * 1000L, 0L);
                LocationService.strategy = strategy;
                /**
                 *用以记录上传的参数
                 */
                gpsInfo = new TrainPhoneGps();
                // The request carries the user's ids and the city service URL; car number and
                // subject come from the start extras and are null when absent.
                gpsInfo.setResId(user.getResId());
                gpsInfo.setLearn_type(user.getLearnType());
                gpsInfo.setBaseUrl(JYTApplication.getMusercity().getService_url());
                String carNum = extra.getString("carNum");
                String subject = extra.getString("subject");
                gpsInfo.setCarNum(carNum);
                gpsInfo.setSubject_type(subject);

                delay = 1000;
                if (strategy != null) {
                    delay = strategy.getPeriod();
                }
                // Reusing one runnable lets removeCallbacks drop a pending tick from an earlier
                // start, so repeated starts do not run parallel loops.
                if (runnable == null) {
                    runnable = new LocateRunnable();
                }
                handler.removeCallbacks(runnable);
                // The first tick waits two periods, 2000 ms with the default strategy.
                handler.postDelayed(runnable, delay * 2);
            } else {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        }
        return START_STICKY;
    }

    /**
     * Points stored every 28 fixes; uploadLocation sends them in one request and clears the list
     * when that request completes or fails.
     */
    private List<TrainPhoneGps.PhoneGps> trainPhoneGpses = new ArrayList<>();
    TrainPhoneGps gpsInfo;
    Runnable runnable;
    long delay = 1000;
    //记住上一个gps点
    GpsInfo lastGpsInfo = null;
    //累计的距离
    double distance=0;

    class LocateRunnable implements Runnable {

        @Override
        public void run() {
            // A track already uploaded in an earlier run stops the service before any sampling.
            if (hasGPSTrainsUpload()) {
                LocationService.this.stopSelf();
                return;
            } else if (stopRecordLocate) {
                LocationService.this.stopSelf();
                return;
            }
            saveLocation();
            // With the default strategy the check first passes on the 14,401st tick, when the sum
            // reaches 14,401,000 ms.
            maxRunnigTime += delay;
            if (strategy != null && maxRunnigTime > strategy.getMaxLocateTime()) {//达到最大时长后自动上传驾驶轨迹
                isDestroyedCrrect = true;//解除杀掉服务后的再次运行
                // stopSelf follows right after the request is issued, whatever its outcome.
                uploadLocation();
                stopRecordLocate = true;//是否停止定位记录
                stopSelf();
            } else {
                if (!stopRecordLocate) {
                    handler.postDelayed(this, delay);
                }
            }
        }
    }

    /**
     * 描    述：获取定位信息，每28个点记录一条gps记录并保存到本地
     */
    private void saveLocation() {
        // Takes a fresh value first; while GPS is off the previous fix is reused, so the same
        // coordinates can be sampled again.
        getCurLocation();
        GpsInfo gpsInfo = new GpsInfo();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gpsInfo.setInsertTime(format.format(new Date()));
        // Fixes with no location or a latitude of 0 or below are skipped entirely and do not
        // advance the counter; the timestamp built above is then discarded.
        if (newLocation != null && newLocation.getLatitude() > 0) {
            gpsInfo.setLatitude(String.valueOf(newLocation.getLatitude()));
            gpsInfo.setLongitude(String.valueOf(newLocation.getLongitude()));
            Log.i(TAG,"获取了一次位置信息");
                // Trace: the first fix sets gpsNums to 1, fixes 2 to 28 raise it to 28, and fix 29
                // finds 28 % 28 == 0, stores a point and resets it to 1; after that one point is
                // stored every 28 valid fixes, about 28 seconds at the default period.
                if (gpsNums == 0) {
                    //第一次赋值
                    lastGpsInfo = gpsInfo;
                    gpsNums++;
                } else {
                    //不是第一次赋值

                    //获取本次和上次的距离
                    double intervalDistance = LocationUtils.getDistance(lastGpsInfo.getLongitude(),
                            lastGpsInfo.getLatitude(), gpsInfo.getLongitude(), gpsInfo.getLatitude()
                    );
                    // Steps of 20 or more, in the units LocationUtils returns, are left out of the
                    // mileage but still become the new previous fix.
                    if (intervalDistance<20) {
                        distance += intervalDistance;
                    }
                    if (gpsNums % 28 == 0) {
                        //存储gps
                        TrainPhoneGps.PhoneGps phoneGps = new TrainPhoneGps.PhoneGps();
                        // Mileage is the sum of accepted steps since the previous stored point,
                        // not a running total, because distance is reset below.
                        phoneGps.setMileage(String.valueOf(distance));
                        phoneGps.setLongitude(gpsInfo.getLongitude());
                        phoneGps.setLatitude(gpsInfo.getLatitude());
                        phoneGps.setInsertTime(gpsInfo.getInsertTime());
                        //然后将lastGps和distance情空
                        trainPhoneGpses.add(phoneGps);
                        gpsNums = 1;
                        // The recorded fix becomes the start of the next interval, so the gap
                        // between it and the next fix is counted.
                        lastGpsInfo = gpsInfo;
                        distance = 0;
                        // Written after the in-memory add, so a file error still leaves the point
                        // in the upload list.
                        writeGpsInfoToFile(phoneGps);
                        Log.i(TAG, "记录位置信息：经度-" + phoneGps.getLongitude() + ";纬度-" + phoneGps.getLatitude());
                    } else {
                        lastGpsInfo = gpsInfo;
                        gpsNums++;
                    }
                }
            }
    }

    /**
     * 描    述：把精准位置信息记录到本地
     */
    private void writeGpsInfoToFile(TrainPhoneGps.PhoneGps location) {
        // Each point is appended as a JSON object followed by a semicolon, so the file is a
        // ';'-separated sequence that grows across runs; errors are printed and the point is not
        // retried.
        String content = new Gson().toJson(location);
        content = content + ";";
        try {
            // openFileOutput writes into getFilesDir, the same path held by logFile.
            FileOutputStream fos = openFileOutput(filename, Context.MODE_APPEND);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds a raw sample as strings, the form that LocationUtils.getDistance and the PhoneGps
     * setters take here.
     */
    public static class GpsInfo {

        private String Longitude;
        private String Latitude;
        private String InsertTime;

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getInsertTime() {
            return InsertTime;
        }

        public void setInsertTime(String insertTime) {
            InsertTime = insertTime;
        }
    }


    /**
     * 描    述：定位
     */
    private void getCurLocation() {
        // Exceptions from the GPS check or the AMap call are printed and newLocation keeps its old
        // value.
        try {
            // While GPS is off, newLocation keeps its previous AMap value.
            if (!LocationUtils.isGpsAvaliableLoose(getApplicationContext())) {
                // gps不可用时不更新位置
            } else {
                //启动高德定位
                newLocation = LocationUtilsAMap.getInstance().getaMapLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描    述：上传定位信息
     */
    private void uploadLocation() {
        // A second call after a completed upload sends nothing.
        if (hasGPSTrainsUpload()) {
            Log.i(TAG,"驾驶轨迹已经上传，达到最大学时后不再重复上传");
            return;
        }
        // The in-memory list becomes the request's point list; both callbacks below clear it.
        gpsInfo.setListPhoneGps(trainPhoneGpses);
        gpsInfo.setBaseUrl(JYTApplication.getMusercity().getService_url());
        gpsInfo.setCommandcode("TrainPhoneGps");
        HttpApis.httpObservable(gpsInfo, TypeToken.get(String.class)).subscribe(new SubscriberBase<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                Log.i(TAG,"达到最大学时，自动上传驾驶轨迹");
                // Persisting the flag makes every later start of the service stop on its first
                // tick.
                SPUtils.put(getApplication(),HAS_UPLOAD_LOCATION,true);
                trainPhoneGpses.clear();
                isDestroyedCrrect = true;
                stopRecordLocate = true;
                stopSelf();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the points are dropped and the flag stays false, so a later start
                // records a new track from an empty list.
                trainPhoneGpses.clear();
                super.onError(e);
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Returns the stored preference, false when it was never written.
     */
    private boolean hasGPSTrainsUpload() {
        return (boolean) SPUtils.get(getApplicationContext(), HAS_UPLOAD_LOCATION, false);
    }

    @Override
    public void onDestroy() {
        locateServiceIsRunning = false;
        // Pending ticks are removed before the thread quits so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        // Any destruction not preceded by setting isDestroyedCrrect, including stops through
        // stopRecordLocate or the stored upload flag, broadcasts the start action.
        if (!isDestroyedCrrect){
            Intent intent = new Intent("com.obvelio.jyt_s.LOCATE_START");
            sendBroadcast(intent);
        }
        stopForeground(true);
        unregisterReceiver(myBroadcast);
        Log.i(TAG, TAG + "destroied");
        super.onDestroy();
    }

    private Notification getNotification() {
        // The package name doubles as the channel id; on Android 8.0 and later the channel must
        // exist before a notification is posted with it.
        String channelId = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    //如果是Android 8.0，在系统通知栏添加通知渠道
            NotificationChannel channel = new NotificationChannel(channelId, "Channel Locate", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        Notification.Builder builder = new Notification.Builder(getApplication());
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.mipmap.ic_jyt2);
        builder.setContentText("驾易通");
        builder.setContentTitle("驾易通启动通知");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //设置channel-id
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * period is read as the tick spacing and maxLocateTime as the cutoff for the summed tick
     * delays.
     */
    public static class LocateStrategy implements Serializable {
        /**
         * 定位周期
         */
        private long period;
        /**
         * 最大记录时间
         */
        private long maxLocateTime;
        /**
         * 延时
         */
        private long delay;

        public LocateStrategy(long period, long maxLocateTime, long delay) {
            this.period = period;
            this.maxLocateTime = maxLocateTime;
            this.delay = delay;
        }

        public long getPeriod() {
            return period;
        }

        public void setPeriod(long period) {
            this.period = period;
        }

        public long getMaxLocateTime() {
            return maxLocateTime;
        }

        public void setMaxLocateTime(long maxLocateTime) {
            this.maxLocateTime = maxLocateTime;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }
    }

}
