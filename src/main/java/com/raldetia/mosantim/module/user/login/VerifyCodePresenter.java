/*
 * Each method makes one UserRequests call and reports through a CodeSendView, checking getView()
 * before each view call. The send methods take a showToast flag that gates both the confirmation
 * toast and the error toast, while onSendCodeSuccess fires on success regardless of the flag. The
 * verify methods raise loading in onStart, then hide it and report true or false through
 * onPhoneCodeChecked or onEmailCodeChecked. Toasts use the server message unless one of a few SMS
 * failure codes is mapped to a fixed string.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * Sends SMS and email verification codes, and submits a code with the verify token for phone or
 * email accounts.
 */
public class VerifyCodePresenter extends BasePresenter<CodeSendView> {
    public VerifyCodePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The area code goes before the account in the request, the reverse of this method's parameter
     * order.
     */
    public void sendSmsCode(String account, String areaCode, final boolean showToast) {
        UserRequests.requestDeviceCheckSmsCode(activity2, areaCode,
                account, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (showToast) {
                            ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                        }
                        if (getView() != null) {
                            getView().onSendCodeSuccess();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(int code, String message, Exception e) {
                        // Error toasts need both showToast and an attached view, while the success
                        // toast needs only showToast.
                        if (showToast && getView() != null) {
                            // These three codes, 36889 as a literal plus the two SMS codes, all
                            // map to the single send-failure string; any other code shows the
                            // server message.
                            if (code == 36889 ||
                                    code == HttpCode.ERR_SMS_ARREARS ||
                                    code == HttpCode.ERR_SMS_UNDEFINED) {
                                ToastUtils.showToast(activity2, R.string.send_verify_fail);
                            } else {
                                ToastUtils.showToast(activity2, message);
                            }
                        }
                    }
                });
    }

    /**
     * Email sending has no code mapping: when allowed, any failure toasts the server message.
     */
    public void sendEmailCode(String account, final boolean showToast) {
        UserRequests.requestDeviceCheckEmailCode(activity2,
                account, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The confirmation toast is shown even if the view has detached; only the
                        // view callback is guarded.
                        if (showToast) {
                            ToastUtils.showToast(activity2, R.string.tips_verity_code_send);
                        }
                        if (getView() != null) {
                            getView().onSendCodeSuccess();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(int code, String message, Exception e) {
                        if (showToast && getView() != null) {
                            ToastUtils.showToast(activity2, message);
                        }
                    }
                });
    }

    /**
     * Arguments are forwarded in a different order than declared: code, account, areaCode,
     * token.
     */
    public void verifySmsCode(String areaCode, String account, String code,
                                String token) {
        UserRequests.verifyDeviceSmsCode(activity2, code, account, areaCode, token,
                new RequestCallback() {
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
                            // true only reports that the request succeeded; the response object is
                            // not read.
                            getView().onPhoneCodeChecked(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(int code, String message, Exception e) {
                        // The toast depends only on the network check, so it can appear after the
                        // view has detached; the view update below is guarded separately.
                        if (activity2.checkNetworkAvailable()) {
                            ToastUtils.showToast(activity2, message);
                        }
                        if (getView() != null) {
                            getView().hideLoading();
                            // Reports false for any failure, network or server side alike.
                            getView().onPhoneCodeChecked(false);
                        }
                    }
                });
    }

    /**
     * Same flow as verifySmsCode, reported through onEmailCodeChecked. Arguments reach
     * verifyDeviceEmailCode in the order code, account, token.
     */
    public void verifyEmailCode(String account, String code, String token) {
        UserRequests.verifyDeviceEmailCode(activity2, code, account, token, new RequestCallback() {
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
                    getView().onEmailCodeChecked(true);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message, Exception e) {
                // Unlike verifySmsCode, no toast is shown once the view is detached.
                if (getView() != null) {
                    if (activity2.checkNetworkAvailable()) {
                        ToastUtils.showToast(activity2, message);
                    }
                    getView().hideLoading();
                    getView().onEmailCodeChecked(false);
                }
            }
        });
    }
}
