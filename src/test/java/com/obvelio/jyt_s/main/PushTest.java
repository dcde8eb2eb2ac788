/*
 * Robolectric tests of push handling. Messages arrive as broadcasts of the push agent's receive
 * action with a JSON body. They are stored in the local database by alias and posted as system
 * notifications, and the message centre lists, opens, deletes and clears them. Setup starts a
 * backend, suppresses the pay reminder and resets the static NotificationActivity.isShow, so an
 * earlier test cannot change how messages are handled. stored reads the database for the logged-in
 * student and shown reads the shadow NotificationManager, so checks see both what was kept and
 * what was posted.
 */
package com.obvelio.jyt_s.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.umeng.NotificationActivity;
import com.obvelio.jyt_s.umeng.NotificationDetailsFragment;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;
    private Application app;

    @Before
    public void startBackend() {
        server = AppHost.backend();
        app = RuntimeEnvironment.getApplication();
        JYTApplication.notShowPay = true;
        NotificationActivity.isShow = false;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Delivers a message as the push service would. */
    private void push(String msgId, String title, String alias) {
        // The ordered fastjson object keeps keys in insertion order in the serialized body.
        JSONObject body = new JSONObject(true);
        body.put("msg_id", msgId);
        body.put("title", title);
        body.put("text", title + " 的内容");
        // A null alias adds no extra block. Such a message is still stored for this student, as
        // the repeat test shows.
        if (alias != null) {
            JSONObject extra = new JSONObject();
            extra.put("alias", alias);
            body.put("extra", extra);
        }
        // setPackage limits the broadcast to this app's receivers. settle lets the receiver and
        // its database write finish before the caller checks.
        app.sendBroadcast(new Intent(PushAgent.ACTION_RECEIVE).setPackage(app.getPackageName()).putExtra(PushAgent.EXTRA_BODY, body.toJSONString()));
        AppHost.settle();
    }

    private List<UmengNoti> stored() {
        return DbManager.getInstance().findUmengNotiByAlias(AppHost.STUDENT);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageIsStoredShownAndOpensItsDetails() throws Exception {
        AppHost.login();
        push("m1", "缴费通知", AppHost.STUDENT);
        assertEquals(1, stored().size());
        assertEquals(1, shown().size());

        // The notification's PendingIntent is sent as a tap would send it. The recorded start
        // opens ZygoteActivity on the details fragment, and building it marks the stored message
        // clicked.
        shown().get(0).contentIntent.send();
        AppHost.settle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailsFragment.class.getName(), details.getStringExtra(ZygoteActivity.CLASS_NAME));
        ZygoteActivity screen = Robolectric.buildActivity(ZygoteActivity.class, details).setup().get();
        assertEquals("缴费通知", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(stored().get(0).isOn_click());
    }

    @Test
    public void messagesForOthersAreDroppedAndRepeatsStoredOnce() {
        AppHost.login();
        // A message for another alias is neither stored nor shown. m2 sent twice is stored once
        // and m3 without an alias is stored, so the total is 2.
        push("m1", "给别人的", "120101199001019999");
        assertTrue(stored().isEmpty());
        assertTrue(shown().isEmpty());
        push("m2", "给我的", AppHost.STUDENT);
        push("m2", "给我的", AppHost.STUDENT);
        push("m3", "给所有人的", null);
        assertEquals(2, stored().size());
    }

    private static View row(RecyclerView rows, int position) {
        // Rows get view holders only after layout, so the helper waits for the holder before
        // reading its view.
        AppHost.waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messageCentreListsNewestFirstOpensDeletesAndClears() {
        AppHost.login();
        push("m1", "旧消息", AppHost.STUDENT);
        push("m2", "新消息", AppHost.STUDENT);
        push("m3", "第三条", AppHost.STUDENT);

        NotificationActivity centre = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = centre.findViewById(R.id.listview);
        AppHost.waitFor("three rows", () -> rows.getAdapter().getItemCount() == 3);
        // The list is newest first, so the first of three pushes sits at position 2. Row 0's title
        // is read rather than fixed, and its red point marks it unread.
        assertEquals("旧消息", ((TextView) row(rows, 2).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.redPoint).getVisibility());

        String newest = ((TextView) row(rows, 0).findViewById(R.id.title)).getText().toString();
        AppHost.tap(row(rows, 0));
        // Tapping a row starts the details screen with the message serialized under
        // UmengDetailsKey and FromActivity set to true.
        Intent details = shadowOf(centre).getNextStartedActivity();
        assertEquals(newest, ((UmengNoti) details.getSerializableExtra(NotificationDetailsFragment.UmengDetailsKey)).getTitle());
        assertTrue(details.getBooleanExtra(NotificationDetailsFragment.FromActivity, false));

        // A long press on the oldest row asks for confirmation. The positive button removes it
        // from both the list and the database, leaving the other two.
        row(rows, 2).performLongClick();
        ((AlertDialog) AppHost.dialog(centre)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("two rows", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, stored().size());
        for (UmengNoti left : stored()) {
            assertFalse("旧消息".equals(left.getTitle()));
        }

        // The toolbar's clear item has id 1 and the title 删除. After confirming, the database is
        // empty and the empty view is shown.
        MenuItem clear = ((Toolbar) centre.findViewById(R.id.toolbar)).getMenu().findItem(1);
        assertEquals("删除", clear.getTitle().toString());
        centre.onOptionsItemSelected(clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.empty).getVisibility());
    }
}
