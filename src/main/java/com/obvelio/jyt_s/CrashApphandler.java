/*
 * Records an uncaught exception in the database as a CrashLog, holding the stack trace and device,
 * app and user details, then passes the exception on to the handler that was installed before.
 * init must run once, before any crash: it keeps the context that crashLog reads resources from
 * and puts this object in front of the previous default handler.
 */
package com.obvelio.jyt_s;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obvelio.jyt_s.bean.CrashLog;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.MemInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Keeps an uncaught exception as a CrashLog in the database, to be sent at the next start, then
 * lets the default handler end the app.
 */
public class CrashApphandler implements Thread.UncaughtExceptionHandler {

    private static final CrashApphandler INSTANCE = new CrashApphandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashApphandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so this singleton holds no
        // activity.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while building or saving the log is only printed, so the crash still reaches
        // the previous handler below.
        try {
            DbManager.getInstance().saveCrashLog(crashLog(ex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no previous handler the method just returns after saving.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    CrashLog crashLog(Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        User user = JYTApplication.getUser_2();

        CrashLog log = new CrashLog();
        log.setApp_description("Android");
        log.setZone_id(JYTApplication.CITYID);
        log.setApp_custom(user == null ? "" : user.getUserName());
        log.setOsVersion(Build.VERSION.RELEASE);
        log.setAppVersion(FileUtils.getAppVersionName(mContext));
        log.setPhoneBrand(Build.BRAND);
        log.setPhoneModel(Build.MODEL);
        // Width and height in pixels joined by "*", e.g. a 1080 by 1920 screen gives "1080*1920".
        log.setScreenSize(dm.widthPixels + "*" + dm.heightPixels);
        log.setMemSize(MemInfo.getmem_TOLAL() + "");
        log.setContentString(trace.toString());
        log.setInsert_timeshow(DateUtil.parseDate3(new Date()));
        log.setUser_login_timeshow(user == null ? "" : DateUtil.parseDate3(new Date(user.getLastLoginTime())));
        log.setDescribe(String.valueOf(ex));
        // false marks the log as not yet sent to the server.
        log.setIsToServer(false);
        return log;
    }
}
