package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * The region type is passed along with the chosen country entity.
 */
public interface CountryPickerView extends BaseView {
    void showCountry(int regionType, CountryEntity country);
}
