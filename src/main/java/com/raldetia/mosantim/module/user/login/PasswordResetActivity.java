/*
 * Runs the password-reset account step. It shows either a phone form (area code plus number) or an
 * email form, as chosen by the intent extras read in initData, and passes the account to
 * AccountCheckPresenter.checkAccount when Next is pressed. The presenter answers through the
 * AccountCheckView callbacks: showSelectedCountry and showCountryAt update the area code and
 * location label, and onAccountRegistered or onAccountNotRegistered decide whether to confirm and
 * open ResetPasswordVerifyActivity. Text watchers keep the Next button and clear icons in step
 * with the inputs and reformat numbers when the area code reads "86". They also drive an email
 * suffix popup that is built lazily and shared by the email watcher and the dropdown icon.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.EmailAutoCompleteAdapter;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves the Next button, the location label
 * and the email-popup icon, all bound by annotation.
 */
public class PasswordResetActivity extends BaseActivity implements View.OnClickListener, AccountCheckView, LoginMarker {

    @BindView(R.id.mIvCancel)
    ImageView mIvCancel;
    @BindView(R.id.mIvEmailCancel)
    ImageView mIvEmailCancel;
    @BindView(R.id.phonePassResetLayout)
    View phoneResetLayout;
    @BindView(R.id.et_email)
    EditText emailInputText;
    @BindView(R.id.tv_locate)
    TextView tvLocation;
    @BindView(R.id.et_areaCode)
    EditText etAreaCode;
    @BindView(R.id.et_phone)
    EditText phoneInputText;
    @BindView(R.id.bt_next)
    View btnNext;


