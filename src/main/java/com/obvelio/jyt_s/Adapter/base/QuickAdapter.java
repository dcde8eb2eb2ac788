/*
 * Fixes BaseAdapterHelper as the view-holder type of BaseQuickAdapter, so subclasses only write
 * the bind step. The constructors take either one layout id or a MultiItemTypeSupport.
 * getAdapterHelper uses whichever was given to pick the layout for each row.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

	public QuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	public QuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
		super(context, data, multiItemSupport);
	}


	@Override
	protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
		// With multi-type support, the layout comes from getLayoutId for the item at this
		// position, so data must contain that index. Otherwise the single layoutResId from the
		// constructor is used for every row.
		if (mMultiItemSupport != null)
			return BaseAdapterHelper.get(context, convertView, parent, mMultiItemSupport.getLayoutId(position, data.get(position)), position);
		else
			return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
	}
}
