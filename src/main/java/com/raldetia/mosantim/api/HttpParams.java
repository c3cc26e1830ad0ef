/*
 * Groups the integer and string codes that requests and responses use for sources, account types,
 * group, friend and apply states, roles and release channels. It also has null-tolerant helpers
 * that convert between Java booleans and the 1/0 flag values. The nested classes hold only
 * constants, so callers compare raw server values against them. Several groups reuse the same
 * small numbers: 1 means IOS in DataFromType, SystemType and OsType, but PHONE in RegisterType.
 */
package com.raldetia.mosantim.api;

public class HttpParams {

    /**
     * Source of a request or message; codes run from 1 to 5, with no zero entry.
     */
    public static final class DataFromType {
        public static final int IOS = 1;           //苹果手机来源
        public static final int Android = 2;       //安卓手机来源
        public static final int PC = 3;            //PC来源
        public static final int PHPServer = 4;     //PHPServer来源
        public static final int IMServer = 5;      //Im Server来源
    }

    /**
     * The same true/false flag as Int, for fields the server sends as strings: "1" or "0".
     */
    public static final class Str {
        public static final String CONF_TRUE = "1";
        public static final String CONF_FALSE = "0";
    }

    /**
     * Integer form of the 1/0 flag; boolean2Int and int2Boolean are built on these values.
     */
    public static final class Int {
        public static final int CONF_TRUE = 1;
        public static final int CONF_FALSE = 0;
    }

    public static final class RegisterType {
        public static final int PHONE = 1;
        public static final int EMAIL = 2;
    }

    public static final class LoginType {
        public static final int MB = 1;     //手机登录
        public static final int EMAIL = 2;  //邮箱登录
        public static final int UNAME = 3;  //用户名登录
    }

    public static final class SystemType {
        public static final int IOS = 1;     //IOS
        public static final int ANDROID = 2; //Android
    }

    public static final class GroupStatus {
        public static final int NO_INIT = 1; //未初始化
        public static final int NORMAL = 2; //正常
        public static final int DISMISS = 3; //已解散
    }

    public static final class GroupVerifyType {
        public static final int NO = 1; //无须验证
        public static final int YES = 2; //需要验证
        public static final int DIS = 3; //不允许被加入
    }

    public static final class GroupCreateType {
        public static final int COMM = 1; //COMM 一般创建
        public static final int FTF = 2; //FTF 面对面创建
    }

    public static final class FriendStatus {
        public static final int NORMAL = 1; //正常
        public static final int BLACK = 2; //黑名单
        public static final int DELETE = 3; //已删除
        public static final int NO = 4; //未知
        public static final int STRANGER = 5;//陌生人
    }

    public static final class GenderType {
        public static final int UNKNOWN = 0; //未知
        public static final int MALE = 1; //男
        public static final int FEMALE = 2; //女
    }

    public static final class FriendDeleteTag {
        public static final int NORMAL = 0; //正常
        public static final int DELETE = 1; //已删除
    }

    public static final class FriendSourceType {
        public static final int AUTO = 1; //自动加入
        public static final int SEARCH = 2; //搜索加入
    }

    /**
     * Starts at 0 where most groups here start at 1, so an unset int field reads as WAITTING.
     */
    public static final class ApplyStatus {
        public static final int WAITTING = 0; //等待同意/反馈
        public static final int AGREE = 1; //同意
        public static final int REFUSE = 2; //拒绝
    }

    public static final class ApplyType {
        public static final int FRIEND = 1; //好友申请
        public static final int GROUP_REQUEST = 2; //要求进群，群申请
        public static final int GROUP_INVITE = 3; //邀请进群，群邀请
        public static final int CHANNEL_REQUEST = 4; //要求进频道，频道申请
        public static final int CHANNEL_INVITE = 5; //邀请进频道，频道邀请
    }

    public static final class ApplyFriendStatus {
        public static final int ADD_SUCCESS = 1;        // 建立好友关系
        public static final int ALREADY_FRIEND = 2;
    }

    public static final class PhoneStatus {
        public static final int ADD = 1;
        public static final int INVITE = 2;
        public static final int FRIEND = 3; //好友
    }

    /**
     * 全局用户是否允许访问通讯录
     */
    public static final class AccessContactStatus {
        public static final int UNKNOWN = 0; //未知
        public static final int ALLOW = 1; //允许
        public static final int NOT_ALLOW = 2; //不允许
    }

    /**
     * Holds the same values as SystemType (1 for IOS, 2 for ANDROID).
     */
    public static final class OsType {
        public static final int IOS = 1;
        public static final int ANDROID = 2;
    }

    public static final class JoinType {
        public static final int ACTIVE = 1;  //主动加入
        public static final int PASSIVE = 2; //被拉入
    }

    /**
     * Values are not consecutive (1, 9, 10), so a role cannot be stepped through or taken as an
     * index; compare it against these constants.
     */
    public static final class RoleType {
        public static final int NORMAL = 1;    //普通成员
        public static final int ADMIN = 9;     //管理员
        public static final int MASTER = 10;   //群主
    }

    public static final class ChannelType {
        public static final int AppStore = 1;   //Apple App Store
        public static final int GooglePlay = 2; //GooglePlay
        public static final int Official = 3; //官网
        public static final int FIR = 4; //FIR
    }

    /**
     * Maps true to 1 and false to 0, matching Int.CONF_TRUE and Int.CONF_FALSE.
     */
    public static int boolean2Int(boolean bl) {
        return bl ? Int.CONF_TRUE : Int.CONF_FALSE;
    }

    /**
     * A null flag is treated as false. Only exactly 1 gives true, so 2, 0 or -1 all give false.
     * The Integer is unboxed before the comparison, so its value is compared, not its identity.
     */
    public static boolean int2Boolean(Integer in) {
        if (in == null) return false;
        return in == Int.CONF_TRUE;
    }

    /**
     * Returns false if either side is null. Otherwise it uses a strict greater-than, so (5, 5)
     * gives false and (6, 5) gives true.
     */
    public static boolean integerGreater(Integer in, Integer compare) {
        if (in == null || compare == null) return false;
        return in > compare;
    }

    /**
     * The int parameter forces unboxing, so values outside the small Integer cache, such as 1000,
     * still compare by value; null gives false.
     */
    public static boolean integerEquals(Integer in, int compare) {
        if (in == null) return false;
        return in == compare;
    }
}
