package com.raldetia.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** NativeCrypto called in the argument order of EncryptLib and MessageSender: key first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeCryptoTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void messageTextDecryptsOnlyWithItsKey() {
        String key = NativeCrypto.getRandomKey();
        String text = "语音 message 1";
        String sealed = NativeCrypto.encryptString(key, text);
        assertNotEquals(text, sealed);
        assertEquals(text, NativeCrypto.decryptString(key, sealed));
        assertNotEquals(text, NativeCrypto.decryptString(NativeCrypto.getRandomKey(), sealed));
    }

    @Test
    public void mediaFileDecryptsBackToItsBytesInBothVariants() throws Exception {
        byte[] plain = new byte[40001];
        new Random(7).nextBytes(plain);
        File src = dir.newFile("image.jpg"), sealed = dir.newFile("full"), simple = dir.newFile("simple");
        File out = new File(dir.getRoot(), "out");
        Files.write(src.toPath(), plain);
        String key = NativeCrypto.getRandomKey(), wrong = NativeCrypto.getRandomKey();

        // mergeEncrypt 3: encryptFile / decryptFile / decryptFileToBytes
        assertTrue(NativeCrypto.encryptFile(key, src.getPath(), sealed.getPath()));
        assertFalse(Arrays.equals(plain, Files.readAllBytes(sealed.toPath())));
        assertTrue(NativeCrypto.decryptFile(key, sealed.getPath(), out.getPath()));
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
        assertArrayEquals(plain, NativeCrypto.decryptFileToBytes(key, sealed.getPath()));
        assertFalse(Arrays.equals(plain, NativeCrypto.decryptFileToBytes(wrong, sealed.getPath())));

        // mergeEncrypt 2: simpleEncryptFile / simpleDecryptFile / decryptBytesStatic
        assertTrue(NativeCrypto.simpleEncryptFile(key, src.getPath(), simple.getPath()));
        assertFalse(Arrays.equals(plain, Files.readAllBytes(simple.toPath())));
        assertTrue(NativeCrypto.simpleDecryptFile(key, simple.getPath(), out.getPath()));
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
        assertArrayEquals(plain, NativeCrypto.decryptFileToBytesSimple(key, simple.getPath()));
        assertFalse(Arrays.equals(plain, NativeCrypto.decryptFileToBytesSimple(wrong, simple.getPath())));
    }
}
