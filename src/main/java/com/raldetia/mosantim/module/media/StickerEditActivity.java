/*
 * Shows one image and, on confirm, asks EmotionCollectPresenter to import it as a collected
 * sticker. The image comes from a MediaFileItem extra "CHOOSE_ITEM" or a path string
 * "CHOOSE_PATH", and the item wins when both are present. The presenter reports back through
 * showCollectedEmotion or showError. Success and the closing errors both post an
 * EmotionGenerateEvent on RxBus and finish with RESULT_OK.
 */
package com.raldetia.mosantim.module.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.EmotionGenerateEvent;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;

public class StickerEditActivity extends BaseHideModeSwipeBackActivity implements EmotionCollectView {


    @BindView(R.id.mPhotoView)
    protected ImageView mPhotoView;

    @BindView(R.id.content)
    protected View content;
    @BindView(R.id.mTitleBar)
    protected TitleBar mTitleBar;
    /**
     * item is set from "CHOOSE_ITEM" and path from "CHOOSE_PATH". When both are present, item is
     * the one shown and imported.
     */
    private MediaFileItem item;
    private String path;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sticker_edit;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        mTitleBar.setTitleBarRightTextEnable(true);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_add_emmotion));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null && TextUtils.isEmpty(path)) {
                    finish();
                }
                String url = item != null ? item.path : path;
                // Only an item from "CHOOSE_ITEM" counts as a local file. A "CHOOSE_PATH" string
                // is imported with the flag false.
                boolean isLocalFile = item != null;
                ((EmotionCollectPresenter) presenter).importEmotionFile(url, isLocalFile);
            }
        });
    }

    @Override
    protected void initData() {
        item = (MediaFileItem) getIntent().getSerializableExtra("CHOOSE_ITEM");
        path = getIntent().getStringExtra("CHOOSE_PATH");
        if (item == null && TextUtils.isEmpty(path)) {
            finish();
        }
        String url = item != null ? item.path : path;
        ImageLoader.loadUrlOptionalSource(this, mPhotoView, url, true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createEmotionCollectPresenter();
    }

    protected EmotionCollectPresenter createEmotionCollectPresenter() {
        return new EmotionCollectPresenter(this);
    }

    /**
     * The loading dialog is hidden first. Codes 1 and 3 show a toast and keep the screen open.
     * Codes 2 and 4 post a failed event carrying the code and close. Any other code gets the same
     * toast as 3.
     */
    @Override
    public void showError(int errCode) {
        hideLoadingDialog();
        switch (errCode) {
            case 1:
                ToastUtils.showToast(activity, R.string.error_file_not_exists);
                break;
            case 2:
                finishWithResult(false, errCode, null);
                break;
            case 3:
                ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                break;
            case 4:
                finishWithResult(false, errCode, null);
                break;
            default:
                ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                break;
        }
    }

    /**
     * The result code is RESULT_OK even on failure, so the outcome travels only in the event. For
     * example, code 2 posts (false, 2, null).
     */
    private void finishWithResult(boolean imported, int errCode, String url) {
        RxBus.getInstance().post(new EmotionGenerateEvent(imported, errCode, url));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCollectedEmotion(EmotionCollect emotion) {
        // Success is reported with error code 0 and the collected sticker's URL.
        finishWithResult(true, 0, emotion.getUrl());
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }
}
