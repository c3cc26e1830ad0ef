/*
 * Feeds a ViewPager with a caller-supplied list of fragments and a matching list of titles.
 * setPages swaps both lists and asks the pager to refresh. getItem prefers a fragment already
 * registered in the FragmentManager under the listed fragment's tag. instantiateItem writes the
 * fragment the pager actually attached back into every list slot of the same class, so later
 * lookups reach the live instance.
 */
package com.raldetia.mosantim.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带上标题的页卡适配器
 */
public class NavigateTypePageAdatper extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    private FragmentManager fragmentManager;

    public NavigateTypePageAdatper(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setPages(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        Fragment fragment = (Fragment)obj;
        // 用实际创建的fragment替换列表中同类的fragment
        for(int i=0; i<fragments.size();i++){
            Fragment f = fragments.get(i);
            String name1 = fragment.getClass().getName();
            String name2 = f.getClass().getName();
            // Matching is by class name, so when several pages share one class, all of their slots
            // receive this same instance.
            if (name1.equals(name2))
                fragments.set(i,fragment);
        }

        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        Fragment myFragmentv4 = fragmentManager.findFragmentByTag(fragment.getTag());
        return myFragmentv4 != null ? myFragmentv4 : fragment;
    }

    @Override
    public int getCount() {
        // The lists stay null until setPages runs, and a count of zero keeps the pager from asking
        // for items or titles before then.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
