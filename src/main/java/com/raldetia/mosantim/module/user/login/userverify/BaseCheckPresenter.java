package com.raldetia.mosantim.module.user.login.userverify;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the items of one login check step (D, the server's answer) and submits the ids (K) chosen
 * from them. Subclasses name the two API calls and how the items are shown.
 */
public abstract class BaseCheckPresenter<V extends BaseCheckView, D, K> extends BasePresenter<V> {

    public BaseCheckPresenter(BaseActivity activity) {
        super(activity);
    }

    protected abstract Observable<Optional<D>> loadItems(String account);

    /**
     * data is null when the server sent none.
     */
    protected abstract void showItems(V view, D data);

    protected abstract Observable<Optional<CheckResult>> checkItems(String account, List<K> ids);

    public void requestItems(String account) {
        if (getView() != null) getView().showLoading();
        loadItems(account)
                .compose(activity.<Optional<D>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<D>>() {
                    @Override
                    public void onNext(Optional<D> result) {
                        D data = result.getIncludeNull();
                        if (getView() != null) {
                            getView().hideLoading();
                            showItems(getView(), data);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailure(e);
                    }
                });
    }

    public void submitSelection(String account, List<K> ids) {
        if (getView() != null) getView().showLoading();
        checkItems(account, ids)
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