    @BindView(R.id.emailInputLayout)
    View emailInputLayout;
    @BindView(R.id.iv_emailPop)
    ImageView emailPopView;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    // 1 手机号；2 邮箱；
    private int accountType = 1;
    /**
     * Region index last passed to showSelectedCountry; formatCountry uses it for the location
     * label, including for countries picked later in showCountryAt and onActivityResult.
     */
    private int regionId = 1;
    /**
     * Cleared when the email popup is dismissed and restored 400 ms later; while it is false, the
     * dropdown icon click does nothing.
     */
    private boolean popupCanShow = true;
    /**
     * Built the first time the icon click or the email watcher needs it, then reused; null until
     * then.
     */
    private PopupWindow autoCompletePopup;
    /**
     * Created together with the popup in createAutoCompletePopup; setItems refills it each time
     * the popup is shown.
     */
    private EmailAutoCompleteAdapter autoCompleteAdapter;
    /**
     * While false, onClick returns before calling checkAccount; hideLoading sets it back to true.
     */
    private boolean submitEnabled = true;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the AccountCheckPresenter it returns is cast back from the
        // base presenter throughout this class.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void initViews() {
        //设状态栏为淡色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));


        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_reset_password));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        // Each area code change enables Next only when both the area code and the phone number are
        // non-empty, then looks up the country for the typed code.
        etAreaCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneInputText.getText().toString()) && !TextUtils.isEmpty(etAreaCode.getText().toString())) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
                // An empty code resets the label to the select-country prompt and skips the
                // lookup.
                if (TextUtils.isEmpty(etAreaCode.getText().toString())) {
                    tvLocation.setText(getString(R.string.text_select_country));
                    return;
                }
                try {
                    // Non-numeric text such as "8a" throws here and shows the
                    // unrecognized-location label instead of calling selectCountry.
                    int i = Integer.parseInt(s.toString());
                    ((AccountCheckPresenter) getPresenter()).selectCountry(i);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tvLocation.setText(getString(R.string.tips_unrecognized_locate));
                }

            }
        });
        // The phone and email watchers are field initializers, so they already exist when
        // initViews attaches them.
        phoneInputText.addTextChangedListener(phoneWatcher);
        emailInputText.addTextChangedListener(emailWatcher);


    }

    /**
     * Builds the email suffix dropdown, with sizes given in dp and converted to px here, and
     * stores the list adapter in autoCompleteAdapter. Picking an item replaces each "@" in the
     * email text with that item, so "abc@" with item X becomes "abcX". It then dismisses through
     * the autoCompletePopup field, which callers assign right after this returns.
     */
    private PopupWindow createAutoCompletePopup(int width, int height) {
        int widthPx = SystemUtils.dpToPx(width);
        int heightPx = SystemUtils.dpToPx(height);

        ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.login_location_choose_list, null);
        autoCompleteAdapter = new EmailAutoCompleteAdapter(this, null);
        listView.setAdapter(autoCompleteAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = autoCompleteAdapter.getItem(position);
                String emailAddress = emailInputText.getText().toString().replace("@", item);
                emailInputText.setText(emailAddress);
                autoCompletePopup.dismiss();
            }
        });
        //PopupWindow的宽度和高度
        final PopupWindow popupWindow = new PopupWindow(listView, widthPx, heightPx);

        // A non-null background together with setOutsideTouchable lets touches outside the popup
        // dismiss it, and delivers ACTION_OUTSIDE to the interceptor below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();
        // Callers replace this empty listener with popupDismissListener, because a PopupWindow
        // keeps a single dismiss listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // 外部触摸落在邮箱输入框上时拦截，弹窗不关闭
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the outside touch so the popup stays open; returning
                // false lets it dismiss.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable()) {

                    int[] location = new int[2];
                    emailInputText.getLocationInWindow(location);
                    Rect rect = new Rect();
                    // Bounds of the email field, taken from its window location and compared with
                    // the event's raw coordinates, so tapping back into the field keeps the list
                    // open.
                    rect.set(location[0], location[1], location[0] + emailInputText.getWidth(), location[1] + emailInputText.getHeight());

                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {

                        return true;
                    }

                    // An outside event reported at raw (0, 0) is also consumed.
                    if (event.getRawX() == 0 && event.getRawY() == 0) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        return popupWindow;
    }

    @Override
    protected void initData() {
        // Any type other than 1 falls into the email branch below. The "reset_account" extra must
        // be non-null, because its length places the cursor at the end.
        accountType = getIntent().getIntExtra("reset_account_type", 1);
        String account = getIntent().getStringExtra("reset_account");
        if (accountType == 1) {
            phoneResetLayout.setVisibility(View.VISIBLE);
            phoneInputText.setText(account);
            phoneInputText.setSelection(account.length());
            emailInputLayout.setVisibility(View.GONE);
            // Countries are loaded before the default country is shown; an area code passed in the
            // intent is applied afterwards so that it replaces the default.
            EditTextUtils.showKeyboardDelayed(phoneInputText);
            ((AccountCheckPresenter) presenter).loadCountries();
            ((AccountCheckPresenter) presenter).showDefaultCountry();
            String areaCode = getIntent().getStringExtra("reset_area_cdoe");//区号
            if (!TextUtils.isEmpty(areaCode)) {
                // Setting the text also fires the area-code watcher, which calls selectCountry
                // with the same number that the explicit call below uses.
                etAreaCode.setText(areaCode);
                try {
                    int areaCodeInt = Integer.parseInt(areaCode);
                    ((AccountCheckPresenter) presenter).selectCountry(areaCodeInt);
                } catch (Exception e) {
                    // A non-numeric area code keeps the text but skips the selection.
                    e.printStackTrace();
                }
            }
        } else {
            emailInputLayout.setVisibility(View.VISIBLE);
            emailInputText.setText(account);
            emailInputText.setSelection(account.length());
            phoneResetLayout.setVisibility(View.GONE);
            EditTextUtils.showKeyboardDelayed(emailInputText);
        }

    }

    /**
     * The label text comes from the entity for the given region index, not from the country code.
     */
    private String formatCountry(int regionId, CountryEntity i) {
        return i.getLeftText(regionId);
    }

    protected AccountCheckPresenter newPresenter() {
        return new AccountCheckPresenter(this);
    }

    @Override
    public void hideLoading() {
        // Re-enables Next submission once the presenter finishes a request.
        submitEnabled = true;
        hideLoadingDialog();
    }

    @Override
    public void showCountries(List<CountryEntity> items) {
    }

    @Override
    public void showSelectedCountry(int i, CountryEntity e) {
        // The region index is stored first so later labels use it. A found country fills the area
        // code (which fires the area-code watcher), the label and the phone length limit. A null
        // country clears the code and shows the no-location tip.
        this.regionId = i;
        if (e != null) {
            etAreaCode.setText(e.getCountry_code() + "");
            this.tvLocation.setText(formatCountry(i, e));
            applyCountryFormat(e.getCountry_code());
        } else {
            this.etAreaCode.setText("");
            this.tvLocation.setText(getString(R.string.tips_no_locate));
        }
    }

    /**
     * Sets the phone field's length limit for the given country code; -1 is passed when no country
     * matched.
     */
    private void applyCountryFormat(int countryCode) {
        InputValidator.setInputLengthLimit(countryCode, phoneInputText);
    }

    @Override
    public void showCountryAt(int i, CountryEntity e) {
        // Unlike showSelectedCountry, this leaves the area code text and regionId as they are and
        // moves focus to the phone field.
        if (e != null) {
            this.tvLocation.setText(formatCountry(regionId, e));
            this.etAreaCode.clearFocus();
            this.phoneInputText.requestFocus();
            applyCountryFormat(e.getCountry_code());
        } else {
            this.tvLocation.setText(getString(R.string.tips_unrecognized_locate));
            applyCountryFormat(-1);
        }
    }

    @OnClick({R.id.bt_next, R.id.tv_locate, R.id.iv_emailPop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_locate: // 选择地区
                // Focus moves to the phone field before the chooser opens; onActivityResult checks
                // for request code 1.
                phoneInputText.requestFocus();
                Intent intent = new Intent(this, CountryChooseActivity.class);
                startActivityForResult(intent, 1);


                break;
            case R.id.bt_next: // 下一步
                StatiSDK.onEvent("110202", 7, true);
                if (accountType == 1) {
                    if (!InputValidator.isValidPhone(phoneInputText)) return;
                    if (!submitEnabled) return;
                    // Spaces inserted by the "86" formatting watcher are stripped before the
                    // number is sent, while the area code goes as typed.
                    String account = phoneInputText.getText().toString().replace(" ", "");
                    String areaCode = etAreaCode.getText().toString();
                    ((AccountCheckPresenter) presenter).checkAccount(account, 1, areaCode);
                } else if (accountType == 2) {
                    if (!InputValidator.isValidEmail(emailInputText)) return;
                    if (!submitEnabled) return;
                    // Email accounts are sent with an empty area code.
                    String account = emailInputText.getText().toString();
                    ((AccountCheckPresenter) presenter).checkAccount(account, 2, "");
                }


                break;


            case R.id.iv_emailPop:
                // Ignored for 400 ms after a dismissal, so the tap that closed the popup as an
                // outside touch does not reopen it at once.
                if (!popupCanShow) return;
                // Stored keyboard height in px; a value of 0 or less means none was saved, and 305
                // dp is assumed.
                int softInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
                if (softInputHeight <= 0) {
                    softInputHeight = SystemUtils.dpToPx(305);
                }
                List<String> emailList = StringUtils.generateAutoCompleteList(PasswordResetActivity.this, emailInputText.getText().toString());
                // With no suggestions, an open popup is closed and the click ends here.
                if (emailList.size() <= 0 && autoCompletePopup != null) {
                    autoCompletePopup.dismiss();
                    return;
                }
                if (autoCompletePopup == null) {
                    int screenHeight = SystemUtils.getScreenHeight(this);
                    int[] locatin = new int[2];
                    emailInputLayout.getLocationInWindow(locatin);
                    // The popup fills the space between the email layout's bottom and the
                    // keyboard. With a screen of 1920, a layout top of 400, a height of 120 and a
                    // keyboard of 800 px, the height is 600 px. It is passed as dp because
                    // createAutoCompletePopup converts it back to px.
                    int popupHeight = screenHeight - locatin[1] - emailInputLayout.getHeight() - softInputHeight;
                    autoCompletePopup = createAutoCompletePopup(230, SystemUtils.pxToDp(popupHeight));
                    autoCompletePopup.setOnDismissListener(popupDismissListener);
                }
                // The icon toggles: an open popup is closed; otherwise the popup drops 20 dp right
                // and 6 px below the email layout with fresh items.
                if (autoCompletePopup.isShowing()) {
                    autoCompletePopup.dismiss();

                } else {
                    autoCompletePopup.showAsDropDown(emailInputLayout, SystemUtils.dpToPx(20), 6);
                    autoCompleteAdapter.setItems(emailList);
                    emailPopView.setImageResource(R.mipmap.dr_shr_down);
                }
                break;

        }
    }

    /*自动补全弹窗隐藏事件*/
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Shared by both popup creation paths: it blocks the icon from reopening the popup,
            // swaps the icon image and puts the cursor at the end of the email text.
            popupCanShow = false;
            emailPopView.setImageResource(R.mipmap.dr_shr_up);
            emailInputText.setSelection(emailInputText.getText().length());
            // 关闭后 400ms 内不再响应图标点击弹出
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupCanShow = true;
                }
            }, 400);
        }


    };


    @Override
    public void onAccountNotRegistered(String account, int accountType, String areaCode) {
        // Only a toast is shown; the user stays on this screen and can edit the account.
        ToastUtils.showToast(activity, R.string.tips_account_not_exists);
    }


    @Override
    public void onAccountRegistered(final String account, int accountType, final String areaCode) {
        // Asks the user to confirm the phone number, built from the area code and the field text
        // (which may contain formatting spaces), before leaving; the cancel listener is empty.
        if (accountType == 1) {
            showAlertDialogDefault(getString(R.string.str_verify_phone) + areaCode + "  " + phoneInputText.getText().toString(), getString(R.string.text_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    },getString(R.string.text_sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Confirming opens the verify screen with the account and area code given to
                    // checkAccount, then finishes this screen so Back does not return here.
                    Intent intent = new Intent(activity, ResetPasswordVerifyActivity.class);
                    intent.putExtra("VERIFY_ACCOUNT", account);
                    intent.putExtra("VERIFY_AREACODE", areaCode);
                    intent.putExtra("ACCOUNT_TYPE", 1);

                    startActivity(intent);
                    finish();
                }

            });
        } else if (accountType == 2) {
            // Email confirmation shows the account, and the verify intent carries no area code.
            showAlertDialogDefault(getString(R.string.str_verify_email) + account, getString(R.string.text_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, getString(R.string.text_sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(activity, ResetPasswordVerifyActivity.class);
                    intent.putExtra("VERIFY_ACCOUNT", account);
                    intent.putExtra("ACCOUNT_TYPE", 2);

                    startActivity(intent);
                    finish();
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the country chooser started from the location label; a cancelled
        // chooser leaves the fields untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CountryEntity item = data.getParcelableExtra("choose_area_entity");


            if (item != null) {

                this.tvLocation.setText(formatCountry(regionId, item));
                // Writing the code fires the area-code watcher, which runs selectCountry for it;
                // the label above uses the current regionId.
                this.etAreaCode.setText(item.getCountry_code() + "");
                this.etAreaCode.clearFocus();
                this.phoneInputText.requestFocus();
            } else {

                this.tvLocation.setText(getString(R.string.tips_unrecognized_locate));

            }
        }
    }

    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every email edit: the clear icon and Next follow whether the field is empty.
            if (!TextUtils.isEmpty(emailInputText.getText().toString())) {
                mIvEmailCancel.setVisibility(View.VISIBLE);
            } else {
                mIvEmailCancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emailInputText.getText().toString())) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
            // Unlike the icon click, a missing stored keyboard height falls back to the
            // presenter's value instead of 305 dp.
            int softInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
            if (softInputHeight <= 0) {
                softInputHeight = ((AccountCheckPresenter) presenter).getSoftInputHeight();
            }
            if (emailInputText.getText() != null) {
                String emailAddress = emailInputText.getText().toString();
                // Suggestions appear only while the text ends with its only "@": "ab@" shows them,
                // while "a@b" and "a@@" close the popup.
                if (emailAddress.endsWith("@") && emailAddress.lastIndexOf("@") == emailAddress.indexOf("@")) {
                    List<String> emailList = StringUtils.generateAutoCompleteList(PasswordResetActivity.this, emailAddress);
                    if (emailList.size() <= 0 && autoCompletePopup != null) {
                        autoCompletePopup.dismiss();
                        return;
                    }
                    if (autoCompletePopup == null) {
                        int screenHeight = SystemUtils.getScreenHeight(PasswordResetActivity.this);
                        int[] locatin = new int[2];
                        emailInputLayout.getLocationInWindow(locatin);
                        int popupHeight = screenHeight - locatin[1] - emailInputLayout.getHeight() - softInputHeight;
                        autoCompletePopup = createAutoCompletePopup(230, SystemUtils.pxToDp(popupHeight));
                        autoCompletePopup.setOnDismissListener(popupDismissListener);
                        emailPopView.setImageResource(R.mipmap.dr_shr_down);
                    }

                    // Items are set after showing, on every qualifying edit, and the cursor is
                    // moved back to the end.
                    autoCompletePopup.showAsDropDown(emailInputLayout, SystemUtils.dpToPx(20), 6);
                    autoCompleteAdapter.setItems(emailList);
                    emailInputText.setSelection(emailInputText.getText().length());

                } else {
                    if (autoCompletePopup != null) {
                        autoCompletePopup.dismiss();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here the clear icon and Next follow only the phone text, not the area code.
            if (!TextUtils.isEmpty(phoneInputText.getText().toString())) {
                mIvCancel.setVisibility(View.VISIBLE);
            } else {
                mIvCancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(phoneInputText.getText().toString())) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }

            // Formatting applies only when the area code field reads exactly "86" and the phone
            // form is active.
            if ("86".equals(etAreaCode.getText().toString())) {
                if (accountType == 1) {
                    int cursorPosition = phoneInputText.getSelectionStart();
                    String nFormat = StringUtils.formatPhoneNumber(phoneInputText.getText().toString());
                    String nStr = nFormat.replace(" ", "");
                    if (!((nFormat.length() > 2 && nFormat.lastIndexOf(" ") == nFormat.length() - 2 && cursorPosition == s.length())
                            || nStr.length() == 9 && !nStr.startsWith("13") && !nStr.startsWith("15") && !nStr.startsWith("17") &&
                            !nStr.startsWith("18") && !nStr.startsWith("16") && !nStr.startsWith("19"))) {
                        if (nStr.length() == 8 && !nStr.startsWith("13") && !nStr.startsWith("15") && !nStr.startsWith("17") &&
                                !nStr.startsWith("18") && !nStr.startsWith("16") && !nStr.startsWith("19")) {
                            if (start == 4) {
                                nStr.length();
                            }
                        } else if ((start != 3 || start == nStr.length()) && start == 8) {
                            nStr.length();
                        }
                    }

                    // 格式化后与当前内容不同时回写，光标最多停在第 13 位
                    if (!nFormat.equals(s.toString())) {
                        // The equality check ends the recursion: setText fires this watcher again,
                        // and on that pass the text already equals its formatted form.
                        phoneInputText.setText(nFormat);
                        if (nFormat.length() >= 13) {
                            phoneInputText.setSelection(13);
                        } else {
                            phoneInputText.setSelection(nFormat.length());
                        }
                    }
                }

            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @OnClick({R.id.mIvCancel, R.id.mIvEmailCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvCancel:
                // Clearing fires the matching watcher, which hides this icon and disables Next.
                phoneInputText.setText("");
                break;
            case R.id.mIvEmailCancel:
                emailInputText.setText("");
                break;
        }


    }
}
