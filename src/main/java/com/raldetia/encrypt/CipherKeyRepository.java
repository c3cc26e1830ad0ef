/*
 * Contract for storing and reading a tea key, a public and private key pair, and a flag marking
 * newly generated keys.
 */
package com.raldetia.encrypt;

public interface CipherKeyRepository {
  void setTeaKey(String teaKey);

  boolean hasTeaKey();

  String getTeaKey();

  void setPubKey(String pubKey);

  void setPriKey(String priKey);

  boolean hasKeyPair();

  String getPubKey();

  String getPriKey();
  boolean isNewGenerated();
  void markNewGenerated();
}
