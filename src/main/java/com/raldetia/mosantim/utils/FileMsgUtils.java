/*
 * Resolves file encryption types for file messages, turning the TYPE_SAME_OF_MSG marker into a
 * concrete IMFileEncryptType value.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.im.common.message.expand.FileMsgBody;
import com.raldetia.im.common.message.expand.IMFileEncryptType;

public class FileMsgUtils {

    public static int getFileEncryptTypeOrDefault(FileMsgBody fileBody) {
        if (fileBody == null) {
            return IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT;
        }
        int encryptType = fileBody.getFileEncryptType();
        // A null body and the TYPE_SAME_OF_MSG marker both end as TYPE_INTEGRAL_ENCRYPT, while any
        // other stored type passes through unchanged.
        if (encryptType == IMFileEncryptType.TYPE_SAME_OF_MSG) {
            encryptType = IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT;
        }
        return encryptType;
    }

    /**
     * 用于合并文件加密方式
     *
     * @param source     初始值
     * @param otherValue 其他操作
     * @return 加密是source的新值
     */
    public static int mergeEncryptType(int source, int otherValue) {
        int encrypt = source;
        // Only the marker is rewritten. For example, (TYPE_SAME_OF_MSG, 0) gives TYPE_NONE and
        // (TYPE_SAME_OF_MSG, 5) gives TYPE_INTEGRAL_ENCRYPT, while any other source is returned
        // unchanged whatever otherValue is.
        if (source == IMFileEncryptType.TYPE_SAME_OF_MSG) {
            if (otherValue == 0) {
                encrypt = IMFileEncryptType.TYPE_NONE;
            } else {
                encrypt = IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT;
            }
        }
        return encrypt;
    }
}
