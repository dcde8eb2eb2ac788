/*
 * Drives the mock exam screen under Robolectric against a backend server that is started before
 * each test and stopped after it, reading and changing the student's subject-1 progress record in
 * the server's store. exam() makes module 6 the current one, logs in, taps it in the grid and goes
 * through the face photo and the exam notice, then waits for the question fragment to attach to
 * the new activity. answer() taps options by index and waits for a new question page. One test
 * answers all four questions right and checks the pass dialog, the second face photo and the
 * uploaded time; the other hands in early, fails, and tests again.
 */
package com.obvelio.jyt_s.theorylearn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.fragment.theorylearn.DoExercisesFragment;
import com.obvelio.jyt_s.fragment.theorylearn.MncsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock exam: the paper, its countdown, scoring against the pass mark, the hours of a pass. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    /**
     * A new server for each test; its store is read by the app's requests too, so the assertions
     * below read it inside synchronized(server.store()).
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void startBackend() {
        server = TheoryHost.backend();
    }

    @After
    public void stopBackend() {
        // Closes the app side before the server stops.
        TheoryHost.closeAll();
        server.stop();
    }

    /**
     * Subject 1's progress record for the student whose resId is 1001; the tests here read and set
     * its nextModule and totalHours keys.
     */
    private JSONObject step() {
        return server.store().studentByResId("1001").getJSONObject("theory").getJSONObject("1");
    }

    /** Logs in as a student at the mock exam module, opens it past its tips and waits for the paper. */
    private ZygoteActivity exam() {
        // Set before login so the app loads module 6 as current; grid positions count from 0, so
        // position 5 is module 6.
        step().put("nextModule", 6);
        main = TheoryHost.login();
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), 5);
        return open();
    }

    private ZygoteActivity open() {
        TheoryHost.photo(main);
        ZygoteActivity exam = TheoryHost.next(main, ZygoteActivity.class).get();
        // Accepts the notice that the exam lasts 45 minutes and 90 points pass.
        AppHost.tap(((AlertDialog) TheoryHost.dialog(exam, "考试时间45分钟，90分及格。")).getButton(DialogInterface.BUTTON_POSITIVE));
        final Fragment content = AppHost.content(exam);
        // The static field alone is not enough, because a fragment left from an earlier screen
        // also makes it non-null; requiring its parent to be this activity's content fragment ties
        // it to the new paper.
        AppHost.waitFor("the paper", () -> DoExercisesFragment.doExercisesFragment != null
                && DoExercisesFragment.doExercisesFragment.getParentFragment() == content);
        return exam;
    }

    /** Picks options of the question shown and, for several, commits them. */
    private static void answer(int... options) {
        // Option index 0 to 3 maps to the A to D buttons of the page shown.
        int[] ids = {R.id.btn_work_attitude1, R.id.btn_work_attitude2, R.id.btn_work_attitude3, R.id.btn_work_attitude4};
        View page = DoExercisesFragment.doExercisesFragment.getView();
        for (int option : options) {
            AppHost.tap(page.findViewById(ids[option]));
        }
        if (options.length > 1) {
            AppHost.tap(page.findViewById(R.id.btn_commit));
        }
        // The page view is captured before tapping, so the wait ends only once the fragment shows
        // a different view, that is, the next question.
        AppHost.waitFor("the next question", () -> DoExercisesFragment.doExercisesFragment.getView() != page);
    }

    @Test
    public void passOfTheCurrentModuleUploadsItsMinutesAfterTheFaceCheck() {
        ZygoteActivity exam = exam();
        // Idling the main looper 60 s runs the countdown on from 45:00; the pattern accepts 44:xx
        // and 43:xx, because depending on when the first tick lands, 60 s can read 44:00 or 43:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The countdown is the action view of the menu item with id 1.
        String countdown = ((TextView) exam.getMenu().findItem(1).getActionView()).getText().toString();
        assertTrue(countdown, countdown.matches("4[34]:\\d\\d"));
        answer(0);
        answer(1);
        answer(0, 1, 2);
        // The last answer (D) hands the paper in: all four right make 100 points against a pass mark of 90.
        AppHost.tap(DoExercisesFragment.doExercisesFragment.getView().findViewById(R.id.btn_work_attitude4));
        // Expected result: 100 points, a pass, 1 minute used and 1 minute added to the hours, with
        // at most 45.
        Dialog pass = TheoryHost.dialog(exam, "本次成绩:100分(合格)\n本次用时:1分钟\n累加学时1分钟(用时越久学时越多，最多45分钟)");
        AppHost.tap(((AlertDialog) pass).getButton(DialogInterface.BUTTON_POSITIVE));
        // A pass needs another face photo before the hours are sent and the module is closed.
        TheoryHost.photo(exam);
        TheoryHost.dialog(exam, "您已完成当前部分的学习,请继续下一部分的学习");
        synchronized (server.store()) {
            // A pass moves the student from module 6 to 7.
            assertEquals(7, step().getIntValue("nextModule"));
            // About the minute spent: 60 s and what the clock moved on meanwhile.
            int added = step().getIntValue("totalHours") - 5400;
            assertTrue(String.valueOf(added), added >= 60 && added < 120);
        }
    }

    @Test
    public void handInWarnsOfUnansweredQuestionsAndAFailOffersTheTestAgain() {
        ZygoteActivity exam = exam();
        // Picks option B on question 1, which the passing test answers with A, so it is wrong and
        // three questions stay unanswered.
        answer(1);
        // tv_fourth hands the paper in; the dialog warns that 3 questions are still unanswered.
        AppHost.tap(exam.findViewById(R.id.tv_fourth));
        Dialog handIn = AppHost.dialog(exam);
        assertEquals("还有3道题未做，确认提交？", ((TextView) handIn.findViewById(R.id.content)).getText().toString());
        AppHost.tap(handIn.findViewById(R.id.exam_submit));
        // One wrong answer and three blank make 0 points, a fail with no time added.
        Dialog fail = TheoryHost.dialog(exam, "本次成绩:0分(不合格)\n本次用时:0分钟\n累加学时:0分钟");
        TheoryHost.userPause();
        // The negative button tests again: the exam activity finishes, and open() below passes the
        // photo and notice again.
        AppHost.tap(((AlertDialog) fail).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(exam.isFinishing());
        // Testing again goes through the module's way in again, face check included.
        assertTrue(AppHost.content(open()) instanceof MncsFragment);
        synchronized (server.store()) {
            // A fail leaves the student at module 6.
            assertEquals(6, step().getIntValue("nextModule"));
        }
    }
}
