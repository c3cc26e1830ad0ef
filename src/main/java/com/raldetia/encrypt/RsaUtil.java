/*
 * Generates 2048-bit RSA key pairs and encrypts or decrypts byte arrays with keys passed as Base64
 * strings. generateKeyPair builds a map of key objects, and the two getters Base64-encode their
 * standard encodings, PKCS#8 for the private key and X.509 for the public key. These are the same
 * forms the decrypt and encrypt methods parse back. Encryption splits input into 245-byte chunks
 * that each become a 256-byte block, and decryption walks ciphertext in 256-byte blocks, so
 * rsaEncrypt output is sized for rsaDecrypt. Crypto failures are rethrown as ApiException2.
 */
package com.raldetia.encrypt;

import android.os.Build;

import com.raldetia.error.ApiException2;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {

  /**
   * 随机生成密钥对
   */
  public static Map<String, Object> generateKeyPairMap() throws NoSuchAlgorithmException {
    // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
    final KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
    // 初始化密钥对生成器，密钥大小为2048位
    keyPairGen.initialize(2048);
    // 生成一个密钥对，保存在keyPair中
    final KeyPair keyPair = keyPairGen.generateKeyPair();
    // 得到公钥
    final RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
    // 得到私钥
    final RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
    // map装载公钥和私钥
    final Map<String, Object> keyPairMap = new HashMap<>(2);
    // These map keys are the ones getPublicKeyString and getPrivateKeyString look up, so renaming
    // one here breaks the lookup.
    keyPairMap.put("RSAPublicKey", publicKey);
    keyPairMap.put("RSAPrivateKey", privateKey);
    // 返回map
    return keyPairMap;
  }


  public static KeyPair2 generateKeyPair() throws ApiException2 {
    final Map<String, Object> keyPairMap;
    try {
      keyPairMap = generateKeyPairMap();
      final String pubKey = getPublicKeyString(keyPairMap);
      final String prvKey = getPrivateKeyString(keyPairMap);
      // KeyPair2 takes the private key first and the public key second.
      return new KeyPair2(prvKey, pubKey);
    } catch (final NoSuchAlgorithmException e) {
      throw new ApiException2("生成随机密钥对失败", e);
    }
  }

  /**
   * 使用RSA私钥解密密文
   *
   * @param data                 待解密的密文
   * @param cryptionPriKeyString 私钥
   * @return 解密后的内容
   * @throws ApiException2 解密失败时
   */
  public static byte[] rsaDecrypt(final byte[] data, final String cryptionPriKeyString)
      throws ApiException2 {
    // Null or empty data, or a blank key, yields an empty array rather than an exception.
    if (data == null || data.length == 0 || StringUtils2.isBlank(cryptionPriKeyString)) {
      return new byte[0];
    }
    ByteArrayOutputStream bos = null;
    try {
      final byte[] priKeyBytes = Base64Utils.decode(cryptionPriKeyString);
      final PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(priKeyBytes);
      final KeyFactory kf;
      // From API level 28 the default provider is used; older releases request the BouncyCastle
      // provider named BC explicitly.
      if(Build.VERSION.SDK_INT >= 28){
        kf = KeyFactory.getInstance("RSA");
      }else{
        kf = KeyFactory.getInstance("RSA", "BC");
      }
      final PrivateKey keyPrivate = kf.generatePrivate(keySpec);
      final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, keyPrivate);
      // 对数据分段解密
      final int inputLen = data.length;
      bos = new ByteArrayOutputStream();
      int offset1 = 0;
      // Each block is 256 bytes, the modulus size of a 2048-bit key. i counts finished blocks, and
      // after each pass the offset is recomputed as i*256. So 512 bytes of ciphertext are
      // decrypted as blocks at 0 and 256, and the loop stops when the offset reaches 512.
      for (int i = 0; inputLen - offset1 > 0; offset1 = i * 256) {
        byte[] cache;
        if (inputLen - offset1 > 256) {
          cache = cipher.doFinal(data, offset1, 256);
        } else {
          cache = cipher.doFinal(data, offset1, inputLen - offset1);
        }
        bos.write(cache, 0, cache.length);
        ++i;
      }
      return bos.toByteArray();
    } catch (final Exception e) {
      throw new ApiException2("解密失败", e);
    } finally {
      IoUtils.closeQuietly(bos);
    }
  }

  /**
   * 使用RSA公钥加密数据
   */
  public static byte[] rsaEncrypt(final byte[] data, final String cryptionPubKeyString)
      throws ApiException2 {
    if (data == null || data.length == 0 || StringUtils2.isBlank(cryptionPubKeyString)) {
      return new byte[0];
    }

    ByteArrayOutputStream bos = null;

    try {
      final byte[] pubKeyBytes = Base64Utils.decode(cryptionPubKeyString);
      final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
      final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      final PublicKey pubKey = keyFactory.generatePublic(keySpec);
      final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, pubKey);

      final int inputLen = data.length;
      bos = new ByteArrayOutputStream();
      int offSet = 0;
      // PKCS#1 v1.5 padding takes 11 bytes of a 256-byte block, leaving 245 bytes of plaintext per
      // block. For example, 500 bytes go as 245, 245 and 10, giving three 256-byte blocks, or 768
      // bytes that rsaDecrypt splits back at 256.
      for (int i = 0; inputLen - offSet > 0; offSet = i * 245) {
        byte[] cache;
        if (inputLen - offSet > 245) {
          cache = cipher.doFinal(data, offSet, 245);
        } else {
          cache = cipher.doFinal(data, offSet, inputLen - offSet);
        }
        bos.write(cache, 0, cache.length);
        ++i;
      }
      return bos.toByteArray();
    } catch (final NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
      throw new ApiException2("加密失败", e);
    } finally {
      IoUtils.closeQuietly(bos);
    }
  }

  /**
   * 取得私钥
   *
   * @param keyPairMap 密钥对
   * @return private key in string
   */
  public static String getPrivateKeyString(final Map<String, Object> keyPairMap) {
    String result = null;
    // Returns null when the map is null or has no private key entry; otherwise returns Base64 of
    // the key's PKCS#8 encoding.
    if (keyPairMap != null && keyPairMap.containsKey("RSAPrivateKey")) {
      final Key privateKey = (Key) keyPairMap.get("RSAPrivateKey");
      final byte[] priKeyBytes = privateKey.getEncoded();
      result = Base64Utils.encode(priKeyBytes);
    }
    return result;
  }

  /**
   * 取得公钥
   *
   * @param keyPairMap 密钥对
   * @return public key in string
   */
  public static String getPublicKeyString(final Map<String, Object> keyPairMap) {
    String result = null;
    // Returns null when the map is null or has no public key entry; otherwise returns Base64 of
    // the key's X.509 encoding.
    if (keyPairMap != null && keyPairMap.containsKey("RSAPublicKey")) {
      final Key publicKey = (Key) keyPairMap.get("RSAPublicKey");
      final byte[] pubKeyBytes = publicKey.getEncoded();
      result = Base64Utils.encode(pubKeyBytes);
    }
    return result;
  }
}
