package com.raldetia.mosantim.module.extension;

public interface QrScanResultView extends QrCodeResultView {

    void showRequestResult(boolean success, String result);
}
