/*
 * Source-only int constants flagging whether @ data exists: 1 absent, 2 present.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记@数据是否存在
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AtExistTag {
    int NOT_EXIST = 1;
    int EXIST =2;
}
