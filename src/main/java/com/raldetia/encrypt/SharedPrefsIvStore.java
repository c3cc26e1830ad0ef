/*
 * Stores IV strings keyed by an encryption name in a key-value store named from an MD5 of the
 * protection key and the source. It first moves entries from a SharedPreferences file and a
 * plain-named store into that store, then clears both.
 */
package com.raldetia.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

class SharedPrefsIvStore {
  private SharedPreferences prefs;
  private final KeyValueStore hashedStore;
  private final KeyValueStore plainStore;

  SharedPrefsIvStore(final Context context, final String protectionKey, final String sourep) {
    final String suffix = "_s_p_iv_";
    final String ivPlainKey = suffix + sourep;
    // store name derived from an MD5 of the protection key and the upper-cased source
    final String ivHashedKey = suffix + Md5Util.md5Hex((TextUtils.isEmpty(protectionKey) ? "" : protectionKey) + sourep.toUpperCase());
    // Unlike the cipher key store, the SharedPreferences file opened here uses the hashed name,
    // not the plain one.
    prefs = context.getSharedPreferences(ivHashedKey, Context.MODE_APPEND);
    hashedStore = StorageFactory.getStorageWithoutKey(ivHashedKey);
    plainStore = StorageFactory.getStorageWithoutKey(ivPlainKey);
    hashedStore.importFromSharedPreferences(prefs);
    hashedStore.putAll(plainStore);
    plainStore.clearAll();
    prefs.edit().clear().commit();
  }

  private void putString(@NonNull final String key, @NonNull final String value) {
    hashedStore.putString(key, value);
  }

  private String getString(@NonNull final String key) {
    return hashedStore.getString(key);
  }

  void setIv(final String enc, final String iv) {
    Preconditions.requireNotEmpty(iv, "iv");
    // Entries are keyed by prefixing iv, so enc abc maps to ivabc and a null enc maps to ivnull.
    // Only the iv value is checked for blankness.
    putString("iv" + enc, iv);
  }

  String getIv(final String enc) {
    return getString("iv" + enc);
  }

}
