/*
 * Shared base for QR-recognizing screens, implementing the view callbacks a QrCodeResultPresenter
 * calls once a scanned code is resolved. Resolved targets open contact, group or channel detail,
 * or CreateGroupFaceToFaceActivity with extras that describe the join state, and then finish this
 * screen. Outcomes that keep the user here show a toast and call resumeScan, a hook that does
 * nothing unless a subclass overrides it.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.group.CreateGroupFaceToFaceActivity;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * T and V tie the view type to its presenter. The class implements QrCodeResultView itself, so
 * subclasses only supply layout, presenter and scanning control.
 */
public abstract class BaseQRRecognizeActivity<T extends QrCodeResultView, V extends QrCodeResultPresenter<T>> extends BaseActivity<T, V> implements QrCodeResultView {

    @Override
    public void showLoading() {
        // The loading dialog is shown with an empty message.
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showJoinedGroup(String groupId, String avatar) {
        Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("avatar", avatar);
        startActivityWithAnimation(intent);
        finish();
    }

    @Override
    public void showWaitingApproval(String groupId, String avatar) {
        Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("waitting_master", true);
        intent.putExtra("avatar", avatar);
        startActivityWithAnimation(intent);
        finish();
    }

    @Override
    public void showJoinGroupError(String groupId, int reason, String avatar) {
        if (reason == HttpCode.ERR_GROUP_DISMISSED) {
            Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("error_str", getString(R.string.text_group_canceled));
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_QRCODE_OVERTIME) {
            Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("error_str", getString(R.string.text_qrcode_overtime));
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_ACTIVE_GROUP_FAIL) {
            Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("error_str", getString(R.string.text_operation_fail));
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_GROUP_MEMBEREXIST) {
            Intent intent = new Intent(activity, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("avatar", avatar);

            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
            if (groupInfo != null && groupInfo.isInGroup() && !AndroidApplication.settingsManager.isHideMode()) {
                if (groupInfo.isHideGroup()) {
                    intent.putExtra("waitting_master", true);
                }
            }
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_ALREADY_HIDDEN_IN) {
            Intent intent = new Intent(activity, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("avatar", avatar);
            intent.putExtra("waitting_master", true);
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_GROUP_MASTER_NOT_ACTIVE) {
            Intent intent = new Intent(activity, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("waitting_join", true);
            intent.putExtra("avatar", avatar);
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_GROUP_MASTER_HIDDEN_GRP) {
            Intent intent = new Intent(this, CreateGroupFaceToFaceActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("waitting_join", true);
            intent.putExtra("avatar", avatar);
            startActivityWithAnimation(intent);
            finish();
        } else if (reason == HttpCode.ERR_GROUP_INFO) {
            // This branch shows a data error and resumes scanning.
            ToastUtils.showToast(activity, R.string.data_error);
            resumeScan();
        } else {
            // Any reason not matched above lands here and gets the timeout toast.
            ToastUtils.showToast(activity, R.string.tips_operation_over_time);
            resumeScan();
        }

    }

    @Override
    public void showError(int errorCode, String msg) {
        // The server text is shown as-is and errorCode is ignored. Unlike the two messages below,
        // this does not hide the loading dialog.
        ToastUtils.showToast(activity, msg);
        resumeScan();
    }

    @Override
    public void showInvalidCodeMessage() {
        ToastUtils.showToast(activity, R.string.tips_no_valid_qrcode);
        hideLoadingDialog();
        resumeScan();
    }

    @Override
    public void showUnsupportedVersionMessage() {
        ToastUtils.showToast(activity, R.string.tips_qrcode_version_low);
        hideLoadingDialog();
        resumeScan();
    }

    @Override
    public void showChat(String userId) {
        // Opens the contact detail, then hides loading and finishes, so Back skips the scanner.
        DisplayUtils.openContactDetailWithSource(this, userId, 3);
        hideLoading();
        finish();
    }

    @Override
    public void showGroup(String groupId) {
        DisplayUtils.openGroupDetail(this, groupId);
        hideLoading();
        finish();
    }

    @Override
    public void showChannel(String channelId) {
        DisplayUtils.openChannelDetail(activity, channelId);
        hideLoading();
        finish();
    }

    /**
     * Empty here, so the base never restarts detection on its own. Subclasses that stop detection
     * on each result must override it.
     */
    protected void resumeScan() {
    }
}
