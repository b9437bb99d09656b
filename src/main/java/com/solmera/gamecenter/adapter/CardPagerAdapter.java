package com.solmera.gamecenter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solmera.gamecenter.model.FindAppModel;
import com.solmera.gamecenter.ui.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of card pages, one CardFragment per FindAppModel, all built in the constructor.
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private Context context;

    private List<FindAppModel> models;

    private String source;

    public CardPagerAdapter(FragmentManager fm, List<FindAppModel> models, Context context, String from) {
        super(fm);

        this.source = from;
        // Pages are created eagerly in list order, so page i shows models.get(i), and every card
        // receives the same source string.
        for (FindAppModel model : models) {
            fragments.add(CardFragment.newInstance(model, this.source));
        }
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed when the adapter is built. Later changes to the models list do not
        // add or remove pages.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    public List<FindAppModel> getModels() {
        return models;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

}
