/*
 * Callbacks for group creation: a loading indicator while the request runs, then either the new
 * group id or an error code and description.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.module.base.BaseView;

public interface GroupCreateView extends BaseView {

    void showCreateError(int code, String description);

    void showGroupCreated(String groupId);

    void hideCreateLoading();

    void showCreateLoading();
}
