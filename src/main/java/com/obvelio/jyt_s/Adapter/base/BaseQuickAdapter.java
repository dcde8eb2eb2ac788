/*
 * Adapts a List to a ListView. getView asks the subclass's getAdapterHelper for a recycled or new
 * holder, lets convert fill it with the item at that position, and returns the holder's root view.
 * Without a MultiItemTypeSupport every row shares one layout and view type 0. With one, both the
 * view type count and each row's type come from it.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list: each row gets its holder from getAdapterHelper and is filled by
 * convert; with a MultiItemTypeSupport the layout and view type follow the item.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemSupport;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so getCount and getItem never meet null. A given
        // list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        // Layout id 0 is passed because with several item types the layout follows the item rather
        // than one fixed resource.
        this(context, 0, data);
        this.mMultiItemSupport = multiItemSupport;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type must lie in 0..getViewTypeCount()-1, as BaseAdapter requires for view
        // recycling.
        return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, data.get(position)) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getConvertViewView();
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);
}
