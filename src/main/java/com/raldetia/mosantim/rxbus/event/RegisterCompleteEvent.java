package com.raldetia.mosantim.rxbus.event;

public class RegisterCompleteEvent {
    private int registerType;
    private String account;
    private String areaCode;

    public RegisterCompleteEvent(int registerType, String account, String areaCode) {
        this.registerType = registerType;
        this.account = account;
        this.areaCode = areaCode;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
