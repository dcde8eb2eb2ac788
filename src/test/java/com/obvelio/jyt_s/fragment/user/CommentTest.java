/*
 * Rates the coach of a paid, unrated record through its comment form, and complains about an
 * already rated record. Records are opened through the RecordsTest helpers from Mine row 1:
 * position 1 is the unrated record with training ids "5001,5002", and position 2 is the rated one.
 * Stars set the rating text, how many labels are offered, and whether praise can be given. Each
 * outcome is checked both on screen and in the store's evaluations, records, coaches and
 * complaints collections. Views that appear only after the server answers are awaited with
 * AppHost.waitFor.
 */
package com.obvelio.jyt_s.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import static com.obvelio.jyt_s.fragment.user.RecordsTest.record;
import static com.obvelio.jyt_s.fragment.user.RecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rating the coach of a paid record, and complaining after a rating under five stars. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        // RecordsTest.backend grants the storage and location permissions before starting the
        // server.
        server = RecordsTest.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The comment form of the paid, unrated record, its labels loaded. */
    private View form() {
        // The form is read from the fl_pay container of the record screen. Settling lets the
        // requested labels arrive before any test uses them.
        View form = record(mineRow(AppHost.login(), 1), 1).findViewById(R.id.fl_pay);
        AppHost.settle();
        return form;
    }

    private static void stars(View form, int count) {
        // count is 1-based and must lie between 1 and the number of stars: stars(form, 5) taps
        // child 4.
        AppHost.tap(((ViewGroup) form.findViewById(R.id.star_pay_head)).getChildAt(count - 1));
    }

    private static RecyclerView labels(View form) {
        return form.findViewById(R.id.rv_comment);
    }

    private JSONObject paidRecord() {
        // The record is looked up by its training ids at each call, so assertions made after a
        // submit read the record as the store then holds it.
        return server.store().find("records", "trainRecordIds", "5001,5002");
    }

    /**
     * Five stars offer 4 labels. Picking the first, giving praise and adding text stores
     * all_service "5" with that label, and sets isEvaluate and isPraise to 1 on the record.
     */
    @Test
    public void fiveStarsWithLabelPraiseAndTextAreStoredAndShown() {
        View form = form();
        stars(form, 5);
        AppHost.waitFor("the labels", () -> labels(form).findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, labels(form).getAdapter().getItemCount());
        AppHost.tap(labels(form).findViewHolderForAdapterPosition(0).itemView);
        AppHost.tap(form.findViewById(R.id.tv_zan_comment));
        ((EditText) form.findViewById(R.id.et_comment)).setText("教练讲解清楚");
        AppHost.tap(form.findViewById(R.id.btn_comment));

        // tv_comment_content1 can be missing until the stored-comment view replaces the form, so
        // it is checked for null before its text is read.
        AppHost.waitFor("the stored comment", () -> form.findViewById(R.id.tv_comment_content1) != null && "教练讲解清楚".equals(text(form, R.id.tv_comment_content1)));
        assertEquals("非常满意", text(form, R.id.tv_textview1));
        JSONObject evaluation = server.store().find("evaluations", "training_ids", "5001,5002");
        assertEquals("5", evaluation.getString("all_service"));
        assertTrue(evaluation.getString("lables").contains("耐心细致"));
        assertEquals(1, paidRecord().getIntValue("isEvaluate"));
        assertEquals(1, paidRecord().getIntValue("isPraise"));
        assertEquals(31, server.store().find("coaches", "coach_id", "2001").getIntValue("PraiseCount"));
    }

    /**
     * Three stars give "一般" with 3 labels and no praise. Praise given at five stars is hidden, and
     * its text reset, once the rating drops to two.
     */
    @Test
    public void starsPickLabelsPraiseOnlyAtFiveAndTextUpToSixty() {
        View form = form();
        stars(form, 3);
        assertEquals("一般", text(form, R.id.tv_textview1));
        assertEquals(3, labels(form).getAdapter().getItemCount());
        assertEquals(View.GONE, form.findViewById(R.id.tv_zan_comment).getVisibility());
        stars(form, 5);
        AppHost.tap(form.findViewById(R.id.tv_zan_comment));
        stars(form, 2);
        assertEquals(View.GONE, form.findViewById(R.id.tv_zan_comment).getVisibility());
        assertEquals("点个赞吧", text(form, R.id.tv_zan_comment));

        // Replacing the 60 NUL characters of a new array gives a string of exactly 60 characters.
        String sixty = new String(new char[60]).replace('\0', '好');
        ((EditText) form.findViewById(R.id.et_comment)).setText(sixty + "好");
        AppHost.tap(form.findViewById(R.id.btn_comment));
        AppHost.settle();
        // With 61 characters the submit stops at a toast and the record keeps isEvaluate 0.
        assertEquals("评价内容已超过字数限制字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, paidRecord().getIntValue("isEvaluate"));

        ((EditText) form.findViewById(R.id.et_comment)).setText("  " + sixty + " ");
        AppHost.tap(form.findViewById(R.id.btn_comment));
        // The 60 characters are accepted although the raw text has three spaces around them, so
        // the limit is applied to the trimmed text, and the trimmed text is what gets stored.
        AppHost.waitFor("the stored comment", () -> form.findViewById(R.id.tv_comment_content1) != null && sixty.equals(text(form, R.id.tv_comment_content1)));
        assertEquals("不满意", text(form, R.id.tv_textview1));
        // isPraise stays 0 because the praise was cleared when the rating fell to two stars.
        assertEquals(0, paidRecord().getIntValue("isPraise"));
    }

    @Test
    public void complaintOfFiveToFiveHundredCharactersIsStoredAndShown() {
        ZygoteActivity rated = record(mineRow(AppHost.login(), 1), 2);
        View comment = rated.findViewById(R.id.fl_pay);
        AppHost.waitFor("the complain link", () -> comment.findViewById(R.id.tv_complain).getVisibility() == View.VISIBLE);
        assertEquals("点击投诉", text(comment, R.id.tv_complain));
        AppHost.tap(comment.findViewById(R.id.tv_complain));
        ZygoteActivity complain = AppHost.next(rated, ZygoteActivity.class);
        EditText input = complain.findViewById(R.id.et_complain);
        // Choosing the school as the target is what makes the complaint's complaintype "2" in the
        // store.
        AppHost.tap(complain.findViewById(R.id.complain_school));

        // Trimmed, " 太晚了 " is 3 characters, under the minimum of five.
        input.setText(" 太晚了 ");
        AppHost.tap(complain.findViewById(R.id.btn_comment_complain));
        assertEquals("输入投诉字数过少", ShadowToast.getTextOfLatestToast());
        input.setText(new String(new char[501]).replace('\0', '差'));
        AppHost.tap(complain.findViewById(R.id.btn_comment_complain));
        assertEquals("输入投诉字数过多", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may reach the server.
        assertTrue(server.store().list("complaints").isEmpty());

        input.setText("练车场地太远，接送总是迟到。");
        AppHost.tap(complain.findViewById(R.id.btn_comment_complain));
        // The complaint screen finishes only after the send, so waiting on isFinishing orders the
        // store check after it.
        AppHost.waitFor("the complaint sent", complain::isFinishing);
        assertEquals("2", server.store().find("complaints", "training_ids", "5003").getString("complaintype"));

        // Tapping the same link once the complaint exists opens it read-only, showing the target,
        // its name and the text.
        AppHost.tap(comment.findViewById(R.id.tv_complain));
        ZygoteActivity shown = AppHost.next(rated, ZygoteActivity.class);
        View form = shown.getWindow().getDecorView();
        assertEquals("驾校", text(form, R.id.tv_complain_object));
        assertEquals("驾校名称", text(form, R.id.tv_complain_nameof));
        assertEquals("示例驾校", text(form, R.id.tv_complain_name));
        assertEquals("练车场地太远，接送总是迟到。", text(form, R.id.tv_complain_content));
    }
}
