/*
 * Serves items from the same List, array or Map sources as the plain base adapter, with the same
 * getCount, getItem and Map key copy. It adds a getView that handles row recycling: ViewHolder.get
 * inflates mLayoutId or reuses the recycled row's holder, then the subclass's convert fills it in.
 * getView indexes listData, so the rows it binds come from the List source.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvelio.jyt_s.Adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 这是一个通用的adapter，与BaseJYTAdapter<T>的却别使的这个adapter是适配listView控件的
 * 你可以通过不同的构造器直接使用这个adapter而在不需要写编写获取数据方法
 *
 * @param <T>
 */
public abstract class BaseJYTAdapterWithViewHolder<T> extends BaseAdapter {
    protected T[] arrayData;
    protected List<T> listData;
    public Map<String, T> mapData;

    private List<String> mapKey;
    private List<T> mapValue;

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Layout inflated for each new row in getView; of the four constructors, only the
     * three-argument List one sets it.
     */
    protected int mLayoutId;
    private Type type;

    private enum Type {LIST, MAP, ARRAY}

    public BaseJYTAdapterWithViewHolder(Context context, List<T> listData) {
        this.listData = listData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        type = Type.LIST;
    }


    public BaseJYTAdapterWithViewHolder(Context context, List<T> listData, int layoutid) {
        this.listData = listData;
        this.mContext = context;
        type = Type.LIST;
        this.mLayoutId = layoutid;
    }

    public BaseJYTAdapterWithViewHolder(Context context, T[] data) {
        this.arrayData = data;
        this.mContext = context;
        type = Type.ARRAY;
    }

    public BaseJYTAdapterWithViewHolder(Context context, Map<String, T> data) {
        this.mapData = data;
        this.mContext = context;
        type = Type.MAP;
        mapKey = new ArrayList<>();
        mapValue = new ArrayList<>();
        initMapkey();
    }


    /**
     * Rebuilds mapKey from scratch in the map's iteration order, and that order fixes each entry's
     * position.
     */
    private void initMapkey() {
        Iterator<String> it = mapData.keySet().iterator();
        mapKey.clear();
        while (it.hasNext())
            mapKey.add(it.next().toString());
    }

    @Override
    public int getCount() {
        // A missing list, array or key copy yields zero rows.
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
                // Looks up by the key at that position: with mapKey [a, b], position 0 returns
                // mapData.get("a").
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
        // Only the Map constructor creates mapKey, so List and array adapters throw here.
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
    public void notifyDataSetChanged() {
        // Resyncing the keys before the base refresh keeps getCount and getItem in step with the
        // current map contents.
        if (type == Type.MAP)
            initMapkey();
        super.notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Takes the holder stored in a recycled convertView's tag, or inflates mLayoutId anew;
        // either way it records the current position.
        ViewHolder viewHolder=ViewHolder.get(mContext,convertView,parent,mLayoutId,position);
        convert(viewHolder,listData.get(position));
        return viewHolder.getConvertViewView();
    }

    /**
     * Called once per getView with the holder and the item at that position; subclasses set view
     * contents here through holder.getView.
     */
    public abstract void convert(ViewHolder holder,T items);
}
