/*
 * Shows an upgrade prompt as a dialog hosted by an activity that has no content layout of its own.
 * Static showUpgrade ignores null or not-needed info. While deferral is on, it parks non-forced
 * upgrades in pendingUpgradeInfo. Otherwise it starts this activity from the top of ActivityStack,
 * with the info in the "upgrade_info" extra. flushPendingUpgrade turns deferral off and replays
 * the parked info. initData then reads the extra, builds the dialog and finishes the activity once
 * the dialog is dismissed.
 */
package com.raldetia.mosantim.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.UserHelpActivity;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.mosantim.widget.dialog.AppUpgradeDialog;

public class AppUpgradeActivity extends BaseActivity {
    private AppUpgradeDialog upgradeDialog;
    /**
     * Starts true, so non-forced upgrades wait until flushPendingUpgrade runs. Nothing here sets
     * it back to true.
     */
    private static volatile boolean deferUpgradeEnabled = true;
    /**
     * Holds only the latest deferred non-forced upgrade, because a later call overwrites an
     * earlier one.
     */
    private static UpgradeInfo pendingUpgradeInfo;

    public static void showUpgrade(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null || !upgradeInfo.needUpgrade()) {
            return;
        }
        if (deferUpgradeEnabled && !upgradeInfo.isForce()) {
            pendingUpgradeInfo = upgradeInfo;
            return;
        }
        // The cast requires the top of ActivityStack to be a BaseActivity. When the stack is
        // empty, the upgrade is dropped without notice.
        BaseActivity currentActivity = (BaseActivity) ActivityStack.getTopActivity();
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, AppUpgradeActivity.class);
            intent.putExtra("upgrade_info", upgradeInfo);
            currentActivity.startActivityWithAnimation(intent);
            // Null animations make the host appear without a transition, so only the dialog is
            // seen arriving.
            currentActivity.overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
        }
    }

    public static void flushPendingUpgrade() {
        // Deferral must be off before the replay, or showUpgrade would just park the same info
        // again.
        deferUpgradeEnabled = false;
        if (pendingUpgradeInfo != null) {
            showUpgrade(pendingUpgradeInfo);
            pendingUpgradeInfo = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        // Lays the host window out under a translucent status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The extra put there by showUpgrade. If it is missing, the activity ends at once.
        UpgradeInfo upgradeInfo = getIntent().getParcelableExtra("upgrade_info");
        if (upgradeInfo == null) {
            finish();
            return;
        }
        showUpgradeDialog(upgradeInfo);
        // upgradeDialog stays null when showUpgradeDialog returned early for a skipped non-forced
        // upgrade, so no listener is attached then.
        if (upgradeDialog != null) {
            // Dismissing the dialog in any way also ends this host activity.
            upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    private void showUpgradeDialog(UpgradeInfo upgradeInfo) {
        if (upgradeInfo.isForce()) {//强制升级
            upgradeDialog = new AppUpgradeDialog(this);
            upgradeDialog.showMustTipsUpgrade(upgradeInfo);
        } else {//非强制升级
            // A non-forced upgrade is skipped when the preference keyed by
            // UpgradeHelper.getUpgradeName for this info is true.
            if (SpHelper.getBoolean(UpgradeHelper.getUpgradeName(upgradeInfo))) {
                finish();
                return;
            }
            upgradeDialog = new AppUpgradeDialog(this);
            upgradeDialog.showTipUpgrade(upgradeInfo);
        }
        // Reached only when a dialog was actually shown, because the skip path returns before
        // this.
        UserHelpActivity.hasUpgrade = true;
    }
}
