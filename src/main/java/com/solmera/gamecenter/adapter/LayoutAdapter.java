/*
 * Inflates every row from a single layout resource and leaves the filling of each row to
 * subclasses through bindItem.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 根据单一布局生成视图的适配器（单一视图类型）
 * 
 */
public class LayoutAdapter<T> extends BaseListAdapter<T> {

	private int layoutRes;
	protected int displayMode;

	public LayoutAdapter(Context context, int layoutRes) {
		this(context, null, layoutRes);
	}

	public LayoutAdapter(Context context, List<T> items, int layoutRes) {
		super(context, items);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null items get the holder's view back without binding.
		ViewHolder holder = createViewHolder(convertView, parent, layoutRes,
				position);
		T item = getItem(position);
		if (item != null) {
			bindItem(holder, item, position);
		}
		return holder.getConvertView();
	}

	/**
	 * Empty by default; subclasses override either this or the three-argument form, which forwards
	 * here when it is not overridden.
	 */
	public void bindItem(ViewHolder holder, T item) {
	}

	public void bindItem(ViewHolder holder, T item, int position) {
		bindItem(holder, item);
	}

	/**
	 * Stores a mode for subclasses to read while binding, then redraws all rows.
	 */
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
		notifyDataSetChanged();
	}

}
