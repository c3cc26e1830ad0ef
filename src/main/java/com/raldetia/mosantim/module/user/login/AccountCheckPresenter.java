/*
 * Presenter for a country picker, an account-existence check and a keyboard-height measure,
 * feeding an AccountCheckView. The country methods read the CountryManager singleton synchronously
 * and skip the view when it is detached. checkAccount is asynchronous: UserRequests.checkExists
 * calls back later, and the result's status picks one of two view callbacks. getSoftInputHeight
 * measures the soft keyboard from the activity window and stores positive heights through
 * SpHelper.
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

public class AccountCheckPresenter extends BasePresenter<AccountCheckView>{

    public AccountCheckPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fetches the sorted list even when no view is attached; the view only receives it if present.
     */
    public void loadCountries() {
        List<CountryEntity> countries = CountryManager.getInstance().getSortedCountries();

        if (getView() != null) {
            getView().showCountries(countries);
        }
    }

    /**
     * Sends the region type and the current country together in one view call.
     */
    public void showDefaultCountry() {
        CountryEntity country = CountryManager.getInstance().getCurrentCountry();
        int regionType = CountryManager.getInstance().getRegionType();
        if (getView() != null) {
            getView().showSelectedCountry(regionType, country);
        }
    }

    /**
     * The requested code is passed back unchanged as the first argument of showCountryAt, beside
     * the entity it resolved to.
     */
    public void selectCountry(int countryCode) {
        CountryEntity country = CountryManager.getInstance().getCountryByCode(countryCode);

        if (getView() != null) {
            getView().showCountryAt(countryCode, country);
        }
    }


    /**
     * Keyboard height is the root view's height minus the bottom of the visible frame. Example:
     * root 1920 and visible bottom 1080 give 840; on SDK 20 and up with a 126 px nav bar this
     * becomes 714, which is stored under soft_input_height and returned. Zero or negative results
     * are returned but not stored.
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

        if (softInputHeight > 0) {
            SpHelper.putInt("soft_input_height", softInputHeight);
        }

        return softInputHeight;
    }

    /**
     * onStart does nothing here, so loading is never raised by this method, yet both outcomes hide
     * it. The arguments are final so the callback can hand them back to the view.
     */
    public void checkAccount(final String account, final int type, final String areaCode) {
        UserRequests.checkExists(activity2, account, type, areaCode, new RequestCallback() {
            @Override
            public void onStart() {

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
                // Status 0 routes to onAccountNotRegistered and 1 to onAccountRegistered. Any other value
                // triggers neither.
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
                // The server message is toasted even after the view has detached; only hideLoading
                // is guarded.
                ToastUtils.showToast(activity2, message);
            }
        });
    }
}
