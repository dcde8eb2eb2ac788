/*
 * Opens the unpaid-records list directly by an intent that names NotPayListFragment, since this
 * flow is not reached from the Mine tab here. The single row leads to an order intent. That intent
 * is reused with CLASS_NAME switched to PayFragment, so the pay screen gets the order's other
 * extras. Paying only shows a notice, and accepting it closes the screen.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.obvelio.jyt_s.fragment.user.RecordsTest.row;
import static com.obvelio.jyt_s.fragment.user.RecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unpaid records and the payment screen, which nothing in the app opens yet. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        // RecordsTest.backend also grants the storage and location permissions before starting the
        // server.
        server = RecordsTest.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void unpaidRecordOpensAndPayingShowsItIsNotOpen() {
        // The user must be logged in first, because the list screen is built by hand instead of
        // through MainActivity.
        AppHost.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZygoteActivity.class)
                .putExtra(ZygoteActivity.CLASS_NAME, NotPayListFragment.class.getName());
        ZygoteActivity unpaid = Robolectric.buildActivity(ZygoteActivity.class, intent).setup().get();
        View record = row(unpaid, 0);
        assertEquals(1, ((RecyclerView) unpaid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("刘洋", text(record, R.id.tv_itemrecode_name));
        AppHost.tap(record.findViewById(R.id.ll_content));
        Intent order = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(OderFragment.class.getName(), order.getStringExtra(ZygoteActivity.CLASS_NAME));

        // Only CLASS_NAME is replaced, so every other extra carried by the order intent reaches
        // the pay screen unchanged.
        order.putExtra(ZygoteActivity.CLASS_NAME, PayFragment.class.getName());
        ZygoteActivity pay = Robolectric.buildActivity(ZygoteActivity.class, order).setup().get();
        assertEquals("刘洋-学车培训费", text(pay.getWindow().getDecorView(), R.id.tv_name));
        // The price shown on the button matches the unpaid row's ￥120, printed with one decimal
        // place.
        assertEquals("确认支付120.0元", text(pay.getWindow().getDecorView(), R.id.btn_commit));
        AppHost.tap(pay.findViewById(R.id.btn_commit));
        AlertDialog notice = (AlertDialog) AppHost.dialog(pay);
        assertEquals("当前还未开通支付功能,请勿再次支付", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        AppHost.tap(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the notice finishes the pay screen, so no payment step follows.
        assertTrue(pay.isFinishing());
    }
}
