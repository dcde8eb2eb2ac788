/*
 * Exercises the jobs of the login screen against the BackendServer. It covers a login and what it
 * stores, the screen's input checks, password toggle and enrolment link, the find-account flow and
 * the new-password flow. Most steps tap a button and wait for the toast the screen shows, through
 * Account.tapExpecting, which resets the toasts first so an earlier toast with the same text
 * cannot match. Results are read back from the app's database, its shared preferences and the
 * server's student record.
 */
package com.obvelio.jyt_s.account;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.school.EnrollFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.umeng.NotificationDetailsFragment;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.obvelio.jyt_s.account.Account.tapExpecting;
import static com.obvelio.jyt_s.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, find account and new password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void loginStoresSignTypeFiveAndTheTerminalPreferences() {
        synchronized (server.store()) {
            // The server's record says sign type 1, so the 5 checked below must come from the app,
            // not from the server's answer.
            Account.student(server).put("deviceSignType", "1");
        }
        MainActivity main = AppHost.login();
        // read the stored row, not the session's cached object
        JYTApplication.mApplication.getDaoSession().clear();
        User stored = JYTApplication.getUser_2();
        assertEquals("5", stored.getDeviceSignType());
        assertTrue(stored.getLastLoginTime() > 0);
        // Login leaves these preferences: support_terminals 5, terminal 2, signMode 2, plus the
        // user name and password as typed.
        assertEquals(5, SPUtils.get(main, "support_terminals", -1));
        assertEquals(2, SPUtils.get(main, "terminal", -1));
        assertEquals(2, SPUtils.get(main, "signMode", -1));
        assertEquals(AppHost.STUDENT, SPUtils.get(main, "username", ""));
        assertEquals(AppHost.PASSWORD, SPUtils.get(main, "password", ""));
    }

    @Test
    public void loginScreenChecksInputTogglesPasswordAndOffersEnrolment() {
        ZygoteActivity login = AppHost.toLogin();
        // This id is 17 characters long and is refused with a toast; an empty password is refused
        // next, and neither opens a screen.
        AppHost.typeLogin(login, "12010119900101123", AppHost.PASSWORD);
        AppHost.waitFor("id check", () -> "请输入有效身份证号码".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.typeLogin(login, AppHost.STUDENT, "");
        AppHost.waitFor("password check", () -> "密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.settle();
        assertNull(shadowOf(login).getNextStartedActivity());

        EditText password = login.findViewById(R.id.et_login_password);
        AppHost.tap(login.findViewById(R.id.iv_password));
        // Each tap on the eye icon switches the field between plain text and text with the
        // password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        AppHost.tap(login.findViewById(R.id.iv_password));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // The enrolment link is found by its shown text and opens EnrollFragment in
        // ZygoteActivity.
        AppHost.tap(Account.findText(login.getWindow().getDecorView(), "学车报名"));
        assertEquals(EnrollFragment.class.getName(), shadowOf(login).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
    }

    @Test
    public void findAccountPutsTheNameIntoLoginAndNotifies() {
        ZygoteActivity login = AppHost.toLogin();
        AppHost.tap(login.findViewById(R.id.tv_forget_username));
        ZygoteActivity find = AppHost.next(login, ZygoteActivity.class);
        tapExpecting(find.findViewById(R.id.btn_forget_next), "身份证号不能为空");
        // Seventeen characters, one short of 18, get a second refusal; the seeded student's id
        // then succeeds.
        type(find, R.id.et_find_username, "12010119900101123");
        tapExpecting(find.findViewById(R.id.btn_forget_next), "身份证号不满18位");
        type(find, R.id.et_find_username, AppHost.STUDENT);
        tapExpecting(find.findViewById(R.id.btn_forget_next), "帐号找回成功");

        // Finding the account stores a notification text holding the user name and posts
        // notification 1, whose tap opens NotificationDetailsFragment in ZygoteActivity.
        assertEquals("【驾易通】您的用户名为:" + AppHost.STUDENT, DbManager.getInstance().getUmengNotiList().get(0).getText());
        Notification shown = shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailsFragment.class.getName(), tap.getStringExtra(ZygoteActivity.CLASS_NAME));

        ((LoginFragment) AppHost.content(login)).onResume();
        assertEquals(AppHost.STUDENT, ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
    }

    @Test
    public void newPasswordWorksAtLoginAndTheOldOneFails() {
        ZygoteActivity login = AppHost.toLogin();
        AppHost.tap(login.findViewById(R.id.tv_forget));
        ZygoteActivity reset = AppHost.next(login, ZygoteActivity.class);
        tapExpecting(reset.findViewById(R.id.btn_new), "身份证号不能为空");
        type(reset, R.id.et_username, AppHost.STUDENT);
        // Five characters are refused, then six with a different repeat, then six that match are
        // accepted.
        type(reset, R.id.et_new_pwd, "12345");
        tapExpecting(reset.findViewById(R.id.btn_new), "密码不能少于6位");
        type(reset, R.id.et_new_pwd, "654321");
        type(reset, R.id.et_new_pwd2, "654320");
        tapExpecting(reset.findViewById(R.id.btn_new), "两次密码不一致");
        type(reset, R.id.et_new_pwd2, "654321");
        tapExpecting(reset.findViewById(R.id.btn_new), "密码修改成功");
        // The server keeps the MD5 of the new password, so the old one no longer matches.
        assertEquals(MD5.md5Encode("654321"), Account.student(server).getString("md5Pwd"));

        // The same login screen is used again: the old password now fails, and the new one reaches
        // MainActivity.
        AppHost.typeLogin(login, AppHost.STUDENT, AppHost.PASSWORD);
        AppHost.waitFor("old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.typeLogin(login, AppHost.STUDENT, "654321");
        AppHost.next(login, MainActivity.class);
    }
}
