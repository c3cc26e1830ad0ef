/*
 * Provides a manual test screen for the IM client. A list of TestItem rows, rendered by
 * TestItemAdapter, reports each button press or text edit back through onClick, which switches on
 * the row's type code to log in or out, set the peer ID, or send messages. fromId and toId are the
 * shared session state: login stores fromId before connecting, the peer row stores toId, and
 * sendMessage stamps both onto every outgoing message. The activity registers itself for messages,
 * message status, events, connection and kick-out a few seconds after creation and removes all
 * five in onDestroy; the callbacks mostly log and show toasts.
 */
package com.raldetia.mosantim.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.error.ApiException2;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.common.bean.CommonNotifyInfo;
import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMAddFriendMsg;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.MessageBatchListener;
import com.raldetia.im.sdk.callback.MessageListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.im.sdk.callback.TimeoutListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestImActivity extends BaseActivity implements ChatEventListener, ConnectionListener,
        TimeoutListener, MessageListener, MessageStatusListener, EventListener,
        MessageBatchListener, TestItemAdapter.ItemClickListener {

    /**
     * Own user ID for the IM session. It is set from the login row just before login, must be
     * non-empty for every onClick type except 8 and 9, and is passed to EncryptLib on login
     * success.
     */
    private String fromId;
    /**
     * Peer ID taken from the type-9 row and updated on every edit of that field; checkToIdEmpty
     * stops sends while it is empty.
     */
    private String toId;
    private ListView messageList;
    /**
     * Set in onDestroy; the delayed registration in onCreate skips itself once this is true.
     */
    private boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register the IM listeners after a short delay
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An interrupt only ends the wait early and prints its trace; registration still
                // goes ahead unless the activity was destroyed meanwhile.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Locking on the activity pairs with the synchronized block in onDestroy. Either
                // onDestroy has already set destroyed and this returns, or all five listeners are
                // added before onDestroy can remove them, so none stays registered after
                // destruction.
                synchronized (TestImActivity.this) {
                    if (destroyed) {
                        return;
                    }
                    IMClient.getInstance().getMessageManager().addMessageStatusListener(TestImActivity.this);
                    IMClient.getInstance().getMessageManager().addMessageListener(TestImActivity.this);
                    IMClient.getInstance().getMessageManager().addEventListener(TestImActivity.this);
                    IMClient.getInstance().getConnection().addConnectionListener(TestImActivity.this);
                    IMClient.getInstance().getConnection().addKickoutListener(TestImActivity.this);
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity_im;
    }


    @Override
    protected BasePresenter createPresenter() {

        return null;
    }

    @Override
    protected void initViews() {
        messageList = (ListView) findViewById(R.id.lv_content);
    }


    @Override
    protected void initData() {

        // Rows report back through onClick below, with the type code of the TestItem they belong
        // to.
        TestItemAdapter adapter = new TestItemAdapter(getApplicationContext());
        messageList.setAdapter(adapter);
        adapter.addItems(buildItems());
        adapter.setItemClickListener(this);
    }

    /**
     * The type codes here must match the cases in onClick. Only the type-9 row hides its button,
     * which makes TestItemAdapter watch its text and report every edit as type 9. The login and
     * add-friend rows show both a field and a button, so their text is sent only on a button
     * press.
     */
    private List<TestItem> buildItems() {
        List<TestItem> items = new ArrayList<TestItem>();


        items.add(new TestItem(8, true, true, "请输入登录用户ID", "登录CM服务器"));
        items.add(new TestItem(9, true, false, "请输入对方ID", null));
        items.add(new TestItem(1, false, true, null, "发送文本"));
        items.add(new TestItem(2, false, true, null, "发送图片"));
        items.add(new TestItem(10, false, true, null, "拉取离线消息汇总"));
        items.add(new TestItem(11, false, true, null, "拉取离线消息"));

        items.add(new TestItem(12, true, true, "请输入请求说明", "请求加好友"));

        items.add(new TestItem(14, false, true, null, "删除好友"));
        items.add(new TestItem(15, false, true, null, "拉黑好友"));
        items.add(new TestItem(16, false, true, null, "取消拉黑"));

        return items;
    }

    @Override
    public void onStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyed is set under the same lock as the removals, so a registration thread that is
        // still sleeping sees it and adds nothing.
        synchronized (this) {
            destroyed = true;
            IMClient.getInstance().getMessageManager().removeMessageStatusListener(this);
            IMClient.getInstance().getMessageManager().removeMessageListener(this);
            IMClient.getInstance().getMessageManager().removeEventListener(this);
            IMClient.getInstance().getConnection().removeConnectionListener(this);
            IMClient.getInstance().getConnection().removeKickoutListener(this);
        }
        hideLoadingDialog();
        Logger.debug("onDestroy");
    }




    // -----------------------------    接口回调 START  ----------------------------------------

    @Override
    public void onMessageSent(IMMessage message) {
        Logger.debug("消息发送成功 msgId=" + message.getMsgId() + " 更新服务器返回的消息发送时间=" + message.getMsgTime());
        showToast("消息发送成功");
    }

    @Override
    public void onMessageFailed(IMMessage message) {
        Logger.debug("消息发送失败 msgId=" + message.getMsgId() + " error=" + message.getError());
        showToast("消息发送失败");
    }

    @Override
    public void onChatCancel(ChatCancel chatCancel) {

    }

    @Override
    public void onNotify(CommonNotifyInfo info) {

    }

    @Override
    public void onAddFriend(IMAddFriendMsg msg, boolean isOnlineMsg) {

    }

    @Override
    public void onRadioCancel(RadioCancelChat radioCancelChat, boolean b) {

    }

    @Override
    public void onCountryDetected(String message) {

    }

    @Override
    public void onReadReceiptFailed(String s, int i, String s1) {

    }

    @Override
    public boolean onRadioInvite(JoinGroupInfo joinGroupInfo, boolean b) {
        return false;
    }

    @Override
    public boolean onMessage(IMMessage message) {
        return false;
    }

    @Override
    public boolean onMessagesPulled(List<IMMessage> list) {
        return false;
    }

    @Override
    public boolean onMessageFilter(IMMessage message) {
        // Sends a read receipt for the incoming message under a fresh random message ID. It passes
        // the message's toId and fromId, plus a read entry holding the original msgId and one of
        // two codes chosen by isDecrypt().
        Logger.debug("发送消息已读通知 fromId=" + message.getFromId());
        String msgId = IMMessage.getRandomMsgId();
        IMClient.getInstance().getMessageManager().sendReadReceipt(msgId, message.getToId(),
                message.getFromId(), new IMReadMsg(message.getMsgId(),
                message.isDecrypt() ? 32768 : 33315));

        return false;
    }

    @Override
    public void onPullStatusChanged(int status) {

    }

    @Override
    public void onChatDelivered(String s) {
        Logger.debug("消息已送达 msgId=" + s);
    }

    @Override
    public void onRead(List<IMReadMsg> list, boolean sync) {
        Logger.debug("消息对方已读 size=" + list.size());
        if (!list.isEmpty()) {
            for (IMReadMsg msg : list) {
                msg.getImError();

            }
        }
    }

    @Override
    public void onLoginSuccess() {
        Logger.debug("CM 服务器登录成功");
        hideLoadingDialog();
        try {
            // If EncryptLib fails to initialise, the error is only logged and the success toast
            // still shows.
            EncryptLib.init(getApplicationContext(), null, fromId);
        } catch (ApiException2 apiException2) {
            Logger.errorException(apiException2);
        }
        showToast("登录成功");
    }

    @Override
    public void onLoginFailed(int type, String msg, long busyTime) {
        Logger.debug("CM 服务器登录失败, " + type);
        hideLoadingDialog();
        showToast("登录失败");
    }

    @Override
    public void onKickout() {
        Logger.debug("服务器已将我踢下线");
    }

    @Override
    public void onContactKeyChanged(String toId) {

    }

    @Override
    public boolean onRadioApply(JoinGroupInfo joinGroupInfo, boolean isOnline) {
        return false;
    }

    @Override
    public boolean onChannelNotify(IMMessage message) {
        return false;
    }

    @Override
    public void onAddFriendResult(IMAddFriendMsg msg, boolean requestHandled) {
        Logger.debug(msg.getUserId() + "处理了我的好友申请 状态是:" + msg.getStatus());
        showToast(msg.getUserId() + "处理了我的好友申请");

    }

    @Override
    public void onReadReceiptSent(String message) {

    }

    // -----------------------------    接口回调 END  ----------------------------------------

    private void loginCmServer(final TextView button, String cmServerLoginId) {
        LoginInfo info = new LoginInfo();
        info.setUserId(cmServerLoginId);
        info.setUserToken(AccountManager.getInstance().getToken());
        info.setAccount(AccountManager.getInstance().getAccount());
        info.setDeviceToken(SystemUtils.getDeviceId());
        info.setVersionCode(SystemUtils.getAppVersionName());
        IMClient.getInstance().getConnection().login(info);
    }

    /**
     * Does nothing for an empty ID. When connected it asks the connection to log out; otherwise it
     * toasts that the server is not logged in and closes the loading dialog opened in onClick.
     */
    private void logout(final TextView button, String cmServerLoginId) {
        if (StringUtils.isEmpty(cmServerLoginId)) {
            return;
        }

        if (IMClient.getInstance().isConnected()) {
            IMClient.getInstance().getConnection().logout("");
        } else {
            showToast("CM服务器未登录");
            hideLoadingDialog();
        }
    }


    /**
     * Returns true, after prompting, when no peer ID is set. The text, image, voice, video and
     * location senders return early when it does.
     */
    private boolean checkToIdEmpty() {
        if (StringUtils.isEmpty(toId)) {
            showToast("请输入对方ID");
            return true;
        }

        return false;
    }

    /**
     * 发送 hello文本消息
     */
    private void sendTextMessages(final String text) {
        if (checkToIdEmpty()) {
            return;
        }
        // Sends ten messages on a background thread, 100 ms apart. With empty text they are hello0
        // to hello9; otherwise the same text goes out ten times. After an interrupt the flag is
        // restored, so each later sleep ends at once and the remaining messages go out without the
        // pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    String msg;
                    if (StringUtils.isEmpty(text)) {
                        msg = "hello" + i;
                    } else {
                        msg = text;
                    }
                    sendMessage(IMMessage.createTextMessage(msg));

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Restore interrupted state...
                        Thread.currentThread().interrupt();
                    }

                }
            }
        }).start();

    }


    private void sendImageMessage() {
        if (checkToIdEmpty()) {
            return;
        }
        sendMessage(IMMessage.createImageMessage("http://media.example/image/123456"));
    }


    private void sendVoiceMessage() {
        if (checkToIdEmpty()) {
            return;
        }
        sendMessage(IMMessage.createVoiceMessage("http://media.example/image/123456.pcm", 10));
    }


    private void sendVideoMessage() {
        if (checkToIdEmpty()) {
            return;
        }
        sendMessage(IMMessage.createVideoMessage("http://media.example/image/123456.mp4"));
    }

    private void sendFileMessage() {
    }

    private void sendLocationMessage() {
        if (checkToIdEmpty()) {
            return;
        }
        sendMessage(IMMessage.createLocationMessage("12.123", "134.543",
                "示例市示例区示例路1号", "位置描述"));
    }

    private void sendCustomMessage() {
    }


    /**
     * Stamps every outgoing message with the current fromId and toId, encryption flag 0, and the
     * public key from EncryptLib, which onLoginSuccess initialises after login.
     */
    private void sendMessage(IMMessage message) {
        message.setFromId(fromId);
        message.setToId(toId);
        message.setEncrypt(0);
        message.setPubKey(EncryptLib.getInstance().getPublicKey());
        IMClient.getInstance().getMessageManager().sendMessage(message);
    }

    private void showToast(String msg) {
        ToastUtils.showToast(activity, msg);
    }


    @Override
    public void onClick(int type, final Button button, String message) {
        // Each press first checks that the IM client exists. Types 8 (login) and 9 (peer ID) are
        // allowed before login; every other type needs a non-empty fromId.
        if (IMClient.getInstance() == null) {
            showToast("IMClient没有初始化");
            return;
        }
        if (type != 8 && type != 9 && StringUtils.isEmpty(fromId)) {
            showToast("请输先登录");
            return;
        }
        switch (type) {
            case 8:
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入登录用户ID");
                    return;
                }
                // This dialog is closed by onLoginSuccess, onLoginFailed, or the not-connected
                // branch of logout.
                showLoadingWithMessage("正在处理...");
                // The same button toggles the session: it logs in when disconnected and logs out
                // otherwise. fromId is set before login so that onLoginSuccess can hand it to
                // EncryptLib.
                if (!IMClient.getInstance().isConnected()) {
                    fromId = message;
                    loginCmServer(button, message);
                } else {
                    logout(button, message);
                }

                break;
            case 9:
                // Reached from the type-9 field's text watcher with a null button on each edit, so
                // toId follows the field's current text.
                toId = message;
                Logger.debug("toID被编辑->" + message);
                break;
            case 1:
                sendTextMessages(message);
                break;
            case 2:
                sendImageMessage();
                break;
            case 3:
                sendVoiceMessage();
                break;
            case 4:
                sendVideoMessage();
                break;
            case 5:
                sendFileMessage();
                break;
            case 6:
                sendLocationMessage();
                break;
            case 7:
                sendCustomMessage();
                break;
            case 10:
                if (StringUtils.isEmpty(fromId)) {
                    showToast("请输先登录");
                    return;
                }
                pullOfflineSummary();
                break;
            case 11:
                if (StringUtils.isEmpty(fromId)) {
                    showToast("请输先登录");
                    return;
                }
                break;
            case 12:
                requestAddFriend();
                break;
            case 14:
                deleteFriend();
                break;
            case 15:
                addToBlacklist();
                break;
            case 16:
                cancelBlacklist();
                break;

        }
    }

    private void deleteFriend(){
    }

    private void cancelBlacklist(){
    }

    private void addToBlacklist(){
    }

    private void requestAddFriend() {
    }

    private void pullOfflineSummary() {
    }
}
