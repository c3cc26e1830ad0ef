package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 好友邀请View
 */
public interface FriendRequestView extends BaseView {
}
