/*
 * Robolectric test of the student's list of booked lessons, run against a backend that each test
 * gets from RecordsTest's helper and stops afterwards, with checks on both the rows on screen and
 * the backend's stored records. The list is opened with RecordsTest's helpers, and its first two
 * rows are read. The first row is cancelled through the confirmation dialog, and the test waits
 * for the row and the store to change. A second cancel of the same row must bring a refusal
 * dialog, and the period's count must stay at zero.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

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

import static com.obvelio.jyt_s.fragment.user.RecordsTest.mineRow;
import static com.obvelio.jyt_s.fragment.user.RecordsTest.row;
import static com.obvelio.jyt_s.fragment.user.RecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The student's booked lessons: only a booked one can be cancelled, once. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        server = RecordsTest.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Presses the positive button of the dialog the screen is showing. The cast to the support
     * AlertDialog is needed because getButton is defined there.
     */
    private static void confirm(ZygoteActivity screen) {
        AppHost.tap(((AlertDialog) AppHost.dialog(screen)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bookedLessonIsCancelledOnceAndItsPeriodFreed() {
        ZygoteActivity screen = mineRow(AppHost.login(), 2);
        View booked = row(screen, 0);
        View done = row(screen, 1);
        // The expected date comes from the store, not from a literal, so the check holds whatever
        // reservation_date the seed gives period 7002.
        String date = server.store().find("periods", "id", "7002").getString("reservation_date");
        assertEquals(date + "\t\t09:00-10:00", text(booked, R.id.dateTime));
        assertEquals("科目二:", text(booked, R.id.tv_item_class));
        assertEquals("80元/时", text(booked, R.id.price));
        assertEquals("取消", text(booked, R.id.cancel));
        // The booked row's cancel label is selected. The finished row's label has no click
        // listener, so only the booked lesson can start a cancel.
        assertTrue(booked.findViewById(R.id.cancel).isSelected());
        assertEquals("已完成", text(done, R.id.cancel));
        assertFalse(done.findViewById(R.id.cancel).hasOnClickListeners());

        AppHost.tap(booked.findViewById(R.id.cancel));
        confirm(screen);
        // The label changes only once the backend has answered, so the test polls until it reads
        // 已取消 instead of asserting at once.
        AppHost.waitFor("the cancel answer", () -> "已取消".equals(text(booked, R.id.cancel)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // State 1 on reservation 7002 and a check_number of 0 on its period show that the cancel
        // reached the store and freed the period.
        assertEquals(1, server.store().find("reservations", "id", "7002").getIntValue("state"));
        assertEquals(0, server.store().find("periods", "id", "7002").getIntValue("check_number"));

        // The same row is tapped and confirmed again. The message view is null until a message
        // dialog is shown, so the wait checks for null before comparing the refusal text.
        AppHost.tap(booked.findViewById(R.id.cancel));
        confirm(screen);
        AppHost.waitFor("the refusal", () -> {
            TextView message = AppHost.dialog(screen).findViewById(android.R.id.message);
            return message != null && "该预约已取消，无法取消".equals(message.getText().toString());
        });
        // The refused second cancel leaves check_number at 0, so the period is not freed twice.
        assertEquals(0, server.store().find("periods", "id", "7002").getIntValue("check_number"));
    }
}
