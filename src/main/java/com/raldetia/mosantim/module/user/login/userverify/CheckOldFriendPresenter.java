package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.ContactCheckDataListWrapper;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * Loads friends of the account for the login check and submits the maxSelect chosen ones. It is
 * made by its fragment and works for the fragment's activity.
 */
public class CheckOldFriendPresenter extends BasePresenter<CheckOldFriendView> {

    public CheckOldFriendPresenter(CheckOldFriendFragment fragment) {
        super((BaseActivity) fragment.getActivity());
    }

    public void requestItems(String account) {
        if (getView() != null) getView().showLoading();
        UserAPIService.getContactVerifyData(account)
                .compose(activity.<Optional<ContactCheckDataListWrapper>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<ContactCheckDataListWrapper>>() {
                    @Override
                    public void onNext(Optional<ContactCheckDataListWrapper> result) {
                        ContactCheckDataListWrapper data = result.getIncludeNull();
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showFriends(data == null ? null : data.getList(), data == null ? 0 : data.getMaxSelect());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailure(e);
                    }
                });
    }

    public void submitSelection(String account, List<Integer> friendIds) {
        if (getView() != null) getView().showLoading();
        UserAPIService.checkContactVerifyData(account, friendIds)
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
