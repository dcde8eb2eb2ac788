/*
 * Shows items as text rows in a pop-up list and marks the row whose position equals index with a
 * filter_mark drawable on its right. Row text comes from title, which returns toString unless a
 * subclass overrides it.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.R;

import java.util.List;

public class PopWindowAdapter<T> extends BaseJYTAdapter<T> {
    private int index;

    public PopWindowAdapter(Context mContext, T[] ots, int index) {
        super(mContext, ots);
        this.index = index;
    }

    public PopWindowAdapter(Context mContext, List<T> list, int index) {
        super(mContext, list);
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pop_window, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);
        holder.pop_textView.setText(title(item));
        // Other rows keep res at 0, and passing 0 removes the drawable, so a recycled row that was
        // marked before loses the mark.
        int res = 0;
        if (index == position) {
            res = R.mipmap.filter_mark;
        }
        holder.pop_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        return convertView;
    }

    public String title(T t) {
        return t.toString();
    }

    private static class ViewHolder {
        TextView pop_textView;

        /**
         * The holder sets itself as the view's tag, and getView reads it back from there when the
         * view is reused.
         */
        ViewHolder(View view) {
            pop_textView = (TextView) view.findViewById(R.id.pop_textView);
            view.setTag(this);
        }
    }
}
