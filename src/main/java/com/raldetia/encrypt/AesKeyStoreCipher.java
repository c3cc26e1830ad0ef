/*
 * KeyCipher that keeps an AES key in the Android keystore and uses it in CBC mode with PKCS7
 * padding to turn strings into Base64Utils-encoded ciphertext and back. encrypt lets the cipher
 * choose the IV, then saves that IV in a SharedPrefsIvStore under Md5Util.md5Short of the
 * ciphertext string. decrypt must therefore receive exactly that string to find its IV again. Each
 * operation reloads the keystore and looks the key up by alias; a missing key yields null, and the
 * listed checked errors are rethrown as ApiException2.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import com.raldetia.error.ApiException2;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AesKeyStoreCipher extends KeyCipher {

    /**
     * Stays null if getInstance failed in the constructor; the methods below then throw
     * NullPointerException at keyStore.load.
     */
    private KeyStore keyStore;
    /**
     * Maps a short hash of each ciphertext to its encoded IV. It is built from the same context,
     * prefix and alias as this cipher.
     */
    private SharedPrefsIvStore ivStore;


    public AesKeyStoreCipher(Context context, String prefix, String alias) {
        super(context, prefix, alias);
        ivStore = new SharedPrefsIvStore(context, prefix, alias);
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String encrypt(@NonNull String originalText) throws ApiException2 {
        try {
            Preconditions.requireNotEmpty(originalText, "plainText");
            // A keystore instance must be loaded before getKey. Here it is loaded again on every
            // call.
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(keyAlias(), null);
            if (secretKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so the cipher generates one. It has to be read back with getIV and
            // stored, or the ciphertext cannot be decrypted later.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // getBytes uses the default charset, and decrypt rebuilds the text with the same
            // default, so the round trip matches.
            byte[] resultBytes = cipher.doFinal(originalText.getBytes());

            byte[] iv = cipher.getIV();
            String ecBase64Text = Base64Utils.encode(resultBytes);
            // iv 以密文的 md5 为键保存
            ivStore.setIv(Md5Util.md5Short(ecBase64Text), Base64Utils.encode(iv));
            return ecBase64Text;
        } catch (IOException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | NoSuchPaddingException | UnrecoverableKeyException | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            throw new ApiException2(e);
        }
    }

    @Override
    public String decrypt(String encryptBase64Text) throws ApiException2 {
        try {
            // Looks the key up under keyAlias(), the prefixed and upper-cased name, whereas
            // decryptWithAlias uses the raw alias.
            Preconditions.requireNotEmpty(encryptBase64Text, "cipherText");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(keyAlias(), null);
            if (secretKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The hash is taken over the exact string encrypt returned. Any change to it, even in
            // whitespace, gives a different hash and the IV lookup comes back empty.
            String ivHash = Md5Util.md5Short(encryptBase64Text);
            String ivBase64Text = ivStore.getIv(ivHash);
            // A missing or empty IV is reported as ApiException2 before cipher init is reached.
            if (TextUtils.isEmpty(ivBase64Text)) {
                throw new ApiException2("iv = null");
            }
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Base64Utils.decode(ivBase64Text)));
            byte[] resultBytes = cipher.doFinal(Base64Utils.decode(encryptBase64Text));
            return new String(resultBytes);
        } catch (IOException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException | UnrecoverableKeyException | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            throw new ApiException2(e);
        }
    }

    @Override
    public String decryptWithAlias(String encryptBase64Text) throws ApiException2 {
        try {
            Preconditions.requireNotEmpty(encryptBase64Text, "cipherText");
            keyStore.load(null);
            // Uses the alias as given, with no prefix or upper-casing. EncryptLib.prepareKeys
            // calls this when its repository is not yet marked as newly generated, then
            // re-encrypts the result under keyAlias().
            SecretKey secretKey = (SecretKey) keyStore.getKey(alias, null);
            if (secretKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            String ivHash = Md5Util.md5Short(encryptBase64Text);
            String ivBase64Text = ivStore.getIv(ivHash);

            if (TextUtils.isEmpty(ivBase64Text)) {
                throw new ApiException2("iv = null");
            }
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Base64Utils.decode(ivBase64Text)));
            byte[] btes = cipher.doFinal(Base64Utils.decode(encryptBase64Text));
            return new String(btes);
        } catch (IOException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException | UnrecoverableKeyException | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            throw new ApiException2(e);
        }
    }

    @Override
    public void createKey(String alias) throws ApiException2 {
        try {
            // Because the generator is tied to the keystore provider, generateKey stores the key
            // under the spec's alias. The returned key object is dropped, and later calls fetch it
            // by alias.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyStore.load(null);
            // The key is limited to encrypt and decrypt with CBC and PKCS7 padding, so any other
            // mode or padding is refused at cipher init.
            KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            keyGenParameterSpecBuilder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            keyGenParameterSpecBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(keyGenParameterSpecBuilder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            throw new ApiException2(e);
        }
    }

    @Override
    public boolean keyExists(String keyStoreAlias) throws ApiException2 {
        try {
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(keyStoreAlias, null);
            // Any key under the alias counts as present. An entry that is not a secret key makes
            // the cast throw ClassCastException, which is outside this catch list.
            return secretKey != null;
        } catch (IOException | UnrecoverableKeyException
                | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            throw new ApiException2(e);
        }
    }
}
