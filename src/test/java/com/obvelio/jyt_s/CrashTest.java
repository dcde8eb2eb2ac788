package com.obvelio.jyt_s;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.bean.CrashLog;
import com.obvelio.jyt_s.db.DbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Crash capture: CrashApphandler keeps the crash, the next start sends it (JYTApplication.crashToServer). */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** What JYTApplication.onCreate runs for the crash log at the next start. */
    private static void nextStart() throws Exception {
        // getDeclaredMethod with setAccessible lets the test call the method whatever its access,
        // repeating the start-up upload on demand.
        Method send = JYTApplication.class.getDeclaredMethod("crashToServer");
        send.setAccessible(true);
        send.invoke(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anUncaughtExceptionIsKeptAndSentAtTheNextStart() throws Exception {
        AppHost.login();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // The uncaught-exception handler runs before the thread ends, so once join returns the
        // record should already be in the database.
        worker.join();

        CrashLog log = DbManager.getInstance().getLastCrashLog();
        assertEquals("java.lang.IllegalStateException: boom", log.getDescribe());
        assertTrue(log.getContentString().contains("at com.obvelio.jyt_s.CrashTest"));
        assertEquals("Android", log.getApp_description());
        assertEquals("120100", log.getZone_id());
        assertEquals(AppHost.STUDENT, log.getApp_custom());
        assertEquals("1.0.0", log.getAppVersion());
        assertFalse(log.getUser_login_timeshow().isEmpty());
        assertFalse(log.getIsToServer());

        // With the server stopped the upload fails. The two settle rounds give the background
        // attempt about 600 ms before the test checks that the record is still unsent.
        server.stop();
        nextStart();
        AppHost.settle();
        AppHost.settle();
        assertNotNull("kept unsent while the server is away", DbManager.getInstance().getLastCrashLog());

        server = AppHost.backend();
        nextStart();
        AppHost.waitFor("the crash log at the server", () -> server.store().list("crashLogs").size() == 1);
        AppHost.waitFor("the crash log marked sent", () -> DbManager.getInstance().getLastCrashLog() == null);
        JSONObject sent = server.store().list("crashLogs").getJSONObject(0);
        assertEquals("java.lang.IllegalStateException: boom", sent.getString("describe"));
        assertEquals(AppHost.STUDENT, sent.getString("app_custom"));
        // The local sent flag must not be one of the uploaded fields.
        assertFalse(sent.containsKey("isToServer"));
    }
}
