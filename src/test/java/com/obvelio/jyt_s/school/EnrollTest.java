/*
 * Exercises pre-registration from the login screen. The enroll helper opens the form through the
 * toolbar menu item with id 1 and waits until the city's first school is filled in. One test picks
 * a school, enters name and phone, and checks the stored signup. The other picks a zone without
 * schools and checks that submitting is refused with a toast and nothing is stored.
 */
package com.obvelio.jyt_s.school;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pre-registering with a school from the login screen's "学车报名". */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The form, once the first school of the city is chosen for it. */
    private static ZygoteActivity enroll() {
        ZygoteActivity login = AppHost.toLogin();
        // findItem looks the item up by its id 1, not its position, and the tap goes to its action
        // view.
        AppHost.tap(((Toolbar) login.findViewById(R.id.toolbar)).getMenu().findItem(1).getActionView());
        ZygoteActivity enroll = AppHost.next(login, ZygoteActivity.class);
        TextView school = (TextView) enroll.findViewById(R.id.tv_school);
        AppHost.waitFor("a school", () -> "示例驾校".equals(school.getText().toString()));
        return enroll;
    }

    private static void submit(ZygoteActivity enroll, String name, String phone) {
        ((EditText) enroll.findViewById(R.id.et_commit_name)).setText(name);
        ((EditText) enroll.findViewById(R.id.et_commit_phone)).setText(phone);
        AppHost.tap(enroll.findViewById(R.id.tv_commit));
    }

    @Test
    public void theChosenSchoolIsSignedUpFor() {
        ZygoteActivity enroll = enroll();
        AppHost.tap(enroll.findViewById(R.id.tv_school));
        Screens.pick("东方驾校");
        // rb_commit2 picks the sex option that is stored as "0".
        AppHost.tap(enroll.findViewById(R.id.rb_commit2));
        submit(enroll, "王芳", "13800000002");
        AppHost.waitFor("the toast", () -> "信息提交完成,预报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(enroll.isFinishing());
        JSONObject signUp = server.store().find("signups", "phone", "13800000002");
        // The signup carries inscode 302, the code of the school picked above rather than the one
        // filled in first.
        assertEquals("302", signUp.getString("inscode"));
        assertEquals("0", signUp.getString("sex"));
    }

    @Test
    public void aZoneWithoutSchoolsLeavesNothingToSignUpFor() {
        ZygoteActivity enroll = enroll();
        AppHost.tap(enroll.findViewById(R.id.tv_quyu_name));
        Screens.pick("北城区");
        TextView school = (TextView) enroll.findViewById(R.id.tv_school);
        AppHost.waitFor("no school", () -> "暂无驾校".equals(school.getText().toString()));
        submit(enroll, "王芳", "13800000002");
        assertEquals("请先选择一个驾校", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish first, so an absent signups collection means nothing was
        // sent rather than not yet sent.
        AppHost.settle();
        assertNull(server.store().data().get("signups"));
    }
}
