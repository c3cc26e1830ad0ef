package com.raldetia.im.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.storage.StorageFactory;
import com.raldetia.stubserver.AndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A one-to-one message is sealed for the contact's public key and opens only with that user's private key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCryptoTest {

    /** What the receiver builds from the packet before decrypting (DecodeDispatcher.toChatIMMessage). */
    private static IMMessage received(IMMessage sent) {
        IMMessage in = IMMessage.createEmptyMessage();
        in.setEncrypt(sent.getEncrypt());
        in.setMsgId(sent.getMsgId());
        in.setEncryptContent(sent.getEncryptContent());
        return MessageCrypto.decryptMessage(in);
    }

    private static IMMessage sealedFor(String publicKey) throws Exception {
        IMMessage message = IMMessage.createTextMessage("meet at noon 中午见");
        message.setFromId("alice");
        message.setToId("bob");
        message.setPubKey(publicKey);
        return MessageCrypto.encryptMessage(message);
    }

    @Test
    public void messageSealedForTheReceiverOpensAndOneForAnotherKeyFailsCleanly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageFactory.initRoot(app);
        AndroidKeyStore.install();
        EncryptLib.init(app, "86", "bob");

        IMMessage sent = sealedFor(EncryptLib.getInstance().getPublicKey());
        assertFalse(sent.getEncryptContent().contains("noon"));
        IMMessage in = received(sent);
        assertEquals("true meet at noon 中午见 " + sent.getTeaKey(), in.isDecrypt() + " " + in.getMsgBody().getContent() + " " + in.getTeaKey());

        IMMessage other = received(sealedFor(EncryptLib.getKeyInfo().getPublicKey()));
        assertEquals("false null", other.isDecrypt() + " " + other.getMsgBody());
    }
}
