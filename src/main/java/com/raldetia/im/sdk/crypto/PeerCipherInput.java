package com.raldetia.im.sdk.crypto;

/**
 * 群消息解密输入：密文、群组ID和密钥版本（发送者ID）
 */
public class PeerCipherInput implements CipherInfo {

    private final String cipherText;
    private final String groupId;
    private final String keyVersion;

    public PeerCipherInput(String cipherText, String groupId, String keyVersion) {
        this.cipherText = cipherText;
        this.groupId = groupId;
        this.keyVersion = keyVersion;
    }

    @Override
    public String getCipherText() {
        return cipherText;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getKeyVersion() {
        return keyVersion;
    }
}
