package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表默认分割线（主题的 listDivider），orientation 同 LinearLayoutManager
 */
public class DefaultListDecoration extends DividerItemDecoration {

    public DefaultListDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
