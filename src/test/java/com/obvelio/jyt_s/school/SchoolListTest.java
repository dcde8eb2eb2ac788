/*
 * Checks the find-school list. One test narrows it by zone and opens a school, waiting for its
 * address. The other adds copies of school 302 so the list needs paging, checks that a zone change
 * still loads the next page on scrolling, and sorts by lowest price. Copies are added under the
 * store's lock before login. The backend is started and stopped around each test.
 */
package com.obvelio.jyt_s.school;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.fragment.school.SchoolDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding schools: the list, its zone and option filters, and a row opening the school. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListTest {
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
    public void zonePicksTheSchoolsAndARowOpensOne() {
        ZygoteActivity screen = Screens.learnCar(AppHost.login(), "找驾校", ZygoteActivity.class);
        // Without a filter the list holds four schools.
        assertEquals(4, Screens.rows(screen, 4).size());
        AppHost.tap(screen.findViewById(R.id.tv_quyu_name));
        Screens.pick("西城区");
        List<School> rows = Screens.rows(screen, 1);
        assertEquals("西城驾校", rows.get(0).getShortname());
        AppHost.tap(Screens.row(screen.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.ll_content));
        CollZygoteActivity detail = AppHost.next(screen, CollZygoteActivity.class);
        // The opened CollZygoteActivity must host SchoolDetailFragment, and the address marks it
        // loaded.
        assertTrue(AppHost.content(detail) instanceof SchoolDetailFragment);
        AppHost.waitFor("the address", () -> "西城区长安路20号".equals(((TextView) detail.findViewById(R.id.tv_detaile_address)).getText().toString()));
    }

    @Test
    public void optionSortsAndPagesFollowOnAfterAZoneChange() {
        synchronized (server.store()) {
            // Adds 21 copies of school 302 with ids "90" to "920", so the list is longer than a
            // first page of 20.
            for (int i = 0; i < 21; i++) {
                JSONObject school = new JSONObject();
                school.putAll(server.store().find("schools", "drivingSchoolId", "302"));
                school.put("drivingSchoolId", "9" + i);
                server.store().add("schools", school);
            }
        }
        ZygoteActivity screen = Screens.learnCar(AppHost.login(), "找驾校", ZygoteActivity.class);
        // Only the first 20 rows load before scrolling.
        Screens.rows(screen, 20);
        AppHost.tap(screen.findViewById(R.id.tv_quyu_name));
        Screens.pick("东城区");
        // After the zone change the first page is again 20, and scrolling far down must add the
        // rest of the zone's schools, 23 in total.
        Screens.rows(screen, 20);
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        Screens.rows(screen, 23);

        AppHost.tap(screen.findViewById(R.id.tv_quyu_name));
        Screens.pick("示例市");
        AppHost.tap(screen.findViewById(R.id.tv_select_option));
        // "价格最低" sorts the list; its first three names are checked in order.
        Screens.pick("价格最低");
        List<String> names = new ArrayList<>();
        for (School school : Screens.<School>rows(screen, 20).subList(0, 3)) {
            names.add(school.getShortname());
        }
        assertEquals("[南城驾校, 西城驾校, 示例驾校]", names.toString());
    }
}
