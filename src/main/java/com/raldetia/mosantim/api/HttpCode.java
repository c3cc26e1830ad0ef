/*
 * Central table of int result codes that the server puts in the code field of its JSON replies.
 * GsonResponseBodyConverter treats only 200 (SUCCESS) as success and turns every other code into a
 * ServerException built with that code, so callers compare against these constants to tell
 * failures apart. 401 (NO_AUTHORITY) and 501 (TOKEN_NO_AUTH) are the two codes for which that
 * converter also posts a NoAuthorityEvent. Besides 0 and HTTP-like values from 200 to 501, the
 * values fall in bands 1001–1017, 36864–36988, 38002, 39000–39063, 40100–40116, 40500–40616 and
 * 121005.
 */
package com.raldetia.mosantim.api;

/**
 * Every member is a public static final int set from a literal, so each is a compile-time constant
 * that javac copies into the classes reading it; changing a value has no effect on those classes
 * until they are recompiled. Values are not unique (40100 appears twice) and declaration order is
 * not numeric order, so search by number before adding a code: a reused number makes two names
 * indistinguishable at runtime and unusable together as switch case labels.
 */
public class HttpCode {
    //请求成功
    public static final int SUCCESS = 200;

    //未授权
    public static final int NO_AUTHORITY = 401;
    /**
     * 400 : 未知错误
     * 401 : 未授权
     * 422 : 请求的数据验证失败
     * 500 : 服务器内部错误
     */

    //400错误
    public static final int UNKNOW_ERROR = 400;

    //405错误
    public static final int METHOD_NOT_ALLOWED = 405;
    //422错误
    public static final int HTTP_VERIFY_ERROR = 422;

    //500错误
    public static final int SERVER_ERROR = 500;

    /*****接口返回公共业务错误码*****/
    //1001	appid不存在
    public static final int WITHOUT_APP_ID = 1001;
    //1002	缺少参数appid
    public static final int APP_NO_EXISTS = 1002;
    //1003	缺少参数method
    public static final int WITHOUT_METHOD = 1003;
    //1004	格式错误
    public static final int FORMAT_ERROR = 1004;
    //1005	签名算法有误
    public static final int SIGN_METHOD_ERROR = 1005;
    //1006	缺少参数sign
    public static final int WITHOUT_SIGN = 1006;
    //1007	签名错误
    public static final int SIGN_ERROR = 1007;
    //1008	请求的api接口不存在
    public static final int METHOD_NOT_EXISTS = 1008;
    //1009	接口已下线
    public static final int RUN_METHOD_NOT_EXISTS = 1009;
    //1010	缺少参数noncestr
    public static final int WITHOUT_NONCE = 1010;
    //1011	noncestr为string类型
    public static final int NONCE_MUST_BE_STRING = 1011;
    //1012	noncestr长度有误
    public static final int NONCE_LENGTH_WRONG = 1012;
    //1017	操作数据有误
    public static final int OPERATION_DB_ERROR = 1017;

