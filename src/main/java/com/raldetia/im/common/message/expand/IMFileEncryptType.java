/*
 * Int codes for file encryption mode, as held in FileMsgBody.fileEncryptType. Zero defers to the
 * message's own encryption.
 */
package com.raldetia.im.common.message.expand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IMFileEncryptType{
    int TYPE_SAME_OF_MSG = 0;// 跟随消息加密类型
    int TYPE_NONE = 1;// 不加密
    int TYPE_SIMPLE_ENCRYPT = 2;// 简单加密
    int TYPE_INTEGRAL_ENCRYPT = 3;// 整包加密
}
