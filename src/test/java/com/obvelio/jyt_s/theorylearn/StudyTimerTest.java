/*
 * Tests a theory module's chapter list and the study timer that runs while a unit is open, against
 * a backend server started for each test. openCurrentModule() logs in, taps a grid position, takes
 * the face photo and waits until the expandable chapter list has the expected number of groups;
 * tapFirstUnit() opens the first unit. The video tests use ShadowMediaPlayer with a registered
 * 60-second video and switch the network with network(), and follow CourseUploadUtil.isResume
 * through dialogs and activity pause and resume. Other tests shorten a module's uploadFrequency or
 * facePicTime to 2 seconds and check the student's subject-1 record (nextProcess, nextModule,
 * totalHours), the daily limit and that the countdown, published as a sticky CountdownSeconds
 * event, holds while the face camera is open.
 */
package com.obvelio.jyt_s.theorylearn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.PlayerActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.CountdownSeconds;
import com.obvelio.jyt_s.fragment.theorylearn.WebFragment;
import com.obvelio.jyt_s.utils.CourseUploadUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A module's chapters and the study timer: the video lesson, hours uploaded, the daily limit, face checks. */
@RunWith(RobolectricTestRunner.class)
public class StudyTimerTest {

    /**
     * A new server for each test; its store is read inside synchronized(server.store()) while the
     * app is running.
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

    /** Logs in, opens the student's current module (交通标志, subject 1) and waits for its chapters. */
    private ZygoteActivity openCurrentModule() {
        // Grid position 1 (module 2, counting from 0) is the student's current module and has 3
        // chapters.
        return openCurrentModule(1, 3);
    }

    private ZygoteActivity openCurrentModule(int position, final int chapterCount) {
        MainActivity main = TheoryHost.login();
        TheoryHost.tapModule(TheoryHost.grid(main, R.id.train_fl1), position);
        TheoryHost.photo(main);
        ZygoteActivity chapters = TheoryHost.next(main, ZygoteActivity.class).get();
        final ExpandableListView list = chapters.findViewById(R.id.expandableListView);
        // Waits for the adapter to hold the given number of chapter groups, since the chapters
        // arrive after the screen opens.
        AppHost.waitFor("the chapters", () -> list.getExpandableListAdapter().getGroupCount() == chapterCount);
        return chapters;
    }

    /** Taps the first unit (the open chapter's child, below its group row). */
    private static void tapFirstUnit(ZygoteActivity chapters) {
        ExpandableListView list = chapters.findViewById(R.id.expandableListView);
        // Row 0 is the open chapter's group row, so row 1 is its first child unit.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        AppHost.settle();
    }

    private static ActivityController<PlayerActivity> player(ZygoteActivity chapters) {
        return TheoryHost.next(chapters, PlayerActivity.class);
    }

    private JSONObject student() {
        return server.store().studentByResId("1001");
    }

    /**
     * Reads one key of subject 1's progress record under the store's lock, for polling while the
     * app uploads.
     */
    private int step(String key) {
        synchronized (server.store()) {
            return student().getJSONObject("theory").getJSONObject("1").getIntValue(key);
        }
    }

