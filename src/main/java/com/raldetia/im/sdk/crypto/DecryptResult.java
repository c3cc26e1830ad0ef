/*
 * Decryption result that extends EncryptInfo with a tea key, which MessageCrypto copies onto
 * messages.
 */
package com.raldetia.im.sdk.crypto;

public interface DecryptResult extends EncryptInfo
{
    String getTeaKey();
}
