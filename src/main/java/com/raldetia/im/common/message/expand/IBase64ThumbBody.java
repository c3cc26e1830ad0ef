package com.raldetia.im.common.message.expand;

/**
 * 可以添加Base64编码缩略图
 *
 */

public interface IBase64ThumbBody {
    /**
     * 获取Base64编码缩略图字符串
     */
    String getThumbData();

    /**
     * 设置Base64编码缩略图字符串
     */
    void setThumbData(String thumbData);
}
