package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.ViewHolder;

/**
 * The row holder of QuickAdapter: the view cache of ViewHolder plus setters and the item the row
 * was last bound to.
 */
public class BaseAdapterHelper extends ViewHolder {

    /** The item this row was last bound to (EnhancedQuickAdapter skips unchanged rows by it). */
    public Object associatedObject;

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /** The holder kept on convertView, or a new row inflated from layoutId. */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        return (BaseAdapterHelper) ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
