package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.DataListWrapper;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the account's groups for the login check and submits the chosen one.
 */
public class CheckGroupPresenter extends BaseCheckPresenter<CheckGroupView, DataListWrapper<GroupInfo>, String> {

    public CheckGroupPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected Observable<Optional<DataListWrapper<GroupInfo>>> loadItems(String account) {
        return UserAPIService.getGroupVerifyData(account);
    }

    @Override
    protected void showItems(CheckGroupView view, DataListWrapper<GroupInfo> data) {
        view.showGroups(data == null ? null : data.getList());
    }

    @Override
    protected Observable<Optional<CheckResult>> checkItems(String account, List<String> groupIds) {
        return UserAPIService.checkGroupVerifyData(account, groupIds);
    }
}
