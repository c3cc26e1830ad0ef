package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.ContactCheckDataListWrapper;
import com.raldetia.mosantim.module.base.BaseActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads friends of the account for the login check and submits the maxSelect chosen ones. It is
 * made by its fragment and works for the fragment's activity.
 */
public class CheckOldFriendPresenter extends BaseCheckPresenter<CheckOldFriendView, ContactCheckDataListWrapper, Integer> {

    public CheckOldFriendPresenter(CheckOldFriendFragment fragment) {
        super((BaseActivity) fragment.getActivity());
    }

    @Override
    protected Observable<Optional<ContactCheckDataListWrapper>> loadItems(String account) {
        return UserAPIService.getContactVerifyData(account);
    }

    @Override
    protected void showItems(CheckOldFriendView view, ContactCheckDataListWrapper data) {
        view.showFriends(data == null ? null : data.getList(), data == null ? 0 : data.getMaxSelect());
    }

    @Override
    protected Observable<Optional<CheckResult>> checkItems(String account, List<Integer> friendIds) {
        return UserAPIService.checkContactVerifyData(account, friendIds);
    }
}
