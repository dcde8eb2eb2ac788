/*
 * Adds change detection to QuickAdapter binding. Before binding, it compares the item with the one
 * last bound to the reused helper. It then stores the new item on the helper and passes the result
 * to the subclass's three-argument convert.
 */
package com.obvelio.jyt_s.Adapter.base;

import android.content.Context;

import java.util.List;

public abstract class EnhancedQuickAdapter<T> extends QuickAdapter<T> {

	public EnhancedQuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public EnhancedQuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected final void convert(BaseAdapterHelper helper, T item) {
		// isChanged is true for a fresh helper that has no associated object, or when equals()
		// reports a different item. Rebinding an equal item gives false.
		boolean isChanged = (helper.associatedObject == null || !helper.associatedObject.equals(item));
		helper.associatedObject = item;

		this.convert(helper, item, isChanged);
	}

	protected abstract void convert(BaseAdapterHelper helper, T item, boolean isChanged);
}
