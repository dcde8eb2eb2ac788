/*
 * Builds popups that drop down under an anchor view. showCity puts a given adapter into a ListView
 * popup that is a fraction of the screen wide. showDatePop inflates a form with a subject radio
 * group and three spinners, and it reports the choice only when OK is tapped. Both go through
 * show, which gives the popup a white background and lets a tap outside close it. The date popup
 * dismisses itself before calling the listener, so the listener may open another popup without
 * this one in the way.
 */
package com.obvelio.jyt_s.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetCoachDatePeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Drop-down pickers shown under a filter label. A list popup's ListView carries the PopupWindow
 * as its tag, so an item listener can dismiss it.
 */
public class PopwindowUtil {

    public interface PopListener2<T> {
        void post(T t);
    }

    public static void showCity(BaseActivity activity, View anchor, AdapterView.OnItemClickListener listener,
                                BaseAdapter adapter) {
        showCity(activity, anchor, listener, adapter, 1);
    }

    /** The list takes 1/parts of the screen width. */
    public static void showCity(BaseActivity activity, View anchor, AdapterView.OnItemClickListener listener,
                                BaseAdapter adapter, int parts) {
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // Math.max makes parts of 0 or less use the full width. For example, 1080 px with parts 3
        // gives a list 360 px wide.
        int width = activity.getResources().getDisplayMetrics().widthPixels / Math.max(1, parts);
        // Focusable, so the popup takes touches and the back key while it is open.
        PopupWindow popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setTag(popupWindow);
        show(popupWindow, anchor);
    }

    /**
     * Picks the subject, a date of the coming week and an hour range. The answer carries them in
     * course, date, pageNo (first hour) and pageSize (end hour).
     */
    public static void showDatePop(BaseActivity activity, View anchor, final PopListener2<GetCoachDatePeriod> listener) {
        View view = View.inflate(activity, R.layout.pop_date, null);
        final RadioGroup course = (RadioGroup) view.findViewById(R.id.rg_course);
        final Spinner date = (Spinner) view.findViewById(R.id.sp_date);
        final Spinner start = (Spinner) view.findViewById(R.id.sp_start);
        final Spinner end = (Spinner) view.findViewById(R.id.sp_end);
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Seven entries, starting with today, each a day later than the one before.
        for (int i = 0; i < 7; i++) {
            dates.add(DateUtil.parseDate(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<String> hours = new ArrayList<>();
        // There are 25 entries, 0:00 to 24:00, so a spinner position equals its hour; this is what
        // pageNo and pageSize rely on.
        for (int i = 0; i <= 24; i++) {
            hours.add(i + ":00");
        }
        date.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, dates));
        start.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, hours));
        end.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, hours));
        // The end defaults to position 24, 24:00, and the start stays at 0:00, so an untouched
        // form asks for the whole day.
        end.setSelection(24);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCoachDatePeriod data = new GetCoachDatePeriod();
                // Any checked button other than rb_course3, including none at all, gives subject
                // "2".
                data.setCourse(course.getCheckedRadioButtonId() == R.id.rb_course3 ? "3" : "2");
                data.setDate((String) date.getSelectedItem());
                data.setPageNo(start.getSelectedItemPosition());
                data.setPageSize(end.getSelectedItemPosition());
                // Dismissed first, so the popup is gone before the listener runs.
                popupWindow.dismiss();
                listener.post(data);
            }
        });
        show(popupWindow, anchor);
    }

    private static void show(PopupWindow popupWindow, View anchor) {
        // With a background set and outside touch on, a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
