/*
 * Shows a list-based test screen for the instant-messaging SDK. initData fills the list with seven
 * numbered actions, and onClick dispatches on that number. Action 1 logs in with the typed user ID
 * plus account, token and device data, 7 sends a test message, and 2 to 6 call the group helpers.
 * After a successful login the activity registers itself with the tag manager and the message
 * manager. Its callbacks for those managers mostly log group and message events. onDestroy
 * unregisters the message listeners.
 */
package com.raldetia.mosantim.test;

import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.GroupModifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.MessageManager;
import com.raldetia.im.sdk.TagManager;
import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.GroupEventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestIMGroupActivity extends BaseActivity implements
        ChatEventListener,
        GroupEventListener,
        MessageListener,
        MessageStatusListener,
        MessageBatchListener,
        TestItemAdapter.ItemClickListener {

    @BindView(R.id.lv_content) protected ListView lv_content;

    /**
     * Both managers are assigned only in onLoginSuccess after a row 1 login. Until then they are
     * null, so sendTestMessage needs a login first.
     */
    private MessageManager chatManager;
    private TagManager groupManager;

    @Override protected int getLayoutId() {
        return R.layout.test_activity_im;
    }

    @Override protected BasePresenter createPresenter() {
        // No presenter is used; the screen talks to IMClient directly.
        return null;
    }

    @Override protected void initViews() {

    }

    @Override protected void initData() {
        // The adapter reports clicks back through onClick, which this activity implements.
        TestItemAdapter adapter = new TestItemAdapter(getApplicationContext());
        lv_content.setAdapter(adapter);
        List<TestItem> items = buildMenuItems();
        adapter.addItems(items);
        adapter.setItemClickListener(this);
    }

    @Override public void onClick(int type, Button buttonView, String editTextValue) {
        // Every action needs the SDK client; without it nothing is dispatched, not even login.
        if (IMClient.getInstance() == null) {
            showToast("IMClient没有初始化");
            return;
        }
        switch (type) {
            case 1://登录
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUserId(editTextValue);
                // The typed text becomes the user ID; the other login fields come from
                // AccountManager and SystemUtils.
                loginInfo.setUserToken(AccountManager.getInstance().getToken());
                loginInfo.setAccount(AccountManager.getInstance().getAccount());
                loginInfo.setDeviceToken(SystemUtils.getDeviceId());
                loginInfo.setVersionCode(SystemUtils.getAppVersionName());
                // The listener is added before login is called, so it is in place when the result
                // arrives. Each login click adds another one.
                IMClient.getInstance().getConnection().addConnectionListener(new ConnectionListener() {
                    @Override public void onLoginSuccess() {
                        // If the screen is already gone, the listener unregisters itself and skips
                        // wiring up the managers, so no destroyed activity gets registered.
                        if (isDestroyed()) {
                            IMClient.getInstance().getConnection().removeConnectionListener(this);
                            return;
                        }
                        Logger.debug("登录CM服务器成功");
                        // This is the only place the managers are fetched, and the activity
                        // registers here as group, message and message-status listener.
                        groupManager = IMClient.getInstance().getTagManager();
                        groupManager.addGroupListener(TestIMGroupActivity.this);
                        chatManager = IMClient.getInstance().getMessageManager();
                        chatManager.addMessageListener(TestIMGroupActivity.this);
                        chatManager.addMessageStatusListener(TestIMGroupActivity.this);
                    }

                    @Override public void onLoginFailed(int i, String s, long l) {
                        // A failed login is only logged: the managers stay null and
                        // sendTestMessage keeps asking for a login.
                        Logger.debug("登录CM服务器失败");
                    }

                    @Override public void onStateChanged(int i) {

                    }

                    @Override public void onCountryDetected(String s) {

                    }
                });
                IMClient.getInstance().getConnection().login(loginInfo);
                break;
            case 2:
                createGroup(editTextValue);
                break;
            case 3:
                joinGroup(editTextValue);
                break;
            case 4:
                inviteMember(editTextValue);
                break;
            case 5:
                removeMember(editTextValue);
                break;
            case 6:
                quitGroup(editTextValue);
                break;
            case 7:
                sendTestMessage(editTextValue);
                break;
            default:
                showToast("不支持的类型");
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Null when no login succeeded, in which case nothing was registered on the message
        // manager.
        if (chatManager != null) {
            chatManager.removeMessageListener(this);
            chatManager.removeMessageStatusListener(this);
        }
    }

    private void sendTestMessage(String groupId) {
        // Without a successful login there is no message manager to send with.
        if (chatManager == null) {
            showToast("请先登录");
            return;
        }
        // Builds a text message with fixed type, sender and receiver values. The activity
        // registered for message status at login, and onMessageSent and onMessageFailed log the
        // outcome.
        IMMessage msg = IMMessage.createTextMessage("hello world");
        msg.setMsgType(5);
        msg.setFromId("12345");
        msg.setToId("8000");
        chatManager.sendMessage(msg);
    }


    private void createGroup(String name) {
    }

    private void joinGroup(String groupId) {
    }

    private void inviteMember(String groupId) {
    }

    private void removeMember(String groupId) {
    }

    private void quitGroup(String groupId) {
    }


    @Override public void onChatCancel(ChatCancel chatCancel) {
    }

    @Override public void onNotify(CommonNotifyInfo commonNotifyInfo) {

    }

    @Override public void onGroupModify(GroupModifyInfo groupModifyInfo) {

    }

    @Override public void onRadioCancel(RadioCancelChat radioCancelChat, boolean isNeedAck) {

    }

    @Override public void onJoinGroupInvite(JoinGroupInfo groupInfo, boolean isNeedAck) {
        // Only logs the invitation; isNeedAck is not acted on here.
        Logger.debug("有人拉我进群 " + groupInfo.toString());
    }

    @Override public void onJoinGroupRequest(JoinGroupInfo groupInfo, boolean isNeedAck) {

    }

    @Override public void onGroupNicknameChanged(String groupId, String account, String tagName) {

    }

    @Override public void onJoinGroupAgreed(String msgId, String groupId, String account,
            String message, long msgTime, long recordTime) {
        Logger.debug(account + " 同意了我的加群申请 groupId=" + groupId);
    }

    @Override public void onJoinGroupRefused(String msgId, String groupId, String account,
            String message, long msgTime, long recordTime) {
        Logger.debug(account + " 拒绝了我的加群申请 groupId=" + groupId + " 理由是:" + message);
    }

    @Override public void onGroupActivated(String msgId, String groupId, String title, long expireTime, long timeStamp) {
    }

    @Override public void onGroupMemberJoined(String msgId, String groupId, String account,
            String message, String source, long msgTime, long recordTime) {
        Logger.debug(account + " 加入了群 " + groupId);
    }

    @Override public void onGroupMemberRemoved(String msgId, String groupId, String account,
            String message, String source, long msgTime, long recordTime) {
        Logger.debug(message + " 被 " + account + " 移除了群 " + groupId);
    }

    @Override public void onGroupOwnerChanged(String msgId, String groupId, String account,
            String newAccount, String message, long updateTime, long timeStamp) {
        Logger.debug(account + " 将群 groupId=" + groupId + " 的群主修改为 " + newAccount);
    }

    @Override public void onGroupMemberQuit(String msgId, String groupId, String account,
            String message, long updateTime, long timeStamp) {
        Logger.debug(account + " 退出了群 " + groupId);
    }

    @Override public void onGroupMembersAdded(String msgId, String groupId, List<String> account,
            String message, String source, long msgTime, long recordTime) {

    }

    @Override public boolean onMessageFilter(IMMessage imMessage) {
        // Every incoming message is logged here and false is returned. onMessage and
        // onChannelNotify also return false without doing any work.
        Logger.debug("收到新消息 " + imMessage.toString());
        return false;
    }

    @Override public boolean onMessage(IMMessage imMessage) {
        return false;
    }

    @Override public boolean onChannelNotify(IMMessage imMessage) {
        return false;
    }

    @Override public void onMessageSent(IMMessage imMessage) {
        Logger.debug("消息 " + imMessage.getMsgId() + " 发送成功");
    }

    @Override public void onMessageFailed(IMMessage imMessage) {
        // Logs the message ID with the error code and error text carried on the failed message.
        Logger.debug("消息 " + imMessage.getMsgId() + " 发送失败 code=" + imMessage.getErrorCode() + " error=" + imMessage.getError());
    }

    @Override public void onRead(List<IMReadMsg> list, boolean b) {

    }

    @Override public boolean onMessagesPulled(List<IMMessage> list) {
        return false;
    }

    @Override public void onPullStatusChanged(int status) {

    }

    @Override public boolean onRadioApply(JoinGroupInfo joinGroupInfo, boolean b) {
        return false;
    }

    @Override public boolean onRadioInvite(JoinGroupInfo joinGroupInfo, boolean b) {
        return false;
    }

    @Override public void onChatDelivered(String msgId) {
        Logger.debug("消息已送达 msgId=" + msgId);
    }

    @Override public void onContactKeyChanged(String userId) {

    }

    @Override public void onAddFriend(IMAddFriendMsg msg, boolean isNeedAck) {
        // Add-friend events are not handled on this screen; receiving one throws.
        throw new UnsupportedOperationException();
    }

    @Override public void onAddFriendResult(IMAddFriendMsg msg, boolean isNeedAck) {
        throw new UnsupportedOperationException();
    }

    private List<TestItem> buildMenuItems() {
        // The leading numbers 1 to 7 are the types that onClick switches on, so changing one needs
        // the matching case changed.
        List<TestItem> list = new ArrayList<>();

        TestItem item = new TestItem(1, true, true, "请输入登录用户ID", "登录CM服务器");
        list.add(item);

        item = new TestItem(2, true, true, "输入群名称", "创建群组");
        list.add(item);

        item = new TestItem(3, true, true, "输入群ID", "请求加入群组");
        list.add(item);

        item = new TestItem(4, true, true, "输入群ID", "邀请bob进入群组");
        list.add(item);

        item = new TestItem(5, true, true, "输入群ID", "将bob踢出群组");
        list.add(item);

        item = new TestItem(6, true, true, "输入群ID", "退出群组");
        list.add(item);

        item = new TestItem(7, true, true, "输入群ID", "向群里发消息");
        list.add(item);

        return list;
    }

    private void showToast(String content) {
        // Uses the inherited activity field as the toast's context.
        ToastUtils.showToast(activity, content);
    }
}
