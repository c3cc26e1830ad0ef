/*
 * View contract for a screen that lists cleanable caches, reports the boolean outcome of cleaning,
 * and shows or hides loading.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CacheCleanView extends BaseView {
    void showCaches(List<CleanCache> caches);

    void onCleanResult(Boolean success);

    void showLoading();

    void hideLoading();
}
