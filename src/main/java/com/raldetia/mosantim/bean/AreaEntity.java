package com.raldetia.mosantim.bean;

import android.os.Parcelable;

/**
 * 区域实体
 */
public interface AreaEntity extends Parcelable{

    /**
     * 首字母
     */
    public String navigator(int type);

    /**
     * 右侧显示文件，代码，号码区号,名称
     * */
    public String getRightText();

    /**
     * 左侧显示文本,按中英文显示
     * */
    public String getLeftText(int type);

    /**
     * 排序字段
     * */
    public String getSortBy(int type);
}