    //36864	登录类型错误
    public static final int ERROR_LOGIN_TYPE = 36864;
    //36865	邮箱不能为空
    public static final int EMAIL_NOT_NULL = 36865;
    //36866	邮箱非法
    public static final int EMAIL_NOT_VALID = 36866;
    //36867	密码不能为空
    public static final int PASSWORD_NOT_NULL = 36867;
    //36868	密码不能少于6位
    public static final int PASSWORD_NOT_LESS_6 = 36868;
    //36869	密码不能多于20位
    public static final int PASSWORD_NOT_MORE_20 = 36869;
    //36870	用户名不能为空
    public static final int USERNAME_NOT_NULL = 36870;
    //36871	用户名非法
    public static final int USERNAME_NOT_VALID = 36871;
    //36872	区号不能为空
    public static final int AREACODE_NOT_NULL = 36872;
    //36873	手机号码不能为空
    public static final int PHONE_NOT_NULL = 36873;
    //36874	手机号码非法
    public static final int PHONE_NOT_VALID = 36874;
    //36875	帐号不存在
    public static final int ACCOUNT_NOT_EXISTS = 36875;
    //36876	密码包含特殊字符
    public static final int PASSWORD_NOT_SPECIAL_CHARACTER = 36876;
    //36877	用户ID为空
    public static final int CONTACT_LIST_NOT_BE_NULL = 36877;
    //36878	token不能为空
    public static final int TOKEN_NOT_BE_NULL = 36878;
    //36879	用户ID不能为空
    public static final int USER_ID_NOT_BE_NULL = 36879;
    //36880	pid必须为整型
    public static final int PID_MUST_BE_INTEGER = 36880;
    //36881	参数level不能为空
    public static final int LEVEL_NOT_BE_NULL = 36881;
    //36882	参数level必须为整型
    public static final int LEVEL_MUST_BE_INTEGER = 36882;
    //36883	请求过于频繁
    public static final int REQUEST_TOO_FREQUENTLY = 36883;
    //36884	两次输入的密码不一样
    public static final int PASSWORD_NOT_SAME = 36884;
    //36885	延长时间非法
    public static final int EMAIL_VERIFY_CODE_ERROR = 36885;//修改邮箱时使用
    //36886	验证码不能为空
    public static final int VERIFY_CODE_NOT_BE_NULL = 36886;
    //36887	短信验证码错误
    public static final int VERIFY_CODE_ERROR1 = 36887;
    //36918	邮箱已存在
    public static final int EMAIL_ACCOUNT_EXISTS1 = 36918;
    //36888	短信验证码错误
    public static final int PHONE_VERIFY_CODE_CHANGE_VERIFY_ERROR = 36888;
    //36889	验证码错误
    public static final int PHONE_VERIFY_CODE_VERIFY_ERROR = 36889;
    //36890	短信验证码错误
    public static final int VERIFY_CODE_ERROR = 36890;
    //36891	验证失败
    public static final int VERIFY_FAIL = 36891;
    //36892	手机号码已经存在
    public static final int PHONE_ACCOUNT_EXISTS_ERROR = 36892;
    //36893	参数已存在
    public static final int PARAMS_EXITST_ERROR = 36893;
    //36894	用户名已经存在
    public static final int ACCOUNT_NAME_EXISTS_ERROR = 36894;
    //36895	邮箱帐号已经存在
    public static final int EMAIL_ACCOUNT_EXISTS = 36895;
    //36896	旧密码不能为空
    public static final int OLD_PASSWORD_NOT_BE_NULL = 36896;
    //36897	新密码不能与旧密码相同
    public static final int NEW_PASS_NOT_BE_SAME_OLD = 36897;
    //36898	确认密码不能为空
    public static final int SURE_PASSWORD_NOT_BE_NULL = 36898;
    //36899	两次密码不一样
    public static final int SURE_PASSWORD_NOT_SAME = 36899;
    //36900	昵称非法
    public static final int NICKNAME_NOT_VALID = 36900;
    //36901	用户昵称太长
    public static final int NICKNAME_TOO_LONG = 36901;
    //36902	头像地址有误
    public static final int AVATAR_ADDRESS_ERROR = 36902;
    //36903	文件非法
    public static final int FILE_NOT_VALID = 36903;
    //36904	文件不存在
    public static final int FILE_NOT_EXISTS = 36904;
    //36905	文件超长
    public static final int FILE_LENGTH_NOT_VALID = 36905;
    //36906	用户账号有误
    public static final int USER_NOT_EXISTS = 36906;
    //36907	请求失败
    public static final int REQUEST_FAIL_ERROR = 36907;
    //36908	短信验证码发送失败
    public static final int VERIFY_CODE_SEND_ERROR = 36908;
    //36909	语音验证码发送失败
    public static final int VOICE_VERIFY_CODE_SEND_ERROR = 36909;
    //36910	短信验证码发送成功
    public static final int MESSAGE_VERIFY_CODE_SEND_SUCCESS = 36910;
    //36911	语音验证码发送成功
    public static final int VOICE_VERIFY_CODE_SEND_SUCCESS = 36911;
    //36912	验证码已发送
    public static final int MESSAGE_VERIFY_CODE_SEND_SUCCESS2 = 36912;
    //36913	不存在的用户名或密码
    public static final int ACCOUNT_OR_PASSWORD_ERROR = 36913;
    //36914	电子邮件地址不存在，请重新输入
    public static final int EMAIL_ACCOUNT_NOT_EXISTS = 36914;
    //36915	手机号码已存在，请重新输入
    public static final int PHONE_ACCOUNT_NOT_EXISTS = 36915;
    //36916	该手机已绑定该公司下另一个员工
    public static final int MOBILE_ACCOUNT_EXISTS = 36916;
    //36917	旧密码不正确
    public static final int OLD_PASSWORD_ERROR = 36917;
    //36919	device_id 参数异常
    public static final int DEVICE_ID_NOT_VALID = 36919;
    //36920	上传文件失败
    public static final int FILE_UPLOAD_ERROR = 36920;
    //36921	id不能为空
    public static final int ID_NOT_NULL = 36921;
    //36922	手机号不能为空
    public static final int MOBILE_NOT_NULL = 36922;
    //36923	用户id不能为空
    public static final int FID_NOT_NULL = 36923;
    //36924	昵称太长了
    public static final int NICK_NAME_TOO_LONG = 36924;
    //36925	昵称太短
    public static final int NICK_NAME_TOO_SHORT = 36925;
    //36926	签名太长
    public static final int SIGNATURE_TOO_LONG = 36926;
    //36927	token与账户不匹配
    public static final int TOKEN_NOT_PAIR_USERID = 36927;
    //36928	用户名不能为空
    public static final int SEARCH_ACCOUNT_NOT_BE_NULL = 36928;
    //36929	密码非法
    public static final int PASSWORD_NOT_VALID = 36929;
    //36930	请求验证码时间间隔过小
    public static final int VERIFY_CODE_ONE_MINUTE_LIMIT = 36930;
    //36931	请求验证码次数超出
    public static final int VERIFY_CODE_ONE_HOUR_LIMIT = 36931;
    //36932	验证码错误
    public static final int VERIFY_CODE_ONE_DAY_LIMIT = 36932;



