/*
 * Lets greenDAO store a UserInfo property as just its userId string, and rebuild it on read by
 * loading the full record from the UserInfo table.
 */
package com.raldetia.mosantim.local.utils;

import com.raldetia.mosantim.bean.greenDao.UserInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserInfoConverter implements PropertyConverter<UserInfo, String> {

    @Override
    public UserInfo convertToEntityProperty(String databaseValue) {
        // A null or empty stored value, or an id with no matching row, gives null.
        return UserInfoDaoUtils.getInstance().queryUserInfoById(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(UserInfo entityProperty) {
        if (null == entityProperty) {
            return null;
        }
        return entityProperty.getUserId();
    }

}
