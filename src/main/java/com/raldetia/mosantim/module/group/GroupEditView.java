package com.raldetia.mosantim.module.group;

import android.graphics.Bitmap;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * Callbacks for the group edit screen: created group, QR code, errors and loading state.
 */
public interface GroupEditView extends BaseView {

    void onGroupCreated(String groupId);

    void showQrCode(Bitmap bitmap, boolean master);

    void showErrorMessage(int code, String message);

    void showLoadingState();

    void hideLoadingState();

}
