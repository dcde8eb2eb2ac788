/*
 * Sets up process-wide services when the app process starts and exposes them through static and
 * instance helpers. onCreate sets the static instance first. It then opens the greenDAO database
 * and DbManager, configures BLE scanning, builds the shared OkHttp client behind Picasso,
 * initializes CrashApphandler, registers push messaging, uploads the last stored crash log, and
 * starts the HTTP cache and location client. Push messages are checked against the logged-in user
 * from DbManager, stored as UmengNoti records, and reopened from those records when a notification
 * is tapped. City lookups flatten a stored province tree and search it by zone id, while training
 * records 1 and 3 are loaded lazily and cached until cleared.
 */
package com.obvelio.jyt_s;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.CrashLog;
import com.obvelio.jyt_s.bean.DaoMaster;
import com.obvelio.jyt_s.bean.DaoSession;
import com.obvelio.jyt_s.bean.dataBean.FaceInfo;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.db.upgrade.UpgradeHelper;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.umeng.NotificationDetailsFragment;
import com.obvelio.jyt_s.utils.Debug;
import com.obvelio.jyt_s.utils.LocationUtilsAMap;
import com.obvelio.jyt_s.utils.SPUtils;
import com.squareup.picasso.Picasso;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import com.raldenex.base_ijk.config.HttpCacheSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.greendao.database.Database;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class JYTApplication extends MultiDexApplication {

    public static final boolean ENCRYPTED = false;
    /**
     * Shared by every caller of initOkHttpClient; it is built once under the class lock and then
     * reused, including by Picasso.
     */
    private static OkHttpClient client;


    /**
     * Valid only after onCreate has run; static helpers such as getCurrentAppCachePath dereference
     * it directly.
     */
    public static JYTApplication mApplication;
    private DaoSession daoSession;

    public FaceInfo faceInfo;
    public TrainProcess currtentProcess;
    private TrainProcess currtentProcess3;
    public static boolean initChooseTerminal = false;
    public static boolean hasNoPayYestodayBofore = false;

    public static String CITYID = "120100";

    public boolean isSignIn = false;

    /**
     * Seeded from the low 32 bits of the current time in milliseconds, so it can be negative. It
     * is persisted only by getclassID when the stored value is 0, or by restClassID.
     */
    private int classID = (int) System.currentTimeMillis();

    /**
     * Loads training record 1 on first use and caches it. A null result is not cached, so each
     * call queries the database again until a record exists; cleanCurrtentProcess drops the cache
     * so the next call rereads it.
     */
    public TrainProcess currtentProcess() {
        if (currtentProcess == null) {
            currtentProcess = DbManager.getInstance().getTrainProcess(1);
        }
        return currtentProcess;
    }

    public void cleanCurrtentProcess() {
        currtentProcess = null;
    }

    public void cleanCurrtentProcess3() {
        currtentProcess3 = null;
    }

    /**
     * Same lazy caching as currtentProcess, but for record 3; cleanCurrtentProcess3 forces a
     * reload.
     */
    public TrainProcess currtentProcess3() {
        if (currtentProcess3 == null) {
            currtentProcess3 = DbManager.getInstance().getTrainProcess(3);
        }
        return currtentProcess3;
    }

    /**
     * True only when records 1 and 3 can both be loaded; each check may hit the database when its
     * cache is empty.
     */
    public boolean hasProcess() {
        return currtentProcess() != null && currtentProcess3() != null;
    }

    public static boolean isTrainForbided;
    public static String serviceTime;
    public static boolean isLimited;
    public static boolean notShowPay;
    public static boolean pay_success;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: initPicasso reaches getCurrentAppCachePath, which dereferences this
        // static, so setting it later would throw during startup.
        mApplication = this;

        // The database and DbManager are initialized before push handling, crash upload and city
        // lookups, all of which go through DbManager.
        UpgradeHelper helper = new UpgradeHelper(this, "notes-db", null);
        //获取可写数据库
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        DbManager.getInstance().init(this);

        initBleManager();

        initPicasso();
        CrashApphandler.getInstance().init(this);

        initPushAgent();

        // Placed after DbManager.init because it reads the last crash log from it; the upload
        // itself runs asynchronously and does not delay startup.
        crashToServer();

        initHttpCache();

        initAMPLocate();

    }

    /**
     * Scans stop after 5000 ms. Connections use a reconnect count of 0 with an 8000 ms interval
     * and a 6000 ms timeout per operation.
     */
    public void initBleManager() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)              // 扫描超时时间
                .build();
        BleManager.getInstance().init(this);
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(0, 8000)
                .setOperateTimeout(6000);
    }

    /**
     * Caps the cache in the external cache dir at 1000 files and 1000*1024*2048 = 2,097,152,000
     * bytes (about 1.95 GiB), with cached files named by MD5.
     */
    private void initHttpCache() {
        //初始化Http的缓存设置类
        HttpCacheSetting.CacheConfig cc = new HttpCacheSetting.CacheConfig()
                .setCacheDir(getExternalCacheDir())
                .setMaxFileCount(1000)
                .setMaxCacheSize(1000L * 1024 * 2048)
                .setFileNameGenerator(new Md5FileNameGenerator());
        HttpCacheSetting.initHttpCache(this, cc);
    }

    private void initAMPLocate() {
        LocationUtilsAMap.getInstance().initLocationClient(this);
    }

    public void destroyBle() {
        if (BleManager.getInstance() != null) {
            BleManager.getInstance().destroy();
        }
    }

    private static City sMusercity;

    /**
     * Always resolves the fixed zone id 120100, not the current CITYID. A missing city is not
     * cached, so later calls search again; reSetMusercity clears a cached one.
     */
    public static City getMusercity() {
        if (sMusercity == null) {
            sMusercity = getCityById("120100");
        }
        return sMusercity;
    }



    public static String WX_APPID;

    public static void reSetMusercity() {
        sMusercity = null;
    }

    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    String deviceToken;

    /**
     * The key comes from the UMENG_MESSAGE_SECRET manifest meta-data; if the package lookup
     * throws, null is passed on to UMConfigure.init.
     */
    public void initPushAgent() {
        String sApplicationKey = null;


        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            sApplicationKey = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, sApplicationKey);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        mPushAgent.setNotificationPlaySound(1);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posted to the main looper so the click tracking and the Toast run on the UI
                // thread, whatever thread delivers the custom message.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
                Debug.Log("messageHandler", "----dealWithCustomMessage----" + JSON.toJSONString(msg));
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Debug.Log("messageHandler", "----getNotification----" + JSON.toJSONString(msg));
                // A message with an alias extra falls back to the SDK's default notification
                // unless the alias equals the logged-in user's name; with no user, any aliased
                // message falls back. Only unaliased messages or ones for the current user are
                // stored and shown with the custom big-text layout.
                if (getUser_2() != null) {

                    if (msg.extra != null && msg.extra.get("alias") != null && !msg.extra.get("alias").equals(getUser_2().getUserName())) {
                        return super.getNotification(context, msg);
                    }
                } else {
                    if (msg.extra != null && msg.extra.get("alias") != null) {
                        return super.getNotification(context, msg);
                    }
                }

                // insertUmengNoti skips msg_ids it already stored, so calling it here and in
                // getSmallIconId still leaves one record per message.
                insertUmengNoti(msg);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(msg.text);
                bigTextStyle.setBigContentTitle(msg.title);
                builder.setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setTicker(msg.ticker)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setStyle(bigTextStyle)
                        .setSmallIcon(R.mipmap.ic_jyt2)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_jyt2));
                // Android reads this as: wait 500 ms, vibrate 200 ms, pause 200 ms, vibrate 500
                // ms.
                builder.setVibrate(new long[]{500, 200, 200, 500});
                Notification mNotification = builder.build();
                // Auto-cancel removes the notification once it is tapped.
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                return mNotification;
            }

            /**
             * 获取通知栏的小图标，不属于当前用户的消息返回-1
             */
            @Override
            public int getSmallIconId(Context context, UMessage msg) {
                // Uses the same alias test as getNotification, so both callbacks agree on which
                // messages belong to this user.
                if (getUser_2() != null) {

                    if (msg.extra != null && msg.extra.get("alias") != null && !msg.extra.get("alias").equals(getUser_2().getUserName())) {
                        return -1;
                    }
                } else {
                    if (msg.extra != null && msg.extra.get("alias") != null) {
                        return -1;
                    }
                }

                insertUmengNoti(msg);
                return super.getSmallIconId(context, msg);
            }

            @Override
            public Bitmap getLargeIcon(Context context, UMessage msg) {
                return super.getLargeIcon(context, msg);
            }
        };
        //通知栏显示数量设置
        mPushAgent.setDisplayNotificationNumber(3);

        //使用完全自定义处理

        mPushAgent.setMessageHandler(messageHandler);
        // Taps open the details screen only for messages that insertUmengNoti stored; for an
        // unknown msg_id both callbacks do nothing here.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Debug.Log("messageHandler", "----notificationClickHandler----" + JSON.toJSONString(uMessage));
                UmengNoti umengNoti = DbManager.getInstance().findUmengNotiById(uMessage.msg_id);
                if (umengNoti != null) {
                    startNotificationFragment(context, umengNoti);
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                UmengNoti umengNoti = DbManager.getInstance().findUmengNotiById(uMessage.msg_id);
                if (umengNoti != null) {
                    startNotificationFragment(context, umengNoti);
                }
            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        // Alias and tag setup waits for registration success, because addExclusiveAlias needs the
        // registration id; a failed registration leaves both unset.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                pushAgent();
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * NEW_TASK is set because context may be the application or a service rather than an Activity.
     * The host activity receives the fragment class name, the toolbar title and the stored record
     * as a Serializable under UmengDetailsKey.
     */
    private void startNotificationFragment(Context context, UmengNoti umengNoti) {
        Intent mIntent = new Intent(context, ZygoteActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("className", NotificationDetailsFragment.class.getName());
        mIntent.putExtra("ToolBarTitle", "消息详情");
        Bundle data = new Bundle();
        data.putSerializable("UmengDetailsKey", umengNoti);
        mIntent.putExtras(data);
        ZygoteActivity.startActivity(context, mIntent);
    }

    /**
     * Returns early for a msg_id already in the database. The alias is the current user name, or
     * an empty string when logged out; insert_time is epoch milliseconds as text; the icon URL is
     * the url extra when extras exist.
     */
    private void insertUmengNoti(UMessage msg) {
        UmengNoti noti = DbManager.getInstance().findUmengNotiById(msg.msg_id);
        if (noti != null) {
            return;
        }

        noti = new UmengNoti();
        noti.setAlias(getUser_2() == null ? "" : getUser_2().getUserName());
        noti.setText(msg.text);
        noti.setTitle(msg.title);
        noti.setTicker(msg.ticker);
        noti.setMsg_id(msg.msg_id);
        noti.setMessage_id(msg.message_id);
        noti.setInsert_time(System.currentTimeMillis() + "");
        noti.setDispaly_type(msg.display_type);
        noti.setBuilder_id(msg.builder_id);
        noti.setIcon_url(msg.extra != null ? msg.extra.get("url") : "");

        DbManager.getInstance().insertUmengNoti(noti);

    }

    /**
     * 获取DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }


    /**
     * Reads the user from DbManager on every call with no caching here, so callers that use it
     * twice may query twice.
     */
    public static User getUser_2() {
        return DbManager.getInstance().getUser();
    }

    public static void setUser(User ruser) {
        DbManager.getInstance().saveUser(ruser);
    }

    public static void deleteUser() {
        DbManager.getInstance().deleteUser();

    }

    /**
     * Synchronized lazy creation: the first caller builds the client and every later caller gets
     * the same instance. The disk cache holds 100*1024*1024 = 104,857,600 bytes in a cache folder
     * under getCurrentAppCachePath, so mApplication must already be set.
     */
    public static synchronized OkHttpClient initOkHttpClient() {

        if (client == null) {
            File sdcache = new File(JYTApplication.getCurrentAppCachePath(), "cache");
            long cacheSize = 100 * 1024 * 1024;
            Cache cache = new Cache(sdcache, cacheSize);
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Every request is rewritten through backendUrl and given JSON content
                            // headers, keep-alive and the Referer header before it proceeds.
                            Request request = chain.request().newBuilder()
                                    .url(backendUrl(chain.request().url()))
                                    .addHeader("Content-Type", "application/json; charset=UTF-8")
                                    .addHeader("Accept", "application/json")
                                    .addHeader("Connection", "keep-alive")
                                    .addHeader(Referer_Key, Referer_Value)
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .cache(cache)
                    .build();

            // Allows up to 8 concurrent requests to one host instead of OkHttp's default of 5.
            client.dispatcher().setMaxRequestsPerHost(8);
        }

        return client;
    }

    /**
     * The setting jyt.backend (a system property such as http://127.0.0.1:8090/) sends every
     * request to that server instead, keeping its path; without it the URL is used as written.
     */
    static HttpUrl backendUrl(HttpUrl url) {
        // The property is read on every call, so setting it at runtime affects the next request.
        // Only scheme, host and port are replaced: a request for path /api/x?y=1 keeps that path
        // and query but takes the backend's scheme, host and port.
        HttpUrl backend = HttpUrl.parse(System.getProperty("jyt.backend", ""));
        return backend == null ? url : url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
    }

    private void initPicasso() {
        // Picasso shares the OkHttp client, so image downloads use its disk cache, timeouts and
        // interceptor.
        Picasso pCasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(initOkHttpClient()))
                .build();
        Picasso.setSingletonInstance(pCasso);
    }

    /**
     * 获取当前app缓存路径
     */
    public static String getCurrentAppCachePath() {
        // Starts from the internal data path as a fallback. The external cache is used when
        // storage is mounted or not removable and the directory exists; otherwise the internal
        // cache dir is used when it exists.
        String cachePath = File.separator + "data" + File.separator + "data" + File.separator
                + mApplication.getPackageName() + File.separator + "cache";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (mApplication.getExternalCacheDir() != null
                    && mApplication.getExternalCacheDir().exists()) {
                cachePath = mApplication.getExternalCacheDir().getPath();
            }
        } else {
            if (mApplication.getCacheDir() != null && mApplication.getCacheDir().exists()) {
                cachePath = mApplication.getCacheDir().getPath();
            }
        }
        return cachePath;
    }

    /**
     * The stored City is the root of a tree whose list holds the provinces; returns null when
     * nothing is stored.
     */
    public static List<City> getProCity() {
        City proCity = DbManager.getInstance().getCity();
        if (proCity != null) {
            return proCity.getList();
        }
        return null;
    }

    /**
     * 获取所有城市区域的列表
     */
    public static List<City> getCitys() {
        // Flattens one level by appending each province's child list in order, so provinces with 3
        // and 4 children yield 7 cities. Returns an empty list, not null, when no tree is stored.
        List<City> cityList = new ArrayList<>();

        List<City> mcityList2;

        if (getProCity() != null) {
            mcityList2 = getProCity();

            for (int i = 0; i < mcityList2.size(); i++) {
                City mCity = mcityList2.get(i);
                for (int j = 0; j < mCity.getList().size(); j++) {
                    cityList.add(mCity.getList().get(j));
                }
            }
        }

        return cityList;
    }

    /**
     * user must be non-null; the lookup uses its city id.
     */
    public static City getCityByUser(User user) {
        return getCityById(user.getCityId());
    }


    /**
     * Rebuilds the flattened list on each call and returns the first city whose trimmed zone_id
     * equals id, or null. Only zone_id is trimmed: ' 120100 ' matches '120100', but an id argument
     * with spaces never matches.
     */
    public static City getCityById(String id) {
        City city = null;
        List<City> list = getCitys();
        for (City c : list) {
            if (c.getZone_id().trim().equals(id)) {
                city = c;
                break;
            }
        }
        return city;
    }

    public static final String Referer_Key = "Referer";
    public static final String Referer_Value = "http://app.example";


    /**
     * Looks up the current static CITYID, not the cached user city, and returns null when that
     * zone is not in the stored tree.
     */
    public static String getTheory_url() {
        City city = getCityById(CITYID);
        logE("gettheory", city);
        if (city != null) {
            return city.getTheory_url();
        }
        return null;
    }

    /**
     * Copies a raw resource into file in 1024-byte chunks, creating missing parent folders first.
     * An IOException is only printed, which can leave a partly written file; both streams are
     * closed in finally either way.
     */
    private void write(int id, File file) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getResources().openRawResource(id);
            if (!file.exists() && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            //获取FileOutputStream对象
            fos = new FileOutputStream(file);
            //创建缓冲数组
            byte[] buffer = new byte[1024];
            int len = 0;
            //循环读取数据
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            //刷新缓冲区
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards to the two-argument form with the tag mx.
     */
    public static void logE(Object i) {
        logE("mx", i);
    }

    public static void logE(String tag, Object i) {
    }


    public String getDeviceID() {
        //get the Android ID
        String ANDROID_ID = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (ANDROID_ID == null) {
            ANDROID_ID = "";
        }
        //AND the other contstant information
        String deviceType = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        int androidSdk = Build.VERSION.SDK_INT;
        String DeviceId = "";
        String subscriberSubscription = "";
        // Below API 23 the telephony device id and SIM serial feed the UUID's low 64 bits. A
        // missing permission raises SecurityException, which is printed and leaves them empty;
        // from API 23 on, only ANDROID_ID and the build fields vary.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getDeviceId() != null) {
                    DeviceId = telephonyManager.getDeviceId();
                }
                if (telephonyManager.getSimSerialNumber() != null) {
                    subscriberSubscription = telephonyManager.getSimSerialNumber();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // The high 64 bits are the ANDROID_ID hash; the low 64 bits place the device id hash in
        // the upper half and OR in the SIM serial hash.
        return new UUID(ANDROID_ID.hashCode(), ((long) DeviceId.hashCode() << 32)
                | subscriberSubscription.hashCode()).toString() + "-" + deviceType + "-" + androidVersion + "-" + androidSdk;

    }

    /**
     * If the stored value is 0, this instance's time-based id is saved first; the stored id is
     * then read back, so the same id is returned across launches until setClassID or restClassID
     * replaces it.
     */
    public int getclassID() {
        int tId = (int) SPUtils.get(mApplication, "classID", 0);
        if (tId == 0) {
            SPUtils.put(mApplication, "classID", this.classID);
        }
        return (int) SPUtils.get(mApplication, "classID", this.classID);
    }

    public void setClassID(int cId) {
        SPUtils.put(mApplication, "classID", cId);
    }

    /**
     * Generates a fresh id from the current time cast to int and stores it, replacing what
     * getclassID returns.
     */
    public void restClassID() {
        this.classID = (int) new Date().getTime();
        SPUtils.put(mApplication, "classID", this.classID);
    }

    /**
     * Sends only the most recent crash log, tagged with the method addappLoglist. Subscription and
     * callbacks both run on the IO scheduler, so onCreate is not blocked.
     */
    private void crashToServer() {
        try {
            final CrashLog crashLo = DbManager.getInstance().getLastCrashLog();
            if (crashLo == null) {
                return;
            }

            crashLo.setMethod("addappLoglist");
            HttpApis.httpObservable(crashLo, TypeToken.get(String.class))
                    .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                    .observeOn(Schedulers.io())// 指定 Subscriber 的回调发生在 IO 线程
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onError(Throwable e) {
                            Debug.Log("CrashLog", e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            Debug.Log("CrashLog", s);
                        }

                        @Override
                        public void onCompleted() {
                            // RxJava calls onCompleted only when no error occurred, so the record
                            // is marked as sent and saved only after a successful upload; after
                            // onError it stays unmarked.
                            crashLo.setIsToServer(true);
                            DbManager.getInstance().saveCrashLog(crashLo);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building the request, so a bad stored log cannot
            // abort onCreate.
            e.printStackTrace();
        }

    }

    /**
     * Umeng 推送 注册
     */
    public void pushAgent() {
        // Called from the registration callback. Alias and tag are added right after enable is
        // requested, without waiting for its result; deviceToken is filled by addExclusiveAlias
        // just before it is logged.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(null);
        mPushAgent.enable(new IUmengCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        addAliasAndTag();
        Debug.Log("deviceToken:" + deviceToken);
    }

    private void addAliasAndTag() {
        addExclusiveAlias();
        addTag();
    }

    /**
     * Needs both a registration id and a logged-in user. The user name is bound as an alias of
     * type JYT_UMENG_ALIAS, the same name getNotification compares with a message's alias extra.
     */
    private void addExclusiveAlias() {
        deviceToken = PushAgent.getInstance(this).getRegistrationId();
        User ruser = getUser_2();
        if (!TextUtils.isEmpty(deviceToken) && ruser != null) {
            try {
                PushAgent.getInstance(this).addAlias(ruser.getUserName(), "JYT_UMENG_ALIAS", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * The user is read on the calling thread when execute runs and arrives as params[0]; the tag
     * is chosen and added on the background thread. No user gives Tourist, a user with an empty
     * roleId gives Light_Tourist, and one with a roleId gives Functional.
     */
    private void addTag() {
        /**
         标签值说明：Tourist:游客；
         Light_Tourist:轻量级游客；
         Functional:功能用户
         */

        new AsyncTask<User, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(User... params) {
                String type = "Tourist";
                if (params[0] == null) {
                    type = "Tourist";
                } else {
                    if (TextUtils.isEmpty(params[0].getRoleId())) {
                        //轻量级用户
                        type = "Light_Tourist";
                    } else {
                        //功能用户
                        type = "Functional";
                    }
                }

                try {
                    PushAgent.getInstance(getApplicationContext()).getTagManager().add(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {

                        }
                    }, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        }.execute(getUser_2());

    }

    @Override
    public void onTerminate() {
        // Releases the BLE manager and the location client that onCreate set up.
        destroyBle();
        LocationUtilsAMap.getInstance().destroyLocate();
        super.onTerminate();
    }
}
