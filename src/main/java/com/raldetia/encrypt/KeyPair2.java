package com.raldetia.encrypt;

/**
 * An RSA key pair as Base64 strings, private key first.
 */
public class KeyPair2 {
    private final String privateKey;
    private final String publicKey;

    public KeyPair2(String privateKey, String publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
