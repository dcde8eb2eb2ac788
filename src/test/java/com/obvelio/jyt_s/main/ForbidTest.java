/*
 * Robolectric tests of the notice shown to a student barred from study. The notice is reached by
 * opening the theory tab or through the timed service check while a lesson screen is on top.
 * Before each test a backend starts, the static JYTApplication flags are reset (pay reminder off,
 * ban flag false), the face warning is turned off and storage permissions are granted, so state
 * left from an earlier test does not decide the outcome. The started helper drains the activity's
 * queue of started intents until each wanted screen has appeared. The timed-check tests destroy
 * the service in finally, so it is torn down even when an assertion fails.
 */
package com.obvelio.jyt_s.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ForbidenTrainActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.PlayerActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.fragment.user.KeFuFragment;
import com.obvelio.jyt_s.service.TimeTaskService;
import com.obvelio.jyt_s.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forbidden-study notice, from the theory tab and from the timed check. */
@RunWith(RobolectricTestRunner.class)
public class ForbidTest {

    /** The seeded student whom the stand-in's data marks as forbidden. */
    private static final String FORBIDDEN = "12010220000101102X";

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
        JYTApplication.notShowPay = true;
        JYTApplication.isTrainForbided = false;
        FileUtils.setFaceWorning(RuntimeEnvironment.getApplication(), false);
        // Permissions are granted on the shadow application, so storage-access checks in the app
        // pass during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Waits until the app has started all these screens (and maybe others); the last intent of the first type. */
    private static Intent started(MainActivity main, Class<?>... types) {
        // Class names are tracked, not classes, because a started intent carries only a
        // ComponentName.
        Set<String> missing = new HashSet<>();
        for (Class<?> type : types) {
            missing.add(type.getName());
        }
        // A one-slot array lets the lambda hand the intent back, since locals captured by a lambda
        // must be effectively final.
        Intent[] first = new Intent[1];
        AppHost.waitFor("the screens " + missing, () -> {
            // Each poll empties the started-intent queue, and intents with no component are
            // skipped. An intent is kept only when its class was still missing and is types[0].
            // Because missing.remove returns false on a repeat, a later start of the same class is
            // dropped. For example, with {MainActivity, ForbidenTrainActivity} the first
            // MainActivity intent seen is the one returned.
            for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && missing.remove(intent.getComponent().getClassName())
                        && intent.getComponent().getClassName().equals(types[0].getName())) {
                    first[0] = intent;
                }
            }
            return missing.isEmpty();
        });
        return first[0];
    }

    @Test
    public void theoryTabOfAForbiddenStudentShowsTheNotice() {
        MainActivity main = AppHost.login(FORBIDDEN, AppHost.PASSWORD);
        AppHost.tap(main.findViewById(R.id.bottom_business));
        // Robolectric records a start without launching the screen, so the recorded intent is used
        // to build the notice activity.
        ForbidenTrainActivity notice = Robolectric.buildActivity(ForbidenTrainActivity.class, started(main, ForbidenTrainActivity.class)).setup().get();
        assertTrue(JYTApplication.isTrainForbided);
        assertEquals("温馨提示", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.dialog_text)).getText().toString().contains("禁学"));

        // Back is swallowed and the notice stays open. The only ways out are its buttons.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        AppHost.tap(notice.findViewById(R.id.dialog_yes));
        // The yes button starts ZygoteActivity with KeFuFragment named in the CLASS_NAME extra,
        // and the notice stays open afterwards.
        assertEquals(KeFuFragment.class.getName(), shadowOf(notice).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.dialog_no).getVisibility());
        AppHost.tap(notice.findViewById(R.id.dialog_no));
        assertTrue(notice.isFinishing());
    }

    /** Logs the forbidden student in and opens the theory tab, which shows the notice. */
    private static MainActivity forbiddenOnTheTheoryTab() {
        MainActivity main = AppHost.login(FORBIDDEN, AppHost.PASSWORD);
        AppHost.tap(main.findViewById(R.id.bottom_business));
        started(main, ForbidenTrainActivity.class);
        return main;
    }

    /** Starts the timed check while the student is on a lesson screen of this app. */
    private static ServiceController<TimeTaskService> timedCheckDuringALesson(MainActivity main) {
        // The shadow ActivityManager is given a single task whose top activity is PlayerActivity,
        // so the service sees a lesson screen of this app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, PlayerActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // startCommand is called with no flags and start id 1.
        return Robolectric.buildService(TimeTaskService.class).create().startCommand(0, 1);
    }

    @Test
    public void timedCheckBringsTheTheoryTabBackWithTheNotice() {
        MainActivity main = forbiddenOnTheTheoryTab();
        // The flag is cleared after the tab set it, so the assertion below proves the timed check
        // set it again.
        JYTApplication.isTrainForbided = false;
        ServiceController<TimeTaskService> service = timedCheckDuringALesson(main);
        try {
            // Both screens must start: the main screen is brought back and the notice is shown
            // over it.
            started(main, MainActivity.class, ForbidenTrainActivity.class);
            assertTrue(JYTApplication.isTrainForbided);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void timedCheckKeepsTheBanWhileItIsAnsweredAgain() {
        MainActivity main = forbiddenOnTheTheoryTab();
        assertTrue(JYTApplication.isTrainForbided);
        ServiceController<TimeTaskService> service = timedCheckDuringALesson(main);
        try {
            // Five settle passes let queued work from the service run before the check. The ban
            // flag must still be true after that.
            for (int i = 0; i < 5; i++) {
                AppHost.settle();
            }
            assertTrue(JYTApplication.isTrainForbided);
        } finally {
            service.destroy();
        }
    }
}
