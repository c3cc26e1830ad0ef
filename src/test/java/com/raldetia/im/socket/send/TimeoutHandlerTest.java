package com.raldetia.im.socket.send;

import static com.raldetia.im.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.listener.MessageListener;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.ip.ExternalIpDetector;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.receiver.AckEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** What the ack monitor's timeout does with a message that waits for the server's send ack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutHandlerTest {

    private static IMMessage text(String content) {
        IMMessage message = IMMessage.createTextMessage(content);
        message.setEncrypt(0);
        message.setFromId("alice");
        message.setToId("bob");
        return message;
    }

    @Test
    public void unackedMessageIsResentUntilItsRetriesRunOutThenReportedFailed() {
        SocketCache.init();
        BlockingQueue<Object> queued = new LinkedBlockingQueue<>(), status = new LinkedBlockingQueue<>();
        SendQueue2 queue = fake(SendQueue2.class, queued);
        TimeoutHandler timeouts = new TimeoutHandler(fake(ExternalIpDetector.class, new LinkedBlockingQueue<>()), queue);
        SocketSender sender = new SocketSender(fake(IMSocket.class, new LinkedBlockingQueue<>()), timeouts, queue);
        sender.setMessageListener(fake(MessageListener.class, status));

        // acked after one timeout: sent again once, reported sent, and a later timeout does nothing
        IMMessage acked = text("a");
        sender.sendMessage(acked);
        AbstractImPacket packet = (AbstractImPacket) queued.poll();
        timeouts.onSendTimeout(packet, "start");
        assertSame(packet, queued.poll());
        new AckEventHandler(null).onMessageAck(acked.getMsgId(), 5L, "c1", ImPub.ErrCode.NON_ERR);
        IMMessage sent = (IMMessage) status.poll();
        assertEquals(acked.getMsgId() + " c1 32768", sent.getMsgId() + " " + sent.getCacheId() + " " + sent.getErrorCode());
        timeouts.onSendTimeout(packet, "start");
        assertNull(queued.poll());

        // never acked: 14 resends, then failed with the timeout code and free to be sent anew
        IMMessage lost = text("b");
        sender.sendMessage(lost);
        packet = (AbstractImPacket) queued.poll();
        for (int i = 0; i < 14; i++) {
            timeouts.onSendTimeout(packet, "start");
            assertSame(packet, queued.poll());
        }
        timeouts.onSendTimeout(packet, "start");
        assertNull(queued.poll());
        assertEquals(41492, ((IMMessage) status.poll()).getErrorCode());
        sender.sendMessage(lost);
        assertEquals(packet.getCacheKey(), ((AbstractImPacket) queued.poll()).getCacheKey());
    }
}
