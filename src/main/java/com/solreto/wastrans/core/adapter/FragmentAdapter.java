package com.solreto.wastrans.core.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order; it keeps the page
 * on screen.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    private Object primaryItem;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = object;
    }

    /**
     * The page on screen; null before the pager has shown one.
     */
    public Object getPrimaryItem() {
        return primaryItem;
    }
}
