package com.raldetia.mosantim.api.bean;

/**
 * One message of a batch collect upload; the field names are the JSON keys of the request.
 */
public class CollectUploadInfo {
    private String msg_id;
    private int content_type;
    private int msg_type;
    private long msg_time;
    private String from_id;
    private String to_id;
    private String msg_body;
    private int is_hide;
    private String uu_id;

    public void setMsgId(String msgId) {
        this.msg_id = msgId;
    }

    public void setContentType(int contentType) {
        this.content_type = contentType;
    }

    public void setMsgType(int msgType) {
        this.msg_type = msgType;
    }

    public void setMsgTime(long msgTime) {
        this.msg_time = msgTime;
    }

    public void setFromId(String fromId) {
        this.from_id = fromId;
    }

    public void setToId(String toId) {
        this.to_id = toId;
    }

    public void setMsgBody(String msgBody) {
        this.msg_body = msgBody;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }
}
