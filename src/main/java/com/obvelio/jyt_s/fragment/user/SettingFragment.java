/*
 * Settings screen whose click handler routes each row to an action. It opens the agreement page in
 * WebFragment, or the change-password, about, more and feedback screens through ZygoteActivity. It
 * can also check for an app update with DownUtil, or log out. init shows the app version name.
 * Change password and logout first require a user from JYTApplication.getUser_2(). Logout asks for
 * confirmation, then removes the user, clears training progress in memory and in the database,
 * resets the city, blanks the saved password, finishes all activities and opens the login screen.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.theorylearn.WebFragment;
import com.obvelio.jyt_s.utils.DownUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.SPUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * desc   : 设置界面
 */
public class SettingFragment extends BaseFragment {

    /**
     * Package-private and must be assigned before init runs, since init sets its text without
     * looking it up.
     */
    TextView tv_version;
    /**
     * Holds the logout confirmation, so repeated taps do not open a second one while it is
     * showing.
     */
    DialogFragment dialogFragment;

    @Override
    protected void init() {
        String appVersionName = FileUtils.getAppVersionName(getActivity());
        tv_version.setText(appVersionName);
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_setting, null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_agreement:
                Bundle bundle = new Bundle();
                // The page address and title travel in the bundle under the keys webUrl and title.
                bundle.putString("webUrl", "http://static.example/agreement.html");
                bundle.putString("title", "用户协议和隐私政策");

                ZygoteActivity.startActivity(getActivity(),
                        WebFragment.class.getName(),
                        "web",
                        bundle);

                break;
            case R.id.tv_pwd://修改密码
                if (JYTApplication.getUser_2() == null) {
                    toastMsg("当前并未登录");
                    return;
                }
                ZygoteActivity.startActivity(getActivity(), ChangePwdFragment.class.getName(), "修改密码");

                break;
            case R.id.tv_update://更新apk
                // The callback gets an int: 0 shows a network-error toast, 2 shows an
                // already-latest toast, and 1 or any other value shows nothing.
                new DownUtil((RxAppCompatActivity) getActivity(), new DownUtil.JytDownLoad() {
                    @Override
                    public void post(int post) {
                        switch (post) {
                            case 0:
                                toastMsg("网络连接异常,请稍后重试");

                                break;
                            case 1:
                                break;
                            case 2://提示是最新版本
                                toastMsg("已是最新版本");
                                break;
                        }
                    }
                }).updataApk();
                break;
            case R.id.tv_for://关于我们
                ZygoteActivity.startActivity(getActivity(), AboutFragment.class.getName(), "关于我们");
                break;
            case R.id.tv_other://其他
                ZygoteActivity.startActivity(getActivity(), OtherFragment.class.getName(), "更多");
                break;
            case R.id.tv_feed://意见反馈
                ZygoteActivity.startActivity(getActivity(), FeedBackFragment.class.getName(), "意见反馈");

                break;
            case R.id.tv_quit://退出登录
                if (JYTApplication.getUser_2() == null) {
                    toastMsg("当前并未登录");

                    return;
                }
                // A new dialog is built only when none exists, it has no dialog window, or that
                // window is not showing.
                if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()) {
                    dialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "退出登录将影响您接收消息通知，确定退出？", new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {

                            // Order on confirm: stored user, dialog, the two in-memory progress
                            // clears, database progress, city, saved password; only after all of
                            // these are the activities finished and login opened.
                            JYTApplication.deleteUser();
                            // Nulling the field lets the next logout tap build a fresh dialog.
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                                dialogFragment = null;
                            }
                            getJYTApplication().cleanCurrtentProcess();
                            getJYTApplication().cleanCurrtentProcess3();
                            DbManager.getInstance().clearTrainProcess();
                            JYTApplication.reSetMusercity();
                            //进入登录界面并且销毁当前界面
                            SPUtils.put(getActivity(), "password", "");
                            AtyContainer.getInstance().finishAllActivity();
                            ZygoteActivity.startActivity(getActivity(), LoginFragment.class.getName(), "登录", true);
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            // dialogFragment is kept here, but its dismissed window is no longer
                            // showing, so the check above still builds a new dialog on the next
                            // tap.
                            dialogFragment.dismiss();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }
}
