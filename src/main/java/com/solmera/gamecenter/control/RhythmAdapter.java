package com.solmera.gamecenter.control;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The items of a RhythmLayout; subclasses make the item views (RhythmLayout sets their width).
 */
public abstract class RhythmAdapter extends BaseAdapter {

	protected final Context context;
	protected final List<?> items;

	public RhythmAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
