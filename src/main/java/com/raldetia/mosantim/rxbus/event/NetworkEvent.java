package com.raldetia.mosantim.rxbus.event;

public class NetworkEvent {
    /**
     * 当App有网络状态变更时
     * 网络断网 网络开网时
     */
}
