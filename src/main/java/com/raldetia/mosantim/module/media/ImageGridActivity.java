/*
 * Shows the device's images as a grid grouped by folder, and handles a picked image according to
 * the choose_mode extra. Folders arrive through onImagesLoaded and fill both the grid and the
 * folder popup. The MediaSelectPresenter holds the selection, the camera flag and the permission
 * requests, and reports back through onImageSelected and onPermissionResult. Mode 1 is
 * multi-select and sends a ChooseImageEvent from the title bar; the other listed modes act on a
 * single tap. Bus events for a user, group or channel header update close the screen, and
 * onDestroy removes the listener and disposes the subscriptions.
 */
package com.raldetia.mosantim.module.media;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.FolderAdapter;
import com.raldetia.mosantim.adapter.MediaGridAdapter;
import com.raldetia.mosantim.bean.ImageFolder;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageDataSource;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.ChannelHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.ChooseImageEvent;
import com.raldetia.mosantim.rxbus.event.GroupHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.QRCodeImageChooseEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.window.FolderPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends BaseHideModeSwipeBackActivity implements MediaGridAdapter.OnImageItemClickListener,
        ImageDataSource.OnImagesLoadedListener, MediaPickerState.OnImageSelectedListener, MediaSelectView {
    private static final String TAG = "ImageGridActivity";

    /**
     * Picking mode read from the choose_mode extra; 1 is multi-select, and 2, 3, 4, 6, 7, 9 and 16
     * each handle a single tapped image in their own way in onImageClick.
     */
    private int chooseMode = 1;
    private int chatType;
    private String groupId;
    private String channelId;
    private boolean showCamera;

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.imageGrid)
    GridView mImageGrid;

    @BindView(R.id.btn_dir)
    Button mBtnDir;

    @BindView(R.id.footer_bar)
    View mFooterBar;

    @BindView(R.id.btn_preview)
    Button mBtnPreview;

    @BindView(R.id.cb_origin)
    CheckBox mCbOrigin;

    private MediaGridAdapter imageGridAdapter;
    private FolderAdapter folderAdapter;
    private FolderPopUpWindow folderPopUpWindow;
    /**
     * Stays null until onImagesLoaded runs, and the folder button checks for that before opening
     * the popup.
     */
    private List<ImageFolder> imageFolders;
    /**
     * Mirrors the original-size checkbox; it is sent with the ChooseImageEvent and the preview
     * intents, and a 1005 result from preview writes it back.
     */
    private boolean isOrigin = false;
    /**
     * Kept so onDestroy can dispose each bus subscription.
     */
    private Disposable userInfoSubscription;
    private Disposable groupHeaderSubscription;
    private Disposable channelHeaderSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_image_grid;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMediaSelectPresenter();
    }

    @Override
    protected void initViews() {
        // Missing extras fall back to mode 1 and show_camera true. showCamera is passed on as the
        // camera-cell flag, so it decides whether a tapped grid position is shifted by one.
        chooseMode = getIntent().getIntExtra("choose_mode", 1);
        // group_id and channel_id are only passed on: group_id to the cropper in mode 6 and to the
        // camera, channel_id to the cropper in mode 16 and to the camera.
        groupId = getIntent().getStringExtra("group_id");
        channelId = getIntent().getStringExtra("channel_id");
        chatType = getIntent().getIntExtra("chat_type", 0);
        showCamera = getIntent().getBooleanExtra("show_camera", true);
        ((MediaSelectPresenter) presenter).setShowCamera(showCamera);

        mTitleBar.setTitleBarLeftTitle(getResources().getString(R.string.title_choose_image));
        // Only mode 1 shows the count title, origin checkbox and preview button and turns
        // multi-select on; the listed single modes turn it off, and any other mode leaves
        // setMultiSelect uncalled.
        if (chooseMode == 1) {
            mTitleBar.setTitleBarRightText(String.format(getResources().getString(R.string.title_image_add_num), 0, ((MediaSelectPresenter) presenter).getMaxCount()));
            mCbOrigin.setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.VISIBLE);
            ((MediaSelectPresenter) presenter).setMultiSelect(true);
        } else if (chooseMode == 2) {
            ((MediaSelectPresenter) presenter).setMultiSelect(false);
        } else if (chooseMode == 3) {
            ((MediaSelectPresenter) presenter).setMultiSelect(false);
        } else if (chooseMode == 4) {
            ((MediaSelectPresenter) presenter).setMultiSelect(false);
        } else if (chooseMode == 6
                || chooseMode == 7
                || chooseMode == 9) {
            ((MediaSelectPresenter) presenter).setMultiSelect(false);
        } else if (chooseMode == 16) {
            ((MediaSelectPresenter) presenter).setMultiSelect(false);
        }

        // Stays disabled until something is selected; only onImageSelected in mode 1 enables it
        // again, so in other modes the right text does nothing.
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the presenter's selected items with the chat type and origin flag over
                // RxBus, then closes; in other modes the tap is ignored.
                if (chooseMode == 1) {
                    ArrayList<MediaFileItem> selectItems = ((MediaSelectPresenter) presenter).getSelectedItems();
                    ChooseImageEvent chooseImageEvent = new ChooseImageEvent(selectItems);
                    chooseImageEvent.setChatType(chatType);
                    chooseImageEvent.setOrign(isOrigin);
                    RxBus.getInstance().post(chooseImageEvent);
                    finish();

                }
            }
        });
        // isOrigin only follows the checkbox here; it is read later, when sending or previewing.
        mCbOrigin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOrigin = b;
            }
        });


    }

    @Override
    protected void initData() {
        ((MediaSelectPresenter) presenter).addOnImageSelectedListener(this);

        // Both adapters must exist before onImageSelected runs, because it calls
        // notifyDataSetChanged on the grid adapter, and before the loader's callback fills them.
        imageGridAdapter = new MediaGridAdapter(ImageGridActivity.this, null);
        folderAdapter = new FolderAdapter(ImageGridActivity.this, null);
        // Called with no item to set the title, preview button and checkbox to the empty-selection
        // state; in mode 1 that means a disabled preview and the send label.
        onImageSelected(0, null, false);
        // The activity is passed in as the load listener, so the folders come back through
        // onImagesLoaded.
        new ImageDataSource(this, null, this);

        userInfoSubscription = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUserInfoUpdated((UserInfoUpdateEvent) o);
                    }

                    public void onUserInfoUpdated(UserInfoUpdateEvent event) {
                        // Closes only when the updated user is the signed-in account.
                        if (event.getUserInfo().getUserId() == AccountManager.getInstance().getUserId()) {
                            finish();
                        }
                    }
                });

        // Any group or channel header upload closes the picker, whichever group or channel it was
        // for.
        groupHeaderSubscription = RxBus.getInstance().toObservable(GroupHeaderUploadEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGroupHeaderUploaded((GroupHeaderUploadEvent) o);
                    }

                    public void onGroupHeaderUploaded(GroupHeaderUploadEvent event) {
                        ImageGridActivity.this.finish();
                    }
                });

        channelHeaderSubscription = RxBus.getInstance().toObservable(ChannelHeaderUploadEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChannelHeaderUploaded((ChannelHeaderUploadEvent) o);
                    }

                    public void onChannelHeaderUploaded(ChannelHeaderUploadEvent event){
                        ImageGridActivity.this.finish();
                    }
                });
    }

    /**
     * createPresenter returns this, and the activity casts presenter to MediaSelectPresenter
     * everywhere.
     */
    protected MediaSelectPresenter createMediaSelectPresenter() {
        return new MediaSelectPresenter(this);
    }

    /**
     * Built on the first folder button tap. The margin uses the footer's measured height, which is
     * 0 until layout has run.
     */
    private void initFolderWindow() {
        folderPopUpWindow = new FolderPopUpWindow(this, folderAdapter);

        folderPopUpWindow.setOnItemClickListener(new FolderPopUpWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the adapter highlight and the presenter's current folder on the same
                // index, then replaces the grid contents with that folder's images.
                folderAdapter.setSelectedIndex(position);
                ((MediaSelectPresenter) presenter).setCurrentFolder(position);

                folderPopUpWindow.dismiss();

                ImageFolder imageFolder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != imageFolder) {
                    imageGridAdapter.setItems(imageFolder.images);
                    mBtnDir.setText(imageFolder.name);
                }

                mImageGrid.smoothScrollToPosition(0);// 滑动到顶部
            }
        });
        folderPopUpWindow.setMargin(mFooterBar.getHeight());
        folderPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    @Override
    public void onImageClick(View view, MediaFileItem item, int position) {
        // When isShowCamera() is true, the grid index is reduced by one before it is passed to
        // preview; for example, a tap at 5 is sent as 4.
        if (((MediaSelectPresenter) presenter).isShowCamera())
            position--;
        // Multi-select opens preview at the tapped index. The single modes act on the item at
        // once: modes 4, 6, 7, 9 and 16 open the header cropper with crop mode 0 to 4, mode 6 also
        // passes group_id and mode 16 also passes channel_id.
        if (((MediaSelectPresenter) presenter).isMultiSelect()) {
            Intent preIntent = new Intent(this, ImagePreviewActivity.class);
            preIntent.putExtra("selected_image_position", position);
            preIntent.putExtra("choose_mode", 1);
            preIntent.putExtra("isOrigin", isOrigin);
            preIntent.putExtra("CHAT_TYPE", chatType);
            startActivityForResult(preIntent, 1);
        } else {
            if (chooseMode == 2) {
                Intent intent = new Intent(this, StickerEditActivity.class);
                intent.putExtra("CHOOSE_ITEM", item);
                startActivityForResult(intent, 2);
            } else if (chooseMode == 3) {
                // Sends the path back over RxBus and closes without setting a result.
                RxBus.getInstance().post(new QRCodeImageChooseEvent(item.path));
                this.finish();
            } else if (chooseMode == 4) {
                Intent intent = new Intent(ImageGridActivity.this, HeaderCropActivity.class);
                intent.putExtra("image_url", item.path);
                intent.putExtra("mode", 0);
                startActivityWithAnimation(intent);
            } else if (chooseMode == 6) {
                Intent intent = new Intent(ImageGridActivity.this, HeaderCropActivity.class);
                intent.putExtra("image_url", item.path);
                intent.putExtra("mode", 1);
                intent.putExtra("group_id", groupId);
                startActivityWithAnimation(intent);
            } else if (chooseMode == 7) {
                Intent intent = new Intent(ImageGridActivity.this, HeaderCropActivity.class);
                intent.putExtra("image_url", item.path);
                intent.putExtra("mode", 2);
                startActivityWithAnimation(intent);
            } else if (chooseMode == 9) {
                Intent intent = new Intent(ImageGridActivity.this, HeaderCropActivity.class);
                intent.putExtra("image_url", item.path);
                intent.putExtra("mode", 3);
                startActivityWithAnimation(intent);
            } else if (chooseMode == 16) {
                Intent intent = new Intent(ImageGridActivity.this, HeaderCropActivity.class);
                intent.putExtra("image_url", item.path);
                intent.putExtra("mode", 4);
                intent.putExtra("channel_id", channelId);
                startActivityWithAnimation(intent);
            }

        }
    }

    @Override
    public void onImageSelected(int position, MediaFileItem item, boolean isAdd) {
        // Only mode 1 reflects the selection. With 2 of 9 chosen, the title shows the add-num text
        // with 2 and 9 and preview is enabled; with none chosen it falls back to the send label,
        // and the preview and checkbox text are reset.
        if (chooseMode == 1) {
            if (((MediaSelectPresenter) presenter).getSelectedCount() > 0) {
                mTitleBar.setTitleBarRightText(getString(R.string.title_image_add_num, ((MediaSelectPresenter) presenter).getSelectedCount(), ((MediaSelectPresenter) presenter).getMaxCount()));
                mTitleBar.setTitleBarRightTextEnable(true);
                mBtnPreview.setEnabled(true);
                mBtnPreview.setText(getResources().getString(R.string.image_preview_num, ((MediaSelectPresenter) presenter).getSelectedCount()));
            } else {
                mTitleBar.setTitleBarRightText(getString(R.string.title_image_send));
                mTitleBar.setTitleBarRightTextEnable(false);
                mBtnPreview.setEnabled(false);
                mBtnPreview.setText(getResources().getString(R.string.image_preview));
                mCbOrigin.setText(getString(R.string.image_origin));
            }

            // Hides the origin checkbox whenever the presenter reports that every item is
            // selected.
            if (((MediaSelectPresenter) presenter).isAllSelected()) {
                mCbOrigin.setVisibility(View.GONE);
            } else {
                mCbOrigin.setVisibility(View.VISIBLE);
            }

            // Redraws the grid so each cell's check state matches the presenter.
            imageGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        // Kept for the folder button; the presenter gets the same list so that folder indices
        // match.
        this.imageFolders = imageFolders;
        ((MediaSelectPresenter) presenter).setImageFolders(imageFolders);
        // An empty list clears the grid; otherwise the first folder's images are shown.
        if (imageFolders.size() == 0)
            imageGridAdapter.setItems(null);
        else
            imageGridAdapter.setItems(imageFolders.get(0).images);
        imageGridAdapter.setOnImageItemClickListener(this);
        // The camera tile only asks the presenter for permission; the camera itself opens from
        // onPermissionResult.
        imageGridAdapter.setTakePhotoItemClickListener(new MediaGridAdapter.OnTakePhotoClickListener() {
            @Override
            public void onTakePhotoClick(View view) {
                // The take-photo tile asks for camera permission in every mode except 1, which asks
                // for record-audio permission.
                if (chooseMode != 1)
                    ((MediaSelectPresenter) presenter).requestCameraPermission();
                else
                    ((MediaSelectPresenter) presenter).requestAudioPermission();
            }
        });
        mImageGrid.setAdapter(imageGridAdapter);
        folderAdapter.setFolders(imageFolders);

    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A denied permission does nothing. If permission is granted during a call, a toast is
        // shown instead; otherwise the camera screen gets the mode, chat type and ids and reports
        // back under request 1.
        if (granted) {
            if (CallHelper.isInCall(ImageGridActivity.this)) {
                ToastUtils.showToast(activity,R.string.tips_audio_record_disable);
            } else {
                Intent intent = new Intent(this, CameraPreviewActivity.class);
                intent.putExtra("CHAT_TYPE", chatType);
                intent.putExtra("choose_mode", chooseMode);
                intent.putExtra("group_id", groupId);
                intent.putExtra("channel_id", channelId);
                startActivityForResult(intent, 1);
            }
        }
    }

    @OnClick({R.id.btn_dir, R.id.btn_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dir:
                // Folders are null until loading finishes, so before then the button only logs.
                if (imageFolders == null) {
                    Log.i(TAG, "您的手机没有图片");
                    return;
                }
                if (folderPopUpWindow == null) {
                    initFolderWindow();
                }
                // Refreshes the popup's list on each tap in case onImagesLoaded has replaced it.
                folderAdapter.setFolders(imageFolders);
                if (folderPopUpWindow.isShowing()) {
                    folderPopUpWindow.dismiss();
                } else {
                    folderPopUpWindow.showAtLocation(mFooterBar, Gravity.NO_GRAVITY, 0, 0);
                    // Scrolls so the row above the selected folder is at the top: a selected index
                    // of 3 gives setSelection(2), and 0 stays 0, so the index never goes negative.
                    int index = folderAdapter.getSelectedIndex();
                    if (index != 0)
                        index--;
                    folderPopUpWindow.setSelection(index);
                }

                break;
            case R.id.btn_preview:
                // Previews only the selected items, starting from the first, under request 1003.
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra("selected_image_position", 0);
                intent.putExtra("extra_image_items", ((MediaSelectPresenter) presenter).getSelectedItems());
                intent.putExtra("isOrigin", isOrigin);
                intent.putExtra("CHAT_TYPE", chatType);
                intent.putExtra("choose_mode", 1);
                startActivityForResult(intent, 1003);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a child screen closes the picker, whatever the request code; 1005
        // brings the origin flag back from preview, and 8 brings a path to open in the sticker
        // editor.
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == 1005) {
            isOrigin = data.getBooleanExtra("isOrigin", false);
            mCbOrigin.setChecked(isOrigin);
        } else if (resultCode == 8) {
            String path = data.getStringExtra("CHOOSE_PATH");
            // An empty or missing path is ignored.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Intent intent = new Intent(this, StickerEditActivity.class);
            intent.putExtra("CHOOSE_PATH", path);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the presenter and disposes the three subscriptions before super, so
        // later selection changes and bus events no longer reach this activity.
        if (presenter != null)
            ((MediaSelectPresenter) presenter).removeOnImageSelectedListener(this);
        if (null != userInfoSubscription && !userInfoSubscription.isDisposed()) {
            userInfoSubscription.dispose();
        }
        if (null != groupHeaderSubscription && !groupHeaderSubscription.isDisposed()) {
            groupHeaderSubscription.dispose();
        }

        if (null != channelHeaderSubscription && !channelHeaderSubscription.isDisposed()) {
            channelHeaderSubscription.dispose();
        }
        super.onDestroy();
    }
}
