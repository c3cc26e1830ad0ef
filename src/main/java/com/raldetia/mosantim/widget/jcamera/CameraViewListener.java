package com.raldetia.mosantim.widget.jcamera;

import android.graphics.Bitmap;

/**
 * 拍照/录像控件的回调
 */
public interface CameraViewListener {
    /**
     * 按下快门，拍照开始前
     */
    void onCaptureStart();

    /**
     * 点击退出
     */
    void quit();

    /**
     * 拍照后点击取消，回到取景
     */
    void cancel();

    /**
     * 拍照完成，照片已显示
     */
    void captureSuccess(Bitmap bitmap);

    /**
     * 当前屏幕的旋转（Surface.ROTATION_*），用于设置预览方向
     */
    int getDisplayRotation();

    /**
     * 拍照后点击确定
     */
    void captureComplete(Bitmap bitmap);

    /**
     * 长按开始录像前回调，返回 false 则不录
     */
    boolean startRecord();

    /**
     * 录像完成：视频路径、首帧图路径和时长（毫秒）
     */
    void recordSuccess(String path, String picPath, int duration);

    void cameraOpenfail();
}
