/*
 * Loads phone contacts from the local store, sorts them with ContactUtils.sortPhones on a worker
 * thread, and shows them through PhoneListView2. uploadPhoneList asks PhoneListHelper for the list
 * and, on success, reloads from the local store instead of using the returned list. Its errors are
 * ignored and the view is not told about them.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.PhoneListHelper;
import com.raldetia.mosantim.utils.ContactUtils;

import java.util.List;

/**
 * 手机联系人辅助类
 */
public class PhoneListPresenter extends BasePresenter<PhoneListView2> {

    public PhoneListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取本地手机联系人
     */
    public void loadPhoneList() {
        // The query and the sort run in onExecute, and onCallback passes the sorted list to
        // showPhones when a view is attached.
        TaskRunner.executeOnWorker(new BackgroundTask<List<PhoneInfo>>() {
            @Override
            public List<PhoneInfo> onExecute() {
                return queryPhones();
            }

            @Override
            public void onCallback(List<PhoneInfo> data) {
                onPhonesLoaded(data);
            }

            public void onPhonesLoaded(List<PhoneInfo> phones) {
                if (getView() != null) {
                    getView().showPhones(phones);
                }
            }

            public List<PhoneInfo> queryPhones() {
                List<PhoneInfo> list = PhoneInfoDaoUtils.getInstance().queryPhoneList();
                // Sorts the queried list in place and returns that same list object.
                ContactUtils.sortPhones(list);
                return list;
            }
        });
    }

    /**
     * 请求通讯录,成功后重新加载本地列表
     */
    public void uploadPhoneList() {
        PhoneListHelper.queryPhoneList(activity2, new RequestCallback<List<PhoneInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<PhoneInfo> phone) {
                onUploadSuccess(phone);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
            }

            @Override
            public void onComplete() {
            }

            public void onUploadSuccess(List<PhoneInfo> phone) {
                // The phone argument is not used, so the view is refreshed only from what the
                // local store holds after the request.
                loadPhoneList();
            }
        });
    }
}
