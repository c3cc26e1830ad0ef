/*
 * Base screen for choosing an AreaEntity from a sectioned ListView, with a SlideView letter bar
 * that scrolls the list to the matching section. initData installs an empty AreaCodeAdapter and
 * asks the presenter to load countries. The presenter returns the results through showCountries,
 * which fills the adapter. A tapped row is passed to onAreaSelected, which each subclass
 * implements to decide what a selection does.
 */
package com.raldetia.mosantim.module.user.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.AreaCodeAdapter;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

public abstract class AbsAreaCodeChooseActivity<T extends AreaEntity> extends
        BaseHideModeSwipeBackActivity<CountryListView, LoginPresenter> implements CountryListView<T> {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.areaCodeListView)
    ListView listView;
    @BindView(R.id.mslideView)
    SlideView slideView;
    /**
     * Null until initData creates it; the letter-bar callback checks for that case, but the
     * row-click callback does not.
     */
    AreaCodeAdapter<T> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_code_choose;
    }

    @Override
    protected void initViews() {
        slideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String str) {
                // The first character is widened to its code, so "B" asks for section 66; the
                // adapter's sections must be keyed that way.
                SectionIndexer indexer = adapter;
                int index;
                if (indexer != null) {
                    index = indexer.getPositionForSection(str.charAt(0));
                } else {
                    index = -1;
                }
                // A result of -1 means the adapter has no rows for that letter, and the list is
                // left where it is.
                if (index == -1) {
                    return;
                }
                if (listView != null) {
                    listView.setSelection(index);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must only hold entries of the subclass's T.
                T entity = adapter.getItem(position);
                onAreaSelected(entity);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts with no items, so the list stays empty until showCountries supplies data.
        adapter = new AreaCodeAdapter<>(this, null);
        listView.setAdapter(adapter);
        presenter.loadCountries();
    }

    protected abstract void onAreaSelected(T entity);

    /**
     * Loading feedback is not shown on this screen; both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCountries(List<T> countries) {
        // Replaces the adapter's contents with the countries delivered by the presenter.
        adapter.setItems(countries);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }
}
