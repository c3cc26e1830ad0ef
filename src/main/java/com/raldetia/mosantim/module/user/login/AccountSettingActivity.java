/*
 * Account setup step after login: the user can enter a nickname and tap the avatar to open the
 * image picker. The user then continues through UserSession.navigateAfterLogin, either after
 * saving with the complete button or by skipping with "next time". initData shows the current
 * avatar and subscribes on RxBus to UserInfoUpdateEvent, so an updated avatar for the logged-in
 * user is reloaded into the image. That subscription is disposed in onDestroy. The nickname
 * field's watcher shows a clear icon and enables the complete button as the text changes.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.sync.execute.UpdateUserInfoExecute;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 *  账户设置页面
 */
public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mIvHead;  // 大头像
    @BindView(R.id.et_pwd)
    DrawableEditText mEtName; // 昵称
    @BindView(R.id.btn_complete)
    Button mBtnComplete;    // 确定按钮


    /**
     * Holds the RxBus subscription made in initData so onDestroy can dispose of it.
     */
    private Disposable subscription;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen works directly with AccountManager and
        // UpdateUserInfoExecute.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initViews() {
       mEtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears for any text, but the button needs some non-space text: "
                // " shows the icon and keeps the button disabled.
                if (s.length() > 0) {
                    mEtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                } else {
                    mEtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (s.toString().trim().length() > 0) {
                    mBtnComplete.setEnabled(true);
                } else {
                    mBtnComplete.setEnabled(false);
                }
            }
        });

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    mEtName.setCursorVisible(true);
                    mEtName.setHint("");
                } else {
                    mEtName.setCursorVisible(false);
                    mEtName.setHint(R.string.hint_nickname);
                }
            }
        });
        mEtName.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                // Emptying the text fires the watcher above, which hides the icon and disables the
                // button.
                mEtName.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the avatar currently held by AccountManager before any update event arrives.
        MyUserInfo info = AccountManager.getInstance().getUserInfo();
        loadAvatar(info.getThumbAvatar());

        subscription = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    /**
                     * 接收用户信息更新
                     */
                    public void onUserInfoUpdated(UserInfoUpdateEvent event) {
                        UserInfo info = event.getUserInfo();
                        if (info != null) {
                            // Updates about other users are ignored, and an empty avatar URL is
                            // skipped so the current image is not replaced.
                            if (info.getUserId() != AccountManager.getInstance().getUserId()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(info.getThumbAvatar())) {
                                loadAvatar(info.getThumbAvatar());
                            }
                        }
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        onUserInfoUpdated((UserInfoUpdateEvent) o);
                    }
                });
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String url) {
        ImageLoader.loadRoundedImage(this, url, R.mipmap.ic_header_default_big, 88, mIvHead);
    }

    @OnClick({R.id.iv_head, R.id.btn_complete, R.id.tv_next_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_head:
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("choose_mode", 4);
                // The picker is started from here, and any new avatar comes back only through the
                // RxBus update event.
                startActivityWithAnimation(intent);
                break;

            case R.id.btn_complete:
                // The app moves on even when saveNickname returns early because the name failed
                // validation.
                saveNickname();
                navigateAfterLogin();
                break;

            case R.id.tv_next_time:
                navigateAfterLogin();
                break;

        }
    }

    /**
     * 登录完成后进入相应的页面
     */
    private void navigateAfterLogin() {
        // Reads the flag from the intent that started this screen; it is false if the extra is
        // absent.
        boolean isHandleLogin = getIntent().getBooleanExtra("is_hand_login", false);
        UserSession.navigateAfterLogin(this, isHandleLogin);
    }

    /**
     * 保存昵称
     */
    private void saveNickname() {
        MyUserInfo info = AccountManager.getInstance().getUserInfo();

        String nickname = mEtName.getText().toString().trim();
        // A name that fails validation is dropped without feedback, and the user info is not
        // changed.
        if (!InputValidator.isValidName(nickname)) {
            return;
        }
        info.setNickName(nickname);

        // Sets the nickname on the info object from AccountManager and passes that object to
        // UpdateUserInfoExecute.
        UpdateUserInfoExecute.updateUserInfo(activity, info, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers both cases: initData never having run, and the subscription already
        // being disposed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
