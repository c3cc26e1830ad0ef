/*
 * Holds a tea key, an optional public key and plain text as a DecryptResult; the two-argument
 * constructor leaves pubKey null, so results built by TeaCipher.decrypt return null from
 * getPubKey.
 */
package com.raldetia.im.sdk.crypto;

public class TeaEncryptInfo implements DecryptResult {

    String teaKey;
    String pubKey;
    String plainText;

    public TeaEncryptInfo(String teaKey, String plainText) {
        this.teaKey = teaKey;
        this.plainText = plainText;
    }

    public TeaEncryptInfo(String teaKey, String pubKey, String plainText) {
        this.teaKey = teaKey;
        this.pubKey = pubKey;
        this.plainText = plainText;
    }

    @Override
    public String getPubKey() {
        return pubKey;
    }

    @Override
    public String getTeaKey() {
        return teaKey;
    }

    @Override
    public String getPlainText() {
        return plainText;
    }
}
