package com.raldetia.stubserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.raldetia.im.common.bytes.ByteUtils;
import com.raldetia.im.proto.ImCm;
import com.raldetia.im.proto.ImDesktop;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImPub.ErrCode;
import com.raldetia.im.proto.ImSig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the product's chat socket server (the CM and MES gateways): the app's 20-byte
 * frame (2 country code, 1 version, 12 session id, 1 flags, 2 command, 2 length, little endian)
 * around the app's own protobuf messages. It logs users in with the token the API issued, answers
 * heartbeats and pings, relays one-to-one, group and channel messages, read and delivered
 * notices, key exchanges, call signalling and common notices, and keeps whatever a user has not
 * acknowledged until the user's app pulls it (MES_OFFLINEMSG).
 */
class ChatServer {

    /** What waits for one user: the deliver command, its body and the sender, by command and message id. */
    static final class Pending {
        final int cmd;
        final String msgId;
        final String fromId;
        final byte[] body;

        Pending(int cmd, String msgId, String fromId, byte[] body) {
            this.cmd = cmd;
            this.msgId = msgId;
            this.fromId = fromId;
            this.body = body;
        }
    }

    interface MsgId {
        String of(byte[] body) throws InvalidProtocolBufferException;
    }

    /** Deliver acknowledgements: the ack command, the deliver command it answers, how to read its msg id. */
    private static final Map<Integer, Object[]> DELIVER_ACKS = new HashMap<>();

    static {
        ack(45061, 45062, b -> ImMes.MESChatDeliveredNotificationAck.parseFrom(b).getSMsgId());
        ack(45065, 45066, b -> ImMes.MESChatReadDelivereAck.parseFrom(b).getSMsgId());
        ack(45107, 45108, b -> ImMes.MESAddFriendDeliverAck.parseFrom(b).getSMsgId());
        ack(45111, 45112, b -> ImMes.MESAddFriendAnsDeliverACK.parseFrom(b).getSMsgId());
        ack(45139, 45140, b -> ImMes.MESJoinGrpDeliverAck.parseFrom(b).getSMsgId());
        ack(45155, 45156, b -> ImMes.MESExchangeKeyDeliverNotifyAck.parseFrom(b).getSMsgId());
        ack(45159, 45160, b -> ImMes.MESGrpNotifyDeliverAck.parseFrom(b).getSMsgId());
        ack(45171, 45172, b -> ImMes.MESGrpChatDeliveredAck.parseFrom(b).getSMsgId());
        ack(45185, 45186, b -> ImMes.MESChatCancelAck.parseFrom(b).getSMsgId());
        ack(45203, 45204, b -> ImSig.SIGSponsorCallDeliverAck.parseFrom(b).getSMsgId());
        ack(45207, 45208, b -> ImSig.SIGSponsorCallAnsDeliverACK.parseFrom(b).getSMsgId());
        ack(45217, 45218, b -> ImSig.SIGP2PCallExchangeNatInfoDeliverAck.parseFrom(b).getSMsgId());
        ack(45223, 45224, b -> ImSig.SIGHangUpDeliverAck.parseFrom(b).getSMsgId());
        ack(45235, 45236, b -> ImSig.SIGP2PCallStateNotifyDeliverAck.parseFrom(b).getSMsgId());
        ack(45251, 45252, b -> ImMes.MSGCommonNotifyACK.parseFrom(b).getSMsgId());
        ack(49429, 49430, b -> ImMes.RadioJoinAck.parseFrom(b).getSMsgId());
        ack(49431, 49432, b -> ImMes.RadioJoinAck.parseFrom(b).getSMsgId());
    }

    private static void ack(int ackCmd, int deliverCmd, MsgId reader) {
        DELIVER_ACKS.put(ackCmd, new Object[]{deliverCmd, reader});
    }

    /** The service desk's user id. */
    static final String SERVICE = "2";

