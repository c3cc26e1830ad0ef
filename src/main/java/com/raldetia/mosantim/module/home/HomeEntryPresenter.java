package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.utils.PermissionUtils;

/**
 * Presenter that routes the home entry through storage and phone-state permission checks.
 */
public class HomeEntryPresenter extends BasePresenter<HomeEntryView> {
    public HomeEntryPresenter(BaseActivity activity) {
        super(activity);
    }

    public void checkStoragePermission() {
        PermissionUtils.requestStoragePermission(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object obj) {
                onStorageResult((Integer) obj);
            }

            public void onStorageResult(Integer result) {
                if (getView() != null) {
                    // A result of 0 moves on to the phone-state check. Any other value shows the
                    // storage permission dialog. A missing view drops the result.
                    if (result == 0) {
                        checkPhoneStatePermission();
                    } else {
                        getView().showStoragePermissionDialog();
                    }
                }
            }
        });
    }

    private void checkPhoneStatePermission() {
        PermissionUtils.requestPhoneStatePermission(activity2, new CallbackListener() {
            @Override
            public void onCallback(Object obj) {
                onPhoneStateResult((Integer) obj);
            }

            public void onPhoneStateResult(Integer result) {
                if (getView() != null) {
                    // A result of 0 opens the main or login page. Any other value shows the phone
                    // permission dialog.
                    if (result == 0) {
                        getView().openMainOrLoginPage();
                    } else {
                        getView().showPhoneStatePermissionDialog();
                    }
                }
            }
        });
    }

    public void initEncryption(String areaCode, String account) {
        UserSession.initEncryption(areaCode, account);
    }
}
