/*
 * Checks the server for a newer app build and, if one exists, asks for storage write permission
 * and shows an update dialog that can start a download. updataApk reads the installed PackageInfo,
 * and updateVersion posts a version request to the current city's service URL. The first returned
 * VersionInfo is then compared by isNeedUpdate. Results go to the optional JytDownLoad callback.
 * The response handler sets isForceUpdate and content before the dialog reads them.
 */
package com.obvelio.jyt_s.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.dataBean.VersionInfo;
import com.obvelio.jyt_s.bean.requestBean.dotNet.VersionUpgrade;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.HttpResponseException;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observer;

public class DownUtil {
    RxAppCompatActivity mContext;
    /**
     * Plain text of the server's HTML release notes, used as the dialog body.
     */
    String content;
    private  JytDownLoad mJytDownLoad;
    /**
     * Taken from the server response; a value of 1 removes the postpone button from the dialog.
     */
    private Integer isForceUpdate=0;
    /**
     * Result codes passed to JytDownLoad.post.
     */
    public static final int ERROR = 0;
    public static final int SUCCESS = 1;
    public static final int NONEED = 2;

    public DownUtil(RxAppCompatActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * The callback may be null, and every post checks for null before calling it.
     */
    public DownUtil(RxAppCompatActivity mContext, JytDownLoad jytDownLoad) {
        mJytDownLoad = jytDownLoad;
        this.mContext=mContext;
    }

    /**
     * 安卓升级
     */
    public void updataApk() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(
                            mContext.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the lookup fails, no request is sent and the callback is never called.
            return;
        }
        updateVersion(packageInfo);
    }
    /**
     * Returns true only for a newer server build. A higher server versionCode wins outright and a
     * lower one loses. When the codes are equal, the names are compared part by part.
     */
    private boolean isNeedUpdate(PackageInfo packageInfo, int versionCode1, String versionName1) {
        if (packageInfo == null) {
            return false;
        }
        int versionCode = packageInfo.versionCode;
        String versionName = packageInfo.versionName;
        if (versionCode1 < versionCode) {
            return false;
        } else if (versionCode1 > versionCode) {
            return true;
        } else {
            if (TextUtils.isEmpty(versionName1)) {
                return false;
            }
            // Version names with fewer than three dot-separated parts, non-numeric parts, or a
            // null installed name throw here and are caught, so the result is false.
            try {
                String[] nVersion = versionName1.trim().split("\\.");
                String[] oVersion = versionName.split("\\.");
                // The first part is compared as text, so any difference returns false. For
                // example, server 3.0.0 against installed 2.9.9 gives false.
                if (!nVersion[0].equalsIgnoreCase(oVersion[0])) {
                    return false;
                }
                // With equal codes, server 2.4.1 against installed 2.3.9 gives true (4 > 3), and
                // 2.3.10 against 2.3.9 gives true (10 > 9).
                boolean isNeedUpdate = Integer.parseInt(nVersion[1]) > Integer.parseInt(oVersion[1])
                        || (Integer.parseInt(nVersion[1]) == Integer.parseInt(oVersion[1]) && Integer.parseInt(nVersion[2]) > Integer.parseInt(oVersion[2]));
                return isNeedUpdate;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
    private void updateVersion(final PackageInfo packageInfo) {
        VersionUpgrade upgrade = new VersionUpgrade();
        upgrade.setType("1");
        upgrade.setBaseUrl(JYTApplication.getMusercity().getService_url());
        HttpApis.httpPost(upgrade, mContext, new ProgressSubscriber<List<VersionInfo>>() {

            @Override
            public void onError(Throwable e) {
                // A request failure is passed to the superclass, logged, and reported as ERROR.
                super.onError(e);
                JYTApplication.logE(e);
                if (mJytDownLoad != null) {
                    mJytDownLoad.post(ERROR);
                }
            }

            @Override
            public void onNext(List<VersionInfo> versionInfos) {
                JYTApplication.logE(versionInfos);
                if (!FileUtils.isHasList(versionInfos)) {
                    // An empty response throws here instead of posting a result directly.
                    throw new HttpResponseException("没有数据");
                }
                final VersionInfo versionInfo = versionInfos.get(0);
                isForceUpdate=versionInfo.getIsForceupdate();
                // An unparsable code stays 0. Against an installed code of 12, for example, 0 < 12
                // makes isNeedUpdate return false.
                int versionCode=0;
                try {
                    versionCode=Integer.parseInt(versionInfo.getVersionCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String versionName=versionInfo.getVersionName();
                boolean isUpdata = isNeedUpdate(packageInfo, versionCode, versionName);
                if (isUpdata) {
                    DownUtil.this.content = Html.fromHtml(versionInfo.getContent()).toString();
                    // A null negative label is passed when isForceUpdate is 1; any other value
                    // gives the postpone text.
                    final String finalNegativeText = isForceUpdate==1 ? null:"以后再说";
                    // The permission observer's onError and onCompleted are empty, so a permission
                    // failure produces no callback and no dialog.
                    new RxPermissions(mContext)
                            .request( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    //获取读写权限
                                    if (aBoolean) {
                                        FragmentDialogUtil.showAlertDialog(mContext, "版本更新",
                                                DownUtil.this.content, "立即更新",
                                                finalNegativeText,
                                                false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                    @Override
                                                    public void onPositiveClick(
                                                            DialogInterface dialog) {
                                                        // Accepting posts nothing to the callback. The
                                                        // download is handed to UpdateManager through its
                                                        // static URL field.
                                                        UpdateManager.DOWN_APK_URL =
                                                                versionInfo.getURL();
                                                        new UpdateManager(mContext).showDownloadDialog(false);
                                                    }

                                                    @Override
                                                    public void onNegativeClick(
                                                            DialogInterface dialog) {
                                                        if (mJytDownLoad != null) {
                                                            // Postponing the update is reported as SUCCESS.
                                                            mJytDownLoad.post(SUCCESS);
                                                        }
                                                    }
                                                }, null);
                                    } else {
                                        // A denied permission only shows this toast and posts no
                                        // result.
                                        Toast.makeText(mContext,"已经拒绝读写权限,如需要重新开启请前往当前手机设置的授权管理中打开",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    if (mJytDownLoad != null) {
                        mJytDownLoad.post(NONEED);
                    }
                }
            }

        });


    }

    /**
     * Receives ERROR, SUCCESS or NONEED. Accepting the update, denying the permission, or a failed
     * package lookup produce no call.
     */
    public interface  JytDownLoad{
        void post(int result);
    }
}
