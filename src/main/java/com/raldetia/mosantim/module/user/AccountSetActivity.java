/*
 * Shows the signed-in account's sign-in identifier and lets the user copy it or go on to change
 * the password. initData reads the user from AccountManager. It shows the mobile number with its
 * "+"-prefixed country code when both are set, and the email otherwise. A long press on the
 * account text highlights it and opens a popup with a single copy item, which puts the text on the
 * clipboard. Tapping the modify-password row records a statistics event and opens
 * VerifyPwdActivity.
 */
package com.raldetia.mosantim.module.user;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.window.chatpopupview.PromptViewHelper;
import com.raldetia.mosantim.widget.window.chatpopupview.SessionPopViewHelper;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号设置
 */

public class AccountSetActivity extends BaseHideModeSwipeBackActivity implements UserSettingsView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_area)
    TextView tvArea;

    private UserInfo userInfo;

    private PromptViewHelper promptViewHelper;
    /**
     * Popup labels, in the order the popup shows them; onItemClick matches on position, so the
     * copy label must stay at index 0.
     */
    private List<String> popupItems;

    @Override
    protected BasePresenter createPresenter() {
        // Routes through newPresenter, which is protected, so a subclass can supply a different
        // ProfilePresenter without overriding this method.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_setting_account));
        popupItems = new ArrayList<>();
        popupItems.add(getString(R.string.session_function_copy));
        tvAccount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPrompt(tvAccount);
                // Returning true consumes the long press, so no ordinary click is also delivered
                // to the view.
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        userInfo = AccountManager.getInstance().getUserInfo();
        // Without a signed-in user there is nothing to show, so the screen closes; the return
        // keeps the getters below from running on null.
        if (userInfo == null) {
            finish();
            return;
        }
        // Both the country code and the mobile must be non-empty for the phone form. For example,
        // code "44" shows "+44" in tvArea. If either is missing, only the email is shown and
        // tvArea keeps its layout text.
        if (!TextUtils.isEmpty(userInfo.getCountryCode()) &&
            !TextUtils.isEmpty(userInfo.getMobile())) {
            tvArea.setText("+"+userInfo.getCountryCode());
            tvAccount.setText(userInfo.getMobile());
        }else {
            tvAccount.setText(userInfo.getEmail());
        }
    }

    /**
     * Builds a new helper on every long press, replacing the previous one in the field. The
     * account view stays highlighted until the popup is dismissed or the text is copied.
     */
    private void showCopyPrompt(final TextView tvAccount) {
        promptViewHelper = new PromptViewHelper(activity);
        tvAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.copy_color));
        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(activity, tvAccount, popupItems, Gravity.TOP));
        promptViewHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resource 0 clears the copy highlight background.
                tvAccount.setBackgroundResource(0);
            }
        });
        promptViewHelper.addPrompt(tvAccount, Gravity.TOP, true);
        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String tag) {
                // Only position 0, the copy item, has an action; any other position leaves the
                // popup and highlight as they are.
                if (pos == 0) {
                    AppContextUtils.copyToClipboard(activity, tvAccount.getText().toString());
                    tvAccount.setBackgroundResource(0);
                }
            }
        });
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_set;
    }

    protected ProfilePresenter newPresenter() {
        return new ProfilePresenter(this);
    }

    /**
     * Reached through the debouncing listener set up by the view binding; the statistics event is
     * recorded before the navigation starts.
     */
    @OnClick({R.id.rl_modify_password })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_password:
                StatiSDK.onEvent("170101", 7);
                startActivityClassWithAnimation(VerifyPwdActivity.class);
                break;
        }
    }


}
