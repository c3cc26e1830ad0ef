/*
 * View contract that receives a list of phone records to display.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface PhoneListView2 extends BaseView {
    void showPhones(List<PhoneInfo> phones);
}
