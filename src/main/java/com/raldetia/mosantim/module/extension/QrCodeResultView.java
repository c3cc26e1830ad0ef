/*
 * Screen callbacks for each outcome of handling scanned QR text: opening a chat, group or channel,
 * join-group results, loading state and error messages.
 */
package com.raldetia.mosantim.module.extension;

import com.raldetia.mosantim.module.base.BaseView;

public interface QrCodeResultView extends BaseView {

    void showChat(String userId);

    void showGroup(String groupId);

    void showChannel(String channelId);

    void showJoinGroupError(String groupId, int errorCode, String avatar);

    void showJoinedGroup(String groupId, String avatar);

    void showWaitingApproval(String groupId, String avatar);

    void showError(int errorCode, String errorMsg);

    void showLoading();

    void hideLoading();

    void showInvalidCodeMessage();

    void showUnsupportedVersionMessage();
}
