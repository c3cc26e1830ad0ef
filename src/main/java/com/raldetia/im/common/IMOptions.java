/*
 * Holds the IM client's connection, timeout, ICE and HTTP settings and hands them out through the
 * getters of PushInfoProvider and ServerConfig. An instance is made either by Builder.build, which
 * copies the builder's fields, or by CREATOR from a Parcel, which reads the fields back in the
 * order writeToParcel wrote them. Builder is itself Parcelable, so a partly filled builder can be
 * carried across a Parcel and built on the other side. Timeouts, retry count and heartbeat come
 * only from Builder defaults or a Parcel, because Builder has no setter for them.
 */
package com.raldetia.im.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.sdk.PushInfoProvider;
import com.raldetia.im.socket.transport.ServerConfig;

import java.util.Arrays;

/**
 * Fields are set only through Builder or a Parcel, and no setters exist afterwards. The getters
 * serve both PushInfoProvider and ServerConfig.
 */
public class IMOptions implements Parcelable, PushInfoProvider, ServerConfig {
    /**
     * IM服务器端口
     */
    private int imPort;
    /**
     * IM服务地址
     */
    private String imServer;
    /**
     * 请求发送超时
     */
    private int sendTimeout;
    /**
     * 读超时
     */
    private int readTimeout;
    /**
     * 连接超时
     */
    private int connectTimeout;
    /**
     * DNS扫描超时
     */
    private int dnsScanTimeout;
    /**
     * 连接重试次数
     */
    private int connectRetryTimes;
    /**
     * 心跳包发送间隔
     */
    private int heartbeatPeriod;
    /**
     * STUN服务器列表
     */
    private String[] stunList;
    /**
     * TURN服务器列表
     */
    private String[] turnList;
    /**
     * ICE服务器账号
     */
    private String iceName;
    /**
     * ICE服务器密码
     */
    private String icePassword;

    /**
     * http连接前缀
     */
    private String baseUrl;


    /**
     * Private so that code outside this class gets an instance only through Builder.build or
     * CREATOR.
     */
    private IMOptions() {
    }

    @Override
    public String getHost() {
        return imServer;
    }

    @Override
    public int getPort() {
        return imPort;
    }

    @Override
    public int getSocketTimeout() {
        // The socket timeout served to callers is the read timeout; there is no separate socket
        // field.
        return readTimeout;
    }

    @Override
    public int getPingInterval() {
        // The ping interval is the heartbeat period, which is 25 when it comes from Builder
        // defaults.
        return heartbeatPeriod;
    }

