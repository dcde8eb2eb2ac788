/*
 * Checks the find-coach list: of five coaches, picking "女" in the sex filter leaves two in a fixed
 * order, and tapping the second opens a coach page, recognised once its car text has loaded. The
 * backend is started and stopped around the test.
 */
package com.obvelio.jyt_s.school;

import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Finding coaches: the list, its sex filter, and a row opening the coach. */
@RunWith(RobolectricTestRunner.class)
public class CoachListTest {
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
    public void sexPicksTheCoachesAndARowOpensOne() {
        ZygoteActivity screen = Screens.learnCar(AppHost.login(), "找教练", ZygoteActivity.class);
        Screens.rows(screen, 5);
        AppHost.tap(screen.findViewById(R.id.tv_sex));
        Screens.pick("女");
        List<Coach> rows = Screens.rows(screen, 2);
        assertEquals("刘洋", rows.get(0).getCoach_name());
        assertEquals("赵敏", rows.get(1).getCoach_name());
        // Row 1 is the second filtered coach; its page must show that coach's car.
        AppHost.tap(Screens.row(screen.getWindow().getDecorView(), R.id.recycler_view, 1).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(screen, CollZygoteActivity.class);
        AppHost.waitFor("the car", () -> "大众桑塔纳 津B34567".equals(((TextView) detail.findViewById(R.id.tv_detaile_carinfo)).getText().toString()));
    }
}
