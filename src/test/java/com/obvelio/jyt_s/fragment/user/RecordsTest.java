/*
 * Tests the Mine tab's training records, a record's detail and hours, the payment rows of one
 * session, and the coaches list. It also holds the static helpers that CommentTest and PaymentTest
 * import. Screens are opened by tapping and taken with AppHost.next. Rows are read only after
 * AppHost.waitFor sees a view holder at the position, because the lists fill after a load. The
 * records list holds three entries: an unpaid one at 0, a paid unrated one at 1 and a rated one at
 * 2.
 */
package com.obvelio.jyt_s.fragment.user;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.fragment.coach.CoachDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training records of the Mine tab, a record's detail, its hours and their payment rows. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        // This is the same helper the other record tests use, so every test here starts its server
        // with the same permissions granted.
        server = backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The backend stand-in, with the permissions the main screen's tabs ask for granted. */
    static BackendServer backend() {
        // The permissions are granted before the server starts and before any screen opens, so the
        // main screen's tabs find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        return AppHost.backend();
    }

    /** Opens the row of the Mine tab at position and returns the screen it starts. */
    static ZygoteActivity mineRow(MainActivity main, int position) {
        AppHost.tap(main.findViewById(R.id.bottom_mine));
        RecyclerView list = main.findViewById(R.id.lv_mine);
        // Only rows the RecyclerView has laid out have a holder, so the wait covers both the data
        // loading and the layout.
        AppHost.waitFor("the Mine rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        // The tap goes to the item_mine view inside the row, not to the row itself.
        AppHost.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_mine));
        return AppHost.next(main, ZygoteActivity.class);
    }

    /** A row of a paged list screen, once loaded. */
    static View row(ZygoteActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Every paged list screen uses the recycler_view id, so this helper serves records, hours,
        // coaches and unpaid lists alike.
        AppHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        // The view must exist and be a TextView. A missing id fails at getText and any other view
        // type fails at the cast.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The record at position opened from the training records. */
    static ZygoteActivity record(ZygoteActivity records, int position) {
        // The tap targets ll_content, the same view PaymentTest taps to open a record.
        AppHost.tap(row(records, position).findViewById(R.id.ll_content));
        return AppHost.next(records, ZygoteActivity.class);
    }

    @Test
    public void recordsListWithPriceHoursAndPayState() {
        ZygoteActivity records = mineRow(AppHost.login(), 1);
        View unpaid = row(records, 0);
        assertEquals("刘洋", text(unpaid, R.id.tv_itemrecode_name));
        // The price carries no decimals here, while the hours screen prints "220.0元".
        assertEquals("￥120", text(unpaid, R.id.tv_itemrecode_price));
        assertEquals("学车时长 : 90分钟", text(unpaid, R.id.tv_itemrecode_timecount));
        assertEquals("未支付", text(unpaid, R.id.tv_itemrecode_ispay));
        assertEquals("学车日期 : 2024-05-10", text(row(records, 1), R.id.tv_itemrecode_date));
        assertEquals(3, ((RecyclerView) records.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void recordShowsCommentFormRatingOrNothingAsItStands() {
        ZygoteActivity records = mineRow(AppHost.login(), 1);
        ZygoteActivity paid = record(records, 1);
        assertEquals("已支付", text(paid.getWindow().getDecorView(), R.id.tv_payd));
        // Which fragment fills fl_pay depends on the record: a CommentFragment for paid and
        // unrated, nothing for unpaid, and an AlreadyCommentFragment for rated.
        assertTrue(paid.getSupportFragmentManager().findFragmentById(R.id.fl_pay) instanceof CommentFragment);

        ZygoteActivity unpaid = record(records, 0);
        assertEquals("未支付", text(unpaid.getWindow().getDecorView(), R.id.tv_payd));
        assertNull(unpaid.getSupportFragmentManager().findFragmentById(R.id.fl_pay));

        ZygoteActivity rated = record(records, 2);
        View comment = rated.findViewById(R.id.fl_pay);
        // The stored comment arrives after a load, so its text is awaited before the fragment type
        // is checked.
        AppHost.waitFor("the stored comment", () -> text(comment, R.id.tv_comment_content1).length() > 0);
        assertTrue(rated.getSupportFragmentManager().findFragmentById(R.id.fl_pay) instanceof AlreadyCommentFragment);
        assertEquals("教练很耐心，就是偶尔来得晚。", text(comment, R.id.tv_comment_content1));
        assertEquals("满意", text(comment, R.id.tv_textview1));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.tv_complain).getVisibility());
        assertEquals(2, ((RecyclerView) comment.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    @Test
    public void hoursListAndPaymentRowsWithTheirSum() {
        ZygoteActivity paid = record(mineRow(AppHost.login(), 1), 1);
        AppHost.tap(paid.findViewById(R.id.tv_check_info));
        ZygoteActivity hours = AppHost.next(paid, ZygoteActivity.class);
        // The totals are read inside top_container. The session rows below carry their own minutes
        // and price.
        assertEquals("165分钟", text(hours.findViewById(R.id.top_container), R.id.tv_counttime));
        assertEquals("220.0元", text(hours.findViewById(R.id.top_container), R.id.tv_count_price));
        View session = row(hours, 0);
        assertEquals("签到时间 : 2024-05-10 08:00:00", text(session, R.id.tv_signin));
        assertEquals("120分钟", text(session, R.id.tv_item_count));
        assertEquals("80.0元/学时", text(session, R.id.tv_recoder_price));
        // tv_posi shows the 1-based number, so row 1 reads "2".
        assertEquals("2", text(row(hours, 1), R.id.tv_posi));

        AppHost.tap(session.findViewById(R.id.ll_content));
        ZygoteActivity detail = AppHost.next(hours, ZygoteActivity.class);
        // The payment rows load after the screen opens, so the test waits until the total has
        // text.
        AppHost.waitFor("the payment rows", () -> text(detail.getWindow().getDecorView(), R.id.totalPrice).length() > 0);
        assertEquals("2024-05-10", text(detail.getWindow().getDecorView(), R.id.trainDate));
        // The session's 120 minutes at 80 per hour give 160.00, which splits into two rows. The
        // second row is 09:00–10:00, 60 minutes, 80 yuan.
        assertEquals("160.00元", text(detail.getWindow().getDecorView(), R.id.totalPrice));
        ViewGroup rows = detail.findViewById(R.id.fixListView);
        assertEquals(2, rows.getChildCount());
        assertEquals("09:00-10:00", text(rows.getChildAt(1), R.id.period));
        assertEquals("60分钟", text(rows.getChildAt(1), R.id.minute));
        assertEquals("80元/时", text(rows.getChildAt(1), R.id.unitprice));
        assertEquals("80元", text(rows.getChildAt(1), R.id.price));
    }

    @Test
    public void myCoachesListAndOpenTheCoach() {
        // Mine row 3 opens the coaches list, which has two entries.
        ZygoteActivity coaches = mineRow(AppHost.login(), 3);
        View first = row(coaches, 0);
        assertEquals(2, ((RecyclerView) coaches.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("刘洋", text(first, R.id.item_tech_name));
        AppHost.tap(first);
        CollZygoteActivity detail = AppHost.next(coaches, CollZygoteActivity.class);
        // The coach reaches the detail screen as the Serializable "coach" extra, and the first
        // list entry carries id "2002".
        assertEquals("2002", ((Coach) detail.getIntent().getSerializableExtra("coach")).getCoach_id());
        assertTrue(detail.getSupportFragmentManager().getFragments().get(0) instanceof CoachDetailFragment);
    }
}
