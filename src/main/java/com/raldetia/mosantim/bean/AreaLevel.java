/*
 * Source-only int constants for area level: 2 country, 3 province, 4 city or area.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 区域的等级定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AreaLevel {
    int COUNTRY = 2;
    int PROVINCE = 3;
    int CITY_AREA = 4;
}
