package com.raldetia.mosantim.zxing.core;

/**
 * Zxing支持的编码类型
 */
public enum BarcodeType {
    /**
     * Every supported format, not narrowed like the entries below.
     */
    ALL,
    ONE_DIMENSION,//所有一维的码制
    TWO_DIMENSION,//所有二维的码制
    ONLY_QR_CODE,//只支持QR_CODE
    ONLY_CODE_128,//只支持CODE_128
    ONLY_EAN_13,//只支持EAN_13
    HIGH_FREQUENCY,//扫描高频率的码
    CUSTOM//自定义扫描的码
}
