/*
 * Describes one region record (id, parent id, level, code, names, path) that Gson parses, that
 * Android components pass as a Parcelable, and that compareTo orders by level. The static getArea
 * and getChineseArea helpers sort a list of these records by level and join their names into one
 * display string. getArea picks English or local names from the region type held by
 * CountryManager. Parcel writing and reading must follow the same field order.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.manager.CountryManager;

import java.util.Collections;
import java.util.List;

public class LocationInfo implements Parcelable, Comparable<LocationInfo> {
    /**
     * Fields without an annotation are matched by Gson to JSON keys of the same name, such as id,
     * pid, level and path.
     */
    @SerializedName("is_child")
    protected int isChild;
    @SerializedName("name_pinyin")
    protected String namePinyin;
    protected int id;
    protected String code;
    protected int level;
    @SerializedName("name_en")
    protected String nameEn;
    protected String path;
    protected String name;
    protected int pid;

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public LocationInfo() {
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "isChild=" + isChild +
                ", namePinyin='" + namePinyin + '\'' +
                ", id=" + id +
                ", code='" + code + '\'' +
                ", level=" + level +
                ", nameEn='" + nameEn + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                '}';
    }

    public static String getArea(List<LocationInfo> mProvinces) {
        // A null or empty list gives an empty string rather than throwing.
        if (mProvinces == null || mProvinces.isEmpty()) return "";

        int regionType = CountryManager.getInstance().getRegionType();
        StringBuilder builder = new StringBuilder();
        // Sorts the caller's list in place by ascending level, so the caller's order changes, and
        // a list that cannot be modified makes this throw. For records at levels 2 and 1 named B
        // and A, the result is "A B " with a trailing space.
        Collections.sort(mProvinces);
        for (LocationInfo region : mProvinces) {
            // A region type of 3 picks nameEn and any other value picks name. A null name is
            // appended as the text "null".
            builder.append(3 == regionType ? region.getNameEn() : region.getName());
            builder.append(" ");
        }
        return builder.toString();
    }

    public static String getChineseArea(List<LocationInfo> mProvinces) {
        if (mProvinces == null || mProvinces.isEmpty()) return "";

        StringBuilder builder = new StringBuilder();
        // Uses the same in-place sort as getArea, but always uses the name field whatever the
        // region type.
        Collections.sort(mProvinces);
        for (LocationInfo region : mProvinces) {
            builder.append(region.getName());
            builder.append(" ");
        }
        return builder.toString();
    }

    @Override
    public int compareTo(@NonNull LocationInfo info) {
        // Subtracts the levels, so a lower level sorts first: level 1 against level 3 returns -2.
        // Records with equal levels compare as 0 and keep their relative order under
        // Collections.sort, which is stable.
        return level - info.level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // or values land in the wrong fields.
        dest.writeInt(this.isChild);
        dest.writeString(this.namePinyin);
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeInt(this.level);
        dest.writeString(this.nameEn);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeInt(this.pid);
    }

    protected LocationInfo(Parcel in) {
        this.isChild = in.readInt();
        this.namePinyin = in.readString();
        this.id = in.readInt();
        this.code = in.readString();
        this.level = in.readInt();
        this.nameEn = in.readString();
        this.path = in.readString();
        this.name = in.readString();
        this.pid = in.readInt();
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
