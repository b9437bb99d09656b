/*
 * Holds the item list for a ListView-style adapter and answers count, item and id queries from it,
 * leaving view creation to subclasses, which call createViewHolder to build row views. Items
 * change through updateItems, which clears or appends inside the current list, or through
 * replaceItems, which swaps the list reference itself. Both end with notifyDataSetChanged so the
 * attached list redraws.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmera.gamecenter.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表通用的Adapter基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    /**
     * When the given list is empty, a new list is used instead, so later additions a caller makes
     * to its own empty list are not seen here. A non-empty list is kept by reference.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        if (CollectionUtils.isEmpty(items)) {
            this.items = new ArrayList<T>();
        } else {
            this.items = items;
        }
    }


    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return CollectionUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view; subclasses override this to inflate and bind rows.
        return null;
    }

    protected ViewHolder createViewHolder(View convertView, ViewGroup parent, int layoutRes, int position) {
        return ViewHolder.obtain(convertView, parent, layoutRes, position);
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    /**
     * A null or empty batch does nothing, so a refresh that brings no results leaves the old rows
     * on screen. With isRefresh true, the existing rows are cleared and replaced inside the same
     * list object. Otherwise the batch is appended, e.g. 10 rows plus 5 gives 15.
     */
    public void updateItems(boolean isRefresh, List<T> items) {
        if (!CollectionUtils.isEmpty(items)) {
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            if (isRefresh) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike updateItems, the given reference becomes the backing list directly without any check,
     * so passing an empty list clears the view.
     */
    public void replaceItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
