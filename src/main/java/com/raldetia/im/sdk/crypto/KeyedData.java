/*
 * Pairs a key string with content; MessageCrypto passes one to TeaCipher.decrypt.
 */
package com.raldetia.im.sdk.crypto;

/**
 * 带key(密钥)的数据
 */
public interface KeyedData
{
    String getKey();

    String getContent();
}
