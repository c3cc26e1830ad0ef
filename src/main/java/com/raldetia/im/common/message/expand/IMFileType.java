/*
 * Source-retained int codes for file categories: zero for any other file, then one to four for
 * image, video, voice and document.
 */
package com.raldetia.im.common.message.expand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IMFileType{
    /**
     * 其他类型文件
     */
    int FILE_UNKONW_TYPE = 0;
    /**
     * 图片文件
     */
    int FILE_IMAGE_TYPE = 1;
    /**
     * 视频文件
     */
    int FILE_VIDEO_TYPE = 2;
    /**
     * 语音文件
     */
    int FILE_VOICE_TYPE = 3;
    /**
     * 文档文件
     */
    int FILE_DOCUMENT_TYPE = 4;
}
