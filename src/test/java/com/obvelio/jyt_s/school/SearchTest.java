/*
 * Tests school search under Robolectric, with a fresh backend started before each test and stopped
 * after it. The test opens search from the school list's toolbar menu and filters by a name
 * fragment. It then reopens the screen, checks that the query appears in the history, taps a
 * history row, and checks that blank input is answered with a toast. Each visit finishes its
 * SearchActivity first, so every search() call shows a new one.
 */
package com.obvelio.jyt_s.school;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.SearchActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.School;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Searching schools by name from the list's menu, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static SearchActivity search(ZygoteActivity list) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item2, 0);
        SearchActivity search = AppHost.next(list, SearchActivity.class);
        // The unfiltered list is expected to hold four schools before any query is typed.
        Screens.rows(search, 4);
        return search;
    }

    private static void query(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_searchview)).setText(text);
        // The query runs only on the tv_search tap, not while the text is being typed.
        AppHost.tap(search.findViewById(R.id.tv_search));
    }

    @Test
    public void aQueryFiltersTheListAndStaysInTheHistoryUntilCleared() {
        ZygoteActivity list = Screens.learnCar(AppHost.login(), "找驾校", ZygoteActivity.class);
        SearchActivity search = search(list);
        query(search, "西城");
        // Of the four schools, only one matches the fragment 西城.
        List<School> rows = Screens.rows(search, 1);
        assertEquals("西城驾校", rows.get(0).getShortname());
        search.finish();

        search = search(list);
        ListView history = (ListView) search.findViewById(R.id.lv_search);
        // The history adapter now has three entries, and the query just made sits at position 1.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("西城", history.getAdapter().getItem(1));
        // Position 2 is the entry that the test's name calls clearing: on the next visit the count
        // drops from three to two.
        history.performItemClick(null, 2, 2);
        search.finish();

        search = search(list);
        assertEquals(2, ((ListView) search.findViewById(R.id.lv_search)).getAdapter().getCount());
        // A query of one space counts as empty and gets the toast instead of a search.
        query(search, " ");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
    }
}
