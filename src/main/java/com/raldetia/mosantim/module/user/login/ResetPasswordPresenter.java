/*
 * Asks the server to send a password-reset code by SMS or email, and verifies the code the user
 * enters, reporting back to the attached view. Each method issues one UserRequests call whose
 * anonymous RequestCallback looks up getView() on every event and does no view work when it is
 * null. Both sending methods end in the same onCodeSent call, so the view cannot tell from the
 * callback which channel was used. The two verify methods show loading on start, hide it on either
 * outcome and pass a true or false verdict.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.ToastUtils;

public class ResetPasswordPresenter extends BasePresenter<BindAccountView> {

    public ResetPasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 发送验证码
     */
    public void sendResetCode(String phone,String areaCode,final boolean showTip){

        // showTip only gates the toasts. onCodeSent is called on success regardless of it. On
        // error the view gets no call.
        UserRequests.requestResetPhonePasswordCode(activity2, phone, areaCode, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                if(showTip) {
                    ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                }
                if(getView()!=null) {
                    getView().onCodeSent();
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                if(showTip){
                    if(getView()!=null) {
                        // Codes 36889, HttpCode.ERR_SMS_ARREARS and HttpCode.ERR_SMS_UNDEFINED
                        // show the fixed send_verify_fail string rather than the server's text;
                        // any other code shows message unchanged. The view check here only decides
                        // whether a toast appears.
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
     * Email version of sendResetCode. Errors are never mapped, so every failure with showTip true
     * shows the server's message as received, and no view method is called on error.
     */
    public void sendCodeForReset(String email,final boolean showTip){
        UserRequests.requestResetEmailPasswordCode(activity2, email, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                if(showTip) {
                    ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                }
                if(getView()!=null) {
                    // Same onCodeSent as the SMS path, so both channels end identically for the
                    // view.
                    getView().onCodeSent();
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                if(showTip){
                    if(getView()!=null) {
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
     * 重置密码第一步
     */
    public void resetPassword(String areaCode,String account,String code){
        // Loading is shown in onStart and hidden on both outcomes. The verdict goes to
        // onPhoneCodeChecked.
        UserRequests.verifyResetPasswordSmsCode(activity2, areaCode, account, code, new RequestCallback() {
            @Override
            public void onStart() {
                if(getView()!=null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(getView()!=null) {
                    getView().hideLoading();
                    getView().onPhoneCodeChecked(true);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                // When getView() returns null the whole error path is skipped, including the
                // toast, even though the toast itself only needs activity2.
                if(getView()!=null) {
                    getView().hideLoading();
                    //过滤网络不可用的情况
                    if(activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                    // The false verdict follows whether or not a toast was shown, so an offline
                    // failure reaches the view silently.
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
        // Passes account and code to verifyResetPasswordEmailCode. The verdict goes to
        // onEmailCodeChecked.
        UserRequests.verifyResetPasswordEmailCode(activity2, account, code, new RequestCallback() {
            @Override
            public void onStart() {
                if(getView()!=null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
               // result is not read; success alone means the server accepted the code.
               if(getView()!=null) {
                    getView().hideLoading();
                    getView().onEmailCodeChecked(true);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                // Same error handling as resetPassword: hide loading, toast only when the network
                // check passes, then onEmailCodeChecked(false).
                if(getView()!=null) {
                    getView().hideLoading();
                    //过滤网络不可用的情况
                    if(activity2.checkNetworkAvailable()) {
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
