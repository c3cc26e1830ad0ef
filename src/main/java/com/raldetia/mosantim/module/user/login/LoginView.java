package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * View for phone and email login. In LoginPresenter2 the int type passed to completeLogin and
 * showVerifyDialog is 1 for phone and 2 for email.
 */
public interface LoginView extends BaseView {
    void showCountryAt(int type, CountryEntity entity);

    void showSelectedCountry(int type, CountryEntity entity);

    void showCountries(List<CountryEntity> list);

    void completeLogin(TokenInfo info, int type);

    void showVerifyDialog(int type, String token);

    void clearEmailPassword();

    void enableLogin();

    void clearPhonePassword();
}
