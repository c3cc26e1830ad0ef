/*
 * View callbacks to show UpgradeInfo and to show or hide a loading state.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.module.base.BaseView;

public interface UpgradeView extends BaseView {

    void showUpgradeInfo(UpgradeInfo upgradeInfo);

    void showLoading();

    void hideLoading();
}
