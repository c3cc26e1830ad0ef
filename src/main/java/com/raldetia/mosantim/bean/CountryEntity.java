/*
 * Country record exposed as an AreaEntity: it gives a plus-prefixed code as right text, a
 * left-side name picked by an int type, and an index and sort key. Type 1 selects the _cn name, 2
 * the traditional name, and any other value the English name; for index and sort, 3 selects the
 * English name and anything else pinyin. All fields cross Parcels in one fixed order.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryEntity implements AreaEntity {

    private int country_id;
    private int country_code;//代号

    //英文简写
    private String ab;
    //拼音
    private String pinyin;
    private String country_name_en;
    private String country_name_cn;
    private String country_name_traditional;

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getCountry_name_traditional() {
        return country_name_traditional;
    }

    public void setCountry_name_traditional(String s_name) {
        this.country_name_traditional = s_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, code, ab, pinyin, then the three names must match the Parcel
        // constructor's read order exactly.
        dest.writeInt(this.country_id);
        dest.writeInt(this.country_code);
        dest.writeString(this.ab);
        dest.writeString(this.pinyin);
        dest.writeString(this.country_name_en);
        dest.writeString(this.country_name_cn);
        dest.writeString(this.country_name_traditional);
    }

    public CountryEntity() {
    }

    protected CountryEntity(Parcel in) {
        this.country_id = in.readInt();
        this.country_code = in.readInt();
        this.ab = in.readString();
        this.pinyin = in.readString();
        this.country_name_en = in.readString();
        this.country_name_cn = in.readString();
        this.country_name_traditional = in.readString();
    }

    public static final Parcelable.Creator<CountryEntity> CREATOR = new Parcelable.Creator<CountryEntity>() {
        @Override
        public CountryEntity createFromParcel(Parcel source) {
            return new CountryEntity(source);
        }

        @Override
        public CountryEntity[] newArray(int size) {
            return new CountryEntity[size];
        }
    };

    @Override
    public String navigator(int type) {
        if (3 == type) {
            return getCountry_name_en();
        }
        return getPinyin();
    }

    @Override
    public String getRightText() {
        // Prefixes the numeric code with a plus sign, e.g. country_code 1 gives "+1"; an unset
        // code gives "+0".
        return "+" + getCountry_code();
    }

    @Override
    public String getLeftText(int type) {
        // Type 1 returns the _cn name and 2 the traditional name; 3 and every other value fall
        // through to English.
        if (1 == type) {
            return getCountry_name_cn();
        } else if (2 == type) {
            return getCountry_name_traditional();
        }
        return getCountry_name_en();
    }

    @Override
    public String getSortBy(int type) {
        // Matches navigator so sort order and index text agree: English for type 3, pinyin
        // otherwise.
        if (3 == type) {
            return getCountry_name_en();
        }
        return getPinyin();
    }
}
