/*
 * Process-wide singleton that manages a key string and an RSA key pair for one account and offers
 * text, file and RSA helpers around them. init builds the single instance, whose constructor picks
 * a keystore-backed KeyCipher by API level and runs prepareKeys. prepareKeys loads or creates the
 * key string, which is stored only after passing through the KeyCipher. It then loads or creates
 * the pair, stored after NativeCrypto.encryptString with that key string. Instance methods call
 * prepareKeys again before use, which does little once the fields are set. getInstance throws
 * until init has run, and release clears the instance.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import com.raldetia.error.ApiException2;
import com.raldetia.log.Logger;

public class EncryptLib {
    private static final String TAG = "com.raldetia.encrypt.h";
    /**
     * volatile so that the double-checked locking in init hands other threads a fully constructed
     * instance.
     */
    private static volatile EncryptLib instance;
    /**
     * Plain key string cached by prepareKeys. It serves as the key for the NativeCrypto text calls
     * and for storing the key pair.
     */
    private String key;
    private String publicKey;
    private String privateKey;
    private KeyCipher cipher;
    private CipherKeyRepository prefs;
    /**
     * Becomes true only when prepareKeys found no usable stored pair and generated one. An
     * instance that loaded an existing pair reports false from isInitialized.
     */
    private boolean keyGenerated;
    private static WeakReference<Context> contextRef;

    /**
     * The KeyCipher has to exist before prepareKeys, because prepareKeys calls cipher.init to
     * create the keystore key if it is absent.
     */
    private EncryptLib(Context context, String prefix, String account) throws ApiException2 {
        contextRef = new WeakReference<>(context);
        prefs = new SharedPrefsCipherKeys(context, prefix, account);
        // Symmetric keystore keys need API 23, so older devices use an RSA key pair in the
        // keystore instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cipher = new AesKeyStoreCipher(context, prefix, account);
        } else {
            cipher = new RsaKeyStoreCipher(context, prefix, account);
        }
        prepareKeys();
    }

    /**
     * Arguments are checked before the instance test, so bad arguments throw even when an instance
     * exists. After creation, later calls with another account have no effect until release.
     */
    public static void init(Context context, String prefix, String account) throws ApiException2 {
        Logger.error("EncryLib 初始化, 初始化的areaCode->" + prefix + ";account->" + account);
        Preconditions.requireNotEmpty(account, "account");
        Preconditions.requireNotNull(context, "context");
        if (instance == null) {
            synchronized (EncryptLib.class) {
                if (instance == null) {
                    instance = new EncryptLib(context, prefix, account);
                }
            }
        }
    }

    public boolean isInitialized() {
        return keyGenerated;
    }

    /**
     * synchronized on the instance, so concurrent callers cannot both generate and store a new key
     * string.
     */
    private synchronized void prepareKeys() throws ApiException2 {
        cipher.init();
        String ec;
        // Three paths. With nothing stored, a new key is generated, encrypted under keyAlias(),
        // stored and marked. If a stored value is marked, it is decrypted under keyAlias(). If it
        // is not marked, it is read with decryptWithAlias, re-encrypted under keyAlias() and
        // marked, so the next start takes the second path.
        if (TextUtils.isEmpty(key)) {
            String encryptKey;
            if (!prefs.hasTeaKey()) {
                key = generateRandomKey();
                encryptKey = cipher.encrypt(key);
                prefs.setTeaKey(encryptKey);
                prefs.markNewGenerated();
            } else {
                ec = prefs.getTeaKey();
                if (prefs.isNewGenerated()) {
                    key = cipher.decrypt(ec);
                } else {
                    key = cipher.decryptWithAlias(ec);
                    encryptKey = cipher.encrypt(key);
                    prefs.setTeaKey(encryptKey);
                    prefs.markNewGenerated();
                }
            }
        }


        // The stored pair is decrypted with key, so key must be ready first. If either half is
        // still empty after loading, a new pair is generated and replaces what was stored.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
            loadStoredKeys();
            // 当没有公私钥的时候
            if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                // Set before generating, so isInitialized reports true once a pair exists. It goes
                // back to false only when RsaUtil throws NoSuchAlgorithmException.
                keyGenerated = true;
                generateKeyPair();
            }
        }
    }

    private void loadStoredKeys() {
        if (prefs.hasKeyPair()) {
            String ecPub = prefs.getPubKey();
            String ecPri = prefs.getPriKey();
            publicKey = NativeCrypto.decryptString(key, ecPub);
            privateKey = NativeCrypto.decryptString(key, ecPri);
        }
    }

    /**
     * The halves are written only when both NativeCrypto results are non-empty. Otherwise the new
     * pair lives only in memory, and a later start generates a different one.
     */
    private void generateKeyPair() throws ApiException2 {
        try {
            Map<String, Object> keyMap = RsaUtil.generateKeyPairMap();
            publicKey = RsaUtil.getPublicKeyString(keyMap);
            privateKey = RsaUtil.getPrivateKeyString(keyMap);
            String ecPub = NativeCrypto.encryptString(key, publicKey);
            String ecPri = NativeCrypto.encryptString(key, privateKey);
            if (!StringUtils2.isEmpty(ecPub) && !StringUtils2.isEmpty(ecPri)) {
                prefs.setPubKey(ecPub);
                prefs.setPriKey(ecPri);
            }
        } catch (NoSuchAlgorithmException e) {
            keyGenerated = false;
            throw new ApiException2("生成随机密钥对失败", e);
        }
    }

    /**
     * Static and separate from the instance keys: each call returns a newly generated pair from
     * RsaUtil.
     */
    public static KeyPair2 getKeyInfo() throws ApiException2 {
        return RsaUtil.generateKeyPair();
    }

    public static EncryptLib getInstance() {
        if (instance == null) {
            throw new IllegalStateException("请先初始化EncryptLib");
        }
        return instance;
    }

    public synchronized String getAesKey() throws ApiException2 {
        prepareKeys();
        return key;
    }

    public static boolean isCreated() {
        return instance != null;
    }

    /**
     * 加密字符串
     *
     * @param plainText 明文
     */
    public String encryptText(@NonNull String plainText) throws ApiException2 {
        // Empty input returns null without touching the keys.
        if (!TextUtils.isEmpty(plainText)) {
            prepareKeys();
            return NativeCrypto.encryptString(key, plainText);
        }
        return null;

    }

    /**
     * 解密成字符串
     *
     * @return 明文
     */
    public String decryptText(@NonNull String ec) throws ApiException2 {
        if (!TextUtils.isEmpty(ec)) {
            prepareKeys();
            return NativeCrypto.decryptString(key, ec);
        }
        return null;
    }

    public static boolean encryptFile(String searchKey, String from, String to) throws ApiException2 {
        if (!StringUtils2.isEmpty(from) && !StringUtils2.isEmpty(to)) {
            return NativeCrypto.encryptFile(searchKey, from, to);
        }
        return false;
    }

    public static boolean decryptFile(String searchKey, String from, String to) throws ApiException2 {
        if (!StringUtils2.isEmpty(from) && !StringUtils2.isEmpty(to)) {
            return NativeCrypto.decryptFile(searchKey, from, to);
        }
        return false;
    }

    public static boolean simpleEncryptFile(String searchKey, String from, String to) throws ApiException2 {
        if (!StringUtils2.isEmpty(from) && !StringUtils2.isEmpty(to)) {
            return NativeCrypto.simpleEncryptFile(searchKey, from, to);
        }
        return false;
    }

    public static boolean simpleDecryptFile(String searchKey, String from, String to) throws ApiException2 {
        if (!StringUtils2.isEmpty(from) && !StringUtils2.isEmpty(to)) {
            return NativeCrypto.simpleDecryptFile(searchKey, from, to);
        }
        return false;
    }

    /**
     * 解密文件
     *
     * @param filepath 文件路径
     */
    public static byte[] decryptFileToBytes(String filepath, String key) throws ApiException2 {
        if (!StringUtils2.isEmpty(key)) {
            return NativeCrypto.decryptFileToBytes(filepath, key);
        }
        return null;
    }

    /**
     * 解密文件
     *
     * @param filepath 文件路径
     */
    public static byte[] decryptBytesStatic(String filepath, String key) throws ApiException2 {
        if (!StringUtils2.isEmpty(key)) {
            return NativeCrypto.decryptFileToBytesSimple(filepath, key);
        }
        return null;
    }

    /**
     * 私钥解密数据转换为字符串
     *
     * @param encodedtext 密文Base64
     * @return 明文
     */
    public String decryptWithPrivate(@NonNull String encodedtext) throws ApiException2 {
        if (!TextUtils.isEmpty(encodedtext)) {
            prepareKeys();
            // The input is decoded with Base64Utils and passed with the instance's private key
            // string to RsaUtil.rsaDecrypt. The bytes become text in the default charset.
            byte[] resultBytes = RsaUtil.rsaDecrypt(Base64Utils.decode(encodedtext), privateKey);
            return new String(resultBytes);
        }
        return null;
    }

    /**
     * 用传入的秘钥加密
     */
    public String encryptPair(@NonNull String publickey, @NonNull String data) throws ApiException2 {
        if (!TextUtils.isEmpty(publickey) && !TextUtils.isEmpty(data)) {
            prepareKeys();
            // Uses the caller's key string, not the instance key; prepareKeys runs only to set up
            // the instance.
            return NativeCrypto.encryptString(publickey, data);
        }
        return null;
    }

    /**
     * 用传入的秘钥解密
     */
    public String decryptPair(@NonNull String publickey, @NonNull String data) throws ApiException2 {
        if (!TextUtils.isEmpty(publickey) && !TextUtils.isEmpty(data)) {
            prepareKeys();
            return NativeCrypto.decryptString(publickey, data);
        }
        return null;
    }

    public static String generateRandomKey() {
        return NativeCrypto.getRandomKey();
    }

    public String encryptBytesWithKey(@NonNull String keyBase64, @NonNull String context) throws ApiException2 {
        if (!TextUtils.isEmpty(keyBase64) && !TextUtils.isEmpty(context)) {
            prepareKeys();
            // The text's default-charset bytes go through RsaUtil.rsaEncrypt with keyBase64, and
            // the output is encoded with Base64Utils.encode.
            return Base64Utils.encode(RsaUtil.rsaEncrypt(context.getBytes(), keyBase64));
        }
        return null;
    }

    /**
     * 通过秘钥解密
     */
    public String decryptBytesWithKey(@NonNull String key, @NonNull String encodedtext) throws ApiException2, IllegalArgumentException {
        // Only encodedtext is checked, so an empty key string still reaches RsaUtil.rsaDecrypt.
        if (!TextUtils.isEmpty(encodedtext)) {
            prepareKeys();
            byte[] resultBytes = RsaUtil.rsaDecrypt(Base64Utils.decode(encodedtext), key);
            return new String(resultBytes);
        }
        return null;
    }

    public String getPublicKey() {
        Log.d("", "我自己的公钥------>\n" + publicKey);
        return publicKey;
    }

    public String getCachedKey() {
        return key;
    }

    /**
     * A null or empty userId throws NullPointerException rather than returning. The native bytes
     * become text in the default charset.
     */
    public String getUserKey(String userId) {
        if (TextUtils.isEmpty(userId)) {
            throw new NullPointerException("userId is null");
        }
        return new String(NativeLib.getUserKey(userId));
    }

    /**
     * Only drops the static reference; code still holding the old instance keeps it. The next init
     * builds a new instance and reruns prepareKeys.
     */
    public static void release() {
        Logger.debug("EncryptLib release!");
        instance = null;
    }

}
