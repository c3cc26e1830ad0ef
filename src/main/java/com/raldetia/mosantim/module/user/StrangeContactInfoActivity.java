/*
 * Shows the profile of a user who may not be a contact yet and lets the viewer send a friend
 * request. Callers start it through the static start methods, which pass a contact, a phone entry,
 * a user object or a bare user id as intent extras. initViews reads those extras. initData binds
 * the first one present, in that order, and then asks UserInfoPresenter2 to refresh the user from
 * the server. Results come back through the UserInfoView callbacks: a fresh user is posted on
 * RxBus and bound again, errors become toasts or hide the add button, and a sent request is
 * reported to StatiSDK according to fromSource.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ContactAddRequestTimeHistoryDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.CopyPromptUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.FriendRequestDescribeDialog;
import com.raldetia.statistics.StatiSDK;

import java.util.HashMap;
import java.util.Map;

public class StrangeContactInfoActivity extends BaseHideModeSwipeBackActivity implements UserInfoView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.userHeader)
    ImageView userHeader;
    @BindView(R.id.userNickname)
    MTextView tvShowName;
    @BindView(R.id.tv_mid)
    TextView tvMid;
    @BindView(R.id.addressCountry)
    TextView mAddressCountry;
    @BindView(R.id.userSign)
    TextView userSign;
    @BindView(R.id.btnAdd)
    View btnAdd;
    @BindView(R.id.empty_ll)
    View emptyLL;
    @BindView(R.id.content_ll)
    View contentLL;

    private ContactInfo contactInfo;
    /**
     * The user on screen. It starts from the user_info extra, each bindUserInfo call with a
     * non-null user replaces it, and the add-button and avatar click handlers read it.
     */
    private UserInfo userInfo;

    private String userId;
    /**
     * When true, the send action shows the success toast without calling applyFriend, and
     * bindUserInfo keeps the add button visible for normal users.
     */
    private boolean hideContact;
    private FriendRequestDescribeDialog requestDescribeDialog;
    /**
     * True only when the bare-id path found no stored user, so showException knows nothing has
     * been bound and switches to the empty panel.
     */
    private boolean isLocalMissing;
    private PhoneInfo phoneInfo;
    /**
     * Read from extra_from in initData before any bindUserInfo call. A value of 1 appends the
     * phone display name to the shown name, and 2 to 6 each select an analytics event in
     * onFriendApplySent.
     */
    private int fromSource;

    /**
     * Passes only an id, so initData falls through to the local database lookup.
     */
    public static void startByUserId(BaseActivity activity, String userId) {
        startByUserId(activity, userId, 0);
    }

    /**
     * The extra keys written here must match the ones read in initViews and initData. fromSource
     * defaults to 0, which bindUserInfo and onFriendApplySent give no special handling.
     */
    public static void startByUserId(BaseActivity activity, String userId, int fromSource) {
        Intent intent = new Intent(activity, StrangeContactInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("extra_from", fromSource);
        activity.startActivityWithAnimation(intent);
    }

    public static void startByUserInfo(BaseActivity activity, UserInfo userInfo) {
        startByUserInfo(activity, userInfo, 0);
    }

    public static void startByUserInfo(BaseActivity activity, UserInfo userInfo, int fromSource) {
        Intent intent = new Intent(activity, StrangeContactInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("extra_from", fromSource);
        activity.startActivityWithAnimation(intent);
    }

    /**
     * This is the only entry point that writes hide_contact; every other start method leaves it at
     * the false default.
     */
    public static void startByContactInfo(BaseActivity activity, ContactInfo contactInfo, int fromSource, boolean hideContact) {
        Intent intent = new Intent(activity, StrangeContactInfoActivity.class);
        intent.putExtra("contact_info", contactInfo);
        intent.putExtra("hide_contact", hideContact);
        intent.putExtra("extra_from", fromSource);
        activity.startActivityWithAnimation(intent);
    }

    /**
     * initData binds phoneInfo.getUser(), and with fromSource 1 bindUserInfo also shows the phone
     * display name after the user name.
     */
    public static void startByPhoneInfo(BaseActivity activity, PhoneInfo phoneInfo, int fromSource) {
        Intent intent = new Intent(activity, StrangeContactInfoActivity.class);
        intent.putExtra("phone_info", phoneInfo);
        intent.putExtra("extra_from", fromSource);
        activity.startActivityWithAnimation(intent);
    }

    @Override
    protected void initViews() {
        // Extras that were not passed stay null or false. extra_from is read later in initData.
        contactInfo = getIntent().getParcelableExtra("contact_info");
        userId = getIntent().getStringExtra("user_id");
        userInfo = getIntent().getParcelableExtra("user_info");
        phoneInfo = getIntent().getParcelableExtra("phone_info");
        hideContact = getIntent().getBooleanExtra("hide_contact", false);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_add_contact));

        // Returning true consumes the long press, so the copy prompt does not also trigger a
        // click.
        tvMid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPromptUtils.showCopyPrompt(activity, tvMid);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Read before the branches below because bindUserInfo checks fromSource == 1.
        fromSource = getIntent().getIntExtra("extra_from", 0);
        // Sources are tried as contact, then phone entry, then user object, then bare id. Each
        // non-id path shows the passed object at once and then refreshes it from the server with
        // false. initData depends on the fields initViews has already filled.
        if (contactInfo != null) {
            userId = contactInfo.getUserId();
            bindUserInfo(contactInfo.getUser());
            ((UserInfoPresenter2) presenter).loadUserInfo(userId, false);
        } else if (phoneInfo != null) {
            UserInfo user = phoneInfo.getUser();
            bindUserInfo(user);
            userId = user.getUserId();
            ((UserInfoPresenter2) presenter).loadUserInfo(userId, false);
        } else if (userInfo != null) {
            bindUserInfo(userInfo);
            userId = userInfo.getUserId();
            ((UserInfoPresenter2) presenter).loadUserInfo(userId, false);
        } else {
            // With only an id, a stored user is shown first. If there is none, loadUserInfo gets
            // true, and isLocalMissing lets a failure show the empty panel.
            UserInfo localUserInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(userId);
            if (localUserInfo != null) {
                bindUserInfo(localUserInfo);
                ((UserInfoPresenter2) presenter).loadUserInfo(userId, false);
            } else {
                isLocalMissing = true;
                ((UserInfoPresenter2) presenter).loadUserInfo(userId, true);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected, so a subclass may override it. The casts in initData and onClick require the
     * result to be a UserInfoPresenter2.
     */
    protected UserInfoPresenter2 newPresenter() {
        return new UserInfoPresenter2(this);
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strange_contact_info;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The refreshed user is posted on RxBus before this screen binds it.
        RxBus.getInstance().post(new UserInfoUpdateEvent(userInfo));
        bindUserInfo(userInfo);
    }

    @Override
    public void showException(Exception e) {
        // Failures are ignored while a user is already on screen. Only the no-local-data path
        // hides the loading dialog and shows the empty panel.
        if (isLocalMissing) {
            hideLoading();
            showContent(false);
        }
    }

    @Override
    public void showError(int code, String message) {
        // For HttpCode.ERR_MYSELF_FRIEND_ADDED the add button is hidden and no toast appears.
        // Every other code shows the server message.
        if (code == HttpCode.ERR_MYSELF_FRIEND_ADDED) {
            btnAdd.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    @Override
    public void onFriendApplySent(String toUserId) {
        // Each call records at most one event, with the target id as its parameter. fromSource 0,
        // 1 or any value outside 2 to 6 records nothing.
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", toUserId);
        switch (fromSource) {
            case 2:
                StatiSDK.onEvent("220101", 7, params);
                break;
            case 3:
                StatiSDK.onEvent("220102", 7, params);
                break;
            case 4:
                StatiSDK.onEvent("220104", 7, params);
                break;
            case 5:
                StatiSDK.onEvent("220105", 7, params);
                break;
            case 6:
                StatiSDK.onEvent("220106", 7, params);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.btnAdd, R.id.userHeader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // A tap does nothing until some user has been bound, because the send action needs
                // userInfo for the target id and mid.
                if (userInfo != null) {
                    // Each tap builds a new dialog from the viewer's own nickname or mid and
                    // stores it in the field that the send listener reads.
                    requestDescribeDialog = new FriendRequestDescribeDialog(this, DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo()));
                    requestDescribeDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String describe = requestDescribeDialog.getRequestDescribeText();
                            // An empty message falls back to the default template, filled with the
                            // viewer's nickname or mid, or with an empty string when that is null.
                            if (TextUtils.isEmpty(describe)) {
                                String nick = DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo());
                                describe = String.format(getString(R.string.text_request_friend_describe_default),
                                        nick == null ? "" : nick);
                            }
                            String displayName = requestDescribeDialog.getRequestResetName();
                            String toUserId = userInfo.getUserId();
                            String toMid = userInfo.getMid();
                            // The stored history for this target decides whether a request may go
                            // out, counted from its first request time.
                            ContactAddRequestTimeHistory lastRequestHistory = ContactAddRequestTimeHistoryDaoUtils.getInstance().getLastByUserId("" + toUserId);
                            if (lastRequestHistory != null) {
                                //做时间校验
                                if (System.currentTimeMillis() - lastRequestHistory.getFirstRequestTime() < 24 * 60 * 60 * 1000) {
                                    if (lastRequestHistory.getRequestNum() < 3) {
                                        // With hideContact the server call is skipped and only the
                                        // success toast appears. The same choice is repeated in
                                        // the two branches below.
                                        if (!hideContact) {
                                            ((UserInfoPresenter2) presenter).applyFriend(toUserId, toMid, describe, displayName);
                                        } else {
                                            ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                                        }
                                    } else {
                                        ToastUtils.showToast(activity, R.string.error_friend_add_request_no_valid);
                                    }
                                } else {
                                    // An expired window deletes the stored history for this target
                                    // before sending.
                                    ContactAddRequestTimeHistoryDaoUtils.getInstance().deleteByUserId("" + toUserId);
                                    if (!hideContact) {
                                        ((UserInfoPresenter2) presenter).applyFriend(toUserId, toMid, describe, displayName);
                                    } else {
                                        ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                                    }
                                }
                            } else {
                                if (!hideContact) {
                                    ((UserInfoPresenter2) presenter).applyFriend(toUserId, toMid, describe, displayName);
                                } else {
                                    ToastUtils.showToast(activity, R.string.text_request_friend_send_success);
                                }
                            }
                            // The dialog closes after every outcome, including the limit toast.
                            requestDescribeDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.userHeader:
                Intent intent = new Intent(this, AvatarPreviewActivity.class);
                // With no bound user, the preview gets empty avatar strings rather than null.
                intent.putExtra("avatar", userInfo == null ? "" : userInfo.getAvatar());
                intent.putExtra("avatar_thumb", userInfo == null ? "" : userInfo.getThumbAvatar());
                intent.putExtra("avatar_type", 0);
                startActivityWithAnimation(intent);
                break;
        }
    }

    /**
     * Shows the content panel even for a null user, then fills every field from the given user and
     * stores it in this.userInfo.
     */
    private void bindUserInfo(UserInfo userInfo) {
        showContent(true);
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        String thumbAvatar = userInfo.getThumbAvatar();
        if (!TextUtils.isEmpty(thumbAvatar)) {
            // The rounded avatar loads only when a thumbnail address exists; otherwise the view
            // keeps what it already shows.
            ImageLoader.loadRoundedImage(this, thumbAvatar, R.mipmap.ic_header_default, 45, userHeader);
        }
        // The name is looked up through DisplayUtils by user id, not taken from the passed
        // object's fields.
        String name = DisplayUtils.getUserDisplayName(userInfo.getUserId());
        if (fromSource == 1) {
            name = name + "(" + DisplayUtils.getPhoneDisplayName(phoneInfo) + ")";
        }
        // Male and female get a gender icon after the name; any other value, including none, shows
        // plain text.
        if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.MALE)) {
            StringUtils.showIconFollowText(activity, tvShowName, name, R.mipmap.ct_gender_man);
        } else if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.FEMALE)) {
            StringUtils.showIconFollowText(activity, tvShowName, name, R.mipmap.ct_gender_woman);
        } else {
            tvShowName.setMText(name);
        }
        tvMid.setText(userInfo.getMid());
        mAddressCountry.setText(LocationInfo.getChineseArea(userInfo.getLocations()));
        userSign.setText(userInfo.getSignature());
        if (TextUtils.equals(this.userInfo.getUserId(), AccountManager.getInstance().getUserId())) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userId) && AccountManager.getInstance().getUserId().equals(userId)) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
        // This chain sets the final visibility. The button is hidden on the viewer's own profile,
        // matched by contact id or user id, and for a normal user unless hideContact is set;
        // otherwise it is shown.
        if (contactInfo != null && AccountManager.getInstance().getUserId().equals(contactInfo.getUserId())) {
            btnAdd.setVisibility(View.GONE);
        } else if (this.userInfo != null && AccountManager.getInstance().getUserId().equals(this.userInfo.getUserId())) {
            btnAdd.setVisibility(View.GONE);
        } else {
            if (userInfo.isNormal() && !hideContact) {
                btnAdd.setVisibility(View.GONE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps between the profile panel and the empty panel, so exactly one of them is visible.
     */
    private void showContent(boolean visible) {
        if (visible) {
            contentLL.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        } else {
            contentLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }
    }
}
