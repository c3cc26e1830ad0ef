/*
 * Turns scanned QR text into an action on the view. handleScanResult routes the text three ways.
 * App links that carry query parameters are split into a map for parseQrParams. Other links open
 * WebViewActivity. Anything else is reported as an invalid code. parseQrParams requires a numeric
 * version no higher than 1, decodes the data parameter as JSON into QrCodeParamsDataEntity, and
 * then dispatches on the action parameter: open a chat, group or channel, request to join a group,
 * or authorise a PC login through PcAuthHelper.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.GroupJoinResultWrapper;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.QrCodeParamsDataEntity;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.GroupMemberActions;
import com.raldetia.mosantim.user.PcAuthHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class QrCodeResultPresenter<T extends QrCodeResultView> extends BasePresenter<T> {

    public QrCodeResultPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Expects the keys version, data and action, and any missing or malformed one ends in
     * showInvalidCode. Example: version=2 passes the integer check but 1 < 2 holds, so
     * showUnsupportedVersion is shown. version=1 or 0 continues.
     */
    private void parseQrParams(Map<String, String> params) {
        String version = params.get("version");
        if (TextUtils.isEmpty(version) || !StringUtils.isInteger(version)) {
            showInvalidCode();
            return;
        }
        int ver = Integer.parseInt(version);
        if (1 < ver) {
            showUnsupportedVersion();
            return;
        }
        QrCodeParamsDataEntity entity;
        // Gson returns null for a null string, so a missing data key and malformed JSON both end
        // up as a null entity and take the same invalid-code path.
        try {
            entity = new Gson().fromJson(
                    params.get("data"), QrCodeParamsDataEntity.class);
        } catch (JsonParseException e) {
            entity = null;
        }
        if (entity == null) {
            showInvalidCode();
            return;
        }
        String action = params.get("action");
        if (TextUtils.isEmpty(action)) {
            showInvalidCode();
            return;
        }
        switch (action) {
            case "1001"://添加/查看联系人
                String userId = entity.userId;
                if (!TextUtils.isEmpty(userId)) {
                    if (getView() != null) {
                        getView().showChat(userId);
                    }
                } else {
                    showInvalidCode();
                }
                break;
            case "1002"://查看群聊/申请加群
                // If createType is missing or not numeric, type stays 0 and the group is shown.
                // Any other number, e.g. 5, matches neither branch below, so no view method is
                // called.
                int type = 0;//0、1：查看群聊    2、3：申请加群
                String createType = entity.createType;
                if (!TextUtils.isEmpty(createType)) {
                    try {
                        type = Integer.parseInt(createType);
                    } catch (NumberFormatException e) {
                        // A parse failure is only printed, and type keeps its default of 0.
                        e.printStackTrace();
                    }
                }
                String groupId = entity.groupId;
                if (!TextUtils.isEmpty(groupId)) {
                    if (type == 0 || type == 1) {
                        if (getView() != null) {
                            getView().showGroup(groupId);
                        }
                    } else if (type == 2 || type == 3) {
                        if (TextUtils.isEmpty(groupId)) {
                            return;
                        }
                        // This branch is reached only for types 2 and 3, and requestJoinGroup sets
                        // needVerify for exactly those, so every join started from here asks for
                        // verification.
                        requestJoinGroup(groupId, type, entity.avatar);
                    }
                } else {
                    showInvalidCode();
                }
                break;
            case "1301"://PC端web快捷登陆
                handlePcLogin(entity);
                break;
            case "1003"://查看频道
                if (entity != null) {
                    String channelId = entity.channelId;
                    if (!TextUtils.isEmpty(channelId)) {
                        if (getView() != null) {
                            getView().showChannel(channelId);
                        }
                        break;
                    }
                    showInvalidCode();
                } else {
                    showInvalidCode();
                }
                break;
            // An unknown action is reported as an unsupported version, not as an invalid code.
            default:
                showUnsupportedVersion();
                break;
        }
    }

    /**
     * Shows loading before routing. Preconditions: result must be non-null because startsWith is
     * called on it, and a view must be attached because getView() is used here without a check.
     */
    public void handleScanResult(String result) {
        getView().showLoading();
        if (result.startsWith("http://www.chatapp.example")) {
            // A '?' must appear after the first character. App links without one open in the web
            // view.
            if (result.indexOf("?") > 0) {
                Map<String, String> params = new HashMap<>();
                Uri uri = Uri.parse(result);
                //包含参数
                String query = uri.getQuery();
                // Each value is cut from the query text from just after the first '=' that follows
                // the key, up to the next '&'. Example: for "version=1&action=1001", key "action"
                // gives keyIndex 10, equalIndex 16 and andIndex -1. The end is therefore
                // query.length() 21, and the value is "1001".
                for (String key : uri.getQueryParameterNames()) {
                    int keyIndex = query.indexOf(key);
                    int equalIndex = query.indexOf('=', keyIndex);
                    int andIndex = query.indexOf('&', keyIndex);
                    // indexOf returns -1 when no '&' follows, i.e. for the last parameter, so the
                    // value runs to the end of the query.
                    int length = andIndex > 0 ? andIndex : query.length();
                    String value = query.substring(equalIndex + 1, length);
                    params.put(key, value);
                }
                // The map is empty only when the query yields no parameter names, e.g. a link
                // ending in a bare '?'. Such links open as web pages.
                if (params.size() > 0) {
                    parseQrParams(params);
                } else {
                    openWebView(result);
                }
            } else {
                openWebView(result);
            }
        } else if (result.startsWith("http") || result.startsWith("https") ||
                result.startsWith("HTTP") || result.startsWith("HTTPS")) {
            openWebView(result);
        } else {
            showInvalidCode();
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    private void showInvalidCode() {
        if (getView() != null) {
            getView().showInvalidCodeMessage();
        }
    }

    private void showUnsupportedVersion() {
        if (getView() != null) {
            getView().showUnsupportedVersionMessage();
        }
    }

    /**
     * A joinType of 2 or 3 turns on verification. The request text is the default describe string
     * formatted with the user's nick or mid, or with "" when that is null. onStart shows loading
     * again. onSuccess stores the group only when no approval is pending, and onError hides
     * loading and reports the code with the group and avatar.
     */
    public void requestJoinGroup(String groupId, int joinType, String avatar) {
        boolean needVerify = joinType == 2 || joinType == 3;
        String nickName = DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo());
        if (nickName == null) {
            nickName = "";
        }
        String desc = String.format(activity2.getString(R.string.text_request_group_describe_default), nickName);
        //加入群组
        GroupActions.applyJoinGroup(activity2, groupId, needVerify, desc, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The cast assumes that applyJoinGroup delivers a GroupJoinResultWrapper on
                // success.
                GroupJoinResultWrapper resultWrapper = (GroupJoinResultWrapper) result;
                handleJoinResult(resultWrapper);
            }

            @Override
            public void onError(int code, String error, Exception e) {
                Logger.debug("请求加群结果 -->code=" + code + " error=" + error);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showJoinGroupError(groupId, code, avatar);
                }
            }

            @Override
            public void onComplete() {

            }

            // When isWaitting is false, members are loaded with a null callback. The returned
            // GroupInfo is then stamped with this groupId and inGroup 1 before it is saved, and a
            // group event is reported.
            public void handleJoinResult(GroupJoinResultWrapper result) {
                boolean waitting = result.isWaitting();
                if (!waitting) {
                    GroupMemberActions.loadGroupMembers(groupId, null);
                    GroupInfo groupInfo = result.getGroupInfo();
                    groupInfo.setGroupId(groupId);
                    groupInfo.setInGroup(1);
                    GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(groupInfo);
                    //拉群报点
                    ChatStatistics.reportGroupEvent("210301", 7, groupId);
                }
                // The view is told either that the group was joined or that approval is pending,
                // with the avatar taken from the QR data.
                if (getView() != null) {
                    if (!waitting) {
                        getView().showJoinedGroup(groupId, avatar);
                    } else {
                        getView().showWaitingApproval(groupId, avatar);
                    }
                }
                Logger.debug("请求加群成功   是否等待群主同意：" + (result.isWaitting() ? "是" : "否"));
            }
        });
    }

    //打开链接
    private void openWebView(String result) {
        // With no view attached, nothing happens, not even the navigation. The full scanned text
        // is passed as the url_bundle extra.
        if (getView() != null) {
            getView().hideLoading();
            Intent intent = new Intent(activity2, WebViewActivity.class);
            intent.putExtra("url_bundle", result);
            activity2.startActivity(intent);
        }
    }

    //扫码登录PC
    private void handlePcLogin(QrCodeParamsDataEntity entity) {
        // The random key is read before the request and saved only in onSuccess, so a failed login
        // stores no key from this call.
        String pcKey = IMClient.getInstance().getPcManager().getRandomKey();
        // Kept before the desktop is confirmed: its online status, which the PC bar names the
        // system by, can be read before onSuccess runs.
        IMClient.getInstance().getPcManager().savePcSystem(entity.pcSystem);
        //认证登录
        PcAuthHelper.pcAuthLogin(activity2, entity.pcClientId, entity.pcRegisterId,
                entity.pcMac, pcKey, new RequestCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Success closes the activity and then stores the key. No view callback is
                        // made.
                        activity2.finish();
                        //登录成功存储key
                        IMClient.getInstance().getPcManager().saveEncryptedKey(pcKey);
                    }

                    @Override
                    public void onError(int code, String error, Exception e) {
                        // On failure, loading is hidden and the server code and message are shown.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(code, error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
