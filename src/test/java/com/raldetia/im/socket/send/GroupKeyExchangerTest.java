package com.raldetia.im.socket.send;

import static com.raldetia.im.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.raldetia.encrypt.Base64Utils;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.IMOptions;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.ImMessagePacket;
import com.raldetia.im.socket.decode.DecodeDispatcher;
import com.raldetia.im.socket.packet.Sendable;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageReceiverDispatcher;
import com.raldetia.storage.StorageFactory;
import com.raldetia.stubserver.AndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** alice's group key goes to bob, Base64 and RSA sealed, and opens her group messages on bob's side, the one kept from before too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupKeyExchangerTest {

    private static void deliver(DecodeDispatcher<ImMessagePacket> to, int cmd, byte[] body) {
        ImMessagePacket packet = new ImMessagePacket();
        packet.setCmdId(cmd);
        packet.setBody(body);
        to.put(packet);
    }

    private static byte[] body(Object sent) {
        byte[] frame = ((Sendable) sent).getBytes();
        return Arrays.copyOfRange(frame, 20, frame.length);
    }

    @Test
    public void exchangedKeyOpensTheGroupMessageAndABadStoredKeyIsRenewed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageFactory.initRoot(app);
        AndroidKeyStore.install();
        EncryptLib.init(app, "86", "bob");
        ImDbManager.init(app);
        ImDbManager.openDatabase("bob", EncryptLib.getInstance().getAesKey());
        IIMNet net = (IIMNet) Proxy.newProxyInstance(IIMNet.class.getClassLoader(), new Class[]{IIMNet.class}, (p, m, a) -> {
            // every user's public key is bob's, the one this EncryptLib holds the private key of
            if (m.getName().equals("getPubKey")) ((IIMNet.Listener) a[1]).onSuccess(EncryptLib.getInstance().getPublicKey());
            return null;
        });
        IMClient.init(app, new IMOptions.Builder().setImServer("localhost").build(), net);
        GroupKeyDao keys = ImDbManager.getInstance().getDao(GroupKeyDao.class);
        BlockingQueue<Object> aliceOut = new LinkedBlockingQueue<>(), bobOut = new LinkedBlockingQueue<>(), got = new LinkedBlockingQueue<>();
        SendQueue2 aliceQueue = fake(SendQueue2.class, aliceOut);

        // alice's stored pair is garbled: the check drops it and makes a new Base64 pair
        keys.saveOrUpdateKey("g1", "alice", "not a key", "%%%", 1L, true);
        GroupKeyExchanger alice = new GroupKeyExchanger("alice", null, aliceQueue);
        alice.checkGroupKeyPair("g1", "alice");
        String pub = keys.getPubKey("g1", "alice");
        assertTrue(pub, Base64Utils.isBase64(pub) && Base64Utils.decode(pub).length > 200);

        alice.requestPeerKeyAndSend("bob", "g1", 1);
        ImMes.MESExchangeKey exchange = ImMes.MESExchangeKey.parseFrom(body(aliceOut.poll(10, TimeUnit.SECONDS)));
        byte[][] groupChats = new byte[2][];
        for (int i = 0; i < 2; i++) {
            IMMessage text = IMMessage.createTextMessage("group hello " + i);
            text.setMsgType(5);
            text.setFromId("alice");
            text.setToId("g1");
            new SocketSender(fake(IMSocket.class, new LinkedBlockingQueue<>()), null, aliceQueue).sendMessage(text);
            groupChats[i] = body(aliceOut.poll(10, TimeUnit.SECONDS));
        }

        // bob's device knows none of alice's keys until the exchange arrives
        keys.deleteAll();
        IMSocket socket = fake(IMSocket.class, new LinkedBlockingQueue<>());
        SocketMessageSender bobSender = new SocketMessageSender(socket, null, null, fake(SendQueue2.class, bobOut));
        bobSender.onStatus("bob", "token");
        MessageReceiverDispatcher handler = new MessageReceiverDispatcher(socket, bobSender);
        handler.registerFriendListener(fake(FriendListener.class, got));
        DecodeDispatcher<ImMessagePacket> bob = new DecodeDispatcher<>(bobSender, socket, fake(AckEventListener.class, new LinkedBlockingQueue<>()), handler);
        bob.start();
        // alice's first text comes before her key: bob keeps it for later, acknowledges it and sends his own key to ask for hers
        deliver(bob, 45172, groupChats[0]);
        assertFalse(((IMMessage) got.poll(10, TimeUnit.SECONDS)).isDecrypt());
        assertEquals(45145 + 45171, ((Sendable) bobOut.poll(10, TimeUnit.SECONDS)).getCmdID() + ((Sendable) bobOut.poll(10, TimeUnit.SECONDS)).getCmdID());
        // the server hands bob the key alice sealed for him
        deliver(bob, 45154, ImMes.MESExchangeKeyDeliver.newBuilder().setSFromId("alice").setSGrpId(exchange.getSGrpId())
                .setSMsgId(exchange.getSMsgId()).setEncrypt(exchange.getEncrypt()).setExchangeMode(exchange.getExchangeMode())
                .setSKey(exchange.getLsUserKeys(0).getSKey()).build().toByteArray());
        // bob answers with his own key once alice's is stored
        assertEquals(45153, ((Sendable) bobOut.poll(10, TimeUnit.SECONDS)).getCmdID());
        // her second text opens, in an offline page, and so does the kept first one
        deliver(bob, 45078, ImMes.MESOfflineMsgAck.newBuilder().setErrcode(ImPub.ErrCode.NON_ERR).addMsglist(ImMes.OfflineMsgData.newBuilder()
                .setSFromId("alice").setCmdId(45172).setSMsgData(ByteString.copyFrom(groupChats[1])).build()).build().toByteArray());
        IMMessage received = (IMMessage) got.poll(10, TimeUnit.SECONDS);
        bob.stop();
        assertTrue(received.isDecrypt());
        assertEquals("group hello 0", received.getMsgBody().getContent());

        // exchanges answered on several threads and a send at once leave alice one own pair for a new group
        SocketMessageSender aliceSender = new SocketMessageSender(socket, null, null, aliceQueue);
        aliceSender.onStatus("alice", "token");
        KeyExchangeInfo info = new KeyExchangeInfo();
        info.setGroupId("g2");
        info.setToId("bob");
        Thread[] at = {new Thread(() -> alice.checkGroupKeyPair("g2", "alice")), new Thread(() -> alice.requestPeerKeyAndSend("bob", "g2", 1)),
                new Thread(() -> aliceSender.exchangeKey(info))};
        for (Thread t : at) t.start();
        for (Thread t : at) t.join();
        assertEquals(1, keys.queryAll(new GroupKey("g2", "alice")).size());
    }
}
