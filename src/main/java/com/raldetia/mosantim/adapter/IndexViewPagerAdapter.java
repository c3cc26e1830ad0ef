/*
 * Shows a fixed list of prebuilt views as ViewPager pages, with each view serving as its own page
 * key. instantiateItem adds views.get(position) to the pager and destroyItem removes the view at
 * that position, so the list must keep the same view at each position while the pager holds it.
 * State saving is switched off: saveState returns null and restoreState ignores what it is given.
 */
package com.raldetia.mosantim.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IndexViewPagerAdapter extends PagerAdapter {

    // 界面列表
    List<View> views;

    public IndexViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    /**
     * Overrides the View-typed overload, which PagerAdapter's ViewGroup version calls; the cast
     * assumes the container is a ViewPager.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
