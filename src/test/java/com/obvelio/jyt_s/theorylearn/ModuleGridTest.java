/*
 * Checks what tapping an entry in the theory tab's module grid does, each test logging in against
 * a new backend server. The first test reads which items are lit and marked, gets a toast for a
 * locked module and opens the current one past the face photo. The other three change the store so
 * that the tap is refused: a terminal record holding the student's number gives the
 * practical-training toast and no camera, an empty student number gives the "student information
 * abnormal" toast and closes the wait dialog, and a changed resId makes the face match fail while
 * the camera stays open and no face info is kept.
 */
package com.obvelio.jyt_s.theorylearn;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.fragment.theorylearn.JtbzFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The module grid of the theory tab: locking, the training-state query and the face check. */
@RunWith(RobolectricTestRunner.class)
public class ModuleGridTest {

    /**
     * A new server for each test; store changes are made inside synchronized(server.store()).
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = TheoryHost.backend();
    }

    @After
    public void stopBackend() {
        TheoryHost.closeAll();
        server.stop();
    }

    @Test
    public void modulesUpToTheCurrentAreLitAndTheCurrentOpensAfterTheFaceCheck() {
        MainActivity main = TheoryHost.login();
        RecyclerView grid = TheoryHost.grid(main, R.id.train_fl1);
        // The student is at module 2 of subject 1: modules 1 and 2 lit, 2 marked, 3 to 6 locked.
        for (int i = 0; i < 6; i++) {
            View item = grid.getChildAt(i);
            // Grid positions count from 0: positions 0 and 1 (modules 1 and 2) are selected, and
            // only position 1 shows the learning mark.
            assertEquals(i <= 1, item.findViewById(R.id.tv_item).isSelected());
            assertEquals(i == 1, item.findViewById(R.id.image_learning).getVisibility() == View.VISIBLE);
        }
        // Position 3 is module 4, past the current one, so it is refused with the toast asking to
        // finish earlier modules first.
        TheoryHost.tapModule(grid, 3);
        assertEquals("请完成之前模块的学习", ShadowToast.getTextOfLatestToast());

        TheoryHost.tapModule(grid, 1);
        TheoryHost.photo(main);
        ZygoteActivity module = TheoryHost.next(main, ZygoteActivity.class).get();
        assertTrue(AppHost.content(module) instanceof JtbzFragment);
    }

    @Test
    public void studentSignedInForPracticalTrainingIsRefused() {
        synchronized (server.store()) {
            ((JSONObject) server.store().list("terminals").get(0)).put("stunum", "1201010000001001");
        }
        MainActivity main = TheoryHost.login();
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), 1);
        AppHost.waitFor("the refusal", () -> "当前正在实操中，不允许同时进行理论培训和实操。".equals(ShadowToast.getTextOfLatestToast()));
        // Lets pending work run before checking that no camera fragment was added, so the refusal
        // comes before any face check.
        AppHost.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CameraManager3"));
    }

    @Test
    public void studentWithoutAStudentNumberIsToldAndTheWaitCloses() {
        synchronized (server.store()) {
            server.store().student(AppHost.STUDENT).put("stunum", "");
        }
        MainActivity main = TheoryHost.login();
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), 1);
        // Taken right after the tap, before the toast arrives, so it is the wait dialog and not a
        // later one.
        Dialog wait = ShadowDialog.getLatestDialog(); // the "请稍后" the tap opens
        AppHost.waitFor("the notice", () -> "学员信息异常".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitFor("the wait to close", () -> !wait.isShowing());
    }

    @Test
    public void faceThatIsNotTheStudentsKeepsTheCameraOpen() {
        MainActivity main = TheoryHost.login();
        synchronized (server.store()) {
            // Changed only after login has gone through; the face photo then does not match the
            // student, so the camera stays up and JYTApplication.faceInfo stays null.
            server.store().studentByResId("1001").put("resId", "1009");
        }
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), 1);
        TheoryHost.photo(main);
        AppHost.waitFor("the refusal", () -> "人脸识别失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TheoryHost.camera(main).getDialog().isShowing());
        assertNull(((JYTApplication) main.getApplication()).faceInfo);
    }
}
