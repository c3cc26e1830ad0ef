/*
 * Holder for a key and content pair; MessageCrypto builds one from a message's tea key and
 * encrypted content to hand to TeaCipher.
 */
package com.raldetia.im.sdk.crypto;

/**
 * desc: 密钥数据
 */
public class KeyedDataImpl implements KeyedData
{
    private String key;
    private String content;

    public KeyedDataImpl(String key, String content)
    {
        this.key = key;
        this.content = content;
    }

    @Override
    public String getKey()
    {
        return key;
    }

    @Override
    public String getContent()
    {
        return content;
    }
}
