/*
 * Loads a user's profile and sends friend requests for a UserInfoView. Loading fetches the user
 * through UserInfoHelper and refreshes the stored contact when the user is normal. Applying sends
 * the request through ApplyRequests and reports sent or error to the view.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.ExceptionCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ApplyRequests;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.user.UserInfoHelper;

public class UserInfoPresenter2 extends BasePresenter<UserInfoView> {

    public UserInfoPresenter2(BaseActivity activity){
        super(activity);
    }

    /**
     * isNeedShowLoading only controls whether loading is shown here; handleUserInfo hides loading
     * whatever the flag was.
     */
    public void loadUserInfo(final String account, boolean isNeedShowLoading) {
        if(isNeedShowLoading && getView() != null){
            getView().showLoading();
        }
        UserInfoHelper.loadUserInfo(activity, account, new ExceptionCallback() {
            @Override
            public void onCallback(Object result) {
                handleUserInfo((UserInfo)result);
            }

            @Override
            public void onException(Exception e) {
                if(getView() != null) {
                    getView().showException(e);
                }
            }

            public void handleUserInfo(UserInfo remoteUserInfo) {
                // The contact is refreshed only for a non-null user whose isNormal is true; the
                // view still gets the result, null included.
                if(remoteUserInfo != null && remoteUserInfo.isNormal()) {
                    ContactActions.refreshContact(account, AccountManager.getInstance().getUserId());
                }

                if(getView() != null) {
                    getView().hideLoading();
                    getView().showUserInfo(remoteUserInfo);
                }
            }
        });
    }

    public void applyFriend(final String account, String address, String mobile, String source) {
        // All four values are passed to sendFriendApply unchanged; only the account is kept for
        // the success callback.
        ApplyRequests.sendFriendApply(activity, account, address, mobile, source, new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleApplyResult((ApplyFriendWrapper)response);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                if(getView() != null) {
                    // On error the message is shown before loading is hidden, the reverse of the
                    // success order.
                    getView().showError(i,s);
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleApplyResult(ApplyFriendWrapper response) {
                if(getView() != null) {
                    // The view gets the account it applied to; the response wrapper is cast but
                    // not read.
                    getView().onFriendApplySent(account);
                    getView().hideLoading();
                }
            }
        });
    }
}
