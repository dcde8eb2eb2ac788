/*
 * Downloads an APK update while a progress dialog is shown, checks free storage against the
 * download size, and hands the file to the system installer only if its signature matches the
 * running app. showDownloadDialog builds the dialog and then starts donwloadNowAPK2. That path
 * records free space before the request, updates the views on each progress callback, and installs
 * on success. donwloadNowAPK3 does the same through HttpDownManager. The activity is held weakly.
 * referer, mManager and mDownInfo let cancelDown stop whichever download is running. alertDialog
 * is shared with the error dialogs, which close it.
 */
package com.obvelio.jyt_s.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.download.DownInfo;
import com.obvelio.jyt_s.download.DownLoadListener.HttpDownOnNextListener;
import com.obvelio.jyt_s.download.HttpDownManager;
import com.obvelio.jyt_s.http.FileCallBack2;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 软件自动更新类
 */
public class UpdateManager {
    /**
     * The weak reference does not keep the activity alive, so get() may return null once it is
     * collected.
     */
    private WeakReference<FragmentActivity> mActivityWeakReference;

    private ProgressBar mProgress;
    private TextView progressPcent;
    private AlertDialog alertDialog;

    private String savePath = "";

    private String saveFileName = "";

    private Dialog errorDialog;

    /**
     * Static and read by both download methods, so it must be set before showDownloadDialog is
     * called.
     */
    public static String DOWN_APK_URL = "";

