/*
 * Adds the decode-from-image result to the QR result callbacks.
 */
package com.raldetia.mosantim.module.extension;

public interface QrScanResultView extends QrCodeResultView {

    void showDecodeResult(boolean success, String result);
}
