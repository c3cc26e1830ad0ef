/*
 * Drives a chat settings screen through a ClearHistoryView. It clears one contact's message
 * history behind a loading indicator and success toast. It also applies the contact's undisturb
 * setting through SetUndisturbExecute and then posts the contact update.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.sync.execute.SetUndisturbExecute;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class ChatSettingPresenter extends BasePresenter<ClearHistoryView> {
    public ChatSettingPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Shows loading before handing the contact to RecordCleaner.cleanUser with false as its flag.
     * The consumer receives the outcome as an untyped Object and casts it to Boolean, so a
     * non-Boolean value would throw ClassCastException.
     */
    public void clearHistory(final ContactInfo userInfo) {
        getView().showLoading();
        RecordCleaner.cleanUser(new Consumer() {
            @Override
            public void accept(Object t) throws Exception {
                onCleanFinished((Boolean) t);
            }

            public void onCleanFinished(Boolean success) {
                // If the activity or view is gone by the time cleaning reports back, nothing
                // happens, including the MessageHistoryClearEvent keyed by the contact's user id.
                if (activity != null && getView() != null) {
                    getView().hideLoading();
                    ToastUtils.showToast(activity, R.string.text_message_history_clear_success);
                    RxBus.getInstance().post(new MessageHistoryClearEvent(userInfo.getUserId()));
                }
            }
        }, false, userInfo);
    }

    /**
     * The setting is applied first, and only then is the same contact object posted through
     * ContactUtils.
     */
    public void setUndisturb(ContactInfo userInfo) {
        SetUndisturbExecute.setUndisturb(activity, userInfo);
        ContactUtils.postContactInfoUpdate(userInfo);
    }
}
