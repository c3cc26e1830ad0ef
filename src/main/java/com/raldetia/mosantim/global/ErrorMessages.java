package com.raldetia.mosantim.global;

/**
 * 应用层错误码对应的提示信息
 */
public class ErrorMessages {

    /**
     * Never returns null; a code not listed yields "未知错误".
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 40960:
                return "消息发送失败";
            case 40962:
                return "文件上传失败";
            case 40969:
                return "文件不存在";
            default:
                return "未知错误";
        }
    }
}
