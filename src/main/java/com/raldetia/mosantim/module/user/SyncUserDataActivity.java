/*
 * Holds the user on a progress screen while DataSyncPresenter synchronises data, then opens
 * account setup or the main screen. The screen starts at 0% and begins the sync 500 ms after
 * initData. It receives percentage updates, failure and completion through UserCountView
 * callbacks. On failure a retry panel replaces the progress, and tapping it resets the progress to
 * 0% and restarts the sync.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.AccountSettingActivity;
import com.raldetia.mosantim.utils.AppContextUtils;

public class SyncUserDataActivity extends BaseActivity implements UserCountView {
    @BindView(R.id.loading_tips)
    TextView loadingTips;
    @BindView(R.id.failLayout)
    View failLayout;
    @BindView(R.id.progressLayout)
    View progressLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_user_data;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        showLoadingState();
    }

    @Override
    protected void initData() {
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((DataSyncPresenter) presenter).startDataSync();
            }
        },500);
    }

    /**
     * The casts in initData and onClick require a DataSyncPresenter.
     */
    protected DataSyncPresenter newPresenter() {
        return new DataSyncPresenter(this);
    }

    @OnClick(R.id.failLayout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.failLayout:
                //重新加载
                showLoadingState();
                ((DataSyncPresenter) presenter).startDataSync();
                break;
        }
    }

    @Override
    public void onSyncCompleted() {
        // Sync finished: go to account setup when the nickname is still empty, otherwise to the main screen
        UserInfo info = AccountManager.getInstance().getUserInfo();
        Intent intent = new Intent();
        // The is_hand_login flag, false by default, is passed on to whichever screen opens next.
        intent.putExtra("is_hand_login", getIntent().getBooleanExtra("is_hand_login", false));
        // A null user goes to MainActivity; only a present user with an empty nickname is sent to
        // AccountSettingActivity.
        if (info != null && TextUtils.isEmpty(info.getNickName())) {
            intent.setClass(this, AccountSettingActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        startActivityWithAnimation(intent);
        // finish removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    private void showLoadingState() {
        // The progress text is reset to 0% each time loading starts, including on retry.
        loadingTips.setText(String.format(getString(R.string.tips_loading_data),"0%"));
        progressLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCount(int count) {
        // A count of 42 fills the loading template with "42%".
        loadingTips.setText(String.format(getString(R.string.tips_loading_data),count + "%"));
    }

    /**
     * The sync failed, so the retry panel replaces the progress.
     */
    @Override
    public void showSyncFailed() {
        failLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Back is ignored, so the user cannot leave while the sync runs or after it fails.
     */
    @Override
    public void onBackPressed() {

    }
}
