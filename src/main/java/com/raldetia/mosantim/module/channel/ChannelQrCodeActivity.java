/*
 * Shows a channel's QR code with its name and avatar, and lets the user save that block as an
 * image. initData reads the ChannelInfo from the intent and builds the QR payload from the channel
 * id serialized as JSON. It encodes the bitmap in a background task and shows it in that task's
 * callback. The avatar loads only when a thumbnail address is set. The save action captures
 * llScreenshot on the I/O pool and then shows a toast.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.ScreenshotUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.zxing.QRCodeEncoder;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;

import java.util.HashMap;
import java.util.Map;

public class ChannelQrCodeActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.channel_name)
    TextView channelName;

    @BindView(R.id.channelHeader)
    ImageView channelHeader;

    @BindView(R.id.channel_QrCode)
    ImageView channelQrCode;

    @BindView(R.id.screenshot_ll)
    LinearLayout llScreenshot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_qrcode;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Stores the channel under "channel_info", the same key initData reads back.
     */
    public static void start(Context activity, ChannelInfo channelInfo) {
        Intent intent = new Intent(activity, ChannelQrCodeActivity.class);
        intent.putExtra("channel_info", channelInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_channel_qrcode));
        mTitleBar.setTitleBarRightText(getString(R.string.text_save));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture runs in onExecute on the I/O pool; onCallback shows the
                // download-success toast once onExecute has returned.
                TaskRunner.executeOnIoPool(new BackgroundTask<Object>() {
                    @Override
                    public Object onExecute() {
                        ScreenshotUtils.saveViewAsImage(activity, llScreenshot);
                        return null;
                    }

                    @Override
                    public void onCallback(Object o) {
                        ToastUtils.showToast(activity, R.string.session_file_download_success);
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        ChannelInfo channelInfo = getIntent().getParcelableExtra("channel_info");
        // Without a channel nothing is filled in, so the name, avatar and QR image keep what the
        // layout defines.
        if (channelInfo == null) {
            return;
        }
        String thumbAvatar = channelInfo.getChannelThumbAvatar();
        // A null or empty thumbnail skips loading and leaves the header image as the layout sets
        // it.
        if (!TextUtils.isEmpty(thumbAvatar)) {
            ImageLoader.loadRoundedImage(activity, thumbAvatar, R.mipmap.ic_channel_default_big, 45, channelHeader);
        }

        // The data parameter is Gson's JSON of this one-entry map, an object whose only key is
        // channelId.
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelInfo.getChannelId());
        final String qrContent = "http://www.chatapp.example?version=1&action=1003&data=" + new Gson().toJson(params);
        Logger.error("生成的二维码:" + qrContent);
        // Encoding happens in onExecute and the resulting bitmap is applied to the ImageView only
        // in onCallback.
        TaskRunner.executeOnWorker(new BackgroundTask<Bitmap>() {

            @Override
            public Bitmap onExecute() {
                // 异步生成二维码
                return encodeQrCode();
            }

            @Override
            public void onCallback(Bitmap bitmap) {
                showQrCode(bitmap);
            }

            /**
             * 二维码生成
             * @return 返回生成的二维码图片
             */
            public Bitmap encodeQrCode() {
                // The side length is 200 dp converted to pixels, for example 600 px on a screen
                // with density 3.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrContent, SystemUtils.dpToPx(200));
                return bitmap;
            }

            /**
             * 显示生成的二维码
             */
            public void showQrCode(Bitmap bitmap) {
                channelQrCode.setImageBitmap(bitmap);
            }
        });

        // The name is set right away without waiting for the QR task to finish.
        channelName.setText(channelInfo.getName());

    }
}
