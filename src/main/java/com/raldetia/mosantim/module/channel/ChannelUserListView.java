/*
 * View side of ChannelUserListPresenter: gets the user list with a success flag; the list is null
 * when the search failed.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelUserListView extends BaseView {

    void showUsers(boolean isSuccess, List<UserInfo> users);
}
