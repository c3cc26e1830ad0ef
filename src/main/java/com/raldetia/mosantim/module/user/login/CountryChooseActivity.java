/*
 * Country picker built on the shared area list: CountryRxPresenter loads the countries and the
 * title bar shows the country title. A tap returns the chosen CountryEntity to the caller under
 * "choose_area_entity" with RESULT_OK, then finishes.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.Intent;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.module.base.BasePresenter;

public class CountryChooseActivity extends AbsAreaCodeChooseActivity {

    @Override
    protected void onAreaSelected(AreaEntity entity) {
        returnCountry((CountryEntity) entity);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCountryPresenter();
    }

    @Override
    protected void initViews() {
        // The base setup runs first, so the letter-bar and row-click listeners are still
        // installed.
        super.initViews();
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_country));
    }

    protected LoginPresenter createCountryPresenter() {
        return new CountryRxPresenter(this);
    }

    /**
     * 将选择的国家返回给前一页
     *
     */
    protected void returnCountry(CountryEntity entity) {
        Intent intent = new Intent();
        // The entity goes into the intent as an extra, which Intent accepts only for Parcelable or
        // Serializable values.
        intent.putExtra("choose_area_entity", entity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
