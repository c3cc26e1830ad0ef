package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.ContactCheckDataListWrapper;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the newest friends of the account for the login check and submits the chosen one.
 */
public class CheckNewFriendPresenter extends BaseCheckPresenter<CheckNewFriendView, ContactCheckDataListWrapper, Integer> {

    public CheckNewFriendPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected Observable<Optional<ContactCheckDataListWrapper>> loadItems(String account) {
        return UserAPIService.getNewContactVerifyData(account);
    }

    @Override
    protected void showItems(CheckNewFriendView view, ContactCheckDataListWrapper data) {
        view.showFriends(data == null ? null : data.getList());
    }

    @Override
    protected Observable<Optional<CheckResult>> checkItems(String account, List<Integer> friendIds) {
        return UserAPIService.checkNewContactVerifyData(account, friendIds);
    }
}
