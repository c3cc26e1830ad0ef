/*
 * Holds the statistics upload settings as mutable ints that the SDK reads and updates: report
 * interval, batch size, policy, maximum upload count, and the interval handed to the location
 * timer. A plain new StatiConfigure() starts from 3600, 50, 2, 500 and 0. The nested Builder
 * collects values and copies them all in one build() call, and it is itself Parcelable so pending
 * values can cross a Parcel.
 */
package com.raldetia.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters do no range checks; StatiSDK changes batchCount and intervalTime at runtime when the
 * server config returns non-zero values, so a built object's values can change later.
 */
public class StatiConfigure {

    /**
     * 统计上报间隔
     */
    private int intervalTime = 3600;

    /**
     * 批量上报的消息数条
     */
    private int batchCount = 50;

    /**
     * 统计策略
     */
    private int policy = 2;


    /**
     * 最大上报条数
     */
    private int maxUploadCount = 500;

    /**
     * 获取地址的间隔时间,单位：秒
     */
    private int intervalGetAddress;


    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * Stored as given; StatiSDK calls this only with a non-zero server value.
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    /**
     * No bound is enforced against batchCount here; callers must keep the two consistent
     * themselves.
     */
    public int getMaxUploadCount() {
        return maxUploadCount;
    }

    public void setMaxUploadCount(int maxUploadCount) {
        this.maxUploadCount = maxUploadCount;
    }

    /**
     * StatiSDK multiplies this by 1000 for its location timer, so 60 becomes 60000.
     */
    public int getIntervalGetAddress() {
        return intervalGetAddress;
    }

    public void setIntervalGetAddress(int intervalGetAddress) {
        this.intervalGetAddress = intervalGetAddress;
    }

    /**
     * Builder fields start at 0 rather than at the outer class's defaults, so any value not set
     * before build() ends up 0; a Builder with only setBatchCount(20) builds intervalTime 0,
     * batchCount 20, policy 0, maxUploadCount 0, intervalGetAddress 0.
     */
    public static class Builder implements Parcelable {

        private int intervalTime;
        private int batchCount;
        private int policy;
        private int maxUploadCount;
        private int intervalGetAddress;

        /**
         * Each setter returns this so that calls can be chained.
         */
        public Builder setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }

        public Builder setBatchCount(int batchCount) {
            this.batchCount = batchCount;
            return this;
        }

        public Builder setPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public Builder setMaxUploadCount(int maxUploadCount) {
            this.maxUploadCount = maxUploadCount;
            return this;
        }

        public Builder setIntervalGetAddress(int intervalGetAddress) {
            this.intervalGetAddress = intervalGetAddress;
            return this;
        }

        /**
         * Writes the fields directly, bypassing the setters; each call returns a new
         * StatiConfigure, so later Builder changes do not reach configs already built.
         */
        public StatiConfigure build() {
            StatiConfigure configure = new StatiConfigure();
            configure.intervalTime = this.intervalTime;
            configure.batchCount = this.batchCount;
            configure.policy = this.policy;
            configure.maxUploadCount = this.maxUploadCount;
            configure.intervalGetAddress = this.intervalGetAddress;
            return configure;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the five ints in a fixed order that the Parcel constructor reads back in the
            // same order; adding a field means changing both in step.
            dest.writeInt(this.intervalTime);
            dest.writeInt(this.batchCount);
            dest.writeInt(this.policy);
            dest.writeInt(this.maxUploadCount);
            dest.writeInt(this.intervalGetAddress);
        }

        /**
         * Declared explicitly because the Parcel constructor would otherwise leave no no-argument
         * constructor.
         */
        public Builder() {
        }

        /**
         * Reads the ints in exactly the order writeToParcel wrote them; any mismatch swaps values
         * between fields.
         */
        protected Builder(Parcel in) {
            this.intervalTime = in.readInt();
            this.batchCount = in.readInt();
            this.policy = in.readInt();
            this.maxUploadCount = in.readInt();
            this.intervalGetAddress = in.readInt();
        }

        /**
         * Android finds this static CREATOR field to rebuild a Builder from a Parcel; newArray
         * only allocates, leaving every slot null.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
