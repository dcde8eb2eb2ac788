/*
 * Shows items as gray text rows in a pop-up list and colors the row at position index main_blue.
 * Subclasses must implement title to turn an item into its row text.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.R;

import java.util.List;

public abstract class PopWindowAdapter2<T> extends BaseJYTAdapter<T> {
    private int index;

    public PopWindowAdapter2(Context mContext, T[] ots, int index) {
        super(mContext, ots);
        this.index = index;
    }

    public PopWindowAdapter2(Context mContext, List<T> list, int index) {
        super(mContext, list);
        this.index = index;
    }

    public PopWindowAdapter2(Context mContext, List<T> list) {
        super(mContext, list);
        // Without an index, -1 is used. Positions start at 0, so no row is highlighted.
        this.index = -1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pop_window2, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);
        holder.pop_textView.setText(title(item));
        // Gray is set on every bind before the highlight check, so a recycled row that was blue
        // turns gray again.
        holder.pop_textView.setTextColor(Color.GRAY);
        if (index == position) {
            holder.pop_textView.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        }
        return convertView;
    }

    public abstract String title(T t);

    private static class ViewHolder {
        TextView pop_textView;

        ViewHolder(View view) {
            // The holder stores itself in the view's tag so getView can find it when the view is
            // reused.
            pop_textView = (TextView) view.findViewById(R.id.pop_textView2);
            view.setTag(this);
        }
    }
}
