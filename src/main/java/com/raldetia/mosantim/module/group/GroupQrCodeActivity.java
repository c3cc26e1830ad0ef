/*
 * Shows a group's name, its rounded avatar and a 200 dp QR code built from the group id and the
 * current hide-mode setting. A save action writes the llScreenshot layout to an image. Both the QR
 * encoding and the save run on a worker through TaskRunner, and their onCallback methods update
 * the image or show a toast. The group comes from the group_info extra set by start; without it,
 * initData returns before anything is filled in.
 */
package com.raldetia.mosantim.module.group;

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
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ScreenshotUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.zxing.QRCodeEncoder;

import java.util.HashMap;
import java.util.Map;

public class GroupQrCodeActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.groupName)
    TextView groupName;
    @BindView(R.id.groupHeader)
    ImageView groupHeader;
    @BindView(R.id.groupQrCode)
    ImageView groupQrCode;
    @BindView(R.id.screenshot_ll)
    LinearLayout llScreenshot;

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * The group_info key must match the one read in initData, or the screen stays empty.
     */
    public static void start(Context context, GroupInfo groupInfo) {
        Intent intent = new Intent(context, GroupQrCodeActivity.class);
        intent.putExtra("group_info", groupInfo);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_qrcode;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_group_qrcode));
        mTitleBar.setTitleBarRightText(getString(R.string.text_save));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs off the main thread. onExecute returns null, so onCallback has no
                // result to check and shows the success toast once the save call returns.
                TaskRunner.executeOnWorker(new BackgroundTask<Object>() {
                    @Override
                    public void onCallback(Object result) {
                        ToastUtils.showToast(activity, R.string.session_file_download_success);
                    }

                    @Override
                    public Object onExecute() {
                        ScreenshotUtils.saveViewAsImage(activity, llScreenshot);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        GroupInfo groupInfo = getIntent().getParcelableExtra("group_info");
        if (groupInfo == null) return;

        String url = groupInfo.getGroupThumbAvatar();
        // The avatar loads only for a non-empty url. Otherwise the image view keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadRoundedImage(activity, url, R.mipmap.ic_group_default, 45, groupHeader);
        }

        // 生成二维码
        int type = AndroidApplication.settingsManager.isHideMode() ? 1 : 0;
        // createType is 1 in hide mode and 0 otherwise. Together with the group id, Gson turns it
        // into a JSON object appended as the data query parameter, with key order following the
        // HashMap.
        Map<String, Object> extra = new HashMap<>();
        extra.put("groupId", groupInfo.getGroupId());
        extra.put("createType", type);
        Gson gson = new Gson();
        final String qrCodeContent = "http://www.chatapp.example?version=1&action=1002&data=" + gson.toJson(extra);
        Logger.error("生成的二维码:" + qrCodeContent);
        // A square bitmap with a 200 dp side, converted to pixels, is encoded on a worker and set
        // on the QR image view in onCallback.
        TaskRunner.executeOnWorker(new BackgroundTask<Bitmap>() {
            @Override
            public void onCallback(final Bitmap result) {
                showQrCode(result);
            }

            @Override
            public Bitmap onExecute() {
                return encodeQrCode();
            }

            private void showQrCode(final Bitmap result) {
                groupQrCode.setImageBitmap(result);
            }

            private Bitmap encodeQrCode() {
                return QRCodeEncoder.syncEncodeQRCode(qrCodeContent, SystemUtils.dpToPx(200));
            }
        });

        // The name text is set right away, without waiting for the QR bitmap.
        String nickName = DisplayUtils.getGroupDisplayName(groupInfo);
        groupName.setText(nickName);
    }
}
