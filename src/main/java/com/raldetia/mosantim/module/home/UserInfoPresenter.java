package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.UserInfoHelper;

/**
 * Presenter that fetches the signed-in user's own profile.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    public UserInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadUserInfo() {
        UserInfoHelper.fetchSelfInfo(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object obj) {
                onInfoLoaded((MyUserInfo) obj);
            }

            public void onInfoLoaded(final MyUserInfo info) {
                // Null info is ignored. Non-null info is saved before the view check, so the
                // stored copy updates even with no view attached.
                if (info != null) {
                    AccountManager.getInstance().saveUserInfo(info);
                    if (getView() != null) {
                        getView().showUserInfo(info);
                    }
                }
            }
        });
    }
}
