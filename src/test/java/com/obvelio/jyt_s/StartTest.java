/*
 * Checks the start path with a new backend server for each test. At start JYTApplication must have
 * set up its database session, crash handler, HTTP cache proxy server, Picasso and push
 * registration. The agreement dialog's link, cancel and agree must act on the SHOW_AGREEMENT
 * preference. The city tree from the server must be stored and taken into use, and a newer version
 * must raise the update dialog. The welcome pages must show once, with a later start going
 * straight to login. Tests that are not about the agreement set SHOW_AGREEMENT to false first, so
 * no dialog stands in the way.
 */
package com.obvelio.jyt_s;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.activity.LaunchActivity;
import com.obvelio.jyt_s.activity.WelcomeActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.fragment.theorylearn.WebFragment;
import com.obvelio.jyt_s.utils.SPUtils;
import com.raldenex.base_ijk.config.HttpCacheSetting;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: application start, agreement, city list and update check, welcome pages, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void applicationStartsWhole() {
        JYTApplication app = (JYTApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getDaoSession());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashApphandler);
        assertNotNull(HttpCacheSetting.getHttpProxyCacheServer());
        assertNotNull(Picasso.with(app));
        // Push registration finishes after start, so the id is awaited until it is no longer
        // empty.
        AppHost.waitFor("push registration", () -> !PushAgent.getInstance(app).getRegistrationId().isEmpty());
    }

    @Test
    public void agreementCancelOnlyClosesAndAgreeGoesOn() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        Dialog dialog = AppHost.dialog(launch);
        // The agreement text opens WebFragment inside ZygoteActivity and passes the page to load
        // in the webUrl extra.
        AppHost.tap(dialog.findViewById(R.id.tv_agreement));
        Intent web = shadowOf(launch).getNextStartedActivity();
        assertEquals(WebFragment.class.getName(), web.getStringExtra(ZygoteActivity.CLASS_NAME));
        assertNotNull(web.getStringExtra("webUrl"));

        AppHost.tap(dialog.findViewById(R.id.btn_cancel));
        AppHost.settle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        // After cancel the dialog is gone, nothing has started and SHOW_AGREEMENT still reads
        // true, so the next start asks again.
        assertTrue((Boolean) SPUtils.get(launch, "SHOW_AGREEMENT", true));

        // Pausing and resuming must bring the dialog back, so the test depends on it being raised
        // again on resume while SHOW_AGREEMENT is true.
        controller.pause().resume();
        AppHost.tap(AppHost.dialog(launch).findViewById(R.id.btn_agree));
        // Agreeing stores false, and the start goes on to WelcomeActivity.
        assertFalse((Boolean) SPUtils.get(launch, "SHOW_AGREEMENT", true));
        AppHost.next(launch, WelcomeActivity.class);
    }

    @Test
    public void cityTreeIsStoredAndNoUpdateLeadsOn() {
        // Reaching the login screen means the city list has been fetched and stored, and with no
        // newer version on offer the start went on.
        AppHost.toLogin();
        City stored = DbManager.getInstance().getCity();
        // Entries at the top of the stored tree carry parent id 0.
        assertEquals("0", stored.getList().get(0).getParent_id());
        City city = JYTApplication.getMusercity();
        assertEquals("120100", city.getZone_id());
        // The service url is the server's base url plus service/, so later requests go to this
        // test's server.
        assertEquals(server.baseUrl() + "service/", city.getService_url());
        assertEquals(4, city.getList().size());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // Changed while holding the store's lock, as every edit of the store in these tests is.
        synchronized (server.store()) {
            JSONObject version = server.store().find("versions", "type", "1");
            // Code 2 and name 1.0.1 are newer on both counts; UpdateTest shows that code 1 with
            // name 1.0.0 gets no offer.
            version.put("versionCode", "2");
            version.put("versionName", "1.0.1");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_AGREEMENT", false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog update = AppHost.dialog(launch);
        assertTrue(update.isShowing());
        // While the update dialog shows, no next screen has been started.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void welcomePagesOnceThenLogin() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_AGREEMENT", false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WelcomeActivity welcome = AppHost.next(launch, WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        // There are two welcome pages, and the start button sits on the second, so the pager is
        // turned to item 1 before the tap.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppHost.settle();
        AppHost.tap(AppHost.shown(pager, R.id.btn_welcome_start));
        ZygoteActivity login = AppHost.next(welcome, ZygoteActivity.class);
        assertTrue(AppHost.content(login) instanceof LoginFragment);

        // A second LaunchActivity goes straight to ZygoteActivity, which shows the welcome pages
        // appear only once.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHost.next(again, ZygoteActivity.class);
    }
}
