package com.raldetia.im.common;

/**
 * 错误码对应的提示信息
 */
public class ErrorMessages {

    /**
     * Never returns null. Any code not listed, including negatives, yields "未知错误".
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            // 0 is a failure code here, and success is 32768 (0x8000).
            case 0:
                return "消息存MongoDB失败";
            case 32768:
                return "成功";
            case 32769:
                return "关联网间注册错";
            // In hex, codes cluster by high byte. For example, 33025 = 0x8101 and 33040 = 0x8110
            // both fall in the 0x81xx block.
            case 33025:
                return "登录失败";
            case 33026:
                return "服务器拒绝";
            case 33027:
                return "登出失败";
            case 33040:
                return "因为被踢token失效,登录失败";
            case 33281:
                return "无聊天权限";
            case 33282:
                return "不良聊天信息";
            case 33297:
                return "拒绝加好友";
            case 33298:
                return "已经被拉黑";
            // Shares its text with 33281, so the message alone does not identify the code.
            case 33299:
                return "无聊天权限";
            case 33315:
                return "解密失败";
            case 33536:
                return "等待处理";
            case 33537:
                return "参数填错";
            case 33538:
                return "超过建群总数限制";
            case 33539:
                return "超过群成员限制";
            case 33540:
                return "群组业务网络异常错误";
            case 33541:
                return "用户没有权限";
            case 33542:
                return "建立群组时内部信息处理异常";
            case 33543:
                return "群成员已存在 ";
            case 33544:
                return "群成员不存在";
            case 33545:
                return "需要内部同意确认";
            case 33552:
                return "无需内部同意确认";
            case 33555:
                return "服务器内部发起邀请异常";
            case 33556:
                return "服务器内部发起邀请部分成功 ";
            case 33557:
                return "群组已解散";
            case 34049:
                return "频道已解散";
            case 34050:
                return "频道已禁言";
            case 34051:
                return "你已被移出频道";
            case 34052:
                return "你没有权限操作";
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
            default:
                return "未知错误";
        }
    }
}
