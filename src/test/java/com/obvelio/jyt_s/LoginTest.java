/*
 * Logs in against the BackendServer that AppHost.backend() starts before each test and stops after
 * it. It logs in once with the seeded student's password and once with a wrong one. The right
 * password must leave JYTApplication holding that user. The wrong one must show the server's text
 * as a toast, open no screen and store no user.
 */
package com.obvelio.jyt_s;

import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void rightPasswordStoresTheUserAndOpensTheMainScreen() {
        AppHost.login();
        User user = JYTApplication.getUser_2();
        assertEquals(AppHost.STUDENT, user.getUserName());
        assertEquals("1001", user.getResId());
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndStays() {
        ZygoteActivity login = AppHost.toLogin();
        AppHost.typeLogin(login, AppHost.STUDENT, "wrong1");
        // The answer arrives later, so waitFor keeps checking the latest toast until it matches.
        AppHost.waitFor("the error toast", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(JYTApplication.getUser_2());
    }
}
