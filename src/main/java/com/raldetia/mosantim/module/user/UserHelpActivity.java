/*
 * Help screen: it shows the app version and an upgrade badge, and turns taps on its rows into
 * actions. These actions open the FAQ, privacy and terms pages in WebViewActivity, open the
 * app-store page, or ask UpgradePresenter for an upgrade check. After a rapid burst of taps on the
 * version label, it offers to flush and upload logs. The presenter answers through the UpgradeView
 * methods, which drive the loading dialog and either the upgrade dialog or a no-new-version toast.
 * Static helpers build every help-page address from one locale-dependent base, so other screens
 * can link to the same pages.
 */
package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.log.Logger;
import com.raldetia.log.XlogManager;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.user.QiniuUploader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.AppUpgradeDialog;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助界面
 *
 */
public class UserHelpActivity extends BaseHideModeSwipeBackActivity<UpgradeView, UpgradePresenter> implements UpgradeView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.upgradeTag)
    View upgradeTag;

    private int statusBarHeight;
    private List<String> menuItems;
    /**
     * Created on the first result that needs an upgrade and reused for later checks made from this
     * screen.
     */
    private AppUpgradeDialog upgradeDialog;

    /**
     * Static, so it is shared by every instance; initData reads it once, so a change made while
     * this screen is open shows on the badge only after initData runs again.
     */
    public static boolean hasUpgrade = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_help;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_help));

        // The version label is filled from the app version name and is also the hidden tap target that
        // opens the log upload dialog.
        mTvVersionName.setText(String.format(AppContextUtils.getString(R.string.text_version), SystemUtils.getAppVersionName()));

        statusBarHeight = SystemUtils.getScreenHeight(this);
        menuItems = new ArrayList<>();


        menuItems.add(getString(R.string.session_function_copy));
    }

    @Override
    protected void initData() {
        if (hasUpgrade) {
            upgradeTag.setVisibility(View.VISIBLE);
        } else {
            upgradeTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected UpgradePresenter createPresenter() {
        return new UpgradePresenter(this);
    }

    @OnClick({R.id.tv_common_q, R.id.tv_check_upgrade,R.id.privacyPolicy, R.id.serviceTerms,
               R.id.tv_version_name, R.id.tv_mark, R.id.tv_feed_back})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_q:
                StatiSDK.onEvent("180201", 7);
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url_bundle", getFaqUrl());
                intent1.putExtra("extra_title", getString(R.string.text_common_question));
                intent1.putExtra("show_more", false);
                startActivity(intent1);
                return;
            case R.id.tv_check_upgrade:
                StatiSDK.onEvent("180301", 7);
                // The presenter was created with this activity as its view, so it reports back
                // through showLoading, hideLoading and showUpgradeInfo below.
                presenter.checkUpgrade();
                return;
            case R.id.tv_mark:
                StatiSDK.onEvent("180101", 7);
                openMarket();
                return;
            case R.id.privacyPolicy:
                Intent openPrivatePolicy = new Intent(this, WebViewActivity.class);
                openPrivatePolicy.putExtra("url_bundle", getPrivacyPolicyUrl());
                openPrivatePolicy.putExtra("extra_title", getString(R.string.privacy_policy));
                openPrivatePolicy.putExtra("show_more", false);
                startActivity(openPrivatePolicy);
                break;
            case R.id.serviceTerms:
                Intent protocol = new Intent(this, WebViewActivity.class);
                protocol.putExtra("url_bundle", getServiceTermsUrl());
                protocol.putExtra("extra_title", getString(R.string.service_terms));
                protocol.putExtra("show_more", false);
                startActivity(protocol);
                break;

            case R.id.tv_version_name:
                // tapTimes is a sliding window of the last seven tap times: every slot shifts one
                // place left, dropping the oldest, and the current uptime goes into the last slot.
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
                // The dialog opens only when the oldest of the last seven taps is less than two
                // seconds old. For example, taps at uptimes 10000, 10200 … 11200 ms leave
                // tapTimes[0] = 10000, which is greater than 11200 − 2000 = 9200. Slower bursts
                // keep failing because older times stay in the window.
                if (tapTimes[0] > (SystemClock.uptimeMillis() - tapIntervalMs)) {
                    // Zeroing the window makes the next burst need seven fresh taps instead of
                    // reopening the dialog on the eighth.
                    for (int i = 0; i < tapCount; i++) {//清空
                        tapTimes[i] = 0;
                    }
                    showAlertDialog(getString(R.string.title_upload_log), getString(R.string.tip_upload_log), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击取消按钮
                                }
                            },
                            getString(R.string.start_upload_log),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Flushing comes before the upload so that log lines still
                                    // buffered are written out first and included.
                                    XlogManager.flush();
                                    ToastUtils.showToast(activity, R.string.tip_start_upload_log);
                                    QiniuUploader.uploadLogs();
                                }
                            }, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * tapCount sets both the window size and how many taps are needed; tapIntervalMs is the span
     * those taps must fit in.
     */
    private final int tapCount = 7;
    private final int tapIntervalMs = 2000;
    long[] tapTimes = new long[tapCount];

    /**
     * The market URI is the text_market string with the package name filled in. If no installed
     * app can open it, startActivity throws and the catch shows a not-installed toast and logs the
     * exception instead of crashing. NEW_TASK starts the store outside this activity's task.
     */
    private void openMarket() {
        try {
            Uri uri = Uri.parse(String.format(getString(R.string.text_market), getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(activity, R.string.not_install_market);
            Logger.errorException(e);
        }
    }


    /**
     * Each page helper appends a file name to getBaseUrl; for example, with Traditional Chinese
     * selected, getFaqUrl returns websiteUrl + "/ft/FAQ.html".
     */
    public static String getServiceTermsUrl() {
        return getBaseUrl() + "serverTerms.html";
    }

    public static String getPrivacyPolicyUrl() {
        return getBaseUrl() + "privacyPolicy.html";
    }




    public static String getFaqUrl() {
        return getBaseUrl() + "FAQ.html";
    }

    /**
     * These two add an in-page fragment to the FAQ address, so they follow the same locale choice
     * as getFaqUrl.
     */
    public static String getWaitingMsgTipsUrl() {
        return getFaqUrl() + "#waitingMsgTips";
    }

    public static String getHiddenModeMsgTipsUrl() {
        return getFaqUrl() + "#hiddenModeMsgTips";
    }

    /**
     * The three notification pages are separate files under the same locale base.
     */
    public static String getOppoNotifyUrl() {
        return getBaseUrl() + "message_notify_oppo.html";
    }

    public static String getVivoNotifyUrl() {
        return getBaseUrl() + "message_notify_vivo.html";
    }

    public static String getXiaomiNotifyUrl() {
        return getBaseUrl() + "message_notify_mi.html";
    }

    /**
     * The website from the setting. Simplified Chinese is checked first, then Traditional; every
     * other locale gets the English path. Each base ends in a slash so page names can be appended
     * directly.
     */
    private static String getBaseUrl() {
        if (LocaleUtils.isSimplifiedChineseSelected()) {
            return ServerConfig.ServerEndpoints.websiteUrl + "/";
        } else if (LocaleUtils.isTraditionalChineseSelected()) {
            return ServerConfig.ServerEndpoints.websiteUrl + "/ft/";
        }
        return ServerConfig.ServerEndpoints.websiteUrl + "/en/";
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    @Override
    public void showLoading() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showUpgradeInfo(UpgradeInfo upgradeInfo) {
        // The upgrade dialog is built on the application's top activity rather than on this one,
        // and it is created only once. When no upgrade is needed a toast is shown instead, so a
        // manual check always gives visible feedback.
        if (upgradeInfo.needUpgrade()) {
            if (upgradeDialog == null) {
                upgradeDialog = new AppUpgradeDialog(AndroidApplication.getTopActivity());
            }
            upgradeDialog.showUpgrade(upgradeInfo);
        } else {
            ToastUtils.showToast(activity, R.string.tips_upgrade_no_new_version);
        }
    }

}
