/*
 * Shows the signed-in account's avatar, display name and mid on a settings screen, and sends taps
 * on its rows to the matching settings activities. Data is read from AccountManager's cached user
 * info in initData and again 300 ms after every resume. If there is no cached info, or its mid is
 * empty, the UserInfoPresenter is asked to load it. An RxBus subscription opened in initData and
 * disposed in onDestroy redraws only the avatar when an update event for the current user arrives.
 * The hide-mode row and its divider are shown only while settingsManager reports hide mode on.
 */
package com.raldetia.mosantim.module.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.AccountSetActivity;
import com.raldetia.mosantim.module.user.AvatarPreviewActivity;
import com.raldetia.mosantim.module.user.BaseInfoSettingActivity;
import com.raldetia.mosantim.module.user.GeneralSetActivity;
import com.raldetia.mosantim.module.user.NotifySettingActivity;
import com.raldetia.mosantim.module.user.PersonalQrCodeActivity;
import com.raldetia.mosantim.module.user.SecretSettingActivity;
import com.raldetia.mosantim.module.user.UserHelpActivity;
import com.raldetia.mosantim.module.user.collect.CollectMessageListActivity;
import com.raldetia.mosantim.module.user.hide.HideModeSettingActivity;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SettingFragment extends BaseFragment implements UserInfoView {

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.rl_hide_model)
    View rlHideModel;

    @BindView(R.id.item_line)
    View itemLine;

    @BindView(R.id.tv_mid)
    TextView tvMid;

    /**
     * Handle on the RxBus subscription made in initData, kept so onDestroy can dispose it and stop
     * avatar updates from reaching a destroyed fragment.
     */
    private Disposable subscription;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from newPresenter, whose cast requires the host activity to be a
        // MainActivity.
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Runs before any data is loaded, so the hide-mode row starts with the right visibility.
        refreshHideModeViews();

        // A long press copies the shown mid to the clipboard. Returning true consumes the event,
        // so releasing the finger does not also fire the click that opens the base-info screen.
        tvMid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached, and the copy is skipped
                // then.
                if (null != activity) {
                    AppContextUtils.copyToClipboard(activity, tvMid.getText());
                }
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        MyUserInfo myUserInfo = AccountManager.getInstance().getUserInfo();
        // Cached info is shown at once. A load is still requested when the cache has no mid, and
        // always when there is no cache at all.
        if (null != myUserInfo) {
            showUserInfo(myUserInfo);
            final String mid = myUserInfo.getMid();
            if (TextUtils.isEmpty(mid)) {
                ((UserInfoPresenter) presenter).loadUserInfo();
            }
        } else {
            ((UserInfoPresenter) presenter).loadUserInfo();
        }

        // Only the avatar is redrawn on an update event. Name and mid are refreshed by onResume.
        subscription = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribe(new Consumer<UserInfoUpdateEvent>() {
            @Override
            public void accept(UserInfoUpdateEvent event) {
                onUserInfoUpdated(event);
            }

            public void onUserInfoUpdated(UserInfoUpdateEvent event) {
                final UserInfo userInfo = event.getUserInfo();
                if (null != userInfo) {
                    final String userId = userInfo.getUserId();
                    // Events for any user arrive on this bus type, so one whose userId differs
                    // from the signed-in account's id is dropped.
                    if (!TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
                        //不是自己的userinfo
                        return;
                    }
                    final String avatar = userInfo.getAvatar();
                    // An empty avatar leaves the current image as it is instead of resetting it to
                    // the default.
                    if (!TextUtils.isEmpty(avatar)) {
                        ImageLoader.loadRoundedImage(getActivity(), avatar, R.mipmap.ic_header_default, 56, ivHead);
                    }
                }
            }
        });
    }

    @Override
    public void showUserInfo(MyUserInfo userInfo) {
        // Implements UserInfoView and is also called from initData and onResume. An empty avatar
        // keeps the image already in ivHead; otherwise it is loaded rounded with the default
        // header as placeholder.
        final String avatar = userInfo.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadRoundedImage(getActivity(), avatar, R.mipmap.ic_header_default, 56, ivHead);
        }
        // DisplayUtils chooses between the nickname and the mid for the name shown.
        String myName = DisplayUtils.getUserNickOrMid(userInfo);
        tvUsername.setText(myName);
        tvMid.setText(userInfo.getMid());
    }


    protected UserInfoPresenter newPresenter() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        return new UserInfoPresenter(((MainActivity) getActivity()));
    }

    @OnClick({
            R.id.rl_baseInfo,
            R.id.rl_account,
            R.id.rl_general,
            R.id.rl_secret,
            R.id.rl_notify,
            R.id.rl_hide_model,
            R.id.rl_collect,
            R.id.rl_help,
            R.id.rl_share,
            R.id.iv_qrCode,
            R.id.tv_mid})
    public void onClick(View view) {
        // Tapping the mid text opens the same base-info screen as the base-info row, while a long
        // press on it copies instead (see initView).
        switch (view.getId()) {
            case R.id.iv_qrCode:
                //用户二维码
                PersonalQrCodeActivity.start(context);
                break;
            case R.id.iv_head:
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                Intent intent = new Intent(getActivity(), AvatarPreviewActivity.class);
                intent.putExtra("avatar", userInfo.getAvatar());
                intent.putExtra("avatar_thumb", userInfo.getAvatar());
                intent.putExtra("avatar_type", 0);
                ((BaseActivity) getActivity()).startActivityWithAnimation(intent);
                break;
            case R.id.rl_baseInfo:
            case R.id.tv_mid:
                navigateTo(BaseInfoSettingActivity.class);
                break;
            case R.id.rl_account:
                navigateTo(AccountSetActivity.class);
                break;
            case R.id.rl_general:
                navigateTo(GeneralSetActivity.class);
                break;
            case R.id.rl_secret:
                navigateTo(SecretSettingActivity.class);
                break;
            case R.id.rl_notify:
                navigateTo(NotifySettingActivity.class);
                break;
            case R.id.rl_hide_model:
                navigateTo(HideModeSettingActivity.class);
                break;
            case R.id.rl_help:
                navigateTo(UserHelpActivity.class);
                break;
            case R.id.rl_collect:
                navigateTo(CollectMessageListActivity.class);
                break;
            case R.id.rl_share:
                // Starts the share through SystemUtils, then reports the tap to StatiSDK with the
                // event id and value passed as given.
                SystemUtils.shareApp();
                StatiSDK.onEvent("220303", 4);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy keeps late bus events away from views that are about to
        // be released. The isDisposed check makes a repeated call harmless.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void loadData(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted 300 ms after resume, and AccountManager is read when the runnable runs, so it
        // shows what is cached at that moment rather than at resume time. Nothing is redrawn if no
        // user info is cached.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                final MyUserInfo myUserInfo = AccountManager.getInstance().getUserInfo();
                if (myUserInfo != null) {
                    showUserInfo(myUserInfo);
                }
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The row and its divider always share visibility: both VISIBLE when settingsManager reports
     * hide mode, and both GONE otherwise.
     */
    public void refreshHideModeViews() {
        // 判断是否开启隐藏模式
        rlHideModel.setVisibility(AndroidApplication.settingsManager.isHideMode() ? View.VISIBLE : View.GONE);
        itemLine.setVisibility(AndroidApplication.settingsManager.isHideMode() ? View.VISIBLE : View.GONE);
    }

}
