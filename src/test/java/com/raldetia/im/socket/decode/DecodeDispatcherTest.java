package com.raldetia.im.socket.decode;

import static com.raldetia.im.Fakes.fake;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bytes.ByteUtils;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.listener.StateCallback;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.offline.OfflineManager;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.ImMessagePacket;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.packet.Sendable;
import com.raldetia.im.socket.reader.SocketReader;
import com.raldetia.im.socket.receiver.AckEventHandler;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageReceiverDispatcher;
import com.raldetia.im.socket.send.SendQueue2;
import com.raldetia.im.socket.send.SocketMessageSender;
import com.raldetia.im.socket.send.SocketSender;
import com.raldetia.im.socket.wrapper.PlainSocketWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.webrtc.SessionDescription;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** alice's packets, encoded by her SDK, read and decoded by bob's and handed to his listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeDispatcherTest {

    /** What the chat server does with a sent frame: hands it on under its deliver command, body untouched. */
    private static byte[] relay(byte[] frame, int deliverCmd) {
        System.arraycopy(ByteUtils.intToBytes(deliverCmd), 0, frame, 16, 2);
        return frame;
    }

    private static Sendable sent(BlockingQueue<Object> queue) throws InterruptedException {
        return (Sendable) queue.poll(10, TimeUnit.SECONDS);
    }

    private static IMMessage plain(String content, int type, String toId, long time) {
        IMMessage message = IMMessage.createTextMessage(content);
        message.setMsgType(type);
        message.setEncrypt(0);
        message.setFromId("alice");
        message.setToId(toId);
        message.setMsgTime(time);
        return message;
    }

    private static byte[] body(Sendable packet) {
        byte[] frame = packet.getBytes();
        return Arrays.copyOfRange(frame, 20, frame.length);
    }

    @Test
    public void chatMessageAndCallSignalArriveIntactAndAreAcknowledged() throws Exception {
        SocketCache.init();
        IMSocket socket = fake(IMSocket.class, new LinkedBlockingQueue<>());
        BlockingQueue<Object> out = new LinkedBlockingQueue<>(), got = new LinkedBlockingQueue<>(), acks = new LinkedBlockingQueue<>();
        SocketSender sender = new SocketSender(socket, null, fake(SendQueue2.class, out));

        IMMessage text = plain("hello 你好", 1, "bob", 1000L);
        text.setExtend("{\"k\":1}");
        sender.sendMessage(text);
        RTCCallInfo call = new RTCCallInfo("call-1", "alice", "bob", new SessionDescription(SessionDescription.Type.OFFER, "v=0 sdp"));
        call.setEncrypt(0);
        call.setCallType(2);
        call.setScreenW(720);
        sender.startRtcCall(call, fake(StateCallback.class, new LinkedBlockingQueue<>()));

        SocketMessageSender bobSender = new SocketMessageSender(socket, null, null, fake(SendQueue2.class, acks));
        MessageReceiverDispatcher handler = new MessageReceiverDispatcher(socket, bobSender);
        handler.registerFriendListener(fake(FriendListener.class, got));
        handler.registerRtcListener(fake(RtcListener.class, got));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket toBob = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            SocketReader reader = new SocketReader(new PlainSocketWrapper(server.accept()), socket, bobSender,
                    fake(AckEventListener.class, new LinkedBlockingQueue<>()), null, handler);
            reader.start();
            toBob.getOutputStream().write(relay(sent(out).getBytes(), 45060));
            toBob.getOutputStream().write(relay(sent(out).getBytes(), 45204));

            // the two packets are decoded on pool workers and may arrive in either order
            Object first = got.poll(10, TimeUnit.SECONDS), second = got.poll(10, TimeUnit.SECONDS);
            reader.stop("test");
            IMMessage m = (IMMessage) (first instanceof IMMessage ? first : second);
            RTCCallInfo c = (RTCCallInfo) (first instanceof RTCCallInfo ? first : second);
            assertEquals(text.getMsgId() + " alice bob 1 1000 {\"k\":1} hello 你好 true",
                    m.getMsgId() + " " + m.getFromId() + " " + m.getToId() + " " + m.getMsgType() + " " + m.getMsgTime()
                            + " " + m.getExtend() + " " + m.getMsgBody().getContent() + " " + m.isDecrypt());
            assertEquals(call.getMsgId() + " call-1 alice bob 2 v=0 sdp 720",
                    c.getMsgId() + " " + c.getCallId() + " " + c.getFromId() + " " + c.getInviteId() + " " + c.getCallType()
                            + " " + c.getSdp().description + " " + c.getScreenW());
            // bob's SDK acknowledges each delivery so the server stops holding it
            assertEquals(45059 + 45203, sent(acks).getCmdID() + sent(acks).getCmdID());
        }
    }

    @Test
    public void aHeaderSplitAcrossTwoSegmentsStillFramesTheMessage() throws Exception {
        SocketCache.init();
        IMSocket socket = fake(IMSocket.class, new LinkedBlockingQueue<>());
        BlockingQueue<Object> out = new LinkedBlockingQueue<>(), got = new LinkedBlockingQueue<>();
        IMMessage text = plain("split header", 1, "bob", 1000L);
        new SocketSender(socket, null, fake(SendQueue2.class, out)).sendMessage(text);

        SocketMessageSender bobSender = new SocketMessageSender(socket, null, null, fake(SendQueue2.class, new LinkedBlockingQueue<>()));
        MessageReceiverDispatcher handler = new MessageReceiverDispatcher(socket, bobSender);
        handler.registerFriendListener(fake(FriendListener.class, got));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket toBob = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            SocketReader reader = new SocketReader(new PlainSocketWrapper(server.accept()), socket, bobSender,
                    fake(AckEventListener.class, new LinkedBlockingQueue<>()), null, handler);
            reader.start();
            // the 20-byte header reaches bob in two TCP segments
            byte[] frame = relay(sent(out).getBytes(), 45060);
            toBob.getOutputStream().write(frame, 0, 8);
            Thread.sleep(500);
            toBob.getOutputStream().write(frame, 8, frame.length - 8);

            IMMessage m = (IMMessage) got.poll(10, TimeUnit.SECONDS);
            reader.stop("test");
            assertEquals(text.getMsgId() + " split header", m == null ? null : m.getMsgId() + " " + m.getMsgBody().getContent());
        }
    }

    @Test
    public void offlinePageReachesTheBatchAndItsReceiptsGoWithTheNextPull() throws Exception {
        SocketCache.init();
        IMSocket socket = fake(IMSocket.class, new LinkedBlockingQueue<>());
        BlockingQueue<Object> out = new LinkedBlockingQueue<>(), bobOut = new LinkedBlockingQueue<>(), batches = new LinkedBlockingQueue<>(), calls = new LinkedBlockingQueue<>();
        SocketSender alice = new SocketSender(socket, null, fake(SendQueue2.class, out));
        IMMessage chat = plain("while you were away", 1, "bob", 1000L), group = plain("group too", 5, "g1", 2000L);
        alice.sendMessage(chat);
        alice.sendMessage(group);
        RTCCallInfo call = new RTCCallInfo("call-2", "alice", "bob", new SessionDescription(SessionDescription.Type.OFFER, "sdp"));
        call.setEncrypt(0);
        alice.startRtcCall(call, fake(StateCallback.class, new LinkedBlockingQueue<>()));

        SocketMessageSender bobSender = new SocketMessageSender(socket, null, null, fake(SendQueue2.class, bobOut));
        MessageReceiverDispatcher handler = new MessageReceiverDispatcher(socket, bobSender);
        handler.registerBatchListener(fake(MessageBatchListener.class, batches));
        handler.registerRtcListener(fake(RtcListener.class, calls));
        DecodeDispatcher<ImMessagePacket> bob = new DecodeDispatcher<>(bobSender, socket, new AckEventHandler(bobSender), handler);
        bob.start();
        new OfflineManager(bobSender, handler).pullOffline("bob");

        // the server answers the pull with what waited: kept as sent, under the deliver commands
        ImMes.MESOfflineMsg request = ImMes.MESOfflineMsg.parseFrom(body(sent(bobOut)));
        ImMes.MESOfflineMsgAck.Builder page = ImMes.MESOfflineMsgAck.newBuilder().setSToId("bob").setSMsgId(request.getSMsgId()).setErrcode(ImPub.ErrCode.NON_ERR);
        String[] ids = {chat.getMsgId(), group.getMsgId(), call.getMsgId()};
        int[] cmds = {45060, 45172, 45204};
        for (int i = 0; i < 3; i++) {
            page.addMsglist(ImMes.OfflineMsgData.newBuilder().setSFromId("alice").setSMsgId(ids[i]).setCmdId(cmds[i])
                    .setStatus(i).setSMsgData(ByteString.copyFrom(body(sent(out)))).build());
        }
        ImMessagePacket packet = new ImMessagePacket();
        packet.setCmdId(45078);
        packet.setBody(page.build().toByteArray());
        bob.put(packet);

        assertEquals(1, batches.poll(10, TimeUnit.SECONDS));
        StringBuilder batch = new StringBuilder();
        for (Object m : (List<?>) batches.poll(10, TimeUnit.SECONDS)) {
            IMMessage message = (IMMessage) m;
            batch.append(message.getMsgId()).append(' ').append(message.getSortTime()).append(' ').append(message.getMsgBody().getContent()).append(';');
        }
        assertEquals(ids[0] + " 1000 while you were away;" + ids[1] + " 2000 group too;", batch.toString());
        RTCCallInfo missed = (RTCCallInfo) calls.poll(10, TimeUnit.SECONDS);
        assertEquals(ids[2] + " 2", missed.getMsgId() + " " + missed.getStatus());
        StringBuilder receipts = new StringBuilder();
        for (ImMes.OfflineDeliveredMsg d : ImMes.MESOfflineMsg.parseFrom(body(sent(bobOut))).getLsMsgsList()) {
            receipts.append(d.getSMsgId()).append(':').append(d.getCmdId()).append(';');
        }
        bob.stop();
        assertEquals(ids[0] + ":45060;" + ids[1] + ":45172;" + ids[2] + ":45204;", receipts.toString());
    }
}
