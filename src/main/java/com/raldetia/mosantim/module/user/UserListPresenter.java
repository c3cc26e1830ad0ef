/*
 * Searches users by keyword for a UserListView, showing loading on start and then the list.
 * Success passes the returned list and error passes null, so the view clears its list through the
 * same showUserList call.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ContactActions;

import java.util.List;

public class UserListPresenter extends BasePresenter<UserListView> {
    public UserListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Searches users by keyword. Loading shows on start and is hidden on success or error.
     */
    public void loadUserList(String keyword) {
        ContactActions.searchUsers(activity, keyword,new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The response is cast to a list of UserInfo without a type check.
                onUsersLoaded((List<UserInfo>)response);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                if(getView() != null) {
                    getView().hideLoading();
                    // The error code and message are dropped; the view only sees a null list.
                    getView().showUserList(null);
                }
            }

            @Override
            public void onComplete() {

            }

            // Loading is hidden before the list is shown, the same order as the error path.
            public void onUsersLoaded(List<UserInfo> response) {
                if(getView() != null) {
                    getView().hideLoading();
                    getView().showUserList(response);
                }
            }
        });
    }
}
