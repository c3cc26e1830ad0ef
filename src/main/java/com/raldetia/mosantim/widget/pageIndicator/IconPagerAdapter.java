package com.raldetia.mosantim.widget.pageIndicator;

/**
 * 每页带图标的 PagerAdapter：图标为资源 id，为 0 时取图片路径
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    String getIconResPath(int index);
}
