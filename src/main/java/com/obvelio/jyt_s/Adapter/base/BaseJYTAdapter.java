/*
 * Base ListView adapter that serves items from a List, an array or a String-keyed Map, chosen by
 * whichever constructor ran and recorded in type. getCount and getItem switch on that type. For a
 * Map, the keys are copied into mapKey so a position can index them, and notifyDataSetChanged
 * rebuilds that copy before refreshing. Subclasses supply getView.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 这是一个通用的adapter
 * 你可以通过不同的构造器直接使用这个adapter而在不需要写编写获取数据方法
 * ，同时他们都面临一个兼容问题，所有没实现convertView，这交给实现者去做，
 * 也就是说你要在你新建的adapter中再去新建这个方法。
 *
 * @param <T>
 */
public abstract class BaseJYTAdapter<T> extends BaseAdapter {
    protected T[] arrayData;
    protected List<T> listData;
    public Map<String, T> mapData;
    private List<String> mapKey;
    private List<T> mapValue;

    protected Context mContext;
    /**
     * Set only by the constructor and never changed afterwards, so the source kind is fixed for
     * the adapter's life.
     */
    private Type type;

    private enum Type {LIST, MAP, ARRAY}

    public BaseJYTAdapter(Context context, List<T> listData) {
        this.listData = listData;
        this.mContext = context;
        type = Type.LIST;
    }

    public BaseJYTAdapter(Context context, T[] data) {
        this.arrayData = data;
        this.mContext = context;
        type = Type.ARRAY;
    }

    public BaseJYTAdapter(Context context, Map<String, T> data) {
        this.mapData = data;
        this.mContext = context;
        type = Type.MAP;
        mapKey = new ArrayList<>();
        mapValue = new ArrayList<>();
        initMapkey();
    }

    /**
     * Keys are copied in the map's iteration order, which defines item positions; for a HashMap
     * that order is not insertion order.
     */
    private void initMapkey() {
        Iterator<String> it = mapData.keySet().iterator();
        mapKey.clear();
        while (it.hasNext())
            mapKey.add(it.next().toString());
    }

    @Override
    public int getCount() {
        // A null list, array or key copy counts as zero items rather than failing.
        int size = 0;
        switch (type) {
            case LIST:
                if (listData != null) {
                    size = listData.size();
                }
                break;
            case ARRAY:
                if (arrayData != null) {
                    size = arrayData.length;
                }
                break;
            case MAP:
                if (mapKey != null) {
                    size = mapKey.size();
                }
                break;
        }
        return size;
    }

    /**
     * 注意 getItem(int position)+ getMapKey(int position)=mapData的key，即get（getMapKey（））=getItem（）；
     */
    @Override
    public T getItem(int position) {
        T item = null;
        switch (type) {
            case LIST:
                item = listData.get(position);
                break;
            case ARRAY:
                item = arrayData[position];
                break;
            case MAP:
                // Position maps to a key first: with mapKey [a, b], position 1 reads
                // mapData.get("b").
                item = mapData.get(getMapKey(position));
                break;
        }
        return item;
    }

    /**
     * @param position item的位置
     * @return 以List<>形式封装的MapData的key值
     */
    public String getMapKey(int position) {
        // mapKey is created only by the Map constructor, so calling this on a List or array
        // adapter throws.
        if (mapKey == null) {
            throw new NullPointerException(" mapData==null ");
        }
        return mapKey.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the key copy first lets entries added to or removed from mapData show up in
        // counts and positions.
        if (type == Type.MAP)
            initMapkey();
        super.notifyDataSetChanged();
    }
}
