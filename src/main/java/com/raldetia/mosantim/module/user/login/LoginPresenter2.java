/*
 * Drives phone and email password login, the country picker and a keyboard-height measure for a
 * LoginView. Both login methods call UserRequests.loginAccount with their login type and share
 * handleLoginSuccess, which either hands the token to the view or stores it and asks for
 * verification. Failures log the session out through UserSession, re-enable the login control,
 * then choose a toast by error code. Country methods read the CountryManager singleton
 * synchronously; getSoftInputHeight stores both the latest and the largest positive keyboard
 * height.
 */
package com.raldetia.mosantim.module.user.login;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.List;

public class LoginPresenter2 extends BasePresenter<LoginView> {

    public LoginPresenter2(BaseActivity activity) {
        super(activity);
    }

    public void initEncryption(String areaCode, String account) {
        UserSession.initEncryption(areaCode, account);
    }

    /**
     * The message goes straight to UserSession.logout; the two login failure paths use it to tag
     * which login failed.
     */
    public void logout(String message) {
        UserSession.logout(message);
    }

    public void loginByPhone(String phone, String areaCode, String password) {
        // Login type MB is phone, and the area code travels with the phone number.
        UserRequests.loginAccount(activity2, HttpParams.LoginType.MB, phone, password, areaCode, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                TokenInfo info = (TokenInfo) o;
                handleToken(info);
            }


            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            // The first matching code wins, and the final branch toasts the server message only
            // when the network is available, so an unlisted error while offline shows no toast
            // here.
            @Override
            public void onError(int code, String message, Exception e) {
                e.printStackTrace();
                logout("手机账号登录失败");
                if (getView() != null) {
                    getView().enableLogin();
                }

                if (code == HttpCode.ACCOUNT_OR_PASSWORD_ERROR) {
                    ToastUtils.showToast(activity2, R.string.error_account_or_password_error);
                    if (getView() != null) {
                        // Only the password-mismatch case clears the phone password field.
                        getView().clearPhonePassword();
                    }
                } else if (code == 36889) {
                    ToastUtils.showToast(activity2, R.string.tips_phone_not_valid);
                } else if (code == HttpCode.ERROR_LOGIN_TYPE) {
                    ToastUtils.showToast(activity2, message);
                } else if (code == HttpCode.ACCOUNT_NOT_EXISTS) {
                    ToastUtils.showToast(activity2, R.string.tips_account_not_exists);
                } else if (activity2.checkNetworkAvailable()) {
                    ToastUtils.showToast(activity2, message);
                }
            }

            private void handleToken(TokenInfo info) {
                handleLoginSuccess(info, HttpParams.LoginType.MB);
            }
        });
    }

    /**
     * Shared by both login paths; type is the LoginType the caller passes, so the view knows which
     * form produced the token.
     */
    private void handleLoginSuccess(TokenInfo info, int type) {
        // The check flag is compared as text, so an int, Integer or String 1 all match. A null
        // flag becomes "null" and takes the verify path.
        if (TextUtils.equals("" + info.getIsCheck(), "1")) {
            if (getView() != null) {
                // The token is not stored here. The view gets the TokenInfo and type and
                // completes the login with them.
                getView().completeLogin(info, type);
            }
        } else {
            // The token is saved in AccountManager before the view shows the verify dialog.
            AccountManager.getInstance().setTokenInfo(info);
            if (getView() != null) {
                getView().showVerifyDialog(type, info.getToken());
                // Login is re-enabled only on the verify path; completeLogin leaves the login
                // control as it is.
                getView().enableLogin();
            }
        }
    }

    public void loginByEmail(String email, String password) {
        // Email login sends null in the slot where phone login sends its area code.
        UserRequests.loginAccount(activity2, HttpParams.LoginType.EMAIL, email, password, null, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                TokenInfo info = (TokenInfo) o;
                handleToken(info);
            }


            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                logout("邮箱账号登陆失败");
                if (getView() != null) {
                    getView().enableLogin();
                }

                // This check stands apart from the chain below. So EMAIL_NOT_VALID shows its own toast,
                // then, being unlisted there, can also show the server message when the network is
                // available.
                if (code == HttpCode.EMAIL_NOT_VALID) {
                    ToastUtils.showToast(activity2, R.string.error_email_not_valid);
                }
                if (code == HttpCode.ACCOUNT_OR_PASSWORD_ERROR) {
                    ToastUtils.showToast(activity2, R.string.error_account_or_password_error);
                    if (getView() != null) {
                        // Clears only the email password field, mirroring clearPhonePassword in
                        // the phone path.
                        getView().clearEmailPassword();
                    }
                } else if (code == HttpCode.ACCOUNT_NOT_EXISTS) {
                    ToastUtils.showToast(activity2, R.string.tips_account_not_exists);
                } else if (code == HttpCode.ERROR_LOGIN_TYPE) {
                    ToastUtils.showToast(activity2, message);
                } else if (activity2.checkNetworkAvailable()) {
                    ToastUtils.showToast(activity2, message);
                }
            }

            private void handleToken(TokenInfo info) {
                handleLoginSuccess(info, HttpParams.LoginType.EMAIL);
            }
        });
    }

    /**
     * Same country helpers as AccountCheckPresenter and RegisterPresenter, each skipped silently
     * when no view is attached.
     */
    public void loadCountries() {
        List<CountryEntity> countries = CountryManager.getInstance().getSortedCountries();

        if (getView() != null) {
            getView().showCountries(countries);
        }
    }

    public void showDefaultCountry() {
        CountryEntity country = CountryManager.getInstance().getCurrentCountry();
        int regionType = CountryManager.getInstance().getRegionType();
        if (getView() != null) {
            getView().showSelectedCountry(regionType, country);
        }
    }

    /**
     * countryCode is echoed back to showCountryAt as its first argument.
     */
    public void selectCountry(int countryCode) {
        CountryEntity country = CountryManager.getInstance().getCountryByCode(countryCode);

        if (getView() != null) {
            getView().showCountryAt(countryCode, country);
        }
    }


    /**
     * Any nonzero height counts as visible, a negative one included. Each call also runs
     * getSoftInputHeight's side effects, so checking visibility can rewrite the stored heights.
     */
    public boolean isKeyboardVisible() {
        return getSoftInputHeight() != 0;
    }

    /**
     * Root view height minus the visible frame bottom, less the nav bar on SDK 20 and up. Example:
     * 1920 root, 1080 bottom and a 126 px nav bar give 714.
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
            // Keeps a running maximum: with 714 stored as the maximum, a new 800 replaces it and a
            // later 600 leaves it.
            Integer integer = SpHelper.getInt("soft_input_max_height");
            if (softInputHeight > integer) {
                SpHelper.putInt("soft_input_max_height", softInputHeight);
            }
        }

        return softInputHeight;
    }
}
