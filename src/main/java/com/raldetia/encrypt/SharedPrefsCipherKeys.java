/*
 * Keeps a tea key, a public and private key pair, and a newly-generated flag in a key-value store
 * whose name comes from an MD5 hash. On construction it moves any entries left in a
 * SharedPreferences file and in a store under the plain name into the hashed store, then empties
 * both. After that, reads and writes touch only the hashed store.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

class SharedPrefsCipherKeys implements CipherKeyRepository {
  private SharedPreferences prefs;
  private final KeyValueStore hashedStore;
  private final KeyValueStore plainStore;

  SharedPrefsCipherKeys(final Context context, final String protectionKey, final String sourep) {
    final String keyPrefix = "_s_p_cipher_";
    final String key = keyPrefix + sourep;
    // With a null or empty protectionKey and sourep abc, the name is _s_p_cipher_ followed by
    // md5Hex of ABC. sourep must be non-null because it is upper-cased.
    final String key2 = keyPrefix + Md5Util.md5Hex((TextUtils.isEmpty(protectionKey) ? "" : protectionKey) + sourep.toUpperCase());
    prefs = context.getSharedPreferences(key, Context.MODE_APPEND);
    hashedStore = StorageFactory.getStorageWithoutKey(key2);
    plainStore = StorageFactory.getStorageWithoutKey(key);
    // Both copies must run before the clears below, or the old entries would be lost.
    hashedStore.importFromSharedPreferences(prefs);
    hashedStore.putAll(plainStore);
    plainStore.clearAll();
    prefs.edit().clear().commit();
  }

  @Override
  public void setTeaKey(@NonNull final String teaKey) {
    // A blank value throws NullPointerException carrying the label.
    Preconditions.requireNotEmpty(teaKey, "cipherTeaKey");
    putString("key_cipher_tea_key", teaKey);
  }

  @Override
  public void setPubKey(@NonNull final String pubKey) {
    Preconditions.requireNotEmpty(pubKey, "cipherPubKey");
    putString("key_cipher_pub_key", pubKey);
  }

  @Override
  public void setPriKey(@NonNull final String priKey) {
    Preconditions.requireNotEmpty(priKey, "cipherPriKey");
    putString("key_cipher_pri_key", priKey);
  }

  @Override
  public String getTeaKey() {
    return getString("key_cipher_tea_key");
  }

  @Override
  public boolean hasTeaKey() {
    return hasString("key_cipher_tea_key");
  }

  @Override
  public boolean hasKeyPair() {
    return hasString("key_cipher_pub_key") &&
        hasString("key_cipher_pri_key");
  }

  @Override
  public String getPubKey() {
    return getString("key_cipher_pub_key");
  }

  @Override
  public String getPriKey() {
    return getString("key_cipher_pri_key");
  }

  private void putString(@NonNull final String key, @NonNull final String value) {
    hashedStore.putString(key, value);
  }

  private String getString(@NonNull final String key) {
    return hashedStore.getString(key);
  }

  private boolean hasString(@NonNull final String key) {
    return hashedStore.contains(key);
  }

  @Override
  public boolean isNewGenerated() {
    // Reads false when the flag was never written. Nothing here resets it once markNewGenerated
    // has stored true.
    return hashedStore.contains("key_cipher_new_gen")
      && hashedStore.getBoolean("key_cipher_new_gen", false);
  }

  @Override
  public void markNewGenerated(){
    hashedStore.putBoolean("key_cipher_new_gen", true);

  }

}
