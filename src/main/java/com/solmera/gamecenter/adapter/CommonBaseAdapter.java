/*
 * Base list adapter for subclasses: it keeps the context and an inflater built from it. getView
 * records the parent it was last called with in currentParent, so subclasses can later search that
 * view group for tagged views.
 */
package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmera.gamecenter.model.ApkDownloader;

import java.util.List;

/**
 * adapter基类，定义了一些给子类用的通用方法
 */
public class CommonBaseAdapter extends BaseAdapter {
    //默认的每页的limit
    public final static int DEFAULT_LIMIT = 6;
    protected Context context;
    protected LayoutInflater inflater;
    //最近一次getView传入的父布局
    public ViewGroup currentParent = null;


    public CommonBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setDownloaders(List<ApkDownloader> downloader) {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // HomeRecommendAdapter calls this first in its own getView, so currentParent always holds
        // the parent of the latest row request.
        this.currentParent = parent;
        return null;

    }


}
