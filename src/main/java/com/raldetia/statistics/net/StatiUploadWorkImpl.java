/*
 * Wraps an IStatiUploadNet upload. When it succeeds, the time in seconds is stored under
 * LAST_STATI_UPLOAD_TIME in SpHelper before the result is passed on; failures are passed on
 * unchanged and leave the stored time alone.
 */
package com.raldetia.statistics.net;

import android.content.Context;

import com.raldetia.json.SpHelper;

/**
 * 上传实现类
 *
 */
public class StatiUploadWorkImpl implements IStatiUploadWork {

    private Context mContext;

    private IStatiUploadNet statiUploadNet;

    /**
     * Read by IntervalPolicy, so the unit written here (seconds) must match what that check
     * compares against.
     */
    public static final String LAST_STATI_UPLOAD_TIME = "last_stati_upload_time";

    public StatiUploadWorkImpl(Context context,IStatiUploadNet statiUploadNet){
        this.mContext = context;
        this.statiUploadNet = statiUploadNet;
    }

    @Override
    public void upload(byte[] data, final IStatiUploadNet.Listener<Object> uploadListener) {
        statiUploadNet.upload(data, new IStatiUploadNet.Listener<Object>() {
            @Override
            public void onSuccess(Object data) {
                //更新上传时间
                SpHelper.putLong(LAST_STATI_UPLOAD_TIME,System.currentTimeMillis() / 1000);
                // The caller's listener may be null; the timestamp is still saved in that case.
                if (uploadListener!= null){
                    uploadListener.onSuccess(data);
                }
            }

            @Override
            public void onError(String message) {
                if (uploadListener!= null){
                    uploadListener.onError(message);
                }
            }
        });

    }
}
