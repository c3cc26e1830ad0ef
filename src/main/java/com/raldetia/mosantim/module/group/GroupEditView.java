package com.raldetia.mosantim.module.group;

import android.graphics.Bitmap;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * Callbacks for the group edit screen: name, avatar, errors and loading state.
 */
public interface GroupEditView extends BaseView {

    void showGroupName(String groupName);

    void showGroupAvatar(Bitmap bitmap, boolean setBitmap);

    void showErrorMessage(int msg, String result);

    void showLoadingState();

    void hideLoadingState();

}