    @Test
    public void videoLessonCountsDownAsksBeforeLeavingAndEndsWithTheVideo() {
        network(ConnectivityManager.TYPE_WIFI);
        // Registers the unit's video at the server's URL as 60000 ms long with no preparation
        // delay, so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/jtbz1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ZygoteActivity chapters = openCurrentModule();
        // The chapters screen first shows the notice to study in chapter order, with hours
        // uploaded at each 45 minutes studied.
        TheoryHost.dialog(chapters, "请按章节顺序学习，每学满45分钟上传一次学时。");
        // The title reads that the module still needs 2 hours of study.
        assertEquals("当前模块还需学习2学时", ((TextView) chapters.findViewById(R.id.tv_titel)).getText().toString());
        tapFirstUnit(chapters);
        ActivityController<PlayerActivity> controller = player(chapters);
        PlayerActivity player = controller.get();
        AppHost.waitFor("the countdown", () -> {
            // The countdown is shown in the application's latest popup window over the video.
            TextView overlay = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return overlay.getText().toString().startsWith("倒计时:");
        });

        // Back asks before leaving, since leaving by force records no hours; while the dialog is
        // up isResume is false, and cancelling sets it true again and keeps the player open.
        player.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog leave = TheoryHost.dialog(player, "强制退出不会记录学时,确定退出?");
        assertFalse(CourseUploadUtil.isResume);
        AppHost.tap(((AlertDialog) leave).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(CourseUploadUtil.isResume);
        assertFalse(player.isFinishing());

        // Activity pause and resume switch isResume off and on.
        controller.pause();
        assertFalse(CourseUploadUtil.isResume);
        controller.resume();
        assertTrue(CourseUploadUtil.isResume);
        // Idling 61 s runs past the 60 s video, and the player finishes when the video ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(player.isFinishing());
    }

    @Test
    public void onMobileDataTheLessonWaitsUntilTheStudentAgrees() {
        network(ConnectivityManager.TYPE_MOBILE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/jtbz1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ZygoteActivity chapters = openCurrentModule();
        tapFirstUnit(chapters);
        PlayerActivity player = player(chapters).get();
        // On mobile data the player warns about data use and keeps isResume false until the
        // student accepts.
        Dialog warning = TheoryHost.dialog(player, "当前网络为非WIFI坏境 ,继续播放将消耗大量流量,确定播放吗");
        assertFalse(CourseUploadUtil.isResume);
        AppHost.tap(((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(CourseUploadUtil.isResume);
    }

    @Test
    public void webUnitOpensItsPageWithTheSameTimer() {
        // Module 3 becomes current; it is at grid position 2 and has one chapter, whose unit is a
        // web page, and it uploads every 2 seconds.
        student().getJSONObject("theory").getJSONObject("1").put("nextModule", 3);
        TheoryHost.module(server, 1, 3).put("uploadFrequency", 2);
        ZygoteActivity chapters = openCurrentModule(2, 1);
        tapFirstUnit(chapters);
        ZygoteActivity lesson = TheoryHost.next(chapters, ZygoteActivity.class).get();
        WebFragment page = AppHost.content(lesson);
        // The unit loads lesson/flfg.html from the server in its WebView.
        assertEquals(server.baseUrl() + "lesson/flfg.html", shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
        final TextView countdown = page.getView().findViewById(R.id.tv_title_time);
        AppHost.waitFor("the countdown", () -> countdown.getText().toString().startsWith("倒计时:"));
        AppHost.waitFor("the upload", () -> step("nextProcess") == 2);
        AppHost.waitFor("its toast", () -> "学时上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoLostOfflineGoesOnFromThePositionPlayedBackOnWifi() {
        final ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Each new MediaPlayer replaces media[0], so the test can tell the restarted player from
        // the one that failed.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> media[0] = shadow);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/jtbz1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        network(ConnectivityManager.TYPE_WIFI);
        ZygoteActivity chapters = openCurrentModule();
        tapFirstUnit(chapters);
        player(chapters);
        // Plays 20 s on Wi-Fi before the network drops and the player reports an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        network(-1);
        media[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer lost = media[0];

        network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, the connectivity broadcast makes the player start again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.waitFor("a new start", () -> media[0] != lost && media[0].isReallyPlaying());
        int position = media[0].getCurrentPositionRaw();
        // The new player starts from about the 20 s reached, between 20000 and 20999 ms, rather
        // than from 0.
        assertTrue(String.valueOf(position), position >= 20000 && position < 21000);
    }

    /** Puts the device on a network of this type (-1: none). */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type -1 clears the active network; any other type is set as a connected network of that
        // type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void timerUploadsEveryUploadFrequencySecondsAndMovesTheStudentOn() {
        network(ConnectivityManager.TYPE_WIFI);
        // Module 2 uploads every 2 seconds, so each upload counts 2 seconds.
        TheoryHost.module(server, 1, 2).put("uploadFrequency", 2);
        ZygoteActivity chapters = openCurrentModule();
        tapFirstUnit(chapters);
        PlayerActivity player = player(chapters).get();
        AppHost.waitFor("the first upload", () -> step("nextProcess") == 2);
        AppHost.waitFor("its toast", () -> "学时上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second upload ends the module's two units: the student moves on to module 3.
        AppHost.waitFor("the module done", () -> step("nextModule") == 3);
        TheoryHost.dialog(player, "当前模块已学完,您可以学习下一模块内容。");
        assertEquals(3, ((JYTApplication) player.getApplication()).currtentProcess().getNextModule());
        // Each of the two uploads adds 2 seconds to the starting 5400.
        assertEquals(5400 + 2 + 2, step("totalHours"));
    }

    @Test
    public void dailyLimitStopsTheTimerAndThenOpensUnitsWithoutIt() {
        network(ConnectivityManager.TYPE_WIFI);
        TheoryHost.module(server, 1, 2).put("uploadFrequency", 2);
        JSONObject today = new JSONObject();
        today.put("date", LocalDate.now().toString());
        // Today's studied seconds start at 4 × 2700 - 2 = 10798, two short of the four-period
        // limit of 10800, so the first 2-second upload fills the day.
        today.put("seconds", 4 * 2700 - 2);
        student().put("theoryToday", today);
        ZygoteActivity chapters = openCurrentModule();
        tapFirstUnit(chapters);
        PlayerActivity player = player(chapters).get();
        // This upload fills the day: counted, then the timer stops and the lesson is left.
        Dialog limit = TheoryHost.dialog(player, "您今天学习已超过了4个学时限制，继续学习将不再上传学时");
        // The upload that fills the day is still counted before the limit dialog.
        assertEquals(2, step("nextProcess"));
        AppHost.tap(((AlertDialog) limit).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(player.isFinishing());

        tapFirstUnit(chapters);
        // Opening a unit again after the limit warns first; accepting opens the player without the
        // timer.
        Dialog warning = TheoryHost.dialog(chapters, "您今天学习已超过4个学时限制，继续学习将不再上传学时");
        AppHost.tap(((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE));
        player(chapters);
        AppHost.settle();
        try {
            // Waits 3 s of real time, longer than the 2 s frequency, so an upload would have
            // happened if the timer ran.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppHost.settle();
        // Still 2: nothing was uploaded after the limit.
        assertEquals(2, step("nextProcess"));
    }

    @Test
    public void timerAsksForTheFaceEveryFacePicTimeSecondsAndHoldsTheCountMeanwhile() {
        network(ConnectivityManager.TYPE_WIFI);
        // Module 2 asks for a face photo every 2 seconds.
        TheoryHost.module(server, 1, 2).put("facePicTime", 2);
        ZygoteActivity chapters = openCurrentModule();
        tapFirstUnit(chapters);
        PlayerActivity player = player(chapters).get();
        TheoryHost.camera(player);
        // The countdown when the camera opens; after 1.5 s of real time it must be unchanged,
        // since the count is held while the camera is up.
        int held = EventBus.getDefault().getStickyEvent(CountdownSeconds.class).getSeconds();
        AppHost.settle();
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(held, EventBus.getDefault().getStickyEvent(CountdownSeconds.class).getSeconds());
        TheoryHost.photo(player);
        AppHost.waitFor("the camera closed", () -> player.getSupportFragmentManager().findFragmentByTag("CameraManager3") == null);
        // After the photo the camera fragment closes and the countdown runs on below the held
        // value.
        AppHost.waitFor("the count going on", () -> EventBus.getDefault().getStickyEvent(CountdownSeconds.class).getSeconds() < held);
        // The camera opens again at the next 2-second interval.
        TheoryHost.camera(player);
    }
}
