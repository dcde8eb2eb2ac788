/*
 * Inflates a list item layout once, stores itself as the root view's tag, and caches child views
 * by id so later binds skip findViewById. get reuses the holder already attached to a recycled
 * convertView.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder
{
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId,
                      int position)
    {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position)
    {
        // A non-null convertView must be one produced here, since its tag is cast straight back to
        // ViewHolder.
        if (convertView == null)
        {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder=(ViewHolder)convertView.getTag();
        holder.mPosition=position;
        return holder;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     */
    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        // A cache miss does one lookup and stores the result, including null when the id is absent
        // from the layout.
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertViewView(){
        return mConvertView;
    }


}
