/*
 * Event asking for a list of messages to be forwarded to one target; transmitType gives the kind
 * of target and id identifies it.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * intro :转发消息
 */

public class TransmitEvent {

    public TransmitEvent(int transmitType, String id, List<IMMessage> transmitList) {
        this.transmitType = transmitType;
        this.id = id;
        this.transmitList = transmitList;
    }

    /**
     * 转发的方式
     */
    @TransmitType
    private int transmitType;

    /**
     * Source-retained marker that limits transmitType to the three constants below for lint checks
     * only; it has no run-time effect, so setTransmitType still takes any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransmitType {
        int TYPE_CONTACT = 1;
        int TYPE_GROUP = 2;
        int TYPE_CHANNEL = 3;
    }

    /**
     * 对象的id
     */
    private String id;


    /**
     * 要转发的消息列表
     */
    private List<IMMessage> transmitList;

    public int getTransmitType() {
        return transmitType;
    }

    public void setTransmitType(int transmitType) {
        this.transmitType = transmitType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<IMMessage> getTransmitList() {
        return transmitList;
    }

    public void setTransmitList(List<IMMessage> transmitList) {
        this.transmitList = transmitList;
    }
}
