package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserRequests;

public class FriendActionPresenter extends BasePresenter<PasswordView> {
    public FriendActionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Calls checkPassword with the password and shows no loading. On success the view gets the
     * password back; on error it gets the code and message.
     */
    public void checkPassword(final String pwd) {
        UserRequests.checkPassword(activity,pwd, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {
                if(getView() != null) {
                    getView().onPasswordVerified(pwd);
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                if(getView() != null) {
                    getView().showError(i,s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
