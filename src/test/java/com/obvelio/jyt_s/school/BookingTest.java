/*
 * Covers the coach search filters and lesson booking reached from the learn-car tab, using the
 * Screens helpers and a backend started for each test. The booking helper goes from the coach list
 * to the first coach's page and on to his booking screen, moves its date pager to the second of
 * three pages, and waits for the period list. The period list is read through the static
 * PeriodFragment.sMPeriodFragmentV2. choose, book and message then select periods, submit with
 * confirmation, and read the message dialog. The tests check the store's check_number counts and
 * reservations after each attempt.
 */
package com.obvelio.jyt_s.school;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.fragment.reservation.PeriodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding coaches with free periods, and booking a coach's periods. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void dateHoursAndZonePickTheCoachesWithFreePeriods() {
        // The "预约" row's screen first lists three coaches, before any filter.
        ZygoteActivity screen = Screens.learnCar(AppHost.login(), "预约", ZygoteActivity.class);
        Screens.rows(screen, 3);
        // tv_quyu_name opens a popup of zones; picking one narrows the list to a single coach.
        AppHost.tap(screen.findViewById(R.id.tv_quyu_name));
        Screens.pick("西城区");
        assertEquals("赵敏", Screens.<Coach>rows(screen, 1).get(0).getCoach_name());

        AppHost.tap(screen.findViewById(R.id.tv_quyu_name));
        // The city entry is picked first so the option filter below is tried without the zone
        // narrowing it.
        Screens.pick("示例市");
        AppHost.tap(screen.findViewById(R.id.tv_select_option));
        // The option popup's spinners take adapter positions (date 1, start 8, end 9), not hours,
        // and rb_course3 picks the course.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((Spinner) pop.findViewById(R.id.sp_date)).setSelection(1);
        ((RadioButton) pop.findViewById(R.id.rb_course3)).setChecked(true);
        ((Spinner) pop.findViewById(R.id.sp_start)).setSelection(8);
        ((Spinner) pop.findViewById(R.id.sp_end)).setSelection(9);
        AppHost.tap(pop.findViewById(R.id.tv_date_ok));
        assertEquals("刘洋", Screens.<Coach>rows(screen, 1).get(0).getCoach_name());
        // Screens.row binds a fresh holder, so tapping its ll_content runs the adapter's click
        // handling for row 0.
        AppHost.tap(Screens.row(screen.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(screen, CollZygoteActivity.class);
        // The coach page fills asynchronously; the expected phone text marks it as loaded.
        AppHost.waitFor("the coach", () -> "13900000002".equals(((TextView) detail.findViewById(R.id.tv_detaile_coachphone)).getText().toString()));
    }

    /** 张伟's lesson booking, from his page, on the page of tomorrow once it lists count periods. */
    private static CollZygoteActivity booking(MainActivity main, int count) {
        ZygoteActivity list = Screens.learnCar(main, "找教练", ZygoteActivity.class);
        // Five coaches are listed before row 0 is opened.
        Screens.rows(list, 5);
        AppHost.tap(Screens.row(list.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(list, CollZygoteActivity.class);
        // btn_class on the coach page opens the booking screen in a second CollZygoteActivity.
        AppHost.tap(detail.findViewById(R.id.btn_class));
        CollZygoteActivity booking = AppHost.next(detail, CollZygoteActivity.class);
        ViewPager pager = (ViewPager) booking.findViewById(R.id.vp_view);
        // Index 1 is the second of the three date pages, set only once the adapter counts three.
        AppHost.waitFor("the dates", () -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        periods(count);
        return booking;
    }

    /**
     * Waits first for the static fragment and its view to exist, because the row lookup needs that
     * view, then for count rows.
     */
    private static List<Object> periods(int count) {
        AppHost.waitFor("tomorrow's page", () -> PeriodFragment.sMPeriodFragmentV2 != null && PeriodFragment.sMPeriodFragmentV2.getView() != null);
        return Screens.rows(PeriodFragment.sMPeriodFragmentV2.getView(), R.id.period_fragment, count);
    }

    /**
     * Screens.row binds a new holder for the position, so the tap on rl_period goes through that
     * binding's click handling.
     */
    private static void choose(int position) {
        AppHost.tap(Screens.row(PeriodFragment.sMPeriodFragmentV2.getView(), R.id.period_fragment, position).findViewById(R.id.rl_period));
    }

    /** The text of the message dialog shown last, or null while another kind of dialog shows. */
    private static String message(CollZygoteActivity booking) {
        Dialog dialog = AppHost.dialog(booking);
        // Only an AlertDialog's android.R.id.message is read; any other dialog, or one without
        // that view, gives null, so a waitFor on this keeps polling.
        TextView message = dialog instanceof AlertDialog ? (TextView) dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    /**
     * The dialog after submitting is cast to AlertDialog, so a different dialog there fails with a
     * ClassCastException rather than a clear assertion.
     */
    private static void book(CollZygoteActivity booking) {
        AppHost.tap(booking.findViewById(R.id.fab_submit1));
        AppHost.tap(((AlertDialog) AppHost.dialog(booking)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bookedPeriodsAreTakenAndNoLongerShowAsFree() {
        // Both periods listed on the second date are chosen and booked together.
        CollZygoteActivity booking = booking(AppHost.login(), 2);
        choose(0);
        choose(1);
        book(booking);
        AppHost.waitFor("the toast", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Booking raises each chosen period's check_number to 1, and the reservation for 7003 is
        // stored with resId 1001.
        assertEquals(1, server.store().find("periods", "id", "7001").getIntValue("check_number"));
        assertEquals(1, server.store().find("periods", "id", "7003").getIntValue("check_number"));
        assertEquals("1001", server.store().find("reservations", "id", "7003").getString("resId"));

        // After switching class tabs away and back and returning to the second date, the page
        // lists one period instead of the two booked above.
        AppHost.tap(booking.findViewById(R.id.tv_class3));
        AppHost.tap(booking.findViewById(R.id.tv_class2));
        ((ViewPager) booking.findViewById(R.id.vp_view)).setCurrentItem(1);
        periods(1);
    }

    @Test
    public void aPeriodTakenMeanwhileIsRefusedWithTheServersMessage() {
        CollZygoteActivity booking = booking(AppHost.login(), 2);
        choose(1);
        // Period 7003 is filled in the store after it was chosen and before submitting, so the app
        // still shows it as free.
        synchronized (server.store()) {
            server.store().find("periods", "id", "7003").put("check_number", 1);
        }
        book(booking);
        // The expected refusal is built from the period's stored date, then its time range and the
        // server's text with a tab in between.
        String date = server.store().find("periods", "id", "7003").getString("reservation_date");
        AppHost.waitFor("the refusal", () -> (date + " 10:00-11:00 该时段已约满\t已约满").equals(message(booking)));
        // A refused booking must leave no reservation for the period.
        assertNull(server.store().find("reservations", "id", "7003"));
    }

    @Test
    public void bookingNeedsAChosenPeriodOfTheStudentsCarType() {
        CollZygoteActivity booking = booking(AppHost.login(), 2);
        // Submitting with nothing chosen gives only a toast, without a dialog.
        AppHost.tap(booking.findViewById(R.id.fab_submit1));
        assertEquals("请选择要预约的时段", ShadowToast.getTextOfLatestToast());

        // Choosing C2 in the car type popup leaves a single period on the second date.
        AppHost.tap(booking.findViewById(R.id.tv_cartype));
        Screens.pick("C2");
        ((ViewPager) booking.findViewById(R.id.vp_view)).setCurrentItem(1);
        periods(1);
        choose(0);
        AppHost.tap(booking.findViewById(R.id.fab_submit1));
        // The student is enrolled for C1, so a C2 period is refused with this message and 7006's
        // check_number stays 0.
        assertEquals("您当前报名的车型为:C1,不能预约C2车型的训练", message(booking));
        assertEquals(0, server.store().find("periods", "id", "7006").getIntValue("check_number"));
    }
}
