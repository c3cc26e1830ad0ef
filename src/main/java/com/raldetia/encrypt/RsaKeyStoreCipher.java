/*
 * KeyCipher for devices without symmetric keystore keys. It creates an RSA key pair in the Android
 * keystore, encrypts strings with the certificate's public key using PKCS#1 padding into Base64
 * text, and decrypts them with the private key. Each call opens and loads a fresh keystore
 * instance and fetches the PrivateKeyEntry by alias. Blank input returns null. The listed checked
 * errors become ApiException2, except in keyExists, which only logs them. Plaintext must fit in
 * one RSA block less the 11 bytes of PKCS#1 padding.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import com.raldetia.error.ApiException2;

public class RsaKeyStoreCipher extends KeyCipher {

    private static final String TAG = "com.raldetia.encrypt.d";
    /**
     * Result of the last keyExists lookup. An exception leaves it unchanged, so a failed lookup
     * returns the earlier value, false at first.
     */
    private boolean available;
    private Context context2;
    /**
     * Raw alias as passed in, without prefix or upper-casing; decryptWithAlias looks the entry up
     * by this name.
     */
    private String alias2;

    public RsaKeyStoreCipher(Context context, String prefix, String alias) {
        super(context, prefix, alias);
        this.alias2 = alias;
        this.context2 = context;
    }

    @Override
    public boolean keyExists(String keyStoreAlias) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // getEntry returns null for an absent alias, which makes available false.
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyStoreAlias, null);
            available = privateKeyEntry != null;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException e) {
            Log.e(TAG, "keyStoreExist exception :" + e.getMessage());
        }
        return available;
    }

    @Override
    public void createKey(String alias) throws ApiException2 {
        try {
            KeyStore keyStore = null;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The pre-API-23 keystore generator requires a subject, serial number and validity
            // dates. Here the validity runs from now to 100 years ahead.
            end.add(Calendar.YEAR, 100);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context2)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            // Generating through the keystore provider stores the pair under the spec's alias; the
            // returned KeyPair is not used.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    "RSA",
                    "AndroidKeyStore");
            keyPairGenerator.initialize(spec);
            keyPairGenerator.generateKeyPair();
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            throw new ApiException2("AndroidKeyStore 创建失败", e);
        }
    }

    @Override
    public String encrypt(@NonNull String plainContext) throws ApiException2 {
        if (StringUtils2.isBlank(plainContext)) {
            return null;
        }
        try {
            KeyStore keyStore;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(keyAlias(), null);
            // Only the public key from the stored certificate is needed to encrypt. init must
            // already have created the entry under keyAlias().
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, cipher);
            // Text is encoded as UTF-8 here, and both decrypt methods rebuild it as UTF-8.
            cipherOutputStream.write(plainContext.getBytes("UTF-8"));
            // Closing runs the cipher's final step, so outputStream holds the ciphertext only
            // after this call.
            cipherOutputStream.close();
            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks, and the decrypt methods decode with the same
            // flag, which accepts them.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | NoSuchProviderException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            throw new ApiException2("AndroidKeyStore 加密失败", e);
        }
    }

    @Override
    public String decryptWithAlias(String encryptContext) throws ApiException2 {
        if (StringUtils2.isBlank(encryptContext)) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Uses alias2 instead of keyAlias(). EncryptLib calls this to read a value stored
            // under that name before re-encrypting it under keyAlias().
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias2, null);
            RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encryptContext, Base64.DEFAULT)), cipher);
            // Reads the decrypted stream one byte at a time into a list, then copies it into an
            // array. read returns -1 after the cipher's final block has been produced.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | NoSuchProviderException | NoSuchPaddingException | InvalidKeyException | IOException | ClassCastException e) {
            throw new ApiException2("AndroidKeyStore 解密失败", e);
        }
    }

    @Override
    public String decrypt(String encryptContext) throws ApiException2 {
        if (StringUtils2.isBlank(encryptContext)) {
            return null;
        }
        try {
            KeyStore keyStore;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Same steps as decryptWithAlias, but the entry is looked up under keyAlias().
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias(), null);
            RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encryptContext, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | NoSuchProviderException | NoSuchPaddingException | InvalidKeyException | IOException | ClassCastException e) {
            throw new ApiException2("AndroidKeyStore 解密失败", e);
        }
    }
}
