package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.DataListWrapper;
import com.raldetia.mosantim.api.bean.LoginDeviceInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * Loads the devices the account logged in with for the login check and submits the chosen one.
 */
public class CheckDevicePresenter extends BasePresenter<CheckDeviceView> {

    public CheckDevicePresenter(BaseActivity activity) {
        super(activity);
    }

    public void requestItems(String account) {
        if (getView() != null) getView().showLoading();
        UserAPIService.getLoginDeviceVerifyData(account)
                .compose(activity.<Optional<DataListWrapper<LoginDeviceInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<DataListWrapper<LoginDeviceInfo>>>() {
                    @Override
                    public void onNext(Optional<DataListWrapper<LoginDeviceInfo>> result) {
                        DataListWrapper<LoginDeviceInfo> data = result.getIncludeNull();
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showDevices(data == null ? null : data.getList());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailure(e);
                    }
                });
    }

    public void submitSelection(String account, List<Integer> deviceIds) {
        if (getView() != null) getView().showLoading();
        UserAPIService.checkLoginDeviceVerifyData(account, deviceIds)
                .compose(activity.<Optional<CheckResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<CheckResult>>() {
                    @Override
                    public void onNext(Optional<CheckResult> result) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onNextStepResult(result.getIncludeNull() != null && result.getIncludeNull().isPass());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailure(e);
                    }
                });
    }

    private void onFailure(ApiException e) {
        if (getView() != null) {
            getView().hideLoading();
            ToastUtils.showToast(activity, e.getDisplayMessage());
        }
    }
}
