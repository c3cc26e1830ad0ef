/*
 * Sends profile field changes through UserInfoHelper. On success it saves the returned user info
 * in AccountManager, posts MidModifyUpdateEvent on RxBus, and then updates the view. Loading is
 * shown on start and hidden on either outcome, and errors reach showError with their code and
 * message.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.MidModifyUpdateEvent;
import com.raldetia.mosantim.user.UserInfoHelper;

import java.util.Map;

/**
 * 用户相关Presenter
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView2> {

    public UserInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 更新用户信息
     */
    public void modifyUserInfo(Map<String, String> updateFields, String newMid) {
        UserInfoHelper.updateUserInfoBound(activity2, updateFields, new RequestCallback<MyUserInfo>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(MyUserInfo user) {
                onUserInfoUpdated(user);
            }

            // On failure nothing is saved and no event is posted; only the view is told.
            @Override
            public void onError(int code, String msg, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();

                    getView().showError(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }

            public void onUserInfoUpdated(MyUserInfo myUserInfo) {
                // The account is saved and the event posted before the view check, so both happen
                // even when no view is attached.
                AccountManager.getInstance().saveUserInfo(myUserInfo);
                RxBus.getInstance().post(new MidModifyUpdateEvent(myUserInfo));
                if (getView() != null) {
                    getView().hideLoading();

                    getView().showUserInfo(myUserInfo);
                }
            }
        });
    }
}
