/*
 * Requests a country or city list for a given type and parent id, sorts it by a language-specific
 * key and shows it. The language is fixed at construction from CountryManager's region type, so a
 * later region change does not affect an existing presenter. It overrides loadCountries from
 * LoginPresenter, showing loading in onStart and hiding it when results arrive.
 */
package com.raldetia.mosantim.module.user.login;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CountryListWrapper;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryListPresenter extends LoginPresenter {
    private int parentId;
    private int type;
    /**
     * Captured once and used as the key for getSortBy in every comparison.
     */
    private final int language;

    public CountryListPresenter(BaseActivity activity, int type, int parentId) {
        super(activity);
        this.type = type;
        this.parentId = parentId;
        this.language = CountryManager.getInstance().getRegionType();
    }

    @Override
    public void loadCountries() {
        SystemInfoHelper.fetchCountryOrCityList(activity2, type, parentId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                CountryListWrapper wrapper = (CountryListWrapper) o;
                handleCountries(wrapper);
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onComplete() {

            }

            // Runs only while a view is attached; otherwise the list is neither sorted nor shown.
            // The sort is in place on the wrapper's own list, ascending by getSortBy(language).
            private void handleCountries(final CountryListWrapper wrapper) {
                if (getView() != null) {
                    getView().hideLoading();
                    List lists = wrapper.getLists();
                    Collections.sort(lists, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareBySort((AreaEntity) o, (AreaEntity) o1);
                        }

                        public int compareBySort(AreaEntity lhs, AreaEntity rhs) {
                            return lhs.getSortBy(language).compareTo(rhs.getSortBy(language));
                        }
                    });

                    getView().showCountries(lists);
                }
            }

            @Override
            public void onError(int code, String message, Exception e) {
                if (getView() != null && activity2 != null) {
                    // Any error shows this fixed string resource rather than the server message,
                    // and only when both view and activity are present.
                    ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                }
            }
        });
    }
}
