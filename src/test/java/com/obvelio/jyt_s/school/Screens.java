package com.obvelio.jyt_s.school;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.bean.Title;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the school, coach and booking tests share. */
final class Screens {
    private Screens() {
    }

    /** Taps the Learn-car tab's row with this title and returns the screen it opens. */
    static <T extends Activity> T learnCar(MainActivity main, String title, Class<T> type) {
        ListView list = (ListView) main.findViewById(R.id.lv_learncar);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((Title) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, i);
                return AppHost.next(main, type);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The items of a list, once it holds count of them (null for an adapter of the screen's own). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View root, int id, final int count) {
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        AppHost.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list.getAdapter() instanceof MultiItemTypeAdapter ? ((MultiItemTypeAdapter<T>) list.getAdapter()).getDatas() : null;
    }

    /** The items of a screen's pull-to-refresh list, once it holds count of them. */
    static <T> List<T> rows(Activity activity, int count) {
        return rows(activity.getWindow().getDecorView(), R.id.recycler_view, count);
    }

    /** The view of row position of a list, bound by its adapter as the list would. */
    @SuppressWarnings("unchecked")
    static View row(View root, int id, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Picks the entry showing this text in the popup list shown last. */
    static void pick(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(((TextView) adapter.getView(i, null, list)).getText().toString())) {
                list.performItemClick(null, i, i);
                AppHost.settle();
                return;
            }
        }
        fail("no entry " + text);
    }
}
