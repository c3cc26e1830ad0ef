/*
 * Sends the logout request for SettingView and maps its callbacks onto the view. Each callback
 * first checks that the view is still attached.
 */
package com.raldetia.mosantim.module.setting;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;

public class SettingPresenter extends BasePresenter<SettingView> {


    public SettingPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 退出登录
     */
    public void logout() {
        UserRequests.logout(activity, new RequestCallback() {
            @Override
            public void onStart() {
                // Each callback skips the view when getView returns null, so a reply that arrives
                // after the screen is gone has no effect.
                if (getView() != null) {
                    getView().showLogoutLoading();
                }
            }

            @Override
            public void onSuccess(Object baseModel) {
                if (getView() != null) {
                    // The dialog is hidden before performLogout, so cleanup runs with no dialog on
                    // screen.
                    getView().hideLogoutLoading();
                    getView().performLogout();
                }
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                if (getView() != null) {
                    // Codes 401 and 501 still complete the logout, for example 401 leads to
                    // performLogout while 500 leads to onLogoutError.
                    if (code == 401 || code == 501) {
                        getView().performLogout();
                    } else {
                        getView().onLogoutError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
