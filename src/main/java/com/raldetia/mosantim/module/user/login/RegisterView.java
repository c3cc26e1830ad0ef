package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Same callbacks as AccountCheckView plus showLoading. RegisterPresenter clears loading before
 * calling onAccountNotRegistered or onAccountRegistered.
 */
public interface RegisterView extends BaseView {
    void hideLoading();

    void showLoading();

    void showCountries(List<CountryEntity> countries);

    void onAccountNotRegistered(String account, int type, String areaCode);

    void onAccountRegistered(String account, int type, String areaCode);

    void showSelectedCountry(int type, CountryEntity entity);

    void showCountryAt(int type, CountryEntity entity);
}
