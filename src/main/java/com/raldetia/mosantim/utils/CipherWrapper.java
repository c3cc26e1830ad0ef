/*
 * Routes decrypt and encrypt calls to EncryptLib by a numeric cipher type, and isSupportedCipher
 * reports the same pair of types the other methods dispatch on. Each method catches any exception
 * and returns its failure value instead: null for bytes and false for the file methods. A caller
 * therefore can't tell an unsupported type from a failed call.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.encrypt.EncryptLib;

public class CipherWrapper {

    public static byte[] decryptFileToBytes(int type, String pubKey, String aesKey) {
        try {
            byte[] bytes = null;
            // Only types 2 and 3 are handled. Type 2 calls decryptBytesStatic and type 3 calls
            // decryptFileToBytes. Any other type, or any exception, returns null.
            if (type == 2)
                bytes = EncryptLib.decryptBytesStatic(pubKey, aesKey);
            else if (type == 3)
                bytes = EncryptLib.decryptFileToBytes(pubKey, aesKey);
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type 2 goes to simpleDecryptFile and type 3 to decryptFile; any other type, or any
     * exception, gives false.
     */
    public static boolean decryptFile(int type, String key, String data, String hexData) {
        try {
            boolean flag = false;
            if (type == 2)
                flag = EncryptLib.simpleDecryptFile(key, data, hexData);
            else if (type == 3)
                flag = EncryptLib.decryptFile(key, data, hexData);
            return flag;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean encryptFile(int type, String data, String prvKey, String cipher) {
        try {
            boolean flag = false;
            // Type 2 calls simpleEncryptFile and type 3 calls encryptFile. Anything else returns
            // false.
            if (type == 2)
                flag = EncryptLib.simpleEncryptFile(data, prvKey, cipher);
            else if (type == 3)
                flag = EncryptLib.encryptFile(data, prvKey, cipher);
            return flag;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportedCipher(int type) {
        return type == 2 || type == 3;
    }
}