    public UpdateManager(Context mActivity) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.mActivityWeakReference = new WeakReference<>((FragmentActivity) mActivity);
        savePath = JYTApplication.getCurrentAppCachePath();
    }

    /**
     * Closes both itself and the progress dialog, so alertDialog must already exist, which
     * requires showDownloadDialog to have run.
     */
    void showErrorDialog(Boolean isCoerce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityWeakReference.get());
        builder.setTitle("警告");
        builder.setMessage("存储空间不足，无法更新应用,请清理缓存后再试。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Same as showErrorDialog but with a caller-supplied message; it also dismisses the progress
     * dialog.
     */
    void showErrorInfo(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityWeakReference.get());
        builder.setTitle("警告");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Each field is null-checked because only one download path sets it: referer for the OkHttp
     * path, mManager for the HttpDownManager path.
     */
    private void cancelDown() {
        if (referer != null) {
            referer.cancel();

        }
        if (mManager != null) {
            mManager.stopDown(mDownInfo);
        }
    }

    private TextView totalDownSize;
    private TextView currentDownSize;
    private int progress;
    private HttpDownManager mManager;
    private DownInfo mDownInfo;

    /**
     * 显示下载进度的对话框
     */
    public void showDownloadDialog(boolean isCoerce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityWeakReference.get());
        builder.setTitle("下载中...");
        View v = LayoutInflater.from(mActivityWeakReference.get()).inflate(R.layout.fragment_update_apk, null);
        // The views are looked up before the download starts, so progress callbacks find them
        // already assigned.
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        progressPcent = (TextView) v.findViewById(R.id.progressPcent);
        totalDownSize = (TextView) v.findViewById(R.id.totalDownSize);
        currentDownSize = (TextView) v.findViewById(R.id.currentDownSize);
        if (isCoerce) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    cancelDown();//此处是取消
                    if (mActivityWeakReference.get() != null) {
                        mActivityWeakReference.get().finish();
                    }
                }
            });
        }
        alertDialog = builder.create();
        alertDialog.setView(v, 0, 0, 0, 0);
        alertDialog.setCancelable(false);
        alertDialog.show();
        donwloadNowAPK2(isCoerce);
    }

    /**
     * Free bytes are available blocks times block size, computed in long. For example, 250,000
     * blocks of 4096 bytes give 1,024,000,000 bytes.
     */
    long readSDCard(String filePath) {
        StatFs sf = new StatFs(filePath);
        long blockSize = sf.getBlockSize();         //SIZE每个block 占字节数
        long availCount = sf.getAvailableBlocks();   //可使用的block
        long aviSize = availCount * blockSize;         //SIZE可用空间
        return aviSize;
    }

    /**
     * Set once when a download starts and compared against the total size on every progress
     * callback.
     */
    long freeSize = 0;

    /**
     * Measures the SD card when FileUtils reports one, otherwise the phone's storage path.
     */
    long getFreeSize() {
        if (FileUtils.ExistSDCard()) {
            return readSDCard(FileUtils.getNormalSDCardPath());
        } else {
            return readSDCard(FileUtils.getPhoneCardPath());
        }
    }

    private RequestCall referer;

    public void donwloadNowAPK2(Boolean isCoerce) {
        // The call is kept in referer so cancelDown can cancel it.
        referer = (RequestCall) OkHttpUtils
                .get().addHeader("Referer", "http://referer.example")
                .url(DOWN_APK_URL).build();
        referer.execute(new FileCallBack2(JYTApplication.getCurrentAppCachePath(), "jyt.apk") {
            @Override
            public void inProgress(float progress, long total) {
                Debug.Log(TAG, "inProgress: " + progress + ",total: " + total);
                // Example: with 100 MB free and total 20 MB, progress 0.45 shows 45% and 9 MB of
                // 20 MB. If free space is not larger than the total, the download is cancelled and
                // the storage error dialog is shown.
                if (freeSize > total) {
                    totalDownSize.setText("" + Formatter.formatFileSize(mActivityWeakReference.get(), total));
                    currentDownSize.setText("" + Formatter.formatFileSize(mActivityWeakReference.get(), (long) (total * progress)));
                    progressPcent.setText(((int) (progress * 100.0f)) + "%");
                    mProgress.setProgress((int) (progress * 100.0f));
                } else {
                    cancelDown();//此处是取消
                    showErrorDialog(isCoerce);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Free space is sampled here, before any progress arrives, so the first inProgress
                // comparison has a real value.
                freeSize = getFreeSize();
            }

            @Override
            public void onError(Request call, Exception e) {
                // On failure the hosting activity is finished if it is still alive; no message is
                // shown.
                if (mActivityWeakReference.get() != null && !mActivityWeakReference.get().isFinishing()) {
                    mActivityWeakReference.get().finish();
                }
            }

            @Override
            public void onResponse(File file) {
                if (mActivityWeakReference.get() != null && !mActivityWeakReference.get().isFinishing()) {
                    mActivityWeakReference.get().finish();
                }
                // The file was saved as "jyt.apk" in the app cache path given to FileCallBack2.
                installApk(file.getAbsolutePath());
            }
        });
    }

    private static final String TAG = "aa";

    /**
     * 下载apk
     */
    private void donwloadNowAPK3(Boolean isCoerce) {
        mManager = HttpDownManager.getInstance();
        mDownInfo = new DownInfo();
        mDownInfo.setSavePath(JYTApplication.getCurrentAppCachePath() + File.separator + "jyt.apk");
        mDownInfo.setUrl(DOWN_APK_URL);
        //设置http回调
        mDownInfo.setListener(new HttpDownOnNextListener<DownInfo>() {

            @Override
            public void onNext(DownInfo data) {
            }

            @Override
            public void onStart() {
                freeSize = getFreeSize();

            }

            @Override
            public void onComplete() {
                // Unlike donwloadNowAPK2, this path closes the progress dialog itself before
                // handing off to the installer.
                alertDialog.cancel();
                installApk(mDownInfo.getSavePath());
            }

            /**
             * 下载出错
             *
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mActivityWeakReference.get(), "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPuase() {
                super.onPuase();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                if (freeSize > countLength) {
                    totalDownSize.setText("" + Formatter.formatFileSize(mActivityWeakReference.get(), countLength));
                    currentDownSize.setText("" + Formatter.formatFileSize(mActivityWeakReference.get(), readLength));
                    // Integer arithmetic truncates: 3,000,000 of 12,000,000 gives 300,000,000 /
                    // 12,000,000 = 25. countLength must be non-zero here, and also for the log
                    // line below.
                    progressPcent.setText(((int) (readLength * 100 / countLength)) + "%");
                    mProgress.setProgress((int) (readLength * 100 / countLength));
                } else {
                    cancelDown();//此处是取消
                    showErrorDialog(isCoerce);
                }
                Log.e("mx", "updateProgress: " + readLength + "," + countLength + "," + readLength * 100 / countLength);
            }
        });
        mManager.startDown(mDownInfo, "http://referer.example");

    }

    /**
     * 安装apk
     */
    private void installApk(String s) {
        File file = new File(s);
        if (!file.exists()) return;
        if (!hasSameSignature(file.getAbsolutePath())) {
            file.delete();
            return;
        }
        try {
            String command = "chmod 777 " + file.getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the installer gets a content URI from FileProvider, using the package name
        // as the authority, plus a read grant. Older versions take a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= 24) { //7.0以上
            Uri uri = FileProvider.getUriForFile(mActivityWeakReference.get(), mActivityWeakReference.get().getPackageName(), file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The "app_upgrade_clean" preference is set to false just before the installer is
        // launched.
        SPUtils.put(mActivityWeakReference.get(), "app_upgrade_clean", false);
        mActivityWeakReference.get().startActivity(i);
    }

    /**
     * 校验apk签名与当前应用一致
     */
    private boolean hasSameSignature(String apkPath) {
        Context context = mActivityWeakReference.get();
        if (context == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
