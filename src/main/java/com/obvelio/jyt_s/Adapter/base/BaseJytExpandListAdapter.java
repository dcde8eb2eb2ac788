/*
 * Expandable list adapter whose groups are the keys of a map and whose children are the list
 * stored under each key. The keys are copied into mapKey at construction and on each
 * notifyDataSetChanged, and every group and child lookup goes through that copy by position.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseJytExpandListAdapter<V, T> extends BaseExpandableListAdapter {
    protected Context mContext;
    protected List<V> mapKey;
    protected Map<V, List<T>> maps;

    public BaseJytExpandListAdapter(Context context, Map<V, List<T>> data) {
        this.maps = data;
        this.mContext = context;
        mapKey = new ArrayList<>();
        initMapkey();
    }

    private void initMapkey() {
        Iterator<V> it = maps.keySet().iterator();
        mapKey.clear();
        while (it.hasNext())
            mapKey.add(it.next());
    }

    @Override
    public int getGroupCount() {
        return mapKey.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty map or key copy reports no children instead of indexing into an empty list.
        if (maps.size() == 0 || mapKey.size() == 0)
            return 0;
        return maps.get(mapKey.get(groupPosition)).size();
    }

    @Override
    public V getGroup(int groupPosition) {
        return mapKey.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        // Group position picks the key and child position indexes that key's list: with keys [x,
        // y], getChild(1, 0) is the first element of maps.get(y).
        return maps.get(mapKey.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 不能忘记调用 initMapkey()或者 mapkey.clear()
     */
    @Override
    public void notifyDataSetChanged() {
        // An empty map just clears the key copy; otherwise the keys are copied again so group
        // counts follow the map.
        if (maps.size() > 0)
            initMapkey();
        else
            mapKey.clear();
        super.notifyDataSetChanged();
    }

}
