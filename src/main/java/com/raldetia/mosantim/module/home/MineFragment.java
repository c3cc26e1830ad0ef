/*
 * Shows the signed-in user's avatar, nickname and id on the "mine" tab, and routes taps on its
 * rows to other screens. Data comes from three places: the cached account in AccountManager on
 * first load and after each resume, the presenter when the cache is missing or has no mid, and
 * RxBus UserInfoUpdateEvent messages for avatar changes. The RxBus subscription is created in
 * initData and disposed in onDestroy. The fragment must be hosted by MainActivity, because its
 * presenter is built from that activity.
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
import com.raldetia.mosantim.module.setting.SettingActivity;
import com.raldetia.mosantim.module.user.AvatarPreviewActivity;
import com.raldetia.mosantim.module.user.BaseInfoSettingActivity;
import com.raldetia.mosantim.module.user.PersonalQrCodeActivity;
import com.raldetia.mosantim.module.user.UserHelpActivity;
import com.raldetia.mosantim.module.user.collect.CollectMessageListActivity;
import com.raldetia.mosantim.module.user.hide.HideModeSettingActivity;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CopyPromptUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment implements UserInfoView {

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
     * Holds the RxBus subscription so onDestroy can end it. Without that, events would keep
     * reaching a destroyed fragment's views.
     */
    private Disposable disposable;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Hide-mode rows are shown or hidden before any data arrives, so they never flash in the
        // wrong state.
        updateHideModeVisibility();

        // A long press copies the id through a prompt, while a normal tap on the same view opens
        // base-info settings via onClick. Returning true stops the long press from also firing a
        // click.
        tvMid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FragmentActivity activity = getActivity();
                // getActivity can be null once the fragment is detached, so the prompt is skipped
                // then.
                if (activity != null)
                    CopyPromptUtils.showCopyPrompt(activity, tvMid);
                return true;
            }
        });
    }


    @Override
    protected void loadData(boolean firstLoad) {

    }

    @Override
    protected void initData() {
        // The cached profile is shown straight away. A network load is requested only when there
        // is no cache or the cached mid is empty; the presenter then delivers the result through
        // showUserInfo.
        MyUserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            bindUserInfo(userInfo);
            if (TextUtils.isEmpty(userInfo.getMid())) {
                ((UserInfoPresenter) presenter).loadUserInfo();
            }
        } else {
            ((UserInfoPresenter) presenter).loadUserInfo();
        }

        disposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) throws Exception {
                        UserInfo userInfo = event.getUserInfo();
                        if (userInfo != null) {
                            // Events for other users, such as contacts whose profiles changed, are
                            // ignored here. Only the signed-in user's avatar is refreshed.
                            if (!TextUtils.equals(userInfo.getUserId(), AccountManager.getInstance().getUserId())) {
                                return;
                            }
                            String avatarImage = userInfo.getThumbAvatar();
                            if (!TextUtils.isEmpty(avatarImage)) {
                                // Only the avatar is updated from the event; name and id stay as
                                // they were last bound. An empty thumbnail leaves the current
                                // image in place.
                                ImageLoader.loadRoundedImage(getActivity(), avatarImage,
                                        R.mipmap.ic_header_default, 56, ivHead);
                            }
                        }
                    }
                });
    }

    /**
     * Shared by the initial load, the presenter callback and the resume refresh, so all three
     * render the same way.
     */
    private void bindUserInfo(MyUserInfo userInfo) {
        String avatarImage = userInfo.getThumbAvatar();
        if (!TextUtils.isEmpty(avatarImage)) {
            ImageLoader.loadRoundedImage(getActivity(), avatarImage, R.mipmap.ic_header_default, 56, ivHead);
        }
        // Shows the nickname, or the mid when the helper finds no nickname.
        tvUsername.setText(DisplayUtils.getUserNickOrMid(userInfo));
        tvMid.setText(userInfo.getMid());
    }

    protected UserInfoPresenter newPresenter() {
        // The cast ties this fragment to MainActivity; attaching it to any other activity fails
        // here with a ClassCastException.
        return new UserInfoPresenter((MainActivity) getActivity());
    }

    @Override
    public void showUserInfo(MyUserInfo userInfo) {
        bindUserInfo(userInfo);
    }

    @OnClick({R.id.ll_qrCode, R.id.rl_baseInfo, R.id.rl_setting, R.id.rl_collect, R.id.rl_help, R.id.rl_share,
            R.id.tv_mid, R.id.rl_hide_model, R.id.iv_head})
    public void onClick(View v) {
        // Both rl_baseInfo and tv_mid open base-info settings. The ids listed in @OnClick must
        // match these cases, or taps on unlisted ids fall through silently.
        switch (v.getId()) {
            case R.id.iv_head:
                // The preview is fed from the account manager's current user, not from the views,
                // so it shows the latest stored avatar URLs.
                UserInfo currentUser = AccountManager.getInstance().getUserInfo();
                Intent intent = new Intent(getActivity(), AvatarPreviewActivity.class);
                intent.putExtra("avatar", currentUser.getAvatar());
                intent.putExtra("avatar_thumb", currentUser.getThumbAvatar());
                intent.putExtra("avatar_type", 0);
                ((BaseActivity) getActivity()).startActivityWithAnimation(intent);
                break;

            case R.id.ll_qrCode:
                PersonalQrCodeActivity.start(context);
                break;

            case R.id.rl_baseInfo:
            case R.id.tv_mid:
                navigateTo(BaseInfoSettingActivity.class);
                break;

            case R.id.rl_setting:
                navigateTo(SettingActivity.class);
                break;

            case R.id.rl_collect:
                navigateTo(CollectMessageListActivity.class);
                break;

            case R.id.rl_help:
                navigateTo(UserHelpActivity.class);
                break;

            case R.id.rl_share:
                SystemUtils.shareApp();
                // The share action also records a statistics event.
                StatiSDK.onEvent("220303", 4);
                break;

            case R.id.rl_hide_model:
                navigateTo(HideModeSettingActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The subscription is ended before super.onDestroy, while the fragment is still in a
        // usable state.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the cached account after a 300 ms delay and rebinds it. Edits made
        // on other screens, such as base-info settings, therefore appear on return without a
        // network call.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyUserInfo myUserInfo = AccountManager.getInstance().getUserInfo();
                if (myUserInfo != null) {
                    bindUserInfo(myUserInfo);
                }
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the hide-mode flag on each call, so callers can invoke it again after the setting
     * changes. The row and its separator line always switch together.
     */
    public void updateHideModeVisibility() {
        rlHideModel.setVisibility(AndroidApplication.settingsManager.isHideMode() ? View.VISIBLE : View.GONE);
        itemLine.setVisibility(AndroidApplication.settingsManager.isHideMode() ? View.VISIBLE : View.GONE);
    }
}
