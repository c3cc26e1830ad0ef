package com.raldetia.mosantim.module.rtc;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * call record view
 */
public interface CallRecordView extends BaseView {
}