    /*****聊天接口返回公共业务错误码*****/
    //URL不能为空
    public static final int URL_CAN_NOT_BE_EMPTY = 36933;
    //用户id这里已经有了
    public static final int OLREADT_HAD = 36934;
    //	tx_num_over最多发送50
    public static final int OVER_NUM = 36935;
    //	请输入聊天室id
    public static final int GROUP_ID_NOT_BE_NULL = 36936;
    //	密码错误
    public static final int PWD_ERR = 36958;
    //	请求失败
    public static final int ERR_REQUEST_TOO_MUCH = 40116;
    /*****聊天接口返回公共业务错误码*****/
    /********聊天室*********/
    //房间ID为空
    public static final int ERR_CHANNEL_ID_EMPTY = 40500;
    //房间ID不存在
    public static final int ERR_CHANNEL_NO_EXIST = 40501;
    //黑名单操作有误
    public static final int ERR_CHANNEL_BLACK_LIST = 40502;
    //创建房间失败
    public static final int ERR_CHANNEL_CREATE = 40505;
    //房间人数超过上限
    public static final int ERR_CHANNEL_MEMBER_OVER = 40506;
    //已经是房间成员
    public static final int ERR_CHANNEL_MEMBER_EXISTS = 40508;
    //查询房间成员失败
    public static final int ERR_CHANNEL_QUERY_ERR = 40509;
    //创建房间的个数超过限制
    public static final int ERR_CHANNEL_NUM_OVER = 40520;

    //房主需要先移交房主权限给其他成员才能退出房间
    public static final int ERR_CHANNEL_MASTER_QUIT = 40547;
    //dismiss不存在或不属于该用户
    public static final int ERR_CHANNEL_DISMISS = 40610;
    //已经是管理员了
    public static final int ERR_IS_ADMIN_ALREADY = 40603;
    //不是管理员不能取消管理员
    public static final int ERR_NO_ADMIN_ALREADY = 40605;
    //未设置参数
    public static final int ERR_WITHOUT_SETTING_PARAMS = 40616;
    /********聊天室*********/
    /*****群组*****/
    public static final int ERR_USER_ID_EMPTY = 39000;
    //	请输入群名称
    public static final int ERR_GROUP_NAME_EMPTY = 39001;
    //	群名称过长
    public static final int ERR_GROUP_NAME_LENGTH = 39002;
    //	其他群参数错误
    public static final int ERR_PARAM_EX = 39003;
    //该群是封群，不能进群
    public static final int ERR_GROUP_INFO = 39048;
    //	超过限额加群
    public static final int ERR_GROUP_OVERJOIN = 39057;
    //	踢自己失败
    public static final int ERR_KICKOUT_MYSELF = 39058;
    //redis 统计群数量错误
    public static final int ERR_GROUP_ID_EXIST = 39061;
    //群创建者不是活跃状态
    public static final int ERR_GROUP_MASTER_HIDDEN_GRP = 39062;
    /**
     * 39063 is the top of the 39000–39063 band that begins with ERR_USER_ID_EMPTY.
     */
    public static final int ERR_GROUP_MASTER_NOT_ACTIVE = 39063;
    /*****群组*****/
    /*****通用错误码*****/
    //	未授权
    public static final int ERR_NOT_AUTHORITY = 40109;
    //	帐号不存在
    public static final int ERR_ACCOUNT_BLACK = 36987;
    //	不能对黑名单用户进行该操作
    public static final int ERR_NAME_NOT_ALLOWED = 36988;
    //	mid被占用
    public static final int ERR_MID_OCCUPYED = 36986;
    /*****通用错误码*****/

