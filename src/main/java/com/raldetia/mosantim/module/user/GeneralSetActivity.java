/*
 * Shows the general-settings menu and opens one of three screens depending on the tapped row: app
 * wallpaper, cache cleanup or language settings. It loads no data of its own, and the only view
 * work at startup is setting the title.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.setting.AppWallpaperActivity;
import com.raldetia.mosantim.widget.TitleBar;

public class GeneralSetActivity extends BaseHideModeSwipeBackActivity implements BlacklistView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_set;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_setting_general));
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * createPresenter returns whatever this method builds; here that is a SettingsPresenter
     * attached to this view.
     */
    protected SettingsPresenter buildPresenter() {
        return new SettingsPresenter(this);
    }

    /**
     * Each row starts its screen with a plain intent and no extras; any other id falls through to
     * the empty default.
     */
    @OnClick({R.id.rl_chat_background, R.id.rl_clear_cache, R.id.rl_language_setting})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_chat_background:
                intent = new Intent(this, AppWallpaperActivity.class);
                startActivityWithAnimation(intent);
                break;
            case R.id.rl_clear_cache:
                intent = new Intent(this, CleanCacheActivity.class);
                startActivityWithAnimation(intent);
                break;
            case R.id.rl_language_setting:
                intent = new Intent(this, LanguageSettingActivity.class);
                startActivityWithAnimation(intent);
                break;
            default:
                break;
        }
    }
}
