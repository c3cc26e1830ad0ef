/*
 * Maps a numeric error code to a Chinese message for display, through one switch in a static
 * method that keeps no state, so it can be called from any thread in any order. Codes come from
 * two sources in the same switch: named constants of ImPub.ErrCode and bare integer literals. Any
 * code matched by neither gets the generic unknown-error text.
 */
package com.raldetia.im.common;

import com.raldetia.im.proto.ImPub;

/**
 * 错误码对应的提示信息
 */
public class ErrorMessages {

    /**
     * Never returns null: each case returns a literal string and default covers every other int,
     * so a caller can show the result directly. For example, 41540 yields the empty-content text.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            // Every case label, literal or ImPub constant, must be a distinct compile-time
            // constant. Adding a literal that equals an existing ErrCode value, or a second case
            // for the same value, stops compilation rather than shadowing the earlier message.
            case 0:
                return "消息存MongoDB失败";
            case ImPub.ErrCode.NON_ERR_VALUE:
                return "成功";
            case ImPub.ErrCode.ERR_SYS_REGIST_VALUE:
                return "关联网间注册错";
            case ImPub.ErrCode.ERR_LOGIN_AUTH_VALUE:
                return "登录失败";
            case ImPub.ErrCode.ERR_LOGIN_FORBIDDEN_VALUE:
                return "服务器拒绝";
            case ImPub.ErrCode.ERR_LOGOUT_VALUE:
                return "登出失败";
            case ImPub.ErrCode.ERR_CM_AUTH_KICKEDOUT_VALUE:
                return "因为被踢token失效,登录失败";
            case ImPub.ErrCode.ERR_CHAT_FORBIDDEN_VALUE:
                return "无聊天权限";
            case ImPub.ErrCode.ERR_CHAT_UNHEALTHY_VALUE:
                return "不良聊天信息";
            case ImPub.ErrCode.ERR_CHAT_FRIEND_REFUSE_VALUE:
                return "拒绝加好友";
            case ImPub.ErrCode.ERR_CHAT_FRIEND_BLOCK_VALUE:
                return "已经被拉黑";
            // Shares its text with ERR_CHAT_FORBIDDEN, so the message alone does not identify the
            // code.
            case ImPub.ErrCode.ERR_CHAT_FRIEND_DEL_VALUE:
                return "无聊天权限";
            case ImPub.ErrCode.ERR_CHAT_DEENCRY_FAILED_VALUE:
                return "解密失败";
            case ImPub.ErrCode.INFO_GROUP_PENDING_VALUE:
                return "等待处理";
            case ImPub.ErrCode.ERR_GROUP_PARAMETER_VALUE:
                return "参数填错";
            case ImPub.ErrCode.ERR_GROUP_OVERCREATION_VALUE:
                return "超过建群总数限制";
            case ImPub.ErrCode.ERR_GROUP_OVERJOIN_VALUE:
                return "超过群成员限制";
            case ImPub.ErrCode.ERR_GROUP_NETWORKEXCEPTION_VALUE:
                return "群组业务网络异常错误";
            case ImPub.ErrCode.ERR_GROUP_FORBIDDEN_VALUE:
                return "用户没有权限";
            case ImPub.ErrCode.ERR_GROUP_INTEREXCEPTION_VALUE:
                return "建立群组时内部信息处理异常";
            case ImPub.ErrCode.ERR_GROUP_MEMBEREXIST_VALUE:
                return "群成员已存在 ";
            case ImPub.ErrCode.ERR_GROUP_MEMBERNONEXIST_VALUE:
                return "群成员不存在";
            case ImPub.ErrCode.ERR_GROUP_INTERPERMISSION_VALUE:
                return "需要内部同意确认";
            case ImPub.ErrCode.ERR_GROUP_NONPERMISSION_VALUE:
                return "无需内部同意确认";
            case ImPub.ErrCode.ERR_GROUP_INVITEEXCEPTION_VALUE:
                return "服务器内部发起邀请异常";
            case ImPub.ErrCode.ERR_GROUP_INVITESUCCESS_VALUE:
                return "服务器内部发起邀请部分成功 ";
            case ImPub.ErrCode.ERR_GROUP_DISMISSED_VALUE:
                return "群组已解散";
            case ImPub.ErrCode.ERR_RADIO_DISMISS_VALUE:
                return "频道已解散";
            case ImPub.ErrCode.ERR_RADIO_NOSPEAK_VALUE:
                return "频道已禁言";
            case ImPub.ErrCode.ERR_RADIO_ISDELETE_VALUE:
                return "你已被移出频道";
            case ImPub.ErrCode.ERR_RADIO_ADMIN_VALUE:
                return "你没有权限操作";
            // From here on the codes are plain numbers with no named constant, so searching for an
            // ErrCode name will not find them; they are matched only by exact value.
            case 41474:
                return "网络异常";
            case 41492:
                return "IM服务器超时";
            case 41494:
                return "CM服务器没有连接";
            case 41520:
                return "Service远程调用错误";
            case 41521:
                return "IMService没有绑定";
            case 41536:
                return "JSON序列化错误";
            case 41537:
                return "编解码异常";
            case 41538:
                return "参数异常";
            case 41539:
                return "没有pubKey";
            case 41540:
                return "消息内容为空";
            case 41541:
                return "有任务正在处理中";
            case 41542:
                return "加密异常";
            case 41543:
                return "数据包长度超过限制";
            // Catches every code not listed above, including any ImPub.ErrCode value that has no
            // case of its own here.
            default:
                return "未知错误";
        }
    }
}