    //40100	用户拒绝接受二次确认
    public static final int ERR_CHAT_FRIEND_BLOCK = 40100;
    /**
     * Same value as ERR_CHAT_FRIEND_BLOCK, so either name matches the same replies, and a switch
     * cannot list both as case labels because duplicate case constants do not compile.
     */
    public static final int ERR_REQUEST_FRIEND_REFUSE = 40100;
    //40101	已经是好友
    public static final int ERR_CHAT_FRIEND_ADDED = 40101;
    //40103	对方已关闭加好友认证	
    public static final int ERR_CHAT_FRIEND_FREQUENTLY = 40103;
    //	对方已关闭加好友认证
    public static final int ERR_NOT_RECORD = 40108;
    //	你已经是对方的好友
    public static final int ERR_MYSELF_FRIEND_ADDED = 40106;
    //	清不要重复申请加好友
    public static final int ERR_CHAT_FRIEND_ADDING = 40107;
    //	屏蔽陌生人加好友
    public static final int ERR_CHAT_FRIEND_HIDENADDED = 40112;
    //	不是好友关系
    public static final int ERR_NOT_FRIEND = 40113;


    /*****解散群*****/
    //	没有解散群的权限
    public static final int ERR_IS_GTOUP_MASTER = 39031;
    /**
     * 39006 belongs numerically with 39004 and 39005, which are declared further down near the
     * kick codes; the table is grouped by topic, not by number.
     */
    public static final int ERR_CREATE_GROUP_FAIL = 39006;
    //	激活群组失败
    public static final int ERR_ACTIVE_GROUP_FAIL = 39017;
    /**
     * 39011 falls between ERR_CREATE_GROUP_FAIL (39006) and ERR_ACTIVE_GROUP_FAIL (39017) declared
     * above.
     */
    public static final int ERR_GROUP_DISMISSED = 39011;
    public static final int ERR_QRCODE_OVERTIME = 39013;
    /**
     * Declared before 39014 (ERR_APPLY_GROUP_FAIL); the order inside this block is not numeric
     * either.
     */
    public static final int ERR_GROUP_MEMBEREXIST = 39016;
    public static final int ERR_APPLY_GROUP_FAIL = 39014;
    /*****修改群信息*****/
    //	更新群信息失败
    public static final int ERR_UPDATE_GROUP_INFO_FAIL = 39019;


    /*****邀请好友*****/
    //	邀请非群成员
    public static final int ERR_NOT_IN_GROUP = 39022;
    //	被邀请者未设置成接受群邀请
    public static final int ERR_NOT_INVITE = 39023;
    /**
     * 39024 follows the invite codes 39022 and 39023 declared just above.
     */
    public static final int ERR_SEND_INVITE_FAIL = 39024;
    /*****移交群组*****/
    //	无权限移交群组
    public static final int ERR_NOT_TRANSFER_PERMISSION = 39029;
    //	被转移成员不存在
    public static final int ERR_TRANSTER_MEMBER_NOTEXIST = 39030;

    /*****通用错误码*****/
    public static final int ERR_ALREADY_HIDDEN_IN = 39052;
    //申请失败
    public static final int ERR_APPLY_ERROR = 40105;
    /*****通用错误码*****/


    /*****踢人*****/
    //	没有踢人权限
    public static final int ERR_NOT_KICK_PERMISSION = 39037;
    //	被踢人被删除或不存在
    public static final int ERR_GROUP_MEMBERNONEXIST = 39038;
    /**
     * 39036 is declared after 39037 and 39038; position in the file carries no meaning when
     * comparing codes.
     */
    public static final int ERR_KICKOUT_FAIL = 39036;
    //	群主不能退群
    public static final int ERR_EXIT_FAIL = 39032;

    //	有一个群已经超过500人
    public static final int ERR_GROUP_MEMBER_NUM_LIMIT = 39004;
    //	超过50个群无法创建
    public static final int ERR_GROUP_OVERCREATION = 39005;
    //上传头像失败/及失败
    public static final int VERIFY_ERROR = 121005;

    //旧版本密码需升级
    public static final int OLD_PWD_UPGRADE = 38002;
    //升级信息不存在
    public static final int UPGRADDE_INFO_NO_EXIT = 36963;
    //余额不足
    public static final int ERR_SMS_ARREARS = 36965;
    //无法识别平台
    public static final int ERR_SMS_UNDEFINED = 36966;
    //账号已经注销
    public static final int ACCOUNT_FLOGGEN = 36964;
    //新密码不能同原密码一样
    public static final int HIDE_PWD_EQUAL_LOGIN_PWD_ERROR = 36968;
    //参数必须为数字
    public static final int PARAMS_MUST_BE_NUMERIC = 1016;
    //必填参数没填
    public static final int WITHOUT_MUST_PARAMS = 1015;

    //未绑定token
    public static final int TOKEN_NO_AUTH = 501;

    /**
     * 0 differs from SUCCESS; GsonResponseBodyConverter accepts only 200, so a reply whose code is
     * 0 takes its ServerException path like any other non-200 code.
     */
    public static final int ANONY_SUCCESS = 0;

    /**
     * 36982 lies inside the 36864–36988 band, between 36968 and 36986.
     */
    public static final int COLLECT_UUID_ALREAD_EXISTS = 36982;

}
