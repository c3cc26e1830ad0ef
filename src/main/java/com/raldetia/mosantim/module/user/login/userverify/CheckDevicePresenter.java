package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.DataListWrapper;
import com.raldetia.mosantim.api.bean.LoginDeviceInfo;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the devices the account logged in with for the login check and submits the chosen one.
 */
public class CheckDevicePresenter extends BaseCheckPresenter<CheckDeviceView, DataListWrapper<LoginDeviceInfo>, Integer> {

    public CheckDevicePresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected Observable<Optional<DataListWrapper<LoginDeviceInfo>>> loadItems(String account) {
        return UserAPIService.getLoginDeviceVerifyData(account);
    }

    @Override
    protected void showItems(CheckDeviceView view, DataListWrapper<LoginDeviceInfo> data) {
        view.showDevices(data == null ? null : data.getList());
    }

    @Override
    protected Observable<Optional<CheckResult>> checkItems(String account, List<Integer> deviceIds) {
        return UserAPIService.checkLoginDeviceVerifyData(account, deviceIds);
    }
}
