/*
 * Generic view for an AreaEntity list, with loading toggles around the call to showCountries.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CountryListView<T extends AreaEntity> extends BaseView {
    void hideLoading();

    void showCountries(List<T> countries);

    void showLoading();
}
