package com.solmera.gamecenter.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.gamecenter.widgets.HttpImageView;

/**
 * Row holder that inflates a layout once and caches child views by id. It is stored as the row's
 * tag so it can be found again when the list recycles the row.
 */
public class ViewHolder {

    private final ViewGroup parent;
    private final SparseArray<View> views;
    private final View convertView;
    private final int position;

    private ViewHolder(ViewGroup parent, int layoutId, int position) {

        this.position = position;
        this.views = new SparseArray<View>();
        this.parent = parent;
        // attachToRoot is false because the list adds the row itself. Setting the tag is what lets
        // obtain recover this holder later.
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    public ViewGroup getParent() {
        return parent;
    }

    /**
     * A recycled convertView returns its existing holder. In that case layoutId and position are
     * ignored, and getPosition keeps the position from when the row was first inflated. A
     * convertView not made here has no holder tag, so the cast fails.
     */
    public static ViewHolder obtain(View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(parent, layoutId, position);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            // Looks up each id only once. An id that is not found caches null, so it is searched
            // again on the next call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        // The cast is unchecked. The caller's target type must match the real view class, or the
        // assignment throws ClassCastException.
        return (T) view;
    }

    /**
     * The setters return this so calls can be chained.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextRes(int viewId, int strId) {
        TextView textView = findView(viewId);
        textView.setText(strId);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int imageRes) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }


    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String imageUrl) {
        HttpImageView imageView = findView(viewId);
        imageView.setImageUrl(imageUrl);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
