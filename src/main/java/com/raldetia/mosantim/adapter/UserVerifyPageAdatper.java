/*
 * Pages through a list of fragments supplied after construction, showing no page titles.
 */
package com.raldetia.mosantim.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用户验证页面适配器
 */
public class UserVerifyPageAdatper extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        // Called only for positions below getCount, which is zero while no list has been set.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public UserVerifyPageAdatper(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the list by reference and notifies the pager, so it reads the count and pages
        // again.
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
