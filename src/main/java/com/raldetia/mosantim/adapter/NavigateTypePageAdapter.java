/*
 * Pages through the fragments and titles given to setData. setData must be called before the pager
 * asks for pages, because instantiateItem and getPageTitle use the lists without a null check,
 * although getCount returns 0 while they are null. instantiateItem writes the instance the
 * FragmentManager actually returned back into the list, so the list follows restored fragments.
 * getItem likewise prefers the instance the manager finds under the listed fragment's tag.
 */
package com.raldetia.mosantim.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class NavigateTypePageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public NavigateTypePageAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setData(List<Fragment> fragments, List<String> titles){
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment frag = fragments.get(i);
            // Entries are matched by class name, so if two listed fragments share a class, both
            // are replaced by the same returned instance.
            if (fragment.getClass().getName().equals(frag.getClass().getName())) {
                fragments.set(i,fragment);
            }
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // For a listed fragment that is already attached, its tag finds the instance the manager
        // holds, which is returned in its place.
        Fragment frag = fragmentManager.findFragmentByTag(fragment.getTag());
        if (frag != null)
            fragment = frag;
        return fragment;

    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this lookup fails for the
        // later pages.
        return titles.get(position);
    }
}
