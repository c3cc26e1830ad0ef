/*
 * Combines a string with a Glide Key into one cache key. Equality, hashing and the disk-cache
 * digest all use both parts, so two keys match only when the string and the signature both match.
 */
package com.raldetia.mosantim.manager;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CacheKey implements Key {
  private final String key;
  private final Key signature;

  public CacheKey(String key, Key signature) {
    this.key = key;
    this.signature = signature;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CacheKey cacheKey = (CacheKey) o;
    return key.equals(cacheKey.key) && signature.equals(cacheKey.signature);
  }

  @Override
  public int hashCode() {
    int result = key.hashCode();
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    try {
      // The string's UTF-8 bytes go into the digest before the signature's bytes, so the order of
      // the two parts is part of the key.
      messageDigest.update(key.getBytes("UTF-8"));
      signature.updateDiskCacheKey(messageDigest);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
