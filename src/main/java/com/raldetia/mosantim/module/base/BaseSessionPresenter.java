/*
 * Presenter base for session screens whose views only need toasts; subclasses must implement
 * storeMessage for a single MessageInfo.
 */
package com.raldetia.mosantim.module.base;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

public abstract class BaseSessionPresenter<T extends ToastView> extends BasePresenter<T> {

    public BaseSessionPresenter(BaseActivity activity) {
        super(activity);
    }

    public abstract void storeMessage(MessageInfo messageInfo);
}
