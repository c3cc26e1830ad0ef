package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.DataListWrapper;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * Loads the account's groups for the login check and submits the chosen one.
 */
public class CheckGroupPresenter extends BasePresenter<CheckGroupView> {

    public CheckGroupPresenter(BaseActivity activity) {
        super(activity);
    }

    public void requestItems(String account) {
        if (getView() != null) getView().showLoading();
        UserAPIService.getGroupVerifyData(account)
                .compose(activity.<Optional<DataListWrapper<GroupInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<DataListWrapper<GroupInfo>>>() {
                    @Override
                    public void onNext(Optional<DataListWrapper<GroupInfo>> result) {
                        DataListWrapper<GroupInfo> data = result.getIncludeNull();
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showGroups(data == null ? null : data.getList());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailure(e);
                    }
                });
    }

    public void submitSelection(String account, List<String> groupIds) {
        if (getView() != null) getView().showLoading();
        UserAPIService.checkGroupVerifyData(account, groupIds)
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