    @Override
    public int getSendTimeout() {
        return sendTimeout;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public long getDnsScanTimeout() {
        // The int field widens to long here, so values match exactly: a default of 6 returns 6L.
        return dnsScanTimeout;
    }

    @Override
    public int getRetryTimes() {
        return connectRetryTimes;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * getStunList and getTurnList return the STUN and TURN arrays themselves, so a caller writing into
     * them changes these options.
     */
    @Override
    public String[] getStunList() {
        return stunList;
    }

    @Override
    public String[] getTurnList() {
        return turnList;
    }

    /**
     * getIceName and getIcePassword return the ICE account name and password.
     */
    @Override
    public String getIceName() {
        return iceName;
    }

    @Override
    public String getIcePassword() {
        return icePassword;
    }

    @Override
    public String toString() {
        return "IMOptions{" +
                "imPort=" + imPort +
                ", imServer='" + imServer + '\'' +
                ", sendTimeout=" + sendTimeout +
                ", readTimeout=" + readTimeout +
                ", connectTimeout=" + connectTimeout +
                ", dnsScanTimeout=" + dnsScanTimeout +
                ", connectRetryTimes=" + connectRetryTimes +
                ", heartbeatPeriod=" + heartbeatPeriod +
                ", stunList=" + Arrays.toString(stunList) +
                ", turnList=" + Arrays.toString(turnList) +
                ", iceName='" + iceName + '\'' +
                ", icePassword='" + icePassword + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is imPort, imServer, the six ints, baseUrl, the two arrays, iceName,
     * icePassword, which is not the field declaration order. IMOptions(Parcel) reads in exactly
     * this order, so moving or adding a write without the matching read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imPort);
        dest.writeString(this.imServer);
        dest.writeInt(this.sendTimeout);
        dest.writeInt(this.readTimeout);
        dest.writeInt(this.connectTimeout);
        dest.writeInt(this.dnsScanTimeout);
        dest.writeInt(this.connectRetryTimes);
        dest.writeInt(this.heartbeatPeriod);
        dest.writeString(this.baseUrl);
        // Android's writeStringArray records a null array as null, so createStringArray returns
        // null and an unset STUN or TURN list stays null after a round trip.
        dest.writeStringArray(this.stunList);
        dest.writeStringArray(this.turnList);
        dest.writeString(this.iceName);
        dest.writeString(this.icePassword);
    }

    /**
     * Protected and used by CREATOR; it must mirror writeToParcel step for step.
     */
    protected IMOptions(Parcel in) {
        this.imPort = in.readInt();
        this.imServer = in.readString();
        this.sendTimeout = in.readInt();
        this.readTimeout = in.readInt();
        this.connectTimeout = in.readInt();
        this.dnsScanTimeout = in.readInt();
        this.connectRetryTimes = in.readInt();
        this.heartbeatPeriod = in.readInt();
        this.baseUrl = in.readString();
        this.stunList = in.createStringArray();
        this.turnList = in.createStringArray();
        this.iceName = in.readString();
        this.icePassword = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to rebuild IMOptions from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<IMOptions> CREATOR = new Creator<IMOptions>() {
        @Override
        public IMOptions createFromParcel(Parcel source) {
            return new IMOptions(source);
        }

        @Override
        public IMOptions[] newArray(int size) {
            return new IMOptions[size];
        }
    };

    /**
     * Collects settings and turns them into an IMOptions. Only the server, port, base URL, STUN
     * and TURN lists, and ICE name and password have setters, and each setter returns this so
     * calls can be chained.
     */
    public static class Builder implements Parcelable {
        String imServer;
        int imPort;

        /**
         * Defaults for the values that have no setter; they reach IMOptions unchanged unless the
         * Builder was restored from a Parcel. This class sets no units for them and only passes
         * them through.
         */
        int sendTimeout = 25;
        int readTimeout = 30;
        int connectTimeout = 25;
        int dnsScanTimeout = 6;
        int connectRetryTimes = 2;
        int heartbeatPeriod = 25;

        String baseUrl;
        String[] stunList;
        String[] turnList;
        String iceName;
        String icePassword;

        public Builder() {
        }

        public Builder setImServer(String imServer) {
            this.imServer = imServer;
            return this;
        }

        public Builder setImPort(int imPort) {
            this.imPort = imPort;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setStunList(String[] stunList) {
            this.stunList = stunList;
            return this;
        }

        public Builder setTurnList(String[] turnList) {
            this.turnList = turnList;
            return this;
        }

        public Builder setIceName(String iceName) {
            this.iceName = iceName;
            return this;
        }

        public Builder setIcePassword(String icePassword) {
            this.icePassword = icePassword;
            return this;
        }

        /**
         * Copies each field into a fresh IMOptions without checks, so an unset server stays null
         * and an unset port stays 0. The STUN and TURN arrays are shared rather than copied: the
         * caller's array, the Builder and every IMOptions built from it all refer to the same
         * array. Calling build twice gives two separate objects with equal values.
         */
        public IMOptions build() {
            IMOptions options = new IMOptions();
            options.imServer = this.imServer;
            options.imPort = this.imPort;
            options.sendTimeout = this.sendTimeout;
            options.readTimeout = this.readTimeout;
            options.connectTimeout = this.connectTimeout;
            options.dnsScanTimeout = this.dnsScanTimeout;
            options.connectRetryTimes = this.connectRetryTimes;
            options.heartbeatPeriod = this.heartbeatPeriod;

            options.baseUrl = this.baseUrl;
            options.iceName = this.iceName;
            options.icePassword = this.icePassword;
            options.stunList = this.stunList;
            options.turnList = this.turnList;
            return options;
        }

        /**
         * stunList and turnList go through the array's own toString, which prints the type and
         * identity hash rather than the elements that IMOptions.toString shows through
         * Arrays.toString.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "imServer='" + imServer + '\'' +
                    ", imPort=" + imPort +
                    ", sendTimeout=" + sendTimeout +
                    ", readTimeout=" + readTimeout +
                    ", connectTimeout=" + connectTimeout +
                    ", dnsScanTimeout=" + dnsScanTimeout +
                    ", connectRetryTimes=" + connectRetryTimes +
                    ", heartbeatPeriod=" + heartbeatPeriod +
                    ", baseUrl='" + baseUrl + '\'' +
                    ", stunList=" + stunList +
                    ", turnList=" + turnList +
                    ", iceName='" + iceName + '\'' +
                    ", icePassword='" + icePassword + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes imServer before imPort, the reverse of IMOptions.writeToParcel, so Parcels from
         * the two classes are not interchangeable: each must be read by its own CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imServer);
            dest.writeInt(this.imPort);
            dest.writeInt(this.sendTimeout);
            dest.writeInt(this.readTimeout);
            dest.writeInt(this.connectTimeout);
            dest.writeInt(this.dnsScanTimeout);
            dest.writeInt(this.connectRetryTimes);
            dest.writeInt(this.heartbeatPeriod);
            dest.writeString(this.baseUrl);
            dest.writeStringArray(this.stunList);
            dest.writeStringArray(this.turnList);
            dest.writeString(this.iceName);
            dest.writeString(this.icePassword);
        }

        /**
         * Reads in the same order that writeToParcel writes, so the Parcel's timeouts replace the
         * defaults set in the field declarations.
         */
        protected Builder(Parcel in) {
            this.imServer = in.readString();
            this.imPort = in.readInt();
            this.sendTimeout = in.readInt();
            this.readTimeout = in.readInt();
            this.connectTimeout = in.readInt();
            this.dnsScanTimeout = in.readInt();
            this.connectRetryTimes = in.readInt();
            this.heartbeatPeriod = in.readInt();
            this.baseUrl = in.readString();
            this.stunList = in.createStringArray();
            this.turnList = in.createStringArray();
            this.iceName = in.readString();
            this.icePassword = in.readString();
        }

        /**
         * Lets Android restore a Builder from a Parcel through Builder(Parcel).
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
