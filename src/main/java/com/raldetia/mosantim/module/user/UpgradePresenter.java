/*
 * Checks for an app upgrade and shows the result on an UpgradeView. Loading is shown when the
 * request starts and hidden on success or error. Upgrade info goes to the view when present, and
 * one specific error code shows a no-new-version toast.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;

public class UpgradePresenter extends BasePresenter<UpgradeView> {
    public UpgradePresenter(BaseActivity activity) {
        super(activity);
    }

    public void checkUpgrade(){
        SystemInfoHelper.fetchAppUpgradeInfo(new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The response is cast to UpgradeInfo without a type check before handling.
                handleUpgradeInfo((UpgradeInfo)response);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                if(getView() != null) {
                    getView().hideLoading();
                }
                // UPGRADDE_INFO_NO_EXIT is the only error that shows the no-new-version tip. Any other error
                // just hides loading.
                if(i == HttpCode.UPGRADDE_INFO_NO_EXIT) {
                    if(getView() != null) {
                        // The toast is shown only while a view is attached, although it uses the
                        // activity, not the view.
                        ToastUtils.showToast(activity, R.string.tips_upgrade_no_new_version);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // Loading is hidden before the null check, so a null upgrade info still clears the
            // indicator but shows nothing and no message.
            public void handleUpgradeInfo(UpgradeInfo upgradeInfo) {
                if(getView() != null) {
                    getView().hideLoading();
                }
                if(upgradeInfo == null) {
                    return;
                }
                if(getView() != null) {
                    getView().showUpgradeInfo(upgradeInfo);
                }
            }
        });
    }
}
