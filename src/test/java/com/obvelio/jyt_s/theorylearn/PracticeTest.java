/*
 * Drives the practice module against a backend server that is started before each test, reading
 * the student's exercise marks from its store. menu() makes practice the current module and opens
 * its menu past the face photo; list() opens a menu entry and waits for its question fragment. The
 * tests check how each question type is answered and resumed, that wrong, collected and excluded
 * marks reach the server and fill the matching lists, that a refused hour upload can be sent again
 * from its dialog, and that the local question bank in DbManager is replaced only when the
 * server's bank version is higher than the one kept in SPUtils.
 */
package com.obvelio.jyt_s.theorylearn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.theorylearn.DoExercisesFragment;
import com.obvelio.jyt_s.fragment.theorylearn.XtlxFragment;
import com.obvelio.jyt_s.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The practice menu, its question lists and the local question bank. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * A new server for each test; reads and writes of its store during a test are done inside
     * synchronized(server.store()).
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

    /** Logs in as a student at the practice module (习题练习) and opens its menu. */
    private ZygoteActivity menu() {
        // Module 5 becomes current; grid positions count from 0, so position 4 opens it.
        student().getJSONObject("theory").getJSONObject("1").put("nextModule", 5);
        MainActivity main = TheoryHost.login();
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), 4);
        TheoryHost.photo(main);
        return TheoryHost.next(main, ZygoteActivity.class).get();
    }

    /** Opens an entry of the menu (0 in order, 2 collected, 3 wrong, 4 excluded) once its questions are up. */
    private static ZygoteActivity list(ZygoteActivity menu, int entry) {
        RecyclerView entries = menu.findViewById(R.id.recyclerView);
        AppHost.tap(entries.getChildAt(entry));
        final ZygoteActivity list = TheoryHost.next(menu, ZygoteActivity.class).get();
        final Fragment content = AppHost.content(list);
        // As in the mock exam, the parent check rules out a question fragment left from an earlier
        // list.
        AppHost.waitFor("the questions", () -> DoExercisesFragment.doExercisesFragment != null
                && DoExercisesFragment.doExercisesFragment.getParentFragment() == content);
        return list;
    }

    /** A view of the question shown. */
    private static View page(int id) {
        return DoExercisesFragment.doExercisesFragment.getView().findViewById(id);
    }

    /** The letter or mark that an option's badge draws ("" where none is drawn). */
    private static String badge(int option) {
        // Draws the option's badge onto a Robolectric shadow canvas and returns the first text
        // drawn, e.g. "B" for the second option, or the cross once it was picked wrongly.
        Canvas canvas = new Canvas();
        page(option).findViewById(R.id.imageView).draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
    }

    private static String text(ZygoteActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    private JSONObject student() {
        return server.store().studentByResId("1001");
    }

    private String marks(String kind) {
        synchronized (server.store()) {
            // The marks of one kind as JSON text, e.g. "[1]" once the first question has been
            // answered wrong.
            return student().getJSONObject("exerciseMarks").getJSONArray(kind).toString();
        }
    }

    @Test
    public void orderPracticeChecksEachKindOfAnswerAndResumesWhereItStopped() {
        ZygoteActivity menu = menu();
        final ZygoteActivity list = list(menu, 0);
        // Four questions in the bank, the first shown.
        assertEquals("1/4", text(list, R.id.tv_first));
        assertEquals("B", badge(R.id.btn_work_attitude2));
        // Judgment: two options. A wrong pick is reported and opens the explanation; the page stays.
        assertEquals(View.GONE, page(R.id.btn_work_attitude3).getVisibility());
        AppHost.tap(page(R.id.btn_work_attitude2));
        AppHost.waitFor("the wrong answer reported", () -> "[1]".equals(marks("Wrong")));
        assertEquals(View.VISIBLE, page(R.id.linear_explain).getVisibility());
        // The wrong pick's badge turns from the letter to a cross, and tv_fourth now offers to
        // fold the explanation.
        assertEquals("\u00D7", badge(R.id.btn_work_attitude2));
        assertEquals("收起解释", text(list, R.id.tv_fourth));
        assertEquals("1/4", text(list, R.id.tv_first));

        // Single choice: the right pick moves on.
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.settle();
        AppHost.tap(page(R.id.btn_work_attitude2));
        // Picking B on question 2 is right, so the page moves to question 3.
        AppHost.waitFor("the next question", () -> "3/4".equals(text(list, R.id.tv_first)));

        // Multiple choice: the commit takes two picks at least.
        AppHost.tap(page(R.id.btn_work_attitude1));
        // One pick is not enough: the commit stays disabled until a second is made.
        assertFalse(page(R.id.btn_commit).isEnabled());
        AppHost.tap(page(R.id.btn_work_attitude2));
        AppHost.tap(page(R.id.btn_work_attitude3));
        assertTrue(page(R.id.btn_commit).isEnabled());
        AppHost.tap(page(R.id.btn_commit));
        AppHost.waitFor("the last question", () -> "4/4".equals(text(list, R.id.tv_first)));
        // Only question 1 is marked wrong after all three answers.
        assertEquals("[1]", marks("Wrong"));

        ZygoteActivity again = list(menu, 0);
        // Opening the in-order list again asks whether to continue from question 3, where the last
        // session stopped; yes resumes there.
        AppHost.tap(((AlertDialog) TheoryHost.dialog(again, "上次练习到第\t3\t题,是否继续?")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("3/4", text(again, R.id.tv_first));
    }

    @Test
    public void marksFillTheCollectedWrongAndExcludedLists() {
        ZygoteActivity menu = menu();
        final ZygoteActivity list = list(menu, 0);
        AppHost.tap(page(R.id.btn_work_attitude2));
        AppHost.waitFor("the wrong answer reported", () -> "[1]".equals(marks("Wrong")));
        // tv_third collects the question; its text then changes to offer undoing that.
        AppHost.tap(list.findViewById(R.id.tv_third));
        AppHost.waitFor("the question collected", () -> "取消收藏".equals(text(list, R.id.tv_third)));
        assertEquals("[1]", marks("Collect"));
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.settle();
        // tv_second excludes question 2; its text then offers to restore it.
        AppHost.tap(list.findViewById(R.id.tv_second));
        AppHost.waitFor("the question excluded", () -> "恢复本题".equals(text(list, R.id.tv_second)));
        assertEquals("[2]", marks("Exclude"));

        // Each filtered list holds its one marked question; the in-order list leaves out the
        // excluded one, so 4 - 1 gives 1/3.
        assertEquals("1/1", text(list(menu, 2), R.id.tv_first));
        assertEquals("1/1", text(list(menu, 3), R.id.tv_first));
        assertEquals("1/1", text(list(menu, 4), R.id.tv_first));
        assertEquals("1/3", text(list(menu, 0), R.id.tv_first));
    }

    @Test
    public void failedHourUploadIsSentAgainFromThePracticeScreen() {
        // Module 5 of subject 1 uploads hours every 2 seconds, so the list triggers an upload
        // soon.
        TheoryHost.module(server, 1, 5).put("uploadFrequency", 2);
        ZygoteActivity menu = menu();
        // The stand-in refuses hours of a module that isn't the student's current one.
        synchronized (server.store()) {
            // With the student put back at module 4, the practice module is no longer current and
            // the first upload is refused.
            student().getJSONObject("theory").getJSONObject("1").put("nextModule", 4);
        }
        ZygoteActivity list = list(menu, 0);
        Dialog failed = TheoryHost.dialog(list, "提交学时失败,请先确认网络连接正常");
        synchronized (server.store()) {
            // Restoring module 5 before tapping retry lets the resent upload be accepted.
            student().getJSONObject("theory").getJSONObject("1").put("nextModule", 5);
        }
        AppHost.tap(((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.waitFor("the hours sent again", () -> {
            synchronized (server.store()) {
                // nextProcess reaching 2 shows that the 2 seconds were recorded.
                return student().getJSONObject("theory").getJSONObject("1").getIntValue("nextProcess") == 2;
            }
        });
    }

    @Test
    public void bankStaysCachedUntilItsVersionGrows() {
        // The local bank version starts at 1 before the first download.
        SPUtils.put(RuntimeEnvironment.getApplication(), XtlxFragment.Exercise_Version, 1);
        ZygoteActivity menu = menu();
        list(menu, 0);
        List<Question> cached = DbManager.getInstance().getQuestions(1, "kemu1");
        // The first list stores all four questions locally for subject 1.
        assertEquals(4, cached.size());

        synchronized (server.store()) {
            ((JSONObject) server.store().list("questions").get(0)).put("question", "改过的题干");
        }
        list(menu, 0);
        // With the version unchanged, the edited stem on the server is not fetched; the page shows
        // the cached stem with its two leading tabs.
        assertEquals("\t\t驾驶机动车在道路上行驶，应当按照规定车道行驶。", ((TextView) page(R.id.tv_question_body)).getText().toString());

        synchronized (server.store()) {
            // Raising the server's version for this bank makes the next list download it again,
            // update the stored version to 2 and replace the local questions.
            server.store().find("questionVersions", "webType", "kemu1").put("version", 2);
        }
        list(menu, 0);
        assertEquals("\t\t改过的题干", ((TextView) page(R.id.tv_question_body)).getText().toString());
        assertEquals(2, SPUtils.get(RuntimeEnvironment.getApplication(), XtlxFragment.Exercise_Version, 0));
        assertEquals("改过的题干", DbManager.getInstance().getQuestions(1, "kemu1").get(0).question);
    }
}
