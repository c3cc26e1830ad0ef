/*
 * Holds per-index load state, a loaded flag and a data version, and carries it across Android
 * Parcels with a matching write and read order.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AtEntity implements Parcelable {
    private String indexId;


    //是否加载过
    private boolean hasLoaded;
    //数据版本号
    private long version;


    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    public void setHasLoaded(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AtEntity{" +
                "indexId='" + indexId + '\'' +
                ", hasLoaded=" + hasLoaded +
                ", version='" + version + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes indexId, then hasLoaded as one byte (1 or 0), then version; the Parcel constructor
     * must read in exactly this order or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.indexId);
        dest.writeByte(this.hasLoaded ? (byte) 1 : (byte) 0);
        dest.writeLong(this.version);
    }

    public AtEntity() {
    }

    protected AtEntity(Parcel in) {
        this.indexId = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores hasLoaded as true.
        this.hasLoaded = in.readByte() != 0;
        this.version = in.readLong();
    }

    /**
     * CREATOR lets Parcel and Bundle rebuild an AtEntity through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AtEntity> CREATOR = new Parcelable.Creator<AtEntity>() {
        @Override
        public AtEntity createFromParcel(Parcel source) {
            return new AtEntity(source);
        }

        @Override
        public AtEntity[] newArray(int size) {
            return new AtEntity[size];
        }
    };
}