    private final Store store;
    private final InetSocketAddress address;
    private ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-chat");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    /** Per user, in arrival order: what was sent to the user and not yet acknowledged. */
    private final Map<String, LinkedHashMap<String, Pending>> pending = new HashMap<>();
    /** Per API thread, while it answers a request: the sends it causes, made once the answer is out. */
    private final ThreadLocal<List<Runnable>> held = new ThreadLocal<>();
    /** Desktop clients by client id, waiting for a scan or online beside a user's app. */
    final Map<String, Desktop> desktops = new ConcurrentHashMap<>();

    ChatServer(Store store, InetSocketAddress address) {
        this.store = store;
        this.address = address;
    }

    void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(address);
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> new Conn(s).run());
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : online.values()) c.close();
        for (Desktop d : desktops.values()) d.drop();
        pool.shutdownNow();
    }

    boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** From now on what this thread sends waits for sendHeld: the API holds what a request causes until it has answered it. */
    void hold() {
        held.set(new ArrayList<>());
    }

    /** Sends what this thread held, in order. */
    void sendHeld() {
        List<Runnable> later = held.get();
        held.remove();
        if (later != null) for (Runnable r : later) r.run();
    }

    /** Hands a message to a user: kept until acknowledged, and sent (see send) if the user is connected. */
    void push(String userId, int cmd, String msgId, String fromId, MessageLite body) {
        byte[] bytes = body.toByteArray();
        synchronized (pending) {
            pending.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(cmd + ":" + msgId, new Pending(cmd, msgId, fromId, bytes));
        }
        send(userId, cmd, bytes);
    }

    /** Sends to a connected user only (channel messages, which the app pulls over HTTP otherwise). */
    void send(String userId, int cmd, byte[] body) {
        List<Runnable> later = held.get();
        if (later != null) {
            later.add(() -> send(userId, cmd, body));
            return;
        }
        Conn c = online.get(userId);
        if (c != null) c.write(cmd, body);
    }

    private boolean acknowledged(String userId, int deliverCmd, String msgId) {
        synchronized (pending) {
            Map<String, Pending> m = pending.get(userId);
            return m != null && m.remove(deliverCmd + ":" + msgId) != null;
        }
    }

    /** A receipt from the user's offline list; a chat message taken from it is delivered, which its sender hears. */
    private void offlineDelivered(String userId, ImMes.OfflineDeliveredMsg d) {
        if (acknowledged(userId, d.getCmdId(), d.getSMsgId()) && d.getCmdId() == 45060) {
            push(d.getSFromId(), 45062, d.getSMsgId(), userId, ImMes.MESChatDeliveredAck.newBuilder()
                    .setSFromId(userId).setSToId(d.getSFromId()).setSMsgId(d.getSMsgId()).build());
        }
    }

    /**
     * A text from the service desk (user "2"), unencrypted: logic type 1 a service message, 2 the
     * notice of an anonymous message (its id the message id). What users send the desk waits for it.
     */
    void serviceText(String userId, String msgId, String text, int logicType) {
        String body = new com.google.gson.Gson().toJson(Store.map("contentType", 1, "content", text, "logicType", logicType));
        push(userId, 45060, msgId, SERVICE, ImMes.MESChat.newBuilder().setSFromId(SERVICE).setSToId(userId).setSMsgId(msgId)
                .setMsgTime(now()).setEncrypt(0).setSContent(body).build());
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** One app connection. */
    private final class Conn {
        private final Socket socket;
        private OutputStream out;
        private byte[] head = new byte[15];
        private String userId, device;

        Conn(Socket socket) {
            this.socket = socket;
            System.arraycopy("US".getBytes(), 0, head, 0, 2);
            head[2] = 1;
        }

        void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[20];
                while (true) {
                    in.readFully(header);
                    int cmd = ByteUtils.bytesToInt(new byte[]{header[16], header[17]});
                    byte[] body = new byte[ByteUtils.bytesToInt(new byte[]{header[18], header[19]})];
                    in.readFully(body);
                    // Answers carry the client's own country code, version and session id.
                    System.arraycopy(header, 0, head, 0, 15);
                    handle(cmd, body);
                }
            } catch (IOException e) {
                // the app closed or dropped the connection
            } finally {
                close();
            }
        }

        synchronized void write(int cmd, byte[] body) {
            try {
                byte[] frame = new byte[20 + body.length];
                System.arraycopy(head, 0, frame, 0, 15);
                System.arraycopy(ByteUtils.intToBytes(cmd), 0, frame, 16, 2);
                System.arraycopy(ByteUtils.intToBytes(body.length), 0, frame, 18, 2);
                System.arraycopy(body, 0, frame, 20, body.length);
                out.write(frame);
                out.flush();
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        void write(int cmd, MessageLite body) {
            write(cmd, body.toByteArray());
        }

        void close() {
            if (userId != null) online.remove(userId, this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private void handle(int cmd, byte[] b) throws IOException {
            if (cmd == 12289) { // SYSTEM_HEARTBEAT
                write(12290, new byte[0]);
                return;
            }
            if (cmd == 40961) {
                login(ImCm.CMLogin.parseFrom(b));
                return;
            }
            if (userId == null) return; // nothing else before login
            Object[] deliverAck = DELIVER_ACKS.get(cmd);
            if (deliverAck != null) {
                acknowledged(userId, (Integer) deliverAck[0], ((MsgId) deliverAck[1]).of(b));
                return;
            }
            long t = now();
            switch (cmd) {
                case 12295: // SYSTEM_PING
                    write(12296, ImPub.SystemPing.parseFrom(b));
                    break;
                case 40963: { // CM_LOGOUT
                    write(40964, ImCm.CMLogoutAck.newBuilder().setNErr(ErrCode.NON_ERR).setSUserId(userId).build());
                    online.remove(userId, this);
                    userId = null;
                    break;
                }
                case 40965: // CM_PUSHTOKENSYNC
                    write(40966, ImCm.CCMPushTokenSyncAck.newBuilder().setSUserId(userId).setNErr(ErrCode.NON_ERR).build());
                    break;
                case 45057: { // MES_CHAT
                    ImMes.MESChat m = ImMes.MESChat.parseFrom(b);
                    ErrCode err = store.blocks(m.getSToId(), userId) ? ErrCode.ERR_CHAT_FRIEND_BLOCK
                            : store.user(m.getSToId()) == null && !SERVICE.equals(m.getSToId()) ? ErrCode.ERR_CHAT_PARAMETER : ErrCode.NON_ERR;
                    write(45058, ImMes.MESChatAck.newBuilder().setSMsgId(m.getSMsgId()).setSendtime(t).setErrcode(err).build());
                    if (err == ErrCode.NON_ERR) {
                        push(m.getSToId(), 45060, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    }
                    break;
                }
                case 45059: { // MES_CHAT_DELIVER_ACK: the receiver got it; tell the sender
                    ImMes.MESChatDeliveredAck m = ImMes.MESChatDeliveredAck.parseFrom(b);
                    acknowledged(userId, 45060, m.getSMsgId());
                    push(m.getSToId(), 45062, m.getSMsgId(), userId, m);
                    break;
                }
                case 45063: { // MES_CHAT_READ: the reader read; tell the sender
                    ImMes.MESChatRead m = ImMes.MESChatRead.parseFrom(b);
                    write(45064, ImMes.MESChatReadAck.newBuilder().setSUserId(userId).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45066, m.getSMsgId(), userId, m);
                    break;
                }
                case 45077: // MES_OFFLINEMSG
                    pullOffline(ImMes.MESOfflineMsg.parseFrom(b));
                    break;
                case 45081: { // MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK
                    for (ImMes.OfflineDeliveredMsg d : ImMes.MESOfflineMsgDeliveredNotifyAck.parseFrom(b).getLsMsgsList()) {
                        offlineDelivered(userId, d);
                    }
                    break;
                }
                case 45145: { // MES_EXCHANGE_KEY: hand each member the key meant for it
                    ImMes.MESExchangeKey m = ImMes.MESExchangeKey.parseFrom(b);
                    write(45152, ImMes.MESExchangeKeyAck.newBuilder().setSGrpId(m.getSGrpId()).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    for (ImMes.UserKey k : m.getLsUserKeysList()) {
                        push(k.getSUserId(), 45154, m.getSMsgId(), userId, ImMes.MESExchangeKeyDeliver.newBuilder()
                                .setSFromId(userId).setSGrpId(m.getSGrpId()).setSMsgId(m.getSMsgId()).setMsgTime(t)
                                .setEncrypt(m.getEncrypt()).setExchangeMode(m.getExchangeMode())
                                .setSOprUserId(m.getSOprUserId()).setSKey(k.getSKey()).build());
                    }
                    break;
                }
                case 45153: { // MES_EXCHANGE_KEY_DELIVER_ACK: a member answers with its own key
                    ImMes.MESExchangeKeyDeliverAck m = ImMes.MESExchangeKeyDeliverAck.parseFrom(b);
                    acknowledged(userId, 45154, m.getSMsgId());
                    if (!m.getSToId().isEmpty()) {
                        push(m.getSToId(), 45156, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    }
                    break;
                }
                case 45175: { // MES_CHATCANCEL
                    ImMes.MESChatCancel m = ImMes.MESChatCancel.parseFrom(b);
                    write(45176, ImMes.MESChatCancelAck.newBuilder().setSUserId(userId).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    acknowledged(m.getSToId(), 45060, m.getSMsgId()); // not handed over yet: withdrawn
                    push(m.getSToId(), 45186, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setCancelTime(t).build());
                    break;
                }
                case 49153: { // GROUP_CHAT
                    ImMes.MESGrpChat m = ImMes.MESGrpChat.parseFrom(b);
                    List<String> members = store.groupMemberIds(m.getSGrpId());
                    boolean in = members.contains(userId);
                    write(49154, ImMes.GroupChatAck.newBuilder().setSMsgId(m.getSMsgId()).setSendtime(t)
                            .setErrcode(in ? ErrCode.NON_ERR : ErrCode.ERR_GROUP_MEMBERNONEXIST).build());
                    if (in) {
                        for (String member : members) {
                            if (member.equals(userId)) continue;
                            push(member, 45172, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setSToId(member).setMsgTime(t).build());
                        }
                    }
                    break;
                }
                case 49187: { // GROUP_CHATCANCEL
                    ImMes.GroupChatCancel m = ImMes.GroupChatCancel.parseFrom(b);
                    write(49188, ImMes.GroupChatCancelAck.newBuilder().setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    for (String member : store.groupMemberIds(m.getSGroupId())) {
                        if (member.equals(userId)) continue;
                        push(member, 45186, m.getSMsgId(), userId, ImMes.MESChatCancel.newBuilder().setSFromId(userId)
                                .setSToId(member).setSGroupId(m.getSGroupId()).setSMsgId(m.getSMsgId())
                                .setMsgTime(m.getMsgTime()).setCancelTime(t).setNCancelType(1).build());
                    }
                    break;
                }
                case 49409: { // RADIO_CHAT: kept in the channel for the pull API, sent to who is online
                    ImMes.RadioChat m = ImMes.RadioChat.parseFrom(b);
                    Store.Channel ch = store.channel(m.getSRadioId());
                    ErrCode err = ch == null || ch.status == 3 ? ErrCode.ERR_RADIO_DISMISS
                            : !ch.members.containsKey(userId) ? ErrCode.ERR_RADIO_ISDELETE
                            : ch.muted(userId) ? ErrCode.ERR_RADIO_NOSPEAK : ErrCode.NON_ERR;
                    ImMes.RadioChat kept = null;
                    if (err == ErrCode.NON_ERR) kept = ch.add(m.toBuilder().setSFromId(userId).setMsgTime(t));
                    write(49410, ImMes.RadioChatAck.newBuilder().setSMsgId(m.getSMsgId()).setMsgTime(t)
                            .setSIndex(kept == null ? "" : kept.getSId()).setErrcode(err).build());
                    if (kept != null) {
                        for (String member : ch.memberIds()) if (!member.equals(userId)) send(member, 49412, kept.toByteArray());
                    }
                    break;
                }
                case 49413: // RADIO_ADMIN_CANCEL_CHAT
                case 49425: { // RADIO_CANCEL_CHAT
                    ImMes.RadioCancelChat m = ImMes.RadioCancelChat.parseFrom(b);
                    Store.Channel ch = store.channel(m.getSRadioId());
                    boolean admin = cmd == 49413;
                    ErrCode err = ch == null || ch.status == 3 ? ErrCode.ERR_RADIO_DISMISS
                            : admin && ch.role(userId) < 2 ? ErrCode.ERR_RADIO_ADMIN
                            : ch.cancel(m.getSMsgId(), admin ? null : userId) ? ErrCode.NON_ERR : ErrCode.ERR_CHAT_PARAMETER;
                    write(cmd + 1, ImMes.RadioChatAck.newBuilder().setSMsgId(m.getSMsgId()).setMsgTime(t).setSIndex(m.getSIndex()).setErrcode(err).build());
                    if (err == ErrCode.NON_ERR) {
                        byte[] notice = m.toBuilder().setSFromId(userId).setMsgTime(t).build().toByteArray();
                        for (String member : ch.memberIds()) if (!member.equals(userId)) send(member, cmd + 3, notice);
                    }
                    break;
                }
                case 45201: { // SIG_SPONSORP2PCALL
                    ImSig.SIGSponsorCall m = ImSig.SIGSponsorCall.parseFrom(b);
                    write(45202, ImSig.SIGSponsorCallAck.newBuilder().setSToId(m.getSInviteId()).setSMsgId(m.getSMsgId())
                            .setErrcode(isOnline(m.getSInviteId()) ? ErrCode.NON_ERR : ErrCode.ERR_CALL_PEER_OFFLINE).build());
                    push(m.getSInviteId(), 45204, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45205: { // SIG_SPONSORP2PCALL_ANS
                    ImSig.SIGSponsorCallAns m = ImSig.SIGSponsorCallAns.parseFrom(b);
                    write(45206, ImSig.SIGSponsorCallAnsAck.newBuilder().setSToId(m.getSToId()).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45208, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45209: { // SIG_P2PCALL_EXCHANGE_NATINFO
                    ImSig.SIGP2PCallExchangeNatInfo m = ImSig.SIGP2PCallExchangeNatInfo.parseFrom(b);
                    write(45216, ImSig.SIGP2PCallExchangeNatInfoAck.newBuilder().setSToId(m.getSToId()).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45218, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45221: { // SIG_P2PCALLHANGUP
                    ImSig.SIGHangUp m = ImSig.SIGHangUp.parseFrom(b);
                    write(45222, ImSig.SIGHangUpAck.newBuilder().setSToId(m.getSToId()).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45224, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45233: { // SIG_P2PCALLSTATENOTIFY
                    ImSig.SIGP2PCallStateNotify m = ImSig.SIGP2PCallStateNotify.parseFrom(b);
                    write(45234, ImSig.SIGP2PCallStateNotifyACK.newBuilder().setSToId(m.getSToId()).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45236, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45249: { // MS_COMMONNOTIFY
                    ImMes.MSGCommonNotify m = ImMes.MSGCommonNotify.parseFrom(b);
                    write(45250, ImMes.MSGCommonNotifyACK.newBuilder().setSUserId(userId).setSMsgId(m.getSMsgId()).setErrcode(ErrCode.NON_ERR).build());
                    push(m.getSToId(), 45252, m.getSMsgId(), userId, m.toBuilder().setSFromId(userId).setMsgTime(t).build());
                    break;
                }
                case 45275: { // PC_APPSYNMESSAGETOGW: the app syncs a message to the user's desktop
                    ImDesktop.AppSynMessageToGw m = ImDesktop.AppSynMessageToGw.parseFrom(b);
                    write(45278, ImDesktop.AppSynMessageToGwAck.newBuilder().build());
                    for (Desktop d : desktops.values()) {
                        if (userId.equals(d.userId)) {
                            try {
                                d.synced(m.getSynmsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 45289: { // PC_APPSYNNOTIFYTOGW: a change the desktop mirrors (NotifyContent JSON)
                    ImDesktop.AppSynNotifyToGw m = ImDesktop.AppSynNotifyToGw.parseFrom(b);
                    write(45290, ImDesktop.AppSynNotifyToGwAck.newBuilder().build());
                    for (Desktop d : desktops.values()) if (userId.equals(d.userId)) d.notices.add(m.getNotifycontent());
                    break;
                }
                case 45273: { // PC_GWSYNMESSAGETOAPPACK: the app took a desktop message
                    ImDesktop.GwSynMessageToAppAck m = ImDesktop.GwSynMessageToAppAck.parseFrom(b);
                    for (Desktop d : desktops.values()) if (userId.equals(d.userId)) d.acked.add(m.getMsgid());
                    break;
                }
                default:
                    break; // other gateway commands
            }
        }

        private void login(ImCm.CMLogin m) {
            Store.User u = store.user(m.getSUserId());
            boolean ok = u != null && u.token != null && u.token.equals(m.getSLoginToken());
            long last = ok ? u.lastSocketLogin : 0;
            if (ok) {
                u.lastSocketLogin = now();
                userId = u.id;
                device = m.getSDeviceToken();
                Conn old = online.put(userId, this);
                if (old != null && old != this) {
                    // Another device takes the account over; the same device only reconnected.
                    if (!device.equals(old.device)) {
                        old.write(40976, ImCm.CMKickoutNotification.newBuilder().setSUserId(userId).build());
                    }
                    old.close();
                }
            }
            write(40962, ImCm.CMLoginAck.newBuilder().setSUserId(m.getSUserId())
                    .setNErr(ok ? ErrCode.NON_ERR : ErrCode.ERR_LOGIN_AUTH).setNLastLoginTime(last).build());
        }

        /** One page of what waits for this user; the request carries the previous page's receipts. */
        private void pullOffline(ImMes.MESOfflineMsg req) {
            for (ImMes.OfflineDeliveredMsg d : req.getLsMsgsList()) offlineDelivered(userId, d);
            List<ImMes.OfflineMsgData> page = new ArrayList<>();
            int max = req.getCount() > 0 ? req.getCount() : 50;
            synchronized (pending) {
                Map<String, Pending> m = pending.get(userId);
                if (m != null) {
                    for (Pending p : m.values()) {
                        if (page.size() >= max) break;
                        page.add(ImMes.OfflineMsgData.newBuilder().setSFromId(p.fromId).setSMsgId(p.msgId)
                                .setCmdId(p.cmd).setStatus(ErrCode.NON_ERR_VALUE)
                                .setSMsgData(com.google.protobuf.ByteString.copyFrom(p.body)).build());
                    }
                }
            }
            write(45078, ImMes.MESOfflineMsgAck.newBuilder().setSToId(userId).setSMsgId(req.getSMsgId())
                    .addAllMsglist(page).setErrcode(ErrCode.NON_ERR).build());
        }
    }
}
