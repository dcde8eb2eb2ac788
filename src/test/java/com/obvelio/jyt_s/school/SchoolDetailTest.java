/*
 * Tests a school's page, opened from the find-school list once three courses are in. signUp fills
 * the course sign-up dialog and submits it. The tests check the dial intent, the stored signup,
 * phone and name validation, and the coach and comment lists, including posting a comment. The
 * backend is started and stopped around each test.
 */
package com.obvelio.jyt_s.school;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Comment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A school's page: its courses and signing up for one, its coaches and its comments. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** 示例驾校's page, opened from the school list, once its courses are in. */
    private static CollZygoteActivity school() {
        ZygoteActivity list = Screens.learnCar(AppHost.login(), "找驾校", ZygoteActivity.class);
        // Four schools are listed, and row 0 is opened.
        Screens.rows(list, 4);
        AppHost.tap(Screens.row(list.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(list, CollZygoteActivity.class);
        // The page counts as loaded once rv_lesson holds three courses.
        Screens.rows(detail.getWindow().getDecorView(), R.id.rv_lesson, 3);
        return detail;
    }

    private static void signUp(CollZygoteActivity detail, int course, String name, String phone) {
        // The form's fields live in the dialog, not the activity, so they are found from the root
        // view of the dialog's submit button.
        AppHost.tap(Screens.row(detail.getWindow().getDecorView(), R.id.rv_lesson, course).findViewById(R.id.tv_class_commit));
        View form = AppHost.dialog(detail).findViewById(R.id.tv_commit).getRootView();
        ((EditText) form.findViewById(R.id.et_commit_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_commit_phone)).setText(phone);
        AppHost.tap(form.findViewById(R.id.tv_commit));
    }

    @Test
    public void pageShowsCoursesCoachesAndCommentsAndDials() {
        // CALL_PHONE is granted before the page opens, so confirming the dial can start
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CollZygoteActivity detail = school();
        View root = detail.getWindow().getDecorView();
        Screens.rows(root, R.id.school_detail_rv, 3);
        Screens.rows(root, R.id.rv_detail_commentlist, 2);
        // Drains the intents started so far, so the next one read is the call.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the main screen's storage permission request
        }
        AppHost.tap(detail.findViewById(R.id.tv_detaile_telephone));
        // Confirming the dialog must start ACTION_CALL with a tel: URI of the school's number.
        AppHost.tap(((AlertDialog) AppHost.dialog(detail)).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02260000301", call.getDataString());

        // tv_detaile_all opens a list that reaches four rows.
        AppHost.tap(detail.findViewById(R.id.tv_detaile_all));
        Screens.rows(AppHost.next(detail, ZygoteActivity.class), 4);
    }

    @Test
    public void signingUpForACourseIsStored() {
        CollZygoteActivity detail = school();
        // Course row 1 is stored as classcurr_id 30102.
        signUp(detail, 1, "李明", "13800000001");
        AppHost.waitFor("the toast", () -> "信息提交完成,预报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30102", server.store().find("signups", "phone", "13800000001").getString("classcurr_id"));
    }

    @Test
    public void signUpRefusesAMissingNameOrPhoneAndABadPhone() {
        CollZygoteActivity detail = school();
        // An empty name, an empty phone, a ten-digit phone and an eleven-digit phone starting with
        // 12, each with the toast it must give.
        String[][] cases = {{"", "13800000001", "姓名不能为空"}, {"李明", "", "手机不能为空"},
                {"李明", "1380000000", "不是正确的手机号"}, {"李明", "12800000001", "不是正确的手机号"}};
        for (String[] c : cases) {
            signUp(detail, 0, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        AppHost.settle();
        // After every rejected case and settling, the store has no signups collection at all.
        assertNull(server.store().data().get("signups"));
    }

    @Test
    public void schoolsCoachesAndCommentsListAndACommentIsPosted() {
        CollZygoteActivity detail = school();
        Screens.rows(detail.getWindow().getDecorView(), R.id.school_detail_rv, 3);
        AppHost.tap(detail.findViewById(R.id.tv_detaile_all3));
        Screens.rows(AppHost.next(detail, ZygoteActivity.class), 3);

        AppHost.tap(detail.findViewById(R.id.tv_detaile_all4));
        ZygoteActivity comments = AppHost.next(detail, ZygoteActivity.class);
        Screens.rows(comments, 2);
        // The entry that opens the comment form is the first child of bottom_container.
        View footer = ((ViewGroup) comments.findViewById(R.id.bottom_container)).getChildAt(0);
        AppHost.tap(footer);
        View form = AppHost.dialog(comments).findViewById(R.id.et_comment).getRootView();
        // Submitting an empty comment only shows a toast; after text is entered, a second submit
        // adds it as the first of three rows with the user's nickname.
        AppHost.tap(form.findViewById(R.id.tv_comment_commit));
        assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_comment)).setText("练车时间安排灵活");
        AppHost.tap(form.findViewById(R.id.tv_comment_commit));
        List<Comment> rows = Screens.rows(comments, 3);
        assertEquals("练车时间安排灵活", rows.get(0).getComment());
        assertEquals("小李", rows.get(0).getNICK_NAME());
    }
}
