package com.raldetia.statistics.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Body of the statistics upload: behaviors grouped by event type. Hand-written in the protobuf-lite
 * 3.0.1 style of the im/proto classes, with only the fields UploadController sets.
 */
public final class BehaviorOuterClass {
    private BehaviorOuterClass() {
    }

    public static final class Behavior extends GeneratedMessageLite<Behavior, Behavior.Builder> {
        private String deviceId_ = "";
        private String appVersion_ = "";
        private String deviceBrand_ = "";
        private String deviceModel_ = "";
        private String osVersion_ = "";
        private String sysLang_ = "";
        private int appChannel_;
        private int platform_;
        private String country_ = "";
        private String province_ = "";
        private String city_ = "";
        private String appIp_ = "";
        private int netState_;
        private String typeId_ = "";
        private String uniqueId_ = "";
        private int userId_;
        private int toUserId_;
        private String groupId_ = "";
        private int radioId_;
        private String userEmail_ = "";
        private String userMobile_ = "";
        private String actionTime_ = "";
        private int duration_;

        private Behavior() {
        }

        public String getDeviceId() {
            return deviceId_;
        }

        private void setDeviceId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceId_ = value;
        }

        public String getAppVersion() {
            return appVersion_;
        }

        private void setAppVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appVersion_ = value;
        }

        public String getDeviceBrand() {
            return deviceBrand_;
        }

        private void setDeviceBrand(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceBrand_ = value;
        }

        public String getDeviceModel() {
            return deviceModel_;
        }

        private void setDeviceModel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceModel_ = value;
        }

        public String getOsVersion() {
            return osVersion_;
        }

        private void setOsVersion(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            osVersion_ = value;
        }

        public String getSysLang() {
            return sysLang_;
        }

        private void setSysLang(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sysLang_ = value;
        }

        public int getAppChannel() {
            return appChannel_;
        }

        private void setAppChannel(int value) {
            appChannel_ = value;
        }

        public int getPlatform() {
            return platform_;
        }

        private void setPlatform(int value) {
            platform_ = value;
        }

        public String getCountry() {
            return country_;
        }

        private void setCountry(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            country_ = value;
        }

        public String getProvince() {
            return province_;
        }

        private void setProvince(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            province_ = value;
        }

        public String getCity() {
            return city_;
        }

        private void setCity(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            city_ = value;
        }

        public String getAppIp() {
            return appIp_;
        }

        private void setAppIp(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appIp_ = value;
        }

        public int getNetState() {
            return netState_;
        }

        private void setNetState(int value) {
            netState_ = value;
        }

        public String getTypeId() {
            return typeId_;
        }

        private void setTypeId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            typeId_ = value;
        }

        public String getUniqueId() {
            return uniqueId_;
        }

        private void setUniqueId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            uniqueId_ = value;
        }

        public int getUserId() {
            return userId_;
        }

        private void setUserId(int value) {
            userId_ = value;
        }

        public int getToUserId() {
            return toUserId_;
        }

        private void setToUserId(int value) {
            toUserId_ = value;
        }

        public String getGroupId() {
            return groupId_;
        }

        private void setGroupId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            groupId_ = value;
        }

        public int getRadioId() {
            return radioId_;
        }

        private void setRadioId(int value) {
            radioId_ = value;
        }

        public String getUserEmail() {
            return userEmail_;
        }

        private void setUserEmail(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            userEmail_ = value;
        }

        public String getUserMobile() {
            return userMobile_;
        }

        private void setUserMobile(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            userMobile_ = value;
        }

        public String getActionTime() {
            return actionTime_;
        }

        private void setActionTime(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            actionTime_ = value;
        }

        public int getDuration() {
            return duration_;
        }

        private void setDuration(int value) {
            duration_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!deviceId_.isEmpty()) {
                output.writeString(1, deviceId_);
            }
            if (!appVersion_.isEmpty()) {
                output.writeString(2, appVersion_);
            }
            if (!deviceBrand_.isEmpty()) {
                output.writeString(3, deviceBrand_);
            }
            if (!deviceModel_.isEmpty()) {
                output.writeString(4, deviceModel_);
            }
            if (!osVersion_.isEmpty()) {
                output.writeString(5, osVersion_);
            }
            if (!sysLang_.isEmpty()) {
                output.writeString(6, sysLang_);
            }
            if (appChannel_ != 0) {
                output.writeInt32(7, appChannel_);
            }
            if (platform_ != 0) {
                output.writeInt32(8, platform_);
            }
            if (!country_.isEmpty()) {
                output.writeString(9, country_);
            }
            if (!province_.isEmpty()) {
                output.writeString(10, province_);
            }
            if (!city_.isEmpty()) {
                output.writeString(11, city_);
            }
            if (!appIp_.isEmpty()) {
                output.writeString(12, appIp_);
            }
            if (netState_ != 0) {
                output.writeInt32(13, netState_);
            }
            if (!typeId_.isEmpty()) {
                output.writeString(14, typeId_);
            }
            if (!uniqueId_.isEmpty()) {
                output.writeString(15, uniqueId_);
            }
            if (userId_ != 0) {
                output.writeInt32(16, userId_);
            }
            if (toUserId_ != 0) {
                output.writeInt32(17, toUserId_);
            }
            if (!groupId_.isEmpty()) {
                output.writeString(18, groupId_);
            }
            if (radioId_ != 0) {
                output.writeInt32(19, radioId_);
            }
            if (!userEmail_.isEmpty()) {
                output.writeString(20, userEmail_);
            }
            if (!userMobile_.isEmpty()) {
                output.writeString(21, userMobile_);
            }
            if (!actionTime_.isEmpty()) {
                output.writeString(22, actionTime_);
            }
            if (duration_ != 0) {
                output.writeInt32(23, duration_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!deviceId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, deviceId_);
            }
            if (!appVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, appVersion_);
            }
            if (!deviceBrand_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, deviceBrand_);
            }
            if (!deviceModel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, deviceModel_);
            }
            if (!osVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, osVersion_);
            }
            if (!sysLang_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, sysLang_);
            }
            if (appChannel_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, appChannel_);
            }
            if (platform_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, platform_);
            }
            if (!country_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, country_);
            }
            if (!province_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, province_);
            }
            if (!city_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, city_);
            }
            if (!appIp_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, appIp_);
            }
            if (netState_ != 0) {
                size += CodedOutputStream.computeInt32Size(13, netState_);
            }
            if (!typeId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(14, typeId_);
            }
            if (!uniqueId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(15, uniqueId_);
            }
            if (userId_ != 0) {
                size += CodedOutputStream.computeInt32Size(16, userId_);
            }
            if (toUserId_ != 0) {
                size += CodedOutputStream.computeInt32Size(17, toUserId_);
            }
            if (!groupId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(18, groupId_);
            }
            if (radioId_ != 0) {
                size += CodedOutputStream.computeInt32Size(19, radioId_);
            }
            if (!userEmail_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(20, userEmail_);
            }
            if (!userMobile_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(21, userMobile_);
            }
            if (!actionTime_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(22, actionTime_);
            }
            if (duration_ != 0) {
                size += CodedOutputStream.computeInt32Size(23, duration_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Behavior parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Behavior, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setDeviceId(String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            public Builder setAppVersion(String value) {
                copyOnWrite();
                instance.setAppVersion(value);
                return this;
            }

            public Builder setDeviceBrand(String value) {
                copyOnWrite();
                instance.setDeviceBrand(value);
                return this;
            }

            public Builder setDeviceModel(String value) {
                copyOnWrite();
                instance.setDeviceModel(value);
                return this;
            }

            public Builder setOsVersion(String value) {
                copyOnWrite();
                instance.setOsVersion(value);
                return this;
            }

            public Builder setSysLang(String value) {
                copyOnWrite();
                instance.setSysLang(value);
                return this;
            }

            public Builder setAppChannel(int value) {
                copyOnWrite();
                instance.setAppChannel(value);
                return this;
            }

            public Builder setPlatform(int value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            public Builder setCountry(String value) {
                copyOnWrite();
                instance.setCountry(value);
                return this;
            }

            public Builder setProvince(String value) {
                copyOnWrite();
                instance.setProvince(value);
                return this;
            }

            public Builder setCity(String value) {
                copyOnWrite();
                instance.setCity(value);
                return this;
            }

            public Builder setAppIp(String value) {
                copyOnWrite();
                instance.setAppIp(value);
                return this;
            }

            public Builder setNetState(int value) {
                copyOnWrite();
                instance.setNetState(value);
                return this;
            }

            public Builder setTypeId(String value) {
                copyOnWrite();
                instance.setTypeId(value);
                return this;
            }

            public Builder setUniqueId(String value) {
                copyOnWrite();
                instance.setUniqueId(value);
                return this;
            }

            public Builder setUserId(int value) {
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            public Builder setToUserId(int value) {
                copyOnWrite();
                instance.setToUserId(value);
                return this;
            }

            public Builder setGroupId(String value) {
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }

            public Builder setRadioId(int value) {
                copyOnWrite();
                instance.setRadioId(value);
                return this;
            }

            public Builder setUserEmail(String value) {
                copyOnWrite();
                instance.setUserEmail(value);
                return this;
            }

            public Builder setUserMobile(String value) {
                copyOnWrite();
                instance.setUserMobile(value);
                return this;
            }

            public Builder setActionTime(String value) {
                copyOnWrite();
                instance.setActionTime(value);
                return this;
            }

            public Builder setDuration(int value) {
                copyOnWrite();
                instance.setDuration(value);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Behavior();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Behavior other = (Behavior) arg1;
                    deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
                            !other.deviceId_.isEmpty(), other.deviceId_);
                    appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
                            !other.appVersion_.isEmpty(), other.appVersion_);
                    deviceBrand_ = visitor.visitString(!deviceBrand_.isEmpty(), deviceBrand_,
                            !other.deviceBrand_.isEmpty(), other.deviceBrand_);
                    deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_,
                            !other.deviceModel_.isEmpty(), other.deviceModel_);
                    osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
                            !other.osVersion_.isEmpty(), other.osVersion_);
                    sysLang_ = visitor.visitString(!sysLang_.isEmpty(), sysLang_,
                            !other.sysLang_.isEmpty(), other.sysLang_);
                    appChannel_ = visitor.visitInt(appChannel_ != 0, appChannel_,
                            other.appChannel_ != 0, other.appChannel_);
                    platform_ = visitor.visitInt(platform_ != 0, platform_,
                            other.platform_ != 0, other.platform_);
                    country_ = visitor.visitString(!country_.isEmpty(), country_,
                            !other.country_.isEmpty(), other.country_);
                    province_ = visitor.visitString(!province_.isEmpty(), province_,
                            !other.province_.isEmpty(), other.province_);
                    city_ = visitor.visitString(!city_.isEmpty(), city_,
                            !other.city_.isEmpty(), other.city_);
                    appIp_ = visitor.visitString(!appIp_.isEmpty(), appIp_,
                            !other.appIp_.isEmpty(), other.appIp_);
                    netState_ = visitor.visitInt(netState_ != 0, netState_,
                            other.netState_ != 0, other.netState_);
                    typeId_ = visitor.visitString(!typeId_.isEmpty(), typeId_,
                            !other.typeId_.isEmpty(), other.typeId_);
                    uniqueId_ = visitor.visitString(!uniqueId_.isEmpty(), uniqueId_,
                            !other.uniqueId_.isEmpty(), other.uniqueId_);
                    userId_ = visitor.visitInt(userId_ != 0, userId_,
                            other.userId_ != 0, other.userId_);
                    toUserId_ = visitor.visitInt(toUserId_ != 0, toUserId_,
                            other.toUserId_ != 0, other.toUserId_);
                    groupId_ = visitor.visitString(!groupId_.isEmpty(), groupId_,
                            !other.groupId_.isEmpty(), other.groupId_);
                    radioId_ = visitor.visitInt(radioId_ != 0, radioId_,
                            other.radioId_ != 0, other.radioId_);
                    userEmail_ = visitor.visitString(!userEmail_.isEmpty(), userEmail_,
                            !other.userEmail_.isEmpty(), other.userEmail_);
                    userMobile_ = visitor.visitString(!userMobile_.isEmpty(), userMobile_,
                            !other.userMobile_.isEmpty(), other.userMobile_);
                    actionTime_ = visitor.visitString(!actionTime_.isEmpty(), actionTime_,
                            !other.actionTime_.isEmpty(), other.actionTime_);
                    duration_ = visitor.visitInt(duration_ != 0, duration_,
                            other.duration_ != 0, other.duration_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    deviceId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    appVersion_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    deviceBrand_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    deviceModel_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    osVersion_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    sysLang_ = input.readStringRequireUtf8();
                                    break;
                                case 56:
                                    appChannel_ = input.readInt32();
                                    break;
                                case 64:
                                    platform_ = input.readInt32();
                                    break;
                                case 74:
                                    country_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    province_ = input.readStringRequireUtf8();
                                    break;
                                case 90:
                                    city_ = input.readStringRequireUtf8();
                                    break;
                                case 98:
                                    appIp_ = input.readStringRequireUtf8();
                                    break;
                                case 104:
                                    netState_ = input.readInt32();
                                    break;
                                case 114:
                                    typeId_ = input.readStringRequireUtf8();
                                    break;
                                case 122:
                                    uniqueId_ = input.readStringRequireUtf8();
                                    break;
                                case 128:
                                    userId_ = input.readInt32();
                                    break;
                                case 136:
                                    toUserId_ = input.readInt32();
                                    break;
                                case 146:
                                    groupId_ = input.readStringRequireUtf8();
                                    break;
                                case 152:
                                    radioId_ = input.readInt32();
                                    break;
                                case 162:
                                    userEmail_ = input.readStringRequireUtf8();
                                    break;
                                case 170:
                                    userMobile_ = input.readStringRequireUtf8();
                                    break;
                                case 178:
                                    actionTime_ = input.readStringRequireUtf8();
                                    break;
                                case 184:
                                    duration_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Behavior.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final Behavior DEFAULT_INSTANCE = new Behavior();
        private static volatile Parser<Behavior> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<Behavior> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Category extends GeneratedMessageLite<Category, Category.Builder> {
        private String pType_ = "";
        private Internal.ProtobufList<Behavior> list_ = emptyProtobufList();

        private Category() {
        }

        public String getPType() {
            return pType_;
        }

        private void setPType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pType_ = value;
        }

        public List<Behavior> getListList() {
            return list_;
        }

        public int getListCount() {
            return list_.size();
        }

        public Behavior getList(int index) {
            return list_.get(index);
        }

        private void ensureListIsMutable() {
            if (!list_.isModifiable()) {
                list_ = GeneratedMessageLite.mutableCopy(list_);
            }
        }

        private void addList(Behavior value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureListIsMutable();
            list_.add(value);
        }

        private void addAllList(Iterable<? extends Behavior> values) {
            ensureListIsMutable();
            AbstractMessageLite.addAll(values, list_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!pType_.isEmpty()) {
                output.writeString(1, pType_);
            }
            for (int i = 0; i < list_.size(); i++) {
                output.writeMessage(2, list_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!pType_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, pType_);
            }
            for (int i = 0; i < list_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, list_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Category parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Category, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setPType(String value) {
                copyOnWrite();
                instance.setPType(value);
                return this;
            }

            public Builder addList(Behavior value) {
                copyOnWrite();
                instance.addList(value);
                return this;
            }

            public Builder addAllList(Iterable<? extends Behavior> values) {
                copyOnWrite();
                instance.addAllList(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Category();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    list_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Category other = (Category) arg1;
                    pType_ = visitor.visitString(!pType_.isEmpty(), pType_,
                            !other.pType_.isEmpty(), other.pType_);
                    list_ = visitor.visitList(list_, other.list_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    pType_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    ensureListIsMutable();
                                    list_.add(input.readMessage(Behavior.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Category.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final Category DEFAULT_INSTANCE = new Category();
        private static volatile Parser<Category> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Parser<Category> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class CategoryList extends GeneratedMessageLite<CategoryList, CategoryList.Builder> {
        private Internal.ProtobufList<Category> categoryList_ = emptyProtobufList();

        private CategoryList() {
        }

        public List<Category> getCategoryListList() {
            return categoryList_;
        }

        public int getCategoryListCount() {
            return categoryList_.size();
        }

        public Category getCategoryList(int index) {
            return categoryList_.get(index);
        }

        private void ensureCategoryListIsMutable() {
            if (!categoryList_.isModifiable()) {
                categoryList_ = GeneratedMessageLite.mutableCopy(categoryList_);
            }
        }

        private void addCategoryList(Category value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCategoryListIsMutable();
            categoryList_.add(value);
        }

        private void addAllCategoryList(Iterable<? extends Category> values) {
            ensureCategoryListIsMutable();
            AbstractMessageLite.addAll(values, categoryList_);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < categoryList_.size(); i++) {
                output.writeMessage(1, categoryList_.get(i));
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < categoryList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, categoryList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static CategoryList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CategoryList, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addCategoryList(Category value) {
                copyOnWrite();
                instance.addCategoryList(value);
                return this;
            }

            public Builder addAllCategoryList(Iterable<? extends Category> values) {
                copyOnWrite();
                instance.addAllCategoryList(values);
                return this;
            }
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CategoryList();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    categoryList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CategoryList other = (CategoryList) arg1;
                    categoryList_ = visitor.visitList(categoryList_, other.categoryList_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    ensureCategoryListIsMutable();
                                    categoryList_.add(input.readMessage(Category.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CategoryList.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private static final CategoryList DEFAULT_INSTANCE = new CategoryList();
        private static volatile Parser<CategoryList> PARSER;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
