/*
 * Sends a login password change through UserRequests and reports the result to ModifyPwdView,
 * without showing any progress itself.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;

/**
 * 密码更改辅助类
 */
public class PasswordPresenter extends BasePresenter<ModifyPwdView> {

    public PasswordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String newPwd, String oldPwd) {
        // newPwd and oldPwd go to updateLoginPassword in that order. Each callback checks the
        // view, since the request may finish after the view detaches.
        UserRequests.updateLoginPassword(activity2, newPwd, oldPwd, new RequestCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void unused) {
                if(getView() != null){
                    getView().showSuccess();
                }
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                if(getView() != null){
                    getView().showError(code,msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
