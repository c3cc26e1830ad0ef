/*
 * Screen where the user crops an image loaded from a URL or raw bytes passed in the intent, then
 * saves the result as one of several kinds of avatar or header picture. The confirm button clips
 * and downscales the image, then picks an upload call on the presenter by the intent's mode. The
 * presenter reports back through the AvatarView callbacks, which close the screen once an update
 * is done. For a group that has no id yet, the crop is saved to a file instead and its path posted
 * on RxBus.
 */
package com.raldetia.mosantim.module.media;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.GroupHeaderChooseEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.cropimage.ClipImageLayout;

/**
 * usage: 头像裁剪页面
 */
public class HeaderCropActivity extends BaseHideModeSwipeBackActivity implements AvatarView {
	@BindView(R.id.mTitleBar)
	TitleBar mTitleBar;
	@BindView(R.id.mClipImageLayout)
	ClipImageLayout mClipImageLayout;
	/**
	 * Selects the target of the upload: 0 user avatar, 1 group avatar, 2 or 3 header image, 4
	 * channel avatar; any other value makes confirm do nothing.
	 */
	private int mode;
	private String groupId;
	private String channelId;

	private String imageUrl;
	private byte[] imageData;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_header_crop;
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void initViews() {
		mode = getIntent().getIntExtra("mode", 0);
		groupId = getIntent().getStringExtra("group_id");
		channelId = getIntent().getStringExtra("channel_id");
		mTitleBar.setTitleBarLeftTitle(getString(R.string.title_header_crop));
		mTitleBar.setTitleBarRightText(getString(R.string.text_complete));
		imageUrl = getIntent().getStringExtra("image_url");
		imageData = getIntent().getByteArrayExtra("image_data");
		// A non-empty URL wins over the byte array; with neither, no image is loaded.
		if (!TextUtils.isEmpty(imageUrl)) {
			mClipImageLayout.setBitmapWithGlide(imageUrl);
		} else if (imageData != null) {
			mClipImageLayout.setBitmapWithGlide(imageData);
		}

		mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null clip shows an error toast and leaves the screen open so the user can
				// retry.
				Bitmap clipBitmap = mClipImageLayout.clip();
				if (clipBitmap == null) {
					ToastUtils.showToast(activity, R.string.tips_header_image_crop_error);
				} else {
					// The clip is scaled by 0.85 before any upload or save.
					Bitmap scaled = BitmapUtils.scaleBitmap(clipBitmap, 0.85f);
					// mode 0: 用户头像, 1: 群聊头像, 2/3: 头部图片, 4: 频道头像
					if (mode == 0) {
						((AvatarUploadPresenter) presenter).uploadUserAvatar(scaled);
					} else if (mode == 1) {
						// Without a group id the group does not exist yet, so the image is kept as
						// a local file for the new-group screen.
						if (!TextUtils.isEmpty(groupId)) {
							//群聊头像
							((AvatarUploadPresenter) presenter).uploadGroupAvatar(groupId, scaled);
						} else {
							//新建群聊时头像文件
							String savedPath = ((AvatarUploadPresenter) presenter).saveBitmapToFile(scaled,
									StoragePaths.getImageSavePath(HeaderCropActivity.this));
							// An empty path means the save failed; the screen stays open and shows
							// a toast.
							if (!TextUtils.isEmpty(savedPath)) {
								//通知新建群聊页面更新头像
								RxBus.getInstance().post(new GroupHeaderChooseEvent(savedPath));
								//finish
								finish();
							} else {
								ToastUtils.showToast(activity, R.string.tips_header_image_save_error);
							}
						}
					} else if (mode == 2 || mode == 3) {
						((AvatarUploadPresenter) presenter).uploadHeaderImage(scaled, mode);
					} else if (mode == 4) {
						((AvatarUploadPresenter) presenter).uploadChannelAvatar(channelId, scaled);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void showLoading(String desc) {
		showLoadingWithMessage(desc);
	}

	@Override
	public void hideLoading() {
		hideLoadingDialog();
	}

	/**
	 * Each cast of presenter to AvatarUploadPresenter in this class needs this to return that
	 * type.
	 */
	protected AvatarUploadPresenter newPresenter() {
		return new AvatarUploadPresenter(this);
	}

	/**
	 * Closing here happens only once the presenter reports success, so a failed upload leaves the
	 * crop screen open.
	 */
	@Override
	public void onUserAvatarUpdated() {
		finish();
	}

	@Override
	public void onHeaderUpdated() {
		finish();
	}

	@Override
	public View getTitleView() {
		return mTitleBar;
	}
}
