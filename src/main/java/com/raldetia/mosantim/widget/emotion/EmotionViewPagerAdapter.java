/*
 * Drives the outer emotion pager: one page per EmotionTab, each page inflating a layout that holds
 * an inner ViewPager and its CirclePageIndicator, backed by a SingleEmotionInnerViewPagerAdapter
 * built for that tab. Indicators are kept by outer position in weak references. When the selected
 * tab changes, or the current tab's inner pager returns to its first page, the neighbouring tabs'
 * indicators are moved to their first or last page. The collection tab's inner adapter is
 * remembered so notifyCollectEmotionDataChanged can refresh just that tab. attachEditText should
 * be called before pages are created, because each inner adapter receives the edit text at
 * creation.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.pageIndicator.CirclePageIndicator;
import com.raldetia.mosantim.widget.pageIndicator.IconPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @typename EmotionViewPagerAdapter
 */
public class EmotionViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    private static final int PADDING_DP = 10;
    private int mEmotionLayoutWidth;
    private int mEmotionLayoutHeight;
    private List<EmotionTab> mEmotionTabs;
    private int emotionPadding;
    private IEmotionSelectedListener listener;
    private IEmotionTouchListener mLongClickListener;
    private int currentTabIndex;
    EditText mMessageEditText;

    /**
     * Keyed by outer page position. The weak references let a detached page's indicator be
     * collected, and an entry is overwritten when that position is instantiated again.
     */
    private ArrayMap<Integer, WeakReference<CirclePageIndicator>> tabIndicators = new ArrayMap<>();

    /**
     * Set by instantiateItem for the most recently built collection tab; null until that tab's
     * page exists.
     */
    private SingleEmotionInnerViewPagerAdapter mEmotionCollectionAdapter;

    public EmotionViewPagerAdapter(int width, int height, List<EmotionTab> tabs, IEmotionSelectedListener listener) {
        mEmotionLayoutWidth = width;
        mEmotionLayoutHeight = height;
        mEmotionTabs = tabs;
        emotionPadding = SystemUtils.dpToPx(PADDING_DP);
        this.listener = listener;
    }

    public void attachEditText(EditText editText) {
        this.mMessageEditText = editText;
    }

    public void setData(List<EmotionTab> data) {
        this.mEmotionTabs = data;
        notifyDataSetChanged();
    }

    public void setOnEmotionLongClickListener(IEmotionTouchListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    /**
     * Records the selected outer tab, then aligns the neighbouring indicators; isCurrentBack also
     * rewinds the selected tab itself to its first page.
     */
    public void setCurrentTabIndex(int index, boolean isCurrentBack) {
        currentTabIndex = index;
        rePosition(isCurrentBack);
    }

    private void rePosition(boolean isCurrentBack) {
        if (isCurrentBack) {
            if (tabIndicators.get(currentTabIndex) != null) {
                WeakReference<CirclePageIndicator> weakReference = tabIndicators.get(currentTabIndex);
                if (weakReference.get() != null) {
                    weakReference.get().setCurrentItem(0);
                }
            }
        }
        // Missing keys return null, so at tab 0 the lookup for -1 does nothing. Example: with
        // currentTabIndex 2, tab 1 is moved to its last page and tab 3 to page 0.
        if (tabIndicators.get(currentTabIndex - 1) != null) {
            WeakReference<CirclePageIndicator> weakReference = tabIndicators.get(currentTabIndex - 1);
            if (weakReference.get() != null) {
                weakReference.get().setCurrentItem(weakReference.get().getItemCount() - 1);
            }
        }
        if (tabIndicators.get(currentTabIndex + 1) != null) {
            WeakReference<CirclePageIndicator> weakReference = tabIndicators.get(currentTabIndex + 1);
            if (weakReference.get() != null) {
                weakReference.get().setCurrentItem(0);
            }
        }
    }

    @Override
    public int getCount() {
        return mEmotionTabs == null ? 0 : mEmotionTabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged, such as the one from setData, destroy
        // and rebuild all outer pages and their inner adapters.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        // Inflated without a parent, so the root's layout_ attributes are not applied; the view is
        // added to the container further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_emotion_view_page, null);

        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.mViewPage);
        CirclePageIndicator mCircleIndicator = (CirclePageIndicator) view.findViewById(R.id.mCircleIndecator);
        EmotionTab emotionTab = mEmotionTabs.get(position);
        SingleEmotionInnerViewPagerAdapter pagerAdapter = new SingleEmotionInnerViewPagerAdapter(mEmotionLayoutWidth, mEmotionLayoutHeight, emotionTab, listener);
        // type 1 is the collected emotion tab
        if (emotionTab.getEmotionType() == EmotionTab.TYPE_COLLECT) {
            // If several tabs had this type, the last one built is the one kept.
            mEmotionCollectionAdapter = pagerAdapter;
        }
        pagerAdapter.attachEditText(mMessageEditText);
        mViewPager.setAdapter(pagerAdapter);
        // Registered before the indicator is wired, so the page-change callback below can already
        // look up the neighbouring tab.
        tabIndicators.put(position, new WeakReference<>(mCircleIndicator));
        mCircleIndicator.setViewPager(mViewPager);
        mCircleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reacts only for the tab currently selected in the outer pager. When its inner
                // pager reaches page 0, the previous tab's indicator jumps to its last page,
                // matching what rePosition does.
                if (currentTabIndex == position) {
                    if (i == 0) {
                        if (position >= 0) {
                            if (tabIndicators.get(position - 1) != null) {
                                WeakReference<CirclePageIndicator> weakReference = tabIndicators.get(position - 1);
                                if (weakReference.get() != null) {
                                    weakReference.get().setCurrentItem(weakReference.get().getItemCount() - 1);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void notifyCollectEmotionDataChanged() {
        // Does nothing until the collection tab's page has been instantiated.
        if (mEmotionCollectionAdapter != null) {
            mEmotionCollectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getIconResId(int index) {
        return mEmotionTabs.get(index).getEmotionIcon();
    }

    @Override
    public String getIconResPath(int index) {
        return mEmotionTabs.get(index).getEmotionDrawablePath();
    }
}
