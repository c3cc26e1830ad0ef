/*
 * Callback through which a presenter hands the view the places found for a search.
 */
package com.raldetia.mosantim.module.map;

import com.raldetia.mosantim.bean.GoogleSearchItem;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface GoogleSearchView extends BaseView {
    void onPlacesFound(List<GoogleSearchItem> data);
}
