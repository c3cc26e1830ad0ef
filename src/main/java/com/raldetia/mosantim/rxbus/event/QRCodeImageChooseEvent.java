package com.raldetia.mosantim.rxbus.event;

public class QRCodeImageChooseEvent {
    private String url;

    public QRCodeImageChooseEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
