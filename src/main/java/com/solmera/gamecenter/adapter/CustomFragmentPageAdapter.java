package com.solmera.gamecenter.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmera.gamecenter.ui.BaseFragment;
import com.solmera.gamecenter.widgets.PageTitleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for fixed tab pagers. Subclasses add their pages in the constructor, and titles are read by
 * the same index, so titles[i] labels page i.
 */
public abstract class CustomFragmentPageAdapter extends FragmentPagerAdapter implements
        PageTitleProvider {

    protected Activity activity = null;
    protected String[] titles;

    private List<BaseFragment> fragments;

    public CustomFragmentPageAdapter(Activity activity, String[] titles, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.fragments = new ArrayList<BaseFragment>();
    }

    /**
     * Appends a page at the end and notifies the pager. The order of these calls decides the tab
     * order.
     */
    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Returns null for a position outside the page list instead of throwing.
     */
    public BaseFragment getFragment(int position) {
        BaseFragment baseFragment = null;
        if (fragments != null && position >= 0 && position < fragments.size()) {
            baseFragment = fragments.get(position);
        }
        return baseFragment;
    }

    @Override
    public String getTabTitle(int position) {
        // Returns null when titles is null or has fewer entries than there are pages.
        String title = null;
        if (titles != null && position >= 0 && position < titles.length) {
            title = titles[position];
        }
        return title;
    }
}
