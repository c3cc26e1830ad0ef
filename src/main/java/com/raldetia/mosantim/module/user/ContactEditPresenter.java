/*
 * Backs contact editing: it shows the current country and region type, and saves an edited
 * contact. Saving updates the local record, sends a modify request, then posts an update notice.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.sync.execute.ModifyContactInfoExecute;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.Map;

public class ContactEditPresenter extends BasePresenter<CountryPickerView> {

    ContactEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Reads country and region type from CountryManager even when no view is attached; only
     * showCountry is skipped then.
     */
    public void loadCountryCode() {
        CountryEntity currentCountry = CountryManager.getInstance().getCurrentCountry();
        int regionType = CountryManager.getInstance().getRegionType();
        if(getView() != null) {
            getView().showCountry(regionType, currentCountry);
        }
    }

    /**
     * 更新联系人信息
     */
    public void updateContactInfo(ContactInfo current,final Map<String, String> param) {
        // The pinyin is rebuilt from the contact's current display name before saving, so the
        // stored pinyin follows the edit.
        current.setContactNamePinyin(PinyinConverter.getInstance().toPinyinString(DisplayUtils.getContactDisplayName(current)));
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(current);
        // Writes into the caller's map, so the friend_user_id key is added or overwritten there
        // before the request is sent.
        param.put("friend_user_id", current.getUserId());
        ModifyContactInfoExecute.modifyContactInfo(activity,param,current);
        // The update notice is posted right after modifyContactInfo is called, without waiting on
        // any server reply.
        ContactUtils.postContactInfoUpdate(current);
    }
}
