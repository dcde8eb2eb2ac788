package com.obvelio.jyt_s.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;

/** Small steps the account tests share. */
final class Account {

    private Account() {
    }

    /** Taps a row of the Mine tab (0-based, as MineFragment lists them) and returns the screen it opens. */
    static ZygoteActivity mineRow(MainActivity main, int position) {
        AppHost.tap(main.findViewById(R.id.bottom_mine));
        RecyclerView rows = main.findViewById(R.id.lv_mine);
        rows.scrollToPosition(position);
        AppHost.settle();
        AppHost.tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_mine));
        return AppHost.next(main, ZygoteActivity.class);
    }

    /** The profile screen, from the Mine tab's head picture. */
    static ZygoteActivity profile(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.bottom_mine));
        AppHost.tap(main.findViewById(R.id.iv_header));
        return AppHost.next(main, ZygoteActivity.class);
    }

    /** The first TextView under root showing exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps and waits for the toast with the given text. */
    static void tapExpecting(View view, String toast) {
        ShadowToast.reset();
        AppHost.tap(view);
        AppHost.waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stand-in's record of the seeded student. */
    static JSONObject student(BackendServer server) {
        return server.store().student(AppHost.STUDENT);
    }
}
