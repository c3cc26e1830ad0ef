/*
 * Tracks whether a paired PC client is online and relays PC traffic for the chat service.
 * Heartbeats and login status 1 reset a HeartbeatTimer and set pcOnline; a 15-second timeout or
 * any other status clears it. Only a change of state fires onPcOnline or onPcOffline, and every
 * listener call is posted to the main thread. The PC's symmetric key and operating system are
 * stored through SpHelper under names ending in the current user id, with the key re-encrypted by
 * EncryptLib. Outgoing messages get encrypt mode 2 and the decrypted key before chatService sends
 * them.
 */
package com.raldetia.im.sdk.pc;

import android.os.Handler;
import android.os.Looper;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.callback.SendListener;
import com.raldetia.im.sdk.client.ChatService;
import com.raldetia.im.socket.ImSocketManager;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;

public class PcManager implements Heartbeat.TimeoutListener {
    private final ChatService chatService;
    private boolean pcOnline;                           //pc是否在线
    private SendListener sendListener;                  //监听器
    private Heartbeat heartbeat;                        //心跳实现类
    private final Handler handler = new Handler(Looper.getMainLooper()); //回到主线程的handler

    public PcManager(ChatService chatService) {
        this.chatService = chatService;
        // The timer starts here. If no heartbeat arrives within 15 seconds, onTimeout runs while
        // pcOnline is still false and reports nothing.
        heartbeat = new HeartbeatTimer();
        heartbeat.setTimeoutListener(this);
    }

    //设置监听器
    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    //接受到PC心跳
    public void onHeartbeat() {
        Logger.debugWithTag("PC", "接受到PC心跳");
        // Reset on every heartbeat, even when already online, so the 15-second window is measured
        // from the latest one.
        heartbeat.reset();
        if (!pcOnline) {
            pcOnline = true;
            if (sendListener != null) {
                // sendListener is read again when the Runnable runs on the main thread, not when
                // it is posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendListener.onPcOnline();
                    }
                });
            }
        }
    }

    @Override
    public void onTimeout() {
        Logger.debugWithTag("PC", "PC心跳超时");
        // Mirrors onHeartbeat: only an online-to-offline change reports onPcOffline. A timeout while
        // already offline is silent.
        if (pcOnline) {
            pcOnline = false;
            if (sendListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendListener.onPcOffline();
                    }
                });
            }
        }
    }

    //pc是否在线
    public boolean isPcOnline() {
        return pcOnline;
    }

    //获取随机秘钥
    public String getRandomKey() {
        return EncryptLib.generateRandomKey();
    }

    //加密并保存pc的对称密钥
    public void saveEncryptedKey(String encryptedKey) {
        try {
            // The received key is encrypted again with the local EncryptLib instance before it is
            // stored. On any exception nothing is written, and the earlier stored value stays.
            String encrypt = EncryptLib.getInstance().encryptText(encryptedKey);
            SpHelper.putString("pc_encrypt_msg_key_" + ImSocketManager.getInstance().getUserId(), encrypt); // 存储加密处理后的对称密钥
            Logger.debugWithTag("PC", "PC加密后的对称密钥:" + encrypt);
        } catch (Exception e) {
            Logger.errorWithTagAndException("PC", "PC对称密钥加密失败 ", e);
        }
    }

    //获取保存的pc的对称密钥
    public String loadPcKey() {
        // Reads the entry that saveEncryptedKey wrote for the current user id, so a different
        // logged-in user gets a different entry.
        String key = SpHelper.getString("pc_encrypt_msg_key_" + ImSocketManager.getInstance().getUserId());
        Logger.debugWithTag("PC", "PC解密前对称密钥:" + key);
        String decryptKey = null;
        try {
            decryptKey = EncryptLib.getInstance().decryptText(key);
        } catch (ApiException2 e) {
            Logger.errorWithTagAndException("PC", "PC对称密钥解密失败", e);
        }
        return decryptKey;
    }


    //保存登录的pc的系统
    public void savePcSystem(String os) {
        Logger.errorWithTag("PC", "登录的PC系统：" + os);
        SpHelper.putString("pc_system_" + ImSocketManager.getInstance().getUserId(), os);
    }

    //是否不是mac系统
    public boolean isNotMacSystem() {
        String system = SpHelper.getString("pc_system_" + ImSocketManager.getInstance().getUserId());
        Logger.errorWithTag("PC", "本地保存的PC系统：" + system);
        // Any value other than "mac", in any letter case and including null, counts as not Mac.
        return !"mac".equalsIgnoreCase(system);
    }

    //发送消息给pc
    public void sendToPc(IMMessage msg) {
        // msg is changed in place, so after the send the caller's object carries encrypt 2 and the
        // PC key.
        encryptForPc(msg);
        Logger.debugWithTag("PC", "发送给PC的消息：" + msg.toString());
        chatService.sendToPc(msg);
    }

    //发送消息ack给pc
    public void sendAckToPc(IMMessage msg) {
        Logger.debugWithTag("PC", "发送给PC的消息ack：" + msg.toString());
        // Unlike sendToPc, the ack goes out without encryptForPc.
        chatService.sendAckToPc(msg);
    }

    //加密信息给pc
    private void encryptForPc(IMMessage msg) {
        msg.setEncrypt(2);          //对称加密
        msg.setTeaKey(loadPcKey()); //使用PC的对称密钥加密
    }

    //接受到了pc的信息
    public void onPcMessage(final IMMessage msg) {
        Logger.debugWithTag("PC", "收到PC的消息：" + msg.toString());
        if (sendListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendListener.onPcMessage(msg);
                }
            });
        }
    }

    //收到PC的登录状态，1为在线
    public void onPcLoginStatus(int status) {
        Logger.debugWithTag("PC", "收到PC的登录状态：" + status);
        // Status 1 acts exactly like a heartbeat and also resets the timer. Any other value takes
        // the timeout path, which reports offline only if the PC was online and leaves the timer
        // running.
        if (status == 1) onHeartbeat();
        else onTimeout();
    }

    //发送通知给pc
    public void sendNoticeToPc(String notifyContent) {
        Logger.debugWithTag("PC", "发送给PC的通知：" + notifyContent);
        chatService.sendPcNotify(notifyContent);
    }

}
