/*
 * Asks the server to send a registration code by SMS or email, and checks a code the user typed,
 * passing each result to the attached view. Each method makes one UserRequests call with an
 * anonymous RequestCallback. Each callback reads getView() every time it runs and skips the view
 * calls when it returns null, so a result that arrives after the screen is gone is dropped. The
 * sending methods report success through onPhoneCodeSent or onEmailCodeSent and only toast on
 * failure. The checking methods drive a loading indicator and report a true or false verdict.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.ToastUtils;

public class RegisterPresenter2 extends BasePresenter<PasswordResetView> {

    public RegisterPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * 发送验证码
     */
    public void sendRegisterCode(String phone, String areaCode,
                                 final boolean showTip) {//发送短信验证码

        // showTip gates both toasts but not the view call. With showTip false the view still gets
        // onPhoneCodeSent on success, and a failure passes silently with no view call at all.
        UserRequests.requestRegisterSmsCode(activity2, phone, areaCode, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                if (showTip) {
                    ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                }
                if (getView() != null) {
                    getView().onPhoneCodeSent();
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                if (showTip) {
                    if (getView() != null) {
                        // Codes 36889, HttpCode.ERR_SMS_ARREARS and HttpCode.ERR_SMS_UNDEFINED all
                        // show the fixed send_verify_fail text instead of the server's message.
                        // Any other code shows message exactly as received.
                        switch (errorCode) {
                            case 36889:
                            case HttpCode.ERR_SMS_ARREARS:
                            case HttpCode.ERR_SMS_UNDEFINED:
                                ToastUtils.showToast(activity2, R.string.send_verify_fail);
                                break;
                            default:
                                ToastUtils.showToast(activity2, message);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Email counterpart of sendRegisterCode with the same showTip handling. There is no switch on
     * errorCode, so every failure shows the server's message as is.
     */
    public void sendCode(String email, final boolean showTip) {
        UserRequests.requestRegisterEmailCode(activity2, email, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                if (showTip) {
                    ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                }
                if (getView() != null) {
                    getView().onEmailCodeSent();
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                if (showTip) {
                    if (getView() != null) {
                        ToastUtils.showToast(activity2, message);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 注册第一步
     */
    public void register(String areaCode, String account, String code) {
        // Loading is shown in onStart and hidden on both outcomes. The result reaches the view
        // only through onPhoneCodeChecked(true/false).
        UserRequests.verifySmsCode(activity2, areaCode, account, code, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onPhoneCodeChecked(true);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                // If the view is gone, nothing happens here: hideLoading is not called, no toast
                // appears and no verdict is delivered.
                if (getView() != null) {
                    getView().hideLoading();
                    //过滤网络不可用的情况
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                    // The false verdict is sent whether or not a toast was shown, so an offline
                    // failure reaches the view with no message on screen.
                    getView().onPhoneCodeChecked(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 校验邮箱验证码
     */
    public void verifyEmailCode(String account, String code) {
        // Sends account and code to verifyEmailCode. The outcome reaches the view only through
        // onEmailCodeChecked.
        UserRequests.verifyEmailCode(activity2, account, code, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The response in result is not read; reaching onSuccess alone counts as the code
                // being accepted.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onEmailCodeChecked(true);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                // Mirrors register's error path: loading is hidden, a toast appears only when
                // checkNetworkAvailable returns true, and then onEmailCodeChecked(false) is
                // called.
                if (getView() != null) {
                    getView().hideLoading();
                    //过滤网络不可用的情况
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                    getView().onEmailCodeChecked(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
