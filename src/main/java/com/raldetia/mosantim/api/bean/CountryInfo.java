/*
 * A country entry that reuses LocationInfo's names and parceling and adapts them to AreaEntity's
 * text, index and sort methods by a lang code. Code 3 picks the English name for navigation and
 * sorting, any other code pinyin; for the left text, code 1 picks getName and any other code the
 * English name.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.mosantim.bean.AreaEntity;

public class CountryInfo extends LocationInfo implements AreaEntity{
    @Override
    public String getRightText() {
        return "";
    }

    @Override
    public String navigator(int lang) {
        if (3 == lang) {
            return getNameEn();
        }
        return getNamePinyin();
    }

    @Override
    public String getLeftText(int lang) {
        if (1 == lang) {
            return getName();
        }
        return getNameEn();
    }

    @Override
    public String getSortBy(int lang) {
        if (3 == lang) {
            return getNameEn();
        }
        return getNamePinyin();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CountryInfo() {
    }

    /**
     * Reads only what LocationInfo wrote, since writeToParcel adds nothing beyond the superclass
     * fields.
     */
    protected CountryInfo(Parcel in) {
        super(in);
    }

    /**
     * A CREATOR on this class makes unparceling produce a CountryInfo rather than a LocationInfo.
     */
    public static final Parcelable.Creator<CountryInfo> CREATOR = new Parcelable.Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
