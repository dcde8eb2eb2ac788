/*
 * Drives the settings screens and the customer service screen reached from the Mine tab, and
 * checks the texts they show, the screens and intents they start, and what they write to
 * preferences and to the backend store. Each test logs in through AppHost and opens a Mine row by
 * position through Account.mineRow: 6 for settings and 5 for customer service. Child screens are
 * then reached by tapping and collected with AppHost.next. The server made before each test is the
 * one whose store the assertions read, and it is stopped after the test.
 */
package com.obvelio.jyt_s.account;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.fragment.theorylearn.WebFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.obvelio.jyt_s.account.Account.tapExpecting;
import static com.obvelio.jyt_s.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and its screens, and customer service, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reassigned before every test and read by the password and feedback tests, through
     * Account.student(server) and server.store().
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * The agreement is only checked through the intent it starts, by the fragment class name under
     * CLASS_NAME, and is never built as a screen. The about screen and the other-settings screen
     * are opened and checked live.
     */
    @Test
    public void settingsShowsVersionAndOpensAgreementUpdateAboutAndOther() {
        ZygoteActivity settings = Account.mineRow(AppHost.login(), 6);
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        AppHost.tap(settings.findViewById(R.id.ll_agreement));
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebFragment.class.getName(), agreement.getStringExtra(ZygoteActivity.CLASS_NAME));
        tapExpecting(settings.findViewById(R.id.tv_update), "已是最新版本");

        AppHost.tap(settings.findViewById(R.id.tv_for));
        ZygoteActivity about = AppHost.next(settings, ZygoteActivity.class);
        assertEquals("1.0.0 示例市", ((TextView) about.findViewById(R.id.v_name)).getText().toString());

        AppHost.tap(settings.findViewById(R.id.tv_other));
        ZygoteActivity other = AppHost.next(settings, ZygoteActivity.class);
        tapExpecting(other.findViewById(R.id.toggle_button), "签到签退模块关闭");
        // The 3 passed as the fallback is neither of the values the toggle writes, so a result of
        // 0 here, and of 1 after the second tap, must come from the toggle itself.
        assertEquals(0, SPUtils.get(other, "signout", 3));
        tapExpecting(other.findViewById(R.id.toggle_button), "签到签退模块开启");
        assertEquals(1, SPUtils.get(other, "signout", 3));
    }

    /**
     * The checks run one per tap, in this order: old password empty, new password too short
     * ("12345" is 5 characters, one under the limit), confirmation empty, confirmation different
     * ("654320" against "654321"), and finally the old password.
     */
    @Test
    public void passwordChangeChecksInputAndStoresTheNewMd5() {
        ZygoteActivity settings = Account.mineRow(AppHost.login(), 6);
        AppHost.tap(settings.findViewById(R.id.tv_pwd));
        ZygoteActivity change = AppHost.next(settings, ZygoteActivity.class);
        tapExpecting(change.findViewById(R.id.btn_sure), "旧密码不能为空");
        type(change, R.id.et_old_pwd, "wrong1");
        type(change, R.id.et_new_pwd, "12345");
        tapExpecting(change.findViewById(R.id.btn_sure), "新密码不能少于6位");
        type(change, R.id.et_new_pwd, "654321");
        tapExpecting(change.findViewById(R.id.btn_sure), "确认密码不能为空");
        type(change, R.id.et_new_pwd2, "654320");
        tapExpecting(change.findViewById(R.id.btn_sure), "两次密码不一致");
        type(change, R.id.et_new_pwd2, "654321");
        // "wrong1" passes every local check, so this refusal can only come after the request
        // reaches the server.
        tapExpecting(change.findViewById(R.id.btn_sure), "旧密码错误");
        type(change, R.id.et_old_pwd, AppHost.PASSWORD);
        tapExpecting(change.findViewById(R.id.btn_sure), "密码修改成功");
        // The stored md5Pwd must equal MD5.md5Encode of the plain new password, so the hash has to
        // be made by that same routine.
        assertEquals(MD5.md5Encode("654321"), Account.student(server).getString("md5Pwd"));
    }

    @Test
    public void feedbackOfFiveToFiveHundredCharactersIsStored() {
        ZygoteActivity settings = Account.mineRow(AppHost.login(), 6);
        AppHost.tap(settings.findViewById(R.id.tv_feed));
        ZygoteActivity feed = AppHost.next(settings, ZygoteActivity.class);
        // Trimmed, "  太短  " is 2 characters, under the minimum of five, and nothing is sent.
        type(feed, R.id.et_feed, "  太短  ");
        tapExpecting(feed.findViewById(R.id.bt_feed), "输入的字数过少");
        type(feed, R.id.et_feed, "  希望增加夜间练车时段  ");
        tapExpecting(feed.findViewById(R.id.bt_feed), "反馈成功");
        // The stored content has no surrounding spaces, so the text is trimmed before it is sent.
        // The trimmed text is 10 characters, between 5 and 500.
        assertEquals("希望增加夜间练车时段", server.store().list("feedbacks").getJSONObject(0).getString("content"));
        assertEquals(AppHost.STUDENT, server.store().list("feedbacks").getJSONObject(0).getString("userName"));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        ZygoteActivity settings = Account.mineRow(AppHost.login(), 6);
        AppHost.tap(settings.findViewById(R.id.tv_quit));
        // Leaving needs the positive button of the AlertDialog. Tapping tv_quit alone only shows
        // the question.
        AppHost.tap(((AlertDialog) AppHost.dialog(settings)).getButton(Dialog.BUTTON_POSITIVE));
        assertNull(JYTApplication.getUser_2());
        // The "x" passed in differs from the expected "", so the check fails if the call falls
        // back to its argument.
        assertEquals("", SPUtils.get(settings, "password", "x"));
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ZygoteActivity.CLASS_NAME));
        // Tests the FLAG_ACTIVITY_CLEAR_TOP bit on its own, so other flags may be set on the login
        // intent too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void logoutQuestionIsClosedNotLeftBlankWhenTheScreenIsRecreated() {
        ZygoteActivity opened = Account.mineRow(AppHost.login(), 6);
        // A second settings screen is built from the first one's intent through an
        // ActivityController, because the controller is what offers recreate().
        ActivityController<ZygoteActivity> settings = Robolectric.buildActivity(ZygoteActivity.class, opened.getIntent()).setup();
        AppHost.tap(settings.get().findViewById(R.id.tv_quit));
        AppHost.dialog(settings.get());
        settings.recreate();
        AppHost.settle();
        // After recreation and settling, no fragment with the logout dialog's tag may remain, so
        // the question is not restored as an empty dialog.
        assertNull(settings.get().getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil"));
    }

    @Test
    public void customerServiceDialsTheHotlineAndCopiesTheWeChatId() {
        // CALL_PHONE is granted before the screen opens, because the test expects the dial intent
        // right after the tap, with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = AppHost.login();
        ZygoteActivity kefu = Account.mineRow(main, 5);
        RecyclerView rows = kefu.findViewById(R.id.recyclerView);
        // Of the four rows, position 2 dials the phone_kefu string and position 3 opens a guide
        // screen.
        assertEquals(4, rows.getAdapter().getItemCount());
        AppHost.tap(rows.findViewHolderForAdapterPosition(2).itemView);
        AppHost.settle();
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + kefu.getString(R.string.phone_kefu), dial.getDataString());

        AppHost.tap(rows.findViewHolderForAdapterPosition(3).itemView);
        ZygoteActivity guide = AppHost.next(kefu, ZygoteActivity.class);
        // The guide's button does two things: it puts the weixin_kefu string on the clipboard and
        // starts an activity of the package checked below.
        AppHost.tap(guide.findViewById(R.id.btn_sure));
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(guide.getString(R.string.weixin_kefu), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(guide).getNextStartedActivity().getComponent().getPackageName());
    }
}
