/*
 * Annotation whose constants name the four upload policies that UploadController.needUpload
 * switches on.
 */
package com.raldetia.statistics.policy;

/**
 * 自定义注解，实现限定 策略 符合指定的规范
 *
 */
public @interface Policy {
    int UPLOAD_POLICY_INSTANTLY = 0x00;
    int UPLOAD_POLICY_INTERVAL = 0x01;
    int UPLOAD_POLICY_BATCH = 0x02;
    int UPLOAD_POLICY_BATCH_AND_INTERVAL = 0x03;
}
