/*
 * Overrides loadCountries to read the sorted country list off the main thread with RxJava. The
 * list is emitted on the io scheduler, observed on the Android main thread, and the subscription
 * is disposed when the activity reaches DESTROY, so a result arriving after destruction is
 * dropped.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.RxUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CountryRxPresenter extends LoginPresenter {

    public CountryRxPresenter(final BaseActivity activity) {
        super(activity);
    }

    @Override
    public void loadCountries() {
        Observable
                .create(new ObservableOnSubscribe<Optional<List<CountryEntity>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Optional<List<CountryEntity>>> e) throws Exception {
                        // RxJava 2 rejects null items, so the list goes out wrapped in an
                        // Optional; onCountriesLoaded unwraps it with getIncludeNull before the
                        // view sees it.
                        e.onNext(RxUtils.wrap(CountryManager.getInstance().getSortedCountries()));
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw RxSubscriber delivers Object, hence the unchecked cast.
                        onCountriesLoaded((Optional<List<CountryEntity>>) o);
                    }

                    public void onCountriesLoaded(Optional<List<CountryEntity>> countries) {
                        if (getView() != null) {
                            getView().showCountries(countries.getIncludeNull());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
