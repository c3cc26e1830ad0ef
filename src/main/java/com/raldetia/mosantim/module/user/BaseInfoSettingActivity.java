/*
 * Shows the signed-in account's profile (avatar, birthday, nickname, gender, area, signature and
 * mid) and sends each edit to the server through UserInfoUpdatePresenter. initData reads the
 * account's MyUserInfo, fills every row through the refresh methods, and subscribes to two RxBus
 * events that can replace that object. Each edit path changes the same userInfo, redraws its row,
 * logs a statistics event and calls updateUserInfo with a different integer for each field.
 * Nickname and signature are sent when their fields lose focus and again from onStop; birthday,
 * gender and area are sent from a date dialog, a popup and an activity result. Both subscriptions
 * are disposed in onDestroy.
 */
package com.raldetia.mosantim.module.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.DateUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.login.AreaChooseActivity;
import com.raldetia.mosantim.rxbus.event.MidModifyUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.CopyPromptUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.CustomPopWindow;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.SuperEditText;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialogfragment.DialogFactory;
import com.raldetia.mosantim.widget.dialogfragment.DialogInterface;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本资料设置
 */
public class BaseInfoSettingActivity extends BaseHideModeSwipeBackActivity implements GroupSettingsView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_nickname)
    SuperEditText etNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_signature)
    SuperEditText etSignature;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.update_head_iv)
    ImageView updateHeadIv;
    @BindView(R.id.tv_mid)
    TextView tvMid;

    /**
     * Both subscriptions are kept so that onDestroy can dispose them.
     */
    private Disposable userInfoSubscription;
    private Disposable midSubscription;
    /**
     * The one profile object that every edit path changes and sends; the bus handlers in initData
     * can swap in a new instance.
     */
    private MyUserInfo userInfo;
    /**
     * Holds the last trimmed field text read by a blur listener or by saveChanges; it is only
     * compared within that call.
     */
    private String nicknameValue;
    private String signatureValue;
    /**
     * The date string last shown in the birthday row, either the birthday or the getCreatedAt
     * fallback. It seeds the date picker and lets a pick that changes nothing be skipped.
     */
    private String birthdayValue;
    /**
     * Kept so the popup's shared click listener can dismiss the popup.
     */
    private CustomPopWindow genderPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinfo_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is later cast to UserInfoUpdatePresenter on every save, so an override of
        // createUserInfoPresenter must still return that type.
        return createUserInfoPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_setting_modify_info));
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initEditListeners();
        // Long-press shows a copy prompt. Returning true consumes the long click, so the tv_mid
        // click handler in onClick does not also fire.
        tvMid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CopyPromptUtils.showCopyPrompt(activity, tvMid);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Without a stored account there is nothing to edit, so the screen closes.
        userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String smallAvatar = userInfo.getThumbAvatar();
            if (!TextUtils.isEmpty(smallAvatar)) {
                // updateHeadIv is visible only when there is no thumbnail URL to load into ivHead.
                ImageLoader.loadRoundedImage(this, smallAvatar, R.mipmap.ic_header_default, 52, ivHead);
                updateHeadIv.setVisibility(View.GONE);
            } else {
                updateHeadIv.setVisibility(View.VISIBLE);
            }
            refreshBirthday();
            refreshNickname();
            refreshGender();
            refreshArea();
            refreshSignature();
            refreshMid();
        } else {
            finish();
        }

        // Takes only MyUserInfo updates for the current account id. It replaces userInfo but
        // redraws only the avatar, and only when the new thumbnail is non-empty. Other rows keep
        // their text until they are refreshed.
        userInfoSubscription = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribe(new Consumer<UserInfoUpdateEvent>() {
            @Override
            public void accept(UserInfoUpdateEvent info) throws Exception {
                UserInfo newInfo = info.getUserInfo();
                if (newInfo instanceof MyUserInfo) {
                    MyUserInfo myInfo = (MyUserInfo) newInfo;
                    if(myInfo != null) {
                        if(myInfo.getUserId() != AccountManager.getInstance().getUserId()) {
                            return ;
                        }
                        userInfo = myInfo;
                        String smallAvatar = userInfo.getThumbAvatar();
                        if (!TextUtils.isEmpty(smallAvatar)) {
                            ImageLoader.loadRoundedImage(BaseInfoSettingActivity.this, smallAvatar, R.mipmap.ic_header_default, 52, ivHead);
                            updateHeadIv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Any non-null info from a mid change replaces userInfo, with no user id check, and only
        // the mid row is redrawn.
        midSubscription = RxBus.getInstance().toObservable(MidModifyUpdateEvent.class).subscribe(new Consumer<MidModifyUpdateEvent>() {
            @Override
            public void accept(MidModifyUpdateEvent event) throws Exception {
                MyUserInfo updateInfo = event.getUserInfo();
                if(updateInfo != null) {
                    userInfo = updateInfo;
                    refreshMid();
                }
            }
        });
    }

    /**
     * The text fields use commit-on-blur: nothing is sent while typing, only when focus leaves the
     * field.
     */
    private void initEditListeners() {
        // 编辑昵称监听
        etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The trimmed nickname is sent only if it is non-empty, differs from the stored
                // one and passes InputValidator.isValidName. For example, "  Bob " is saved as
                // "Bob", and refreshNickname writes the trimmed text back. Invalid text stays in
                // the field unsent.
                if (!hasFocus) {
                    nicknameValue = etNickname.getText().toString().trim();
                    if (!TextUtils.isEmpty(nicknameValue.trim())
                            && !nicknameValue.equals(userInfo.getNickName())
                            && InputValidator.isValidName(nicknameValue)) {
                        userInfo.setNickName(nicknameValue);
                        refreshNickname();
                        StatiSDK.onEvent("150102", 7);
                        ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 0);
                    }
                    // A blanked field is refilled with the stored nickname, so clearing the text
                    // never erases the saved name.
                    if (TextUtils.isEmpty(nicknameValue.trim())) {
                        refreshNickname();
                    }
                }
            }
        });

        // 输入框内容变换
        etNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden once any character is present and restored when the field
                // becomes empty.
                if(s.toString().length() > 0) {
                    etNickname.setHint("");
                } else {
                    etNickname.setHint(R.string.hint_nickname);
                }
            }
        });

        // 编辑个性签名监听
        etSignature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This is the same commit-on-blur rule as the nickname, without a validity check.
                // A blank field is refilled from the stored signature.
                if (!hasFocus) {
                    signatureValue = etSignature.getText().toString().trim();
                    if (!TextUtils.isEmpty(signatureValue.trim())
                            && !signatureValue.equals(userInfo.getSignature())) {
                        userInfo.setSignature(signatureValue);
                        refreshSignature();
                        StatiSDK.onEvent("150106", 7);
                        ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 5);
                    }
                    if (TextUtils.isEmpty(signatureValue.trim())) {
                        refreshSignature();
                    }
                }
            }
        });

        // 输入框内容变换
        etSignature.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    etSignature.setHint("");
                } else {
                    etSignature.setHint(R.string.text_personality_signature_hint);
                }
            }
        });
    }

    private void refreshMid() {
        tvMid.setText(userInfo.getMid());
    }

    /**
     * An empty stored signature leaves the field untouched. Otherwise the text is written, the
     * cursor moves to the end and the hint is cleared.
     */
    private void refreshSignature() {
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            etSignature.setText(userInfo.getSignature());
            etSignature.setSelection(etSignature.getText().length());
            etSignature.setHint("");
        }
    }

    private void refreshArea() {
        // LocationInfo.getArea formats the whole list for display. A null or empty list shows the
        // choose-area prompt.
        List<LocationInfo> locations = userInfo.getLocations();
        if(locations != null && locations.size() > 0) {
            tvArea.setText(LocationInfo.getArea(locations));
        } else {
            tvArea.setText(R.string.hint_choose_area);
        }
    }

    // 设置性别
    private void refreshGender() {
        // 0 shows keep-secret, 1 shows male, and any other value shows female.
        if (HttpParams.integerEquals(userInfo.getGender(), (Integer) 0)) {
            tvGender.setText(R.string.keep_secret);
        } else {
            tvGender.setText(HttpParams.integerEquals(userInfo.getGender(), (Integer) 1) ? R.string.gender_male : R.string.gender_female);
        }
    }

    // 设置昵称
    private void refreshNickname() {
        // As with the signature, an empty stored nickname leaves the field as it is.
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            etNickname.setText(userInfo.getNickName());
            etNickname.setSelection(etNickname.getText().length());
            etNickname.setHint("");
        }
    }

    // 设置生日
    private void refreshBirthday() {
        // With no birthday, the row displays getCreatedAt and the picker is seeded from it. If
        // both are empty, the hint appears and birthdayValue keeps its previous value.
        if(TextUtils.isEmpty(userInfo.getBirthday())) {
            if(!TextUtils.isEmpty(userInfo.getCreatedAt())) {
                tvBirthday.setText(DateUtils.stripTime(userInfo.getCreatedAt()));
                birthdayValue = userInfo.getCreatedAt();
            } else {
                tvBirthday.setText(R.string.hint_choose_birthday);
            }
        } else {
            tvBirthday.setText(DateUtils.stripTime(userInfo.getBirthday()));
            birthdayValue = userInfo.getBirthday();
        }
    }

    protected UserInfoUpdatePresenter createUserInfoPresenter() {
        return new UserInfoUpdatePresenter(this);
    }

    /**
     * Most branches first give focus to rootView and hide the keyboard. Taking focus from a text
     * field triggers its blur listener, so a pending nickname or signature edit is sent before a
     * dialog or another screen opens.
     */
    @OnClick({R.id.rl_head, R.id.rl_qrcode, R.id.rl_birthday, R.id.rl_nickname, R.id.rl_gender, R.id.rl_area,
            R.id.rl_signature, R.id.root_view, R.id.rl_mid, R.id.tv_mid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:// 头像
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);
                // With an avatar the preview screen opens. Without one the image grid opens
                // directly in choose mode 4.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    Intent intent = new Intent(activity, AvatarPreviewActivity.class);
                    intent.putExtra("avatar", userInfo.getAvatar());
                    intent.putExtra("avatar_thumb", userInfo.getThumbAvatar());
                    intent.putExtra("avatar_type", 0);
                    intent.putExtra("avatar_from_myself", true);
                    startActivityWithAnimation(intent);
                } else {
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    intent.putExtra("choose_mode", 4);
                    startActivityWithAnimation(intent);
                }
                break;
            case R.id.rl_qrcode:// 二维码
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);
                PersonalQrCodeActivity.start(activity);
                break;
            case R.id.rl_birthday:// 选择生日
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);
                // The dialog opens at the year, month and day parsed from birthdayValue.
                DialogFactory.createStyle4(Integer.parseInt(DateUtils.getYear(birthdayValue)),
                        Integer.parseInt(DateUtils.getMonth(birthdayValue)),
                        Integer.parseInt(DateUtils.getDay(birthdayValue)), new DialogInterface.DateListener() {
                    @Override
                    public void onSet(DatePicker view, int year, int month, int day) {
                        // Builds a zero-padded year-month-day string; for example, 1990, 3, 7
                        // becomes "1990-03-07".
                        StringBuilder sb = new StringBuilder();
                        sb.append(year);
                        sb.append("-");
                        if (month < 10) {
                            sb.append("0");
                            sb.append(month);
                        } else {
                            sb.append(month);
                        }
                        sb.append("-");
                        if (day < 10) {
                            sb.append("0");
                            sb.append(day);
                        } else {
                            sb.append(day);
                        }
                        String bir = sb.toString();
                        // A date equal to birthdayValue is ignored, so reselecting the shown day
                        // sends nothing.
                        if(!TextUtils.equals(bir, birthdayValue)) {
                            userInfo.setBirthday(bir);
                            refreshBirthday();
                            StatiSDK.onEvent("150104", 7);
                            ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 3);
                        }
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.rl_nickname:// 编辑昵称
                // Only the keyboard opens here; the change is sent later, when the field loses
                // focus.
                EditTextUtils.showKeyboardDelayed(etNickname);
                break;
            case R.id.rl_gender:// 选择性别
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);
                showGenderPopup();
                break;
            case R.id.rl_area:// 选择地区
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);

                Intent intent = new Intent(this, AreaChooseActivity.class);
                // Request code 1 is the one onActivityResult checks for the area result.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_signature:// 编辑个性签名
                EditTextUtils.showKeyboardDelayed(etSignature);
                break;
            case R.id.root_view:
                // Tapping empty space takes focus from the text fields, which sends any pending
                // edit.
                rootView.requestFocus();
                EditTextUtils.hideKeyboard(etNickname);
                break;
            case R.id.rl_mid:
            case R.id.tv_mid:
                EditTextUtils.hideKeyboard(etNickname);
                // The null check must come first, because comparing a null Integer with < unboxes
                // it and throws. The modify screen opens only when getMidChangeNum is below 1;
                // otherwise the tap does nothing.
                if(userInfo.getMidChangeNum() != null) {
                    if(userInfo.getMidChangeNum() < 1) {
                        MidModifyActivity.start(activity, userInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示性别选择popu
     */
    private void showGenderPopup() {
        // The layout is inflated without a parent. The popup fills the screen, dims the background
        // to 0.7 alpha and is placed at a y offset of 80 from rootView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_gender_select, null);
        bindGenderPopupClicks(contentView);
        genderPopup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.anim_popu_bottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 80);
    }

    private void bindGenderPopupClicks(View contentView) {
        View male = contentView.findViewById(R.id.tv_gender_male);
        View female = contentView.findViewById(R.id.tv_gender_female);
        View keepSecret = contentView.findViewById(R.id.tv_keep_secret);
        View popuRootView = contentView.findViewById(R.id.popu_root_view);
        // One listener serves all four views. It always dismisses the popup first, and a tap on
        // popu_root_view leaves gender at -1, so it only closes the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(genderPopup != null) {
                    genderPopup.dissmiss();
                }
                int gender = -1;
                switch (view.getId()) {
                    case R.id.tv_gender_male:
                        gender = HttpParams.GenderType.MALE;
                        break;
                    case R.id.tv_gender_female:
                        gender = HttpParams.GenderType.FEMALE;
                        break;
                    case R.id.tv_keep_secret:
                        gender = HttpParams.GenderType.UNKNOWN;
                        break;
                }
                if(gender == -1) {
                    return;
                }
                // Choosing the current gender again sends nothing.
                if(!HttpParams.integerEquals(userInfo.getGender(), gender)) {
                    userInfo.setGender(gender);
                    refreshGender();
                    StatiSDK.onEvent("150103", 7);
                    ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 6);
                }
            }
        };
        male.setOnClickListener(onClickListener);
        female.setOnClickListener(onClickListener);
        keepSecret.setOnClickListener(onClickListener);
        popuRootView.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and an extra_info_list extra is handled. The new list
        // is used when no area was stored or when its formatted text differs from the stored area.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.hasExtra("extra_info_list")) {
                ArrayList<LocationInfo> locationList = data.getParcelableArrayListExtra("extra_info_list");
                // 与之前选中的地区一致，不执行后续动作
                if (userInfo.getLocations() == null
                        || userInfo.getLocations().size() == 0
                        || !LocationInfo.getArea(locationList).equals(LocationInfo.getArea(userInfo.getLocations()))) {
                    // Only the first entry that isSpecialArea matches is dropped, and the loop
                    // stops at once. The comparison above used the list before this removal.
                    for (int i = 0; i < locationList.size(); i++) {
                        if (isSpecialArea(locationList.get(i))) {
                            locationList.remove(i);
                            break;
                        }
                    }
                    userInfo.setLocations(locationList);
                    refreshArea();
                    StatiSDK.onEvent("150105", 7);
                    ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 7);
                }
            }
        }
    }

    /**
     * 判断是否特殊地区
     */
    private boolean isSpecialArea(LocationInfo locationInfo) {
        // An entry matches when its name, English name or pinyin appears anywhere within the
        // resource string, so a substring of it also matches.
        String specials = getString(R.string.special_name_china);
        return specials.contains(locationInfo.getName()) ||
                specials.contains(locationInfo.getNameEn()) ||
                specials.contains(locationInfo.getNamePinyin());
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    // 保存未提交的昵称和个性签名修改
    private void saveChanges() {
        // saveChanges applies the same send rules as the blur listeners but redraws nothing. A
        // value already sent on blur now equals the stored one and is skipped, so it is not sent
        // twice.
        EditTextUtils.hideKeyboard(etNickname);
        nicknameValue = etNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(nicknameValue.trim())
                && !nicknameValue.equals(userInfo.getNickName())
                && InputValidator.isValidName(nicknameValue)) {

            userInfo.setNickName(nicknameValue);
            StatiSDK.onEvent("150102", 7);
            ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 0);
        }

        signatureValue = etSignature.getText().toString().trim();
        if (!TextUtils.isEmpty(signatureValue.trim())
                && !signatureValue.equals(userInfo.getSignature())) {

            userInfo.setSignature(signatureValue);
            StatiSDK.onEvent("150106", 7);
            ((UserInfoUpdatePresenter) presenter).updateUserInfo(userInfo, 5);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(userInfoSubscription != null&& !userInfoSubscription.isDisposed()) {
            userInfoSubscription.dispose();
        }

        if(midSubscription != null&& !midSubscription.isDisposed()) {
            midSubscription.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Edits typed without leaving the field are sent before the activity stops.
        saveChanges();
        super.onStop();
    }
}
