package com.raldetia.mosantim.widget.jcamera;

/**
 * 拍照/录像控件，布局中的实现为 JCameraView。生命周期方法由所在 Activity 转发。
 */
public interface ICameraView {
    void setCameraViewListener(CameraViewListener listener);

    void setMediaFileObject(MediaFileObject mediaFile);

    void setAutoFoucs(boolean autoFocus);

    /**
     * 拍照后是否需要用户确认（显示取消/确定按钮）
     */
    void setNeedSure(boolean needSure);

    /**
     * 是否允许长按录像
     */
    void setRecordEnable(boolean recordEnable);

    /**
     * 是否允许切换前后摄像头
     */
    void setReverseEnable(boolean reverseEnable);

    /**
     * 拍照/录像时手机的方向（ActivityInfo.SCREEN_ORIENTATION_*），用于旋转成片
     */
    void setCaptureOrientation(int orientation);

    void setRecordOrientation(int orientation);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
