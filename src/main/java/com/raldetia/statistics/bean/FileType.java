/*
 * Holds int codes 0 to 4 for file categories; with source retention the annotation itself is
 * discarded when compiled.
 */
package com.raldetia.statistics.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FileType {
    int FILE_UNKONW_TYPE = 0;//未知类型
    int FILE_DOCUMENT_TYPE = 1;//文本类资源
    int FILE_MEDIA_TYPE = 2;//音视频资源
    int FILE_OTHER_TYPE = 3;//其他
    int FILE_COMMON_TYPE = 4;//公共文件类型
}
