/*
 * Maps each position and item to a layout and view type.
 */
package com.obvelio.jyt_s.Adapter.base;

public interface MultiItemTypeSupport<T> {

	int getLayoutId(int position, T t);

	int getViewTypeCount();

	int getItemViewType(int position, T t);
}
