/*
 * View contract whose own methods only show and hide a loading indicator.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface ClearHistoryView extends BaseView {
    void showLoading();

    void hideLoading();
}
