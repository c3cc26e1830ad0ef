/*
 * Base class for keystore-backed ciphers that holds the context, an optional prefix and the alias,
 * derives the keystore alias from them and makes sure a key exists before use. Callers must run
 * init before encrypt or decrypt. Subclasses supply the existence check, key creation and the
 * string operations.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.error.ApiException2;

public abstract class KeyCipher {

    protected String prefix;
    protected String alias;
    protected Context context;
    private boolean initialized;

    public KeyCipher(Context context, String prefix, String alias) {
        this.prefix = prefix;
        this.alias = alias;
        this.context = context;
        Preconditions.requireNotEmpty(alias, "alias");
        Preconditions.requireNotNull(context, "context");
    }

    /**
     * Checks for the key and creates it only on the first call; after that only the flag is set
     * again.
     */
    public void init() throws ApiException2 {
        final String keyAlias = keyAlias();
        if (!initialized) {
            if (!keyExists(keyAlias)) {
                createKey(keyAlias);
            }
        }
        initialized = true;
    }

    /**
     * Example: prefix "86" and alias "abc" give "86ABC", and a null or empty prefix gives "ABC".
     * toUpperCase uses the default locale.
     */
    protected String keyAlias() {
        String head = TextUtils.isEmpty(prefix) ? "" : prefix;
        return head + alias.toUpperCase();
    }

    public abstract boolean keyExists(String keyStoreAlias) throws ApiException2;

    public abstract void createKey(String alias) throws ApiException2;

    public abstract String encrypt(@NonNull String plainContext) throws ApiException2;

    public abstract String decrypt(String encryptContext) throws ApiException2;

    public abstract String decryptWithAlias(String encryptContext) throws ApiException2;

}
