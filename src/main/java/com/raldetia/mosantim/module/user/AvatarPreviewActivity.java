/*
 * Shows an avatar full screen; a tap on the photo or on the view around it closes the screen. The
 * intent supplies the full and thumbnail image addresses and a type, which ImageLoader loads into
 * a PhotoView. When opened for the user's own avatar, it shows a title bar whose Change button
 * opens ImageGridActivity. It also subscribes to UserInfoUpdateEvent and closes once the current
 * account's info is updated; the subscription is disposed in onDestroy. Otherwise, the window is
 * laid out under a translucent status bar.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.photoview.PhotoViewAttacher;
import com.raldetia.eventbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 查看并更新头像
 */
public class AvatarPreviewActivity extends
        BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mPhotoView)
    PhotoView mPhotoView;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * Chooses between own-avatar mode, with the title bar and update subscription, and plain
     * preview mode.
     */
    private boolean fromMyself;
    /**
     * Assigned only in own-avatar mode; it stays null otherwise, which is why onDestroy checks it.
     */
    private Disposable updateDisposable;

    @Override
    protected void initViews() {
        fromMyself = getIntent().getBooleanExtra("avatar_from_myself", false);
        if (fromMyself) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setTitleBarLeftTitle(getString(R.string.text_personality_header));
            mTitleBar.setTitleBarRightText(getString(R.string.text_change));
            mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =
                            new Intent(AvatarPreviewActivity.this.activity, ImageGridActivity.class);
                    intent.putExtra("choose_mode", 4);
                    AvatarPreviewActivity.this.startActivityWithAnimation(intent);
                }
            });
            // The Consumer is raw, so the event arrives as Object and is cast to the type the
            // observable was filtered to.
            updateDisposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onUserInfoUpdated((UserInfoUpdateEvent)o);
                }

                public void onUserInfoUpdated(UserInfoUpdateEvent event) {
                    // Only an update for the signed-in account closes the preview. Updates for
                    // other users are ignored.
                    if (event.getUserInfo().getUserId() == AccountManager.getInstance().getUserId()) {
                        finish();
                    }
                }

            });
        } else {
            // In plain preview mode the title bar keeps its layout visibility, and content is
            // drawn beneath a translucent status bar.
            Window window = getWindow();
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initData() {
        String avatar = getIntent().getStringExtra("avatar");
        String avatarThumb = getIntent().getStringExtra("avatar_thumb");
        // Falls back to type 0 when the extra is absent.
        int avatarType = getIntent().getIntExtra("avatar_type", 0);
        ImageLoader.loadHeaderPreview(this, mPhotoView, avatarThumb, avatar, avatarType);
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        // Taps outside the photo's bounds close the screen too, not only taps on the image itself.
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_avatar;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips disposal when no subscription was made (plain mode) or it is already disposed.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
    }
}
