/*
 * Launch screen that fades in its layout and asks for agreement to the user terms until they are
 * accepted. After acceptance it requests the city config, stores it in the database as a
 * three-level tree, and then runs the APK update check. Each resume calls showAgreementDialog,
 * which leads to initCity. The onNext callback of that request starts DownUtil. DownUtil reports
 * back through mJytDownLoad.post, and codes 1 and 2 lead to redirectTo, which opens login or the
 * welcome page and closes this activity.
 */
package com.obvelio.jyt_s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetConfig;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.theorylearn.WebFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.DownUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LaunchActivity extends BaseActivity {
    /**
     * Preference key that redirectTo sets to true on both paths before leaving.
     */
    public static final String app_upgrade_clean = "app_upgrade_clean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.launch_activity, null);
        setContentView(view);
        // Fades from half to full opacity over 1000 ms; the listener methods are empty, so nothing
        // else waits for the animation.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(1000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the agreement page; the stored flag
        // decides whether the dialog appears, and a dialog still open is not shown again.
        showAgreementDialog();
    }

    private DialogFragment agreementDialog;

    /**
     * 展示用户协议和隐私政策
     */
    private void showAgreementDialog() {
        // Defaults to true, so the dialog shows on first launch; once Agree stores false, every
        // later resume goes straight to initCity.
        Boolean aBoolean = (Boolean) SPUtils.get(this, "SHOW_AGREEMENT", true);
        if (!aBoolean) {
            initCity();
            return;
        }
        // The agreement page opened below returns here through onResume, and this check keeps a
        // second dialog from stacking on one that is still attached.
        if (agreementDialog != null && agreementDialog.isAdded()) {
            return;
        }
        View agreementView = LayoutInflater.from(this).inflate(R.layout.content_agreement, null);
        DialogFragment dialogFragment = FragmentDialogUtil.showFullDialog(agreementView, false, null);
        agreementDialog = dialogFragment;
        TextView tv_agreement = agreementView.findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://files.example/app/agreement.html");
                bundle.putString("title", "用户协议和隐私政策");
                // Opens the agreement web page in a separate activity; the dialog stays open
                // underneath.
                ZygoteActivity.startActivity(LaunchActivity.this, WebFragment.class.getName(), "web", bundle);
            }
        });
        Button btnCancel = agreementView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel stores nothing and does not call initCity, so the screen stays here and
                // the dialog shows again on the next resume.
                dialogFragment.dismiss();
            }
        });
        Button btnAgree = agreementView.findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before initCity so later resumes skip the dialog.
                SPUtils.put(LaunchActivity.this, "SHOW_AGREEMENT", false);
                dialogFragment.dismiss();
                initCity();
            }
        });
    }

    private void initCity() {
        HttpApis.httpPost(new GetConfig(), this, new ProgressSubscriber<List<City>>() {
            @Override
            public void onError(Throwable e) {
                // Only logs after the base handling, so the update check and redirect depend on
                // onNext alone.
                super.onError(e);
                JYTApplication.logE("onError: " + e.toString());
            }

            @Override
            public void onNext(List<City> jsonObject) {
                // A null or empty list skips parsing and saving, but the update check below still
                // runs.
                if (FileUtils.isHasList(jsonObject)) {
                    parseCity(jsonObject);
                }
                JYTApplication.logE("onNext: " + JSON.toJSONString(jsonObject));
                // DownUtil reports its result to mJytDownLoad.post, which decides what happens
                // next.
                DownUtil downUtil = new DownUtil(LaunchActivity.this, mJytDownLoad);
                downUtil.updataApk();
            }
        });
    }

    /**
     * Builds the tree by matching parent_id to zone_id, with both trimmed. For example, an item
     * with parent "0" and zone "1" is top level, one with parent "1" and zone "11" is middle, and
     * one with parent "11" is a leaf.
     */
    private void parseCity(List<City> jsonObject) {
        List<City> middleList = new ArrayList<>();
        List<City> finalList = new ArrayList<>();
        for (City city : jsonObject) {
            if ("0".equals(city.getParent_id().trim())) {
                finalList.add(city);
            }
        }

        // Middle items are those whose parent is any top-level zone; a top-level zone id that
        // appears twice adds its children twice.
        for (City city : finalList) {
            for (City city1 : jsonObject) {
                if (city1.getParent_id().trim().equals(city.getZone_id().trim())) {
                    middleList.add(city1);
                }
            }
        }

        //设置middle下面的city
        for (City city : middleList) {
            // Leaves are attached to each middle item before the middles are attached to the tops,
            // so the list stored below holds all three levels.
            List<City> citys = new ArrayList<>();
            for (City city1 : jsonObject) {
                if (city1.getParent_id().trim().equals(city.getZone_id().trim())) {
                    citys.add(city1);
                }
            }
            city.setList(citys);
        }
        for (City city : finalList) {
            List<City> middles = new ArrayList<>();
            for (City city1 : middleList) {
                if (city1.getParent_id().trim().equals(city.getZone_id().trim())) {
                    middles.add(city1);
                }
            }
            city.setList(middles);
        }

        // A wrapper City carries the whole tree, and its JSON is taken before cityJson is set, so
        // the stored string is the tree itself.
        City cityInfo = new City();
        cityInfo.setList(finalList);
        cityInfo.setCityJson(JSON.toJSONString(cityInfo));
        DbManager.getInstance().saveCity(cityInfo);
    }

    private void redirectTo() {
        // This flag, keyed by the WelcomeActivity class name with default false, chooses between
        // login and the welcome page.
        boolean wasLaunched = (boolean) SPUtils.get(LaunchActivity.this, WelcomeActivity.class.getName(), false);
        if (wasLaunched) {
            boolean app_need_clean = (boolean) SPUtils.get(LaunchActivity.this, app_upgrade_clean, false);
            JYTApplication.getUser_2();
            SPUtils.put(LaunchActivity.this, app_upgrade_clean, true);
            ZygoteActivity.startActivity(LaunchActivity.this, LoginFragment.class.getName(), "登录");
        } else {
            SPUtils.put(LaunchActivity.this, app_upgrade_clean, true);
            Intent intent = new Intent(LaunchActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }
        // Finishing here keeps Back from returning to the launch screen.
        finish();
    }

    /**
     * 判断时间是否是30天以内
     *
     * @param user
     */
    private boolean legalTime(User user) {
        return DateUtil.differDate(new Date(), new Date(user.getLastLoginTime())) <= 30;
    }

    String content;
    DownUtil.JytDownLoad mJytDownLoad = new DownUtil.JytDownLoad() {
        @Override
        public void post(int what) {
            // Code 0 only shows a network error toast and leaves the user on this screen; codes 1
            // and 2 both move on through redirectTo.
            switch (what) {
                case 0:
                    toastMsg("网络连接异常,请稍后重试");
                    break;
                case 1:
                    redirectTo();
                    break;
                case 2:
                    redirectTo();
                    break;
            }
        }
    };

}
