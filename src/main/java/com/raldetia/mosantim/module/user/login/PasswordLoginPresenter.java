/*
 * Registration and reset each make one UserRequests call and report back through TokenLoginView,
 * guarding every view call with getView(). A successful registration passes the returned TokenInfo
 * to the view through handleLogin without storing it in this class. The reset calls raise loading
 * in onStart and clear it on either outcome; registration has an empty onStart and only clears it.
 * Server error messages are toasted only while a view is attached and the network check passes.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * Registration for phone (type "1") and email (type "2"), plus password reset for both,
 * reported to TokenLoginView.
 */
public class PasswordLoginPresenter extends BasePresenter<TokenLoginView> {
    public PasswordLoginPresenter(BaseActivity activity) {
        super(activity);
    }

    public void registerByPhone(String phone, String areaCode, String password) {
        // Type is passed as the string "1" together with the area code and the password.
        UserRequests.registerAccount(activity2, "1", areaCode, phone, password, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                TokenInfo info = (TokenInfo) o;
                handleLogin(info);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Every failure logs out through UserSession.logout before the view is
                // updated.
                logout();
                if (getView() != null) {
                    getView().hideLoading();
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                }
            }

        });
    }

    public void registerByEmail(String email, String password) {
        // Email registration sends type "2" and an empty area code in the slot the phone call
        // fills.
        UserRequests.registerAccount(activity2, "2", "", email, password, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                TokenInfo info = (TokenInfo) o;
                handleLogin(info);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Same failure handling as registerByPhone: log out, hide loading, and toast the
                // message when the view is attached and the network is up.
                logout();
                if (getView() != null) {
                    getView().hideLoading();
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                }
            }

        });
    }

    /**
     * Shared success path for both registrations; once the view is gone it does nothing, not even
     * hiding loading.
     */
    private void handleLogin(TokenInfo info) {
        if (getView() != null) {
            getView().hideLoading();
            getView().onLoginSuccess(info);
        }
    }

    /**
     * Phone password reset. Parameters reach resetPhoneAccountPassword in the order account,
     * areaCode, code, password.
     */
    public void resetPhonePassword(String account, String areaCode, String code, String password) {
        // Phone reset keeps the session; unlike registration, its error path does not call logout.
        UserRequests.resetPhoneAccountPassword(activity2, account, areaCode, code, password, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Reset success carries no data; the view only learns that it worked.
                    getView().onPasswordReset();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (activity2.checkNetworkAvailable()) {
                        // The toast appears only if the view is still attached and the network
                        // check passes.
                        ToastUtils.showToast(activity2, message);
                    }
                }
            }

        });
    }

    /**
     * Email password reset. The server call takes account, password, code.
     */
    public void resetPassword(String account, String code, String password) {
        UserRequests.resetEmailAccountPassword(activity2, account, password, code, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onPasswordReset();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Error handling matches resetPhonePassword.
                if (getView() != null) {
                    getView().hideLoading();
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                }
            }

        });
    }

    /**
     * Passes the area code, then the account, to UserSession, as LoginPresenter2.initEncryption
     * does.
     */
    public void initEncryption(String areaCode, String account) {
        UserSession.initEncryption(areaCode, account);
    }

    /**
     * Always tags the logout with the fixed string passwordSetting, whichever registration failed.
     */
    public void logout() {
        UserSession.logout("passwordSetting");
    }
}
