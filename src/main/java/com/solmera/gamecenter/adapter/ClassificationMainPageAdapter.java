package com.solmera.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmera.gamecenter.model.ClassificationItemBaseRes;
import com.solmera.gamecenter.ui.BaseFragment;
import com.solmera.gamecenter.ui.ClassificationBaseFragment;
import com.solmera.gamecenter.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager for the classification tabs. It starts with no pages, which are filled by setItems.
 */
public class ClassificationMainPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private String module;

    public ClassificationMainPageAdapter(FragmentManager fm, String module) {
        super(fm);
        this.module = module;
    }

    /**
     * Rebuilds the pages only for a non-empty list. A null or empty list keeps the current pages.
     * Each fragment gets its index, its item and the module. No change notification is sent here.
     */
    public void setItems(ArrayList<ClassificationItemBaseRes> items) {

        if (!CollectionUtils.isEmpty(items)) {
            fragments.clear();

            int size = items.size();
            for (int i = 0; i < size; i++) {
                fragments.add(ClassificationBaseFragment.newInstance(i, items.get(i), module));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment model = null;
        // An out-of-range position returns null instead of throwing.
        if (fragments != null && position >= 0 && position < fragments.size()) {
            model = fragments.get(position);
        }
        return model;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getCount() {
        // This is 0 until setItems has been given a non-empty list.
        return fragments == null ? 0 : fragments.size();
    }

}
