/*
 * Adds two ratings for coach 2001 to the backend store, opens the first coach's page from the
 * find-coach list, and checks his car text, his comment list and the star label each row of his
 * full rating list shows. The backend is started and stopped around each test.
 */
package com.obvelio.jyt_s.school;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** A coach's page, his car and the students' ratings of him. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A null stars still gives a comment, "评价 null", since string concatenation turns null into
     * "null".
     */
    private void rating(String time, String stars) {
        JSONObject rating = new JSONObject();
        rating.put("coach_id", "2001");
        rating.put("insert_time", time);
        rating.put("all_service", stars);
        rating.put("comment", "评价 " + stars);
        server.store().add("evaluations", rating);
    }

    @Test
    public void pageShowsTheCarAndRatingsWithTheirStarLabels() {
        // One rating has "0" stars and the other has no all_service value, so the labels for both
        // cases are checked.
        rating("2024-05-01T10:00:00", "0");
        rating("2024-05-02T10:00:00", null);
        ZygoteActivity list = Screens.learnCar(AppHost.login(), "找教练", ZygoteActivity.class);
        Screens.rows(list, 5);
        AppHost.tap(Screens.row(list.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(list, CollZygoteActivity.class);
        AppHost.waitFor("the car", () -> "大众捷达 津A12345".equals(((TextView) detail.findViewById(R.id.tv_detaile_carinfo)).getText().toString()));
        // The page's comment list reaches three entries, the two added here among them.
        Screens.rows(detail.getWindow().getDecorView(), R.id.rv_coach_comment, 3);

        AppHost.tap(detail.findViewById(R.id.tv_detaile_all4));
        ZygoteActivity ratings = AppHost.next(detail, ZygoteActivity.class);
        Screens.rows(ratings, 3);
        // The expected label for each of rows 0 to 2, in the order the rating list shows them.
        String[] labels = {"非常满意", "很不满意", "满意"};
        for (int i = 0; i < 3; i++) {
            View row = Screens.row(ratings.getWindow().getDecorView(), R.id.recycler_view, i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_label_content)).getText().toString());
        }
    }
}
