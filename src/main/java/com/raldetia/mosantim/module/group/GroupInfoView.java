/*
 * Callbacks for a group info screen: show a GroupInfo, toggle loading state, report a failed load.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseView;

public interface GroupInfoView extends BaseView {

    void showGroupInfo(GroupInfo groupInfo);

    void showLoadingState();

    void hideLoadingState();

    void showLoadError();

}
