/*
 * Country picker, account-existence check and keyboard-height measure for a RegisterView. It
 * matches AccountCheckPresenter except that checkAccount raises loading itself in onStart. Country
 * methods read the CountryManager singleton synchronously and skip the view when it is detached.
 * The check result arrives asynchronously from UserRequests.checkExists and is routed by status to
 * one of two view callbacks carrying the original account, type and area code.
 */
package com.raldetia.mosantim.module.user.login;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.api.bean.StatusInfo;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.List;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public RegisterPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Hands over the region type together with the current country in one call.
     */
    public void showDefaultCountry() {
        CountryEntity country = CountryManager.getInstance().getCurrentCountry();
        int regionType = CountryManager.getInstance().getRegionType();
        if (getView() != null) {
            getView().showSelectedCountry(regionType, country);
        }
    }

    public void loadCountries() {
        List<CountryEntity> countries = CountryManager.getInstance().getSortedCountries();

        if (getView() != null) {
            getView().showCountries(countries);
        }
    }

    /**
     * The requested code is echoed as showCountryAt's first argument.
     */
    public void selectCountry(int countryCode) {
        CountryEntity country = CountryManager.getInstance().getCountryByCode(countryCode);

        if (getView() != null) {
            getView().showCountryAt(countryCode, country);
        }
    }

    /**
     * Loading goes up in onStart and comes down on success and on error alike.
     */
    public void checkAccount(final String account, final int type, final String areaCode) {
        UserRequests.checkExists(activity2, account, type, areaCode, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                StatusInfo status = (StatusInfo) o;
                handleStatus(status);
            }

            @Override
            public void onComplete() {

            }

            private void handleStatus(StatusInfo status) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                // Status 0 routes to onAccountNotRegistered and 1 to onAccountRegistered. Other values trigger
                // neither, though loading is already hidden.
                if (status.getStatus() == 0) {
                    if (getView() != null) {
                        getView().onAccountNotRegistered(account, type, areaCode);
                    }
                } else if (status.getStatus() == 1) {
                    if (getView() != null) {
                        getView().onAccountRegistered(account, type, areaCode);
                    }
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                // Toasted whether or not the view is still attached; only the hideLoading call is
                // guarded.
                ToastUtils.showToast(activity2, message);
            }

        });
    }

    /**
     * Keyboard height is the root view height minus the visible frame bottom, less the nav bar on
     * SDK 20 and up. Example: 1920 root, 1080 bottom and a 126 px nav bar give 714, stored under
     * soft_input_height. Unlike LoginPresenter2, no maximum is tracked.
     */
    public int getSoftInputHeight() {
        Rect r = new Rect();
        activity2.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity2.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - SystemUtils.getNavBarHeightByMetrics(activity2);
        }

        if (softInputHeight < 0) {
            Log.w("EmotionKeyboard", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        // Zero or negative heights are returned but leave the stored value alone.
        if (softInputHeight > 0) {
            SpHelper.putInt("soft_input_height", softInputHeight);
        }

        return softInputHeight;
    }
}
