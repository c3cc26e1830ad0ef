/*
 * Base for outgoing IM packets. It holds an optional entity of type T, an opaque callback with an
 * extra value, a retry count, and an ack-timeout monitor that exists only when a SendCallback is
 * given. Subclasses build their wire bytes with perfectBytes, which wraps a protobuf body in an
 * ImMessagePacket together with a command id and encrypt flags. They override getCacheKey,
 * getCallbackType and needRetry as needed. checkAvaliable rejects oversized packets and sendAction
 * starts the monitor. cancelTimeoutMonitor, sendException and release each cancel the monitor
 * before doing anything else.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.sdk.callback.ErrorCallback;
import com.raldetia.im.sdk.callback.TaskListener;
import com.raldetia.im.socket.AckTimeoutMonitor;
import com.raldetia.im.socket.ClientInfo;
import com.raldetia.im.socket.ImMessagePacket;
import com.raldetia.im.socket.Packet;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.receiver.SocketCallbackDispatcher;
import com.raldetia.im.socket.retry.RetryPolicy;
import com.raldetia.im.socket.send.SendCallback;
import com.raldetia.log.Logger;

import java.io.Serializable;

public abstract class AbstractImPacket<T> implements Sendable, Serializable {

    /**
     * 回调接口 callbackMark
     */
    private Object callback;
    /**
     * 回调处理时的附加值
     */
    private Object value;
    /**
     * Stays null when the constructor gets null. Subclasses that read it in getBytes or
     * getCacheKey do their own null check in their constructor.
     */
    protected T entity;

    /**
     * Counts the retries started through startRetry. It starts at 0, only grows, and is read by
     * needRetry overrides such as the one in RtcInvitePacket.
     */
    private int failTimes;

    /**
     * Null when no SendCallback was passed, and then sendAction and the cancel paths skip it.
     * release sets it back to null.
     */
    private AckTimeoutMonitor sendTimeoutMonitor;

    /**
     * Passes a null retry policy to the monitor.
     */
    public AbstractImPacket(T t, SendCallback sendCallback) {
        if (t != null) {
            this.entity = t;
        }
        if (sendCallback != null) {
            sendTimeoutMonitor = new AckTimeoutMonitor(this, sendCallback, null);
        }
    }

    /**
     * Same as the two-argument form, but hands retryPolicy to the monitor. The policy is dropped
     * when sendCallback is null, because no monitor is created then.
     */
    public AbstractImPacket(T t, SendCallback sendCallback, RetryPolicy retryPolicy) {
        if (t != null) {
            this.entity = t;
        }
        if (sendCallback != null) {
            sendTimeoutMonitor = new AckTimeoutMonitor(this, sendCallback, retryPolicy);
        }
    }

    public Object getCallback() {
        return callback;
    }

    /**
     * 返回Callback类型
     */
    public CallbackType getCallbackType() {
        // This is the default for subclasses that don't override it. ChatCancelPacket and
        // RadioRevokePacket keep it.
        return CallbackType.IM_CALLBACK_A;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public void sendAction() {
        if (sendTimeoutMonitor != null) {
            sendTimeoutMonitor.start();
        }
    }

    public int getFailTimes() {
        return failTimes;
    }

    /**
     * 开始重试
     */
    public void startRetry() {
        // Only counts. It neither resends the packet nor touches the monitor.
        ++failTimes;
    }

    public void cancelTimeoutMonitor() {
        if (null != sendTimeoutMonitor) {
            sendTimeoutMonitor.cancel();
        }
    }

    /**
     * Base packets never ask for a retry. RtcInvitePacket overrides this.
     */
    public boolean needRetry(){
        return false;
    }

    /**
     * 发送异常
     */
    @Override
    public void sendException(Exception e) {
        // The monitor is cancelled before the callback is notified, so no timeout stays running
        // for a packet that has already failed.
        if (sendTimeoutMonitor != null) {
            sendTimeoutMonitor.cancel();
        }
        // An ErrorCallback gets code 41493 with the text of the exception's cause. A TaskListener
        // gets 41494 with its error message and the current time. Both branches then remove the
        // SocketCache entry under getCacheKey. Any other callback, including null, is only logged.
        if (callback != null && callback instanceof ErrorCallback) {
            notifyCallbackFailure((ErrorCallback) callback, e);
            SocketCache.getInstance().remove(getCacheKey());
            Logger.debug("回调之后清除callback缓存");
        } else if (callback != null && callback instanceof TaskListener) {
            ((TaskListener) callback).onFinish(41494,
                    ErrorMessages.getErrorMessage(41494),
                    System.currentTimeMillis());
            SocketCache.getInstance().remove(getCacheKey());
            Logger.debug("登录时CM连接异常");
        } else {
            Logger.debug("没处理到的类型 " + "callback=" + callback + " value=" + value
                    + " key=" + getCacheKey() + " e=" + e.getMessage());
        }
    }

    /**
     * 通知回调接口，发送消息时发生了异常
     *
     * @param errorCallback : 接受错误回调的类
     * @param e             ：发送时的异常
     */
    private static void notifyCallbackFailure(ErrorCallback errorCallback, Exception e) {
        // Both arguments are required, and a null one throws NullPointerException before onError
        // runs. When e has no cause, the message passed is an empty string.
        if (errorCallback == null || e == null) {
            throw new NullPointerException();
        }
        errorCallback.onError(41493, e.getCause() == null ?
                "" : e.getCause().toString());
    }

    /**
     * 在发送消息前判断消息是否超过发送大小上限，超过的话就不发送了
     *
     * @return false :消息过大
     */
    @Override
    public boolean checkAvaliable() {
        // getBytes can run twice here, and each call encodes the packet again. Over 61440 bytes,
        // the monitor is cancelled, any callback gets code 41543 through the dispatcher, its cache
        // entry is removed, and false tells the caller not to send. For example, a 70000-byte
        // packet returns false, while one of exactly 61440 bytes passes.
        if (getBytes() != null && getBytes().length > 61440) {
            if (sendTimeoutMonitor != null) {
                sendTimeoutMonitor.cancel();
            }
            if (callback != null) {
                SocketCallbackDispatcher.dispatchCallback(41543, this, callback);
                SocketCache.getInstance().remove(getCacheKey());
                Logger.debug("回调之后清除callback缓存");
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the client's current flags from ClientInfo as the encrypt flag.
     */
    byte[] perfectBytes(int cmdId, byte[] body) {
        return perfectBytes(cmdId, body, ClientInfo.getFlags());
    }

    byte[] perfectBytes(int cmdId, byte[] body, int flags) {
        // Builds the frame from the command id, the encrypt flag and the body, then returns its
        // encoded bytes. Callers pass the same id their getCmdID returns.
        Packet requestPacket = new ImMessagePacket();
        requestPacket.setCmdId(cmdId);
        requestPacket.setEncryptFlag(flags);
        requestPacket.setBody(body);
        return requestPacket.encode();
    }

    /**
     * Subclasses override this. The key is what sendException and checkAvaliable pass to
     * SocketCache.remove.
     */
    public String getCacheKey() {
        return null;
    }

    public void release() {
        Logger.debug("释放 " + toString());
        if (null != sendTimeoutMonitor) {
            sendTimeoutMonitor.cancel();
        }
        // Unlike sendException, release reports 41494 only to an ErrorCallback and leaves the
        // SocketCache entry in place.
        Object callback = getCallback();
        if (callback != null && callback instanceof ErrorCallback) {
            ((ErrorCallback) callback).onError(41494,
                    ErrorMessages.getErrorMessage(41494));
        }
        // With the monitor dropped, a later sendAction or cancel on this packet does nothing.
        sendTimeoutMonitor = null;
    }

    @Override
    public String toString() {
        return "AbsIMPackWrapper{" +
                "cacheKey='" + getCacheKey() + '\'' +
                ", callback=" + callback +
                ", value=" + value +
                ", callbackType=" + getCallbackType() +
                ", failTimes=" + failTimes +
                ", sendTimeoutMonitor=" + sendTimeoutMonitor +
                '}';
    }
}
