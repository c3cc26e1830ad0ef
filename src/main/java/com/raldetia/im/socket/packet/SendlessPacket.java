/*
 * Base for packets passed to AbstractImPacket with no send callback; its sendAction is overridden
 * to do nothing.
 */
package com.raldetia.im.socket.packet;

public abstract class SendlessPacket<T> extends AbstractImPacket<T> {

    public SendlessPacket() {
        super(null, null);
    }

    public SendlessPacket(T entity) {
        super(entity, null);
    }

    @Override
    public void sendAction() {
        // 空实现 不去调用父类的SendAction
    }
}
