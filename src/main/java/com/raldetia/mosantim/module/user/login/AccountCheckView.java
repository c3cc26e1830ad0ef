package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * onAccountNotRegistered and onAccountRegistered receive the account, type and area code exactly as they were
 * passed to the check.
 */
public interface AccountCheckView extends BaseView {
    void hideLoading();

    void showCountries(List<CountryEntity> countries);

    void onAccountNotRegistered(String account, int type, String areaCode);

    void onAccountRegistered(String account, int type, String areaCode);

    void showSelectedCountry(int type, CountryEntity entity);

    void showCountryAt(int type, CountryEntity entity);
}
