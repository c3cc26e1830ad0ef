/*
 * Hub screen for finding people: each tapped row starts another screen, opens the system share
 * sheet with an invite text, or starts the QR scanner once camera permission is granted. Views are
 * bound by Butter Knife, and every click reaches the single onClick, which switches on the view
 * id. initData does nothing here.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.extension.QRCodeScanActivity;
import com.raldetia.mosantim.module.group.CreateGroupFaceToFaceActivity;
import com.raldetia.mosantim.user.PermissionHelper;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

public class FriendAddActivity extends BaseHideModeSwipeBackActivity implements FriendRequestView2 {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * Bound as a plain TextView and handled only as a click that opens UserSearchActivity.
     */
    @BindView(R.id.et_search)
    TextView etSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_add;
    }


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_add_friend));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }


    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Returns the concrete type, so the presenter made by createPresenter is a
     * ContactDetailPresenter tied to this activity.
     */
    protected ContactDetailPresenter buildPresenter() {
        return new ContactDetailPresenter(this);
    }

    @OnClick({R.id.scanLayout, R.id.shareLayout, R.id.createGroupLayout, R.id.contactsLayout, R.id.et_search, R.id.ll_qrcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanLayout:
                // The scanner opens only when the callback reports true; a refusal does nothing.
                PermissionHelper.requestCameraPermission(activity, new CallbackListener<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        if (value) {
                            startActivityClassWithAnimation(QRCodeScanActivity.class);
                        }
                    }
                });
                break;
            case R.id.shareLayout:
                // The share text is the invite introduction followed directly by the official-site
                // string, sent as text/plain through a chooser titled with share_title.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.text_invite_introduce) + getString(R.string.text_official_website));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
                // Logged once the chooser starts, whatever the user then picks or cancels.
                StatiSDK.onEvent("220302", 4);

                break;
            case R.id.createGroupLayout:
                startActivityClassWithAnimation(CreateGroupFaceToFaceActivity.class);
                break;
            case R.id.contactsLayout:
                StatiSDK.onEvent("220103", 7);
                startActivityClassWithAnimation(InviteContactActivity.class);
                break;
            case R.id.et_search:
                Intent intent = new Intent(this, UserSearchActivity.class);
                startActivityWithAnimation(intent);
                break;
            case R.id.ll_qrcode:
                // Uses PersonalQrCodeActivity's static start helper instead of an intent built
                // here.
                PersonalQrCodeActivity.start(activity);
                break;
            default:
                break;
        }
    }

}
