package com.raldetia.mosantim.module.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.VideoView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ImagePageAdapter;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ChatViewMarker;
import com.raldetia.mosantim.module.base.ContentViewProvider;
import com.raldetia.mosantim.rxbus.event.ChooseImageEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.ViewPagerFixed;
import com.raldetia.voicelib.VoiceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over picked media. The check box toggles selection through the presenter. The
 * right title action either sends the selection to the chat page or returns one compressed image,
 * depending on choose_mode.
 */
public class ImagePreviewActivity extends BaseActivity
        implements AudioManager.OnAudioFocusChangeListener, MediaPickerState.OnImageSelectedListener, ContentViewProvider, ChatViewMarker, ImagePickView {

    @BindView(R.id.content)
    protected View content;
    @BindView(R.id.mTitleBar)
    protected TitleBar mTitleBar;
    @BindView(R.id.viewpager)
    protected ViewPagerFixed mViewPager;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.cb_origin)
    CheckBox mCbOrigin;
    @BindView(R.id.bottom_bar)
    View bottomBar;
    protected ArrayList<MediaFileItem> items = new ArrayList<>();
    protected ArrayList<MediaFileItem> selectedItems;
    protected ImagePageAdapter pageAdapter;
    protected int currentPosition = 0;
    private List<VideoView> videoViews = new ArrayList<>();
    private List<View> hiddenViews = new ArrayList<>();
    private List<View> overlayViews = new ArrayList<>();
    private AudioManager audioManager;

    private boolean sendOrigin;

    private int chooseMode;

    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initViews() {
        chatType = getIntent().getIntExtra("CHAT_TYPE", 0);
        // chooseMode defaults to 1, the multi-select send mode.
        chooseMode = getIntent().getIntExtra("choose_mode", 1);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        mCbOrigin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendOrigin = isChecked;
            }
        });
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page index 2 of 5 items reads as 3 of 5.
                currentPosition = position;
                mTitleBar.setTitleBarLeftTitle(getString(R.string.preview_image_count, currentPosition + 1, items.size()));
            }
        });

        // Mode 1 shows the bottom bar with the check and origin boxes. Mode 5 leaves the title bar
        // and bottom bar as the layout sets them. Any other mode becomes the single-image
        // add-emotion flow with the bottom bar hidden.
        if (chooseMode == 1) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (chooseMode != 5) {
            mTitleBar.setTitleBarRightText(getString(R.string.title_emotion_add));
            bottomBar.setVisibility(View.GONE);
            mTitleBar.setTitleBarRightTextEnable(true);
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_add_emmotion));
        }

        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseMode == 1) {
                    List<MediaFileItem> list = ((ImagePickPresenter) presenter).getSelectedItems();
                    // With nothing checked, the item on screen is marked selected first so that
                    // the send has something to carry.
                    if (list.size() == 0) {
                        MediaFileItem mediaFileItem = items.get(currentPosition);
                        // GIFs above 3 MB are rejected
                        if (BitmapUtils.isGifFile(mediaFileItem.path) && FileUtils.isFileLargerThan(mediaFileItem.path, 3145728L)) {
                            ToastUtils.showToast(activity, R.string.tips_gif_too_large);
                            return;
                        }
                        ((ImagePickPresenter) presenter).setItemSelected(currentPosition, mediaFileItem, true);
                        mCbCheck.setChecked(true);
                    }
                    ChooseImageEvent imageEvent = new ChooseImageEvent(list);
                    imageEvent.setChatType(chatType);
                    imageEvent.setOrign(sendOrigin);
                    RxBus.getInstance().post(imageEvent);//告诉聊天页面
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (items == null || items.size() <= 0) {
                        finish();
                    }
                    // Non-send modes return only the first item. It is compressed for upload and
                    // handed back under result code 8 in the CHOOSE_PATH extra.
                    String fileName = BitmapUtils.compressForUpload(items.get(0).path);
                    Intent intent = new Intent();
                    intent.putExtra("CHOOSE_PATH", fileName);
                    setResult(8, intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sendOrigin = getIntent().getBooleanExtra("isOrigin", false);
        mCbOrigin.setChecked(sendOrigin);
        // This index must lie within items, or items.get below throws IndexOutOfBoundsException.
        currentPosition = getIntent().getIntExtra("selected_image_position", 0);
        // Items passed in the intent take precedence. Otherwise the presenter's full image list is
        // previewed.
        items = (ArrayList<MediaFileItem>) getIntent().getSerializableExtra("extra_image_items");
        if (items == null) {
            items = ((ImagePickPresenter) presenter).getImages();
        }

        selectedItems = ((ImagePickPresenter) presenter).getSelectedItems();
        ((ImagePickPresenter) presenter).addOnImageSelectedListener(this);
        // Called with no item only to set the right title text from the current selection count.
        onImageSelected(0, null, false);
        if (currentPosition == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.preview_image_count, 1, items.size()));
        }

        MediaFileItem item = items.get(currentPosition);
        boolean selected = ((ImagePickPresenter) presenter).isItemSelected(item);
        mCbCheck.setChecked(selected);

        pageAdapter = new ImagePageAdapter(this, items);
        pageAdapter.setTapListener(new ImagePageAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onImageTap();
            }
        });
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setCurrentItem(currentPosition, false);
        applyTitleBarTheme();
        // Second page listener. It syncs the check box with the new page and tears down any video
        // started on an earlier page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                MediaFileItem item = items.get(currentPosition);
                boolean selected = ((ImagePickPresenter) presenter).isItemSelected(item);
                mCbCheck.setChecked(selected);

                // The null checks matter because finish() sets these lists to null and a page
                // change can still arrive afterwards. Videos are stopped and hidden so sound does
                // not carry over a swipe.
                if (videoViews != null) {
                    for (VideoView videoView : videoViews) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                        videoView.stopPlayback();
                        videoView.setVisibility(View.GONE);
                    }
                    videoViews.clear();
                }
                // Views recorded at play time are shown again.
                if (hiddenViews != null) {
                    for (View view : hiddenViews) {
                        view.setVisibility(View.VISIBLE);
                    }
                    hiddenViews.clear();
                }
                if (overlayViews != null) {
                    for (View view : overlayViews) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pageAdapter.setVideoListener(new ImagePageAdapter.VideoActionListener() {
            @Override
            public void onPlayClick(View hiddenView, MediaFileItem item, VideoView videoView, View overlayView) {


                // Playback is refused while a phone call is active.
                if (CallHelper.isInCall(ImagePreviewActivity.this)) {
                    ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                    return;
                }

                // Recorded so that a page change or finish() can stop the video and restore these
                // views.
                videoViews.add(videoView);
                hiddenViews.add(hiddenView);
                overlayViews.add(overlayView);
                requestAudioFocus();
                if (videoView == null) {
                    hiddenView.setVisibility(View.VISIBLE);
                } else {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(item.path);
                    videoView.start();
                }
            }

            @Override
            public void onVideoPrepared(MediaFileItem item) {

            }

            @Override
            public void onVideoCompleted(MediaFileItem item) {
                // Focus is released when playback ends or fails; onDestroy releases it again.
                abandonAudioFocus();
            }

            @Override
            public void onVideoError(MediaFileItem item) {
                abandonAudioFocus();
            }
        });

        mCbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFileItem item = items.get(currentPosition);
                int maxCount = ((ImagePickPresenter) presenter).getImageCount();
                if (mCbCheck.isChecked()) {
                    // Same GIF size limit as the send action: 3145728 = 3 × 1024 × 1024 bytes.
                    if (BitmapUtils.isGifFile(item.path) && FileUtils.isFileLargerThan(item.path, 3145728L)) {
                        ToastUtils.showToast(activity, R.string.tips_gif_too_large);
                        mCbCheck.setChecked(false);
                    } else if (selectedItems.size() >= maxCount) {
                        ToastUtils.showToast(activity, R.string.tips_image_select_limit, maxCount + "");
                        mCbCheck.setChecked(false);
                    } else {
                        // 添加进列表
                        toggleItem(item);
                    }
                } else {
                    toggleItem(item);
                }
                updateOriginVisibility();
            }
        });

        updateOriginVisibility();
    }

    /**
     * Passes the check box's current state to the presenter, so the box must already hold its new
     * value. When nothing is left selected, the origin box label is reset.
     */
    private void toggleItem(MediaFileItem item) {
        ((ImagePickPresenter) presenter).setItemSelected(currentPosition, item, mCbCheck.isChecked());
        if (selectedItems != null && selectedItems.size() > 0) {
            applyTitleBarTheme();
        } else {
            mCbOrigin.setText(getString(R.string.image_origin));
        }
    }

    /**
     * The origin box is hidden while the presenter reports every item selected.
     */
    private void updateOriginVisibility() {
        if (((ImagePickPresenter) presenter).isAllSelected()) {
            mCbOrigin.setVisibility(View.GONE);
        } else {
            mCbOrigin.setVisibility(View.VISIBLE);
        }
    }

    protected ImagePickPresenter createImagePickPresenter() {
        return new ImagePickPresenter(this);
    }

    /**
     * Presenter callback. The arguments are ignored; only the selection count drives the right
     * title text, and only in mode 1.
     */
    @Override
    public void onImageSelected(int position, MediaFileItem item, boolean selected) {
        if (chooseMode == 1) {
            if (((ImagePickPresenter) presenter).getSelectedCount() > 0) {
                mTitleBar.setTitleBarRightText(getString(R.string.title_image_add_num, ((ImagePickPresenter) presenter).getSelectedCount(), ((ImagePickPresenter) presenter).getImageCount()));
            } else {
                mTitleBar.setTitleBarRightText(getString(R.string.title_image_send));
            }
        }
    }


    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    public void onImageTap() {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isOrigin", sendOrigin);
        // Result code 0x3ED (1005) hands the origin choice back to the caller before finishing.
        setResult(0x3ED, intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Turns the speakerphone on and asks for transient focus on the music stream. A refusal is
     * only logged, and playback still starts.
     */
    protected void requestAudioFocus() {
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;

        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + result);
        }
    }

    protected void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int result = audioManager.abandonAudioFocus(this);
            Logger.debug("Abandon audio focus = " + result);
        }
    }

    /**
     * Stops every tracked video and nulls the lists. Any code touching them after this must check
     * for null.
     */
    @Override
    public void finish() {
        super.finish();
        if (videoViews != null) {
            for (VideoView videoView : videoViews) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
            }
            videoViews.clear();
            videoViews = null;
        }

        if (hiddenViews != null) {
            hiddenViews.clear();
            hiddenViews = null;
        }
        if (overlayViews != null) {
            overlayViews.clear();
            overlayViews = null;
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onDestroy() {
        // Releases audio focus and unregisters from the presenter before the base class tears
        // down.
        abandonAudioFocus();
        if (presenter != null) {
            ((ImagePickPresenter) presenter).removeOnImageSelectedListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createImagePickPresenter();
    }

    private void applyTitleBarTheme() {

    }


}
