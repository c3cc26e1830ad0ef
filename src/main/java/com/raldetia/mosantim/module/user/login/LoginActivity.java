/*
 * Runs a two-page login screen: a ViewPager holds a phone page (area code, number, password) at
 * index 0 and an email page (address, password) at index 1, and validated credentials go to
 * LoginPresenter2 inside a TaskRunner.executeSerial task. Text watchers keep each page's login
 * button enabled only while its required fields are non-empty, toggle clear icons, reformat
 * numbers under area code 86 and open an email-domain suggestion popup. The keyboard listener, the
 * page-change listener and a delayed start-up task share keyboardHeight, currentPage and the page
 * heights to resize the pager and scroll to the bottom. initData writes to the fields that
 * initViews assigns, so it needs initViews to have run first; it prefills the account from the
 * intent or from stored last-login JSON and may show a kick-out dialog. The presenter answers
 * through the LoginView methods, and RxBus subscriptions for registration and login completion are
 * disposed in onDestroy.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.SpHelper;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.EmailAutoCompleteAdapter;
import com.raldetia.mosantim.adapter.IndexViewPagerAdapter;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.bean.OldUserInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.local.DBManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.rxbus.event.LoginCompleteEvent;
import com.raldetia.mosantim.rxbus.event.RegisterCompleteEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SharedPrefsUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.KeyBoardRelativeLayout;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for LoginPresenter2. The inherited presenter field is cast to LoginPresenter2
 * throughout, and that cast holds only because createPresenter returns createLoginPresenter.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView,LoginMarker {

    /**
     * Hidden whenever the keyboard listener fires, then shown again by adjustBottomLayout only if
     * its bottom edge reaches bottomThreshold.
     */
    @BindView(R.id.bottomLayout) View bottomLayout;

    /**
     * These views sit inside the two inflated pager pages, not in the activity layout, so
     * initViews looks them up with findViewById instead of binding them with BindView.
     */
    private EditText phoneInput;
    private EditText areaCodeInput;
    private EditText emailInput;
    private DrawableEditText emailPassword;
    private DrawableEditText phonePassword;
    private ImageView phoneCancelIcon;
    private ImageView emailCancelIcon;
    private ImageView emailPopArrow;
    private ImageView emailPwdClearIcon;
    private ImageView phonePwdClearIcon;
    private TextView locateText;

    /**
     * Reports keyboard show, hide and content-resize events to keyboardListener. Its measured
     * height is also used at start-up to derive keyboardHeight.
     */
    @BindView(R.id.keyboardLayout)
    KeyBoardRelativeLayout keyboardLayout;
    @BindView(R.id.scrollLayout) ScrollView scrollLayout;
    /**
     * Index 0 is the phone page and index 1 the email page, matching the order in which initViews
     * adds them. The height in its layout params is rewritten directly by scrollToPage and the
     * keyboard code.
     */
    @BindView(R.id.loginViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.scrollContentLayout) LinearLayout scrollContentLayout;

    @BindView(R.id.phoneLoginTab) TextView mPhoneLoginTab;
    @BindView(R.id.emailLoginTab) TextView mEmailLoginTab;

    private View phoneLoginButton;
    private View emailLoginButton;

    /**
     * Replaced by a new adapter each time createSuggestPopup runs. emailSuggestPopup itself is
     * created lazily on first use and then reused.
     */
    private EmailAutoCompleteAdapter suggestAdapter;
    private PopupWindow emailSuggestPopup;

    /**
     * Filled from the intent extras select_page, login_account and login_area_code each time
     * loadLoginInfo runs, including after onNewIntent.
     */
    private int selectPage;
    private String loginAccount;
    private String loginAreaCode;

    /**
     * Mode last passed to showSelectedCountry, starting at 1. showCountryAt and onActivityResult
     * pass it to formatLocateText.
     */
    private int locateType = 1;
    /**
     * Stays 0 until the first adjustBottomLayout call computes it; the check there recomputes it
     * while it is still not positive.
     */
    private int bottomThreshold;

    /**
     * Set once the intent carries a kick-out or token-invalid flag. After that,
     * showKickOutDialogIfNeeded returns early and a LoginCompleteEvent no longer finishes the
     * activity.
     */
    private boolean kickedOut;
    /**
     * True only around programmatic setText calls on emailInput. Prefilling the address therefore
     * skips the whole body of emailTextWatcher, including the popup and the button and icon
     * updates.
     */
    private boolean ignoreEmailChange;
    /**
     * False for 400 ms after any dismissal of the suggestion popup. During that time the arrow's
     * click case returns without toggling the popup.
     */
    private boolean popupCanShow = true;

    private boolean canLogin = true;


    /**
     * Attached to emailSuggestPopup by both creation paths. PopupWindow keeps a single dismiss
     * listener, so this listener replaces the empty one set inside createSuggestPopup.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Blocks the arrow from reopening the popup and turns the arrow icon back up. The
            // delayed task then re-allows showing 400 ms later.
            popupCanShow = false;
            emailPopArrow.setImageResource(R.mipmap.dr_shr_up);
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupCanShow = true;
                }
            }, 400);
        }
    };

    private TextWatcher emailTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // A programmatic fill leaves the icon, popup and button state as they were before the
            // fill.
            if (ignoreEmailChange) {
                return;
            }
            if (!TextUtils.isEmpty(emailInput.getText().toString())) {
                emailCancelIcon.setVisibility(View.VISIBLE);
            } else {
                emailCancelIcon.setVisibility(View.GONE);
            }
            // A stored soft_input_height is preferred; a value of 0 or less falls back to the
            // presenter's estimate. This value is used only to size the popup when it is first
            // created.
            int softInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
            if (softInputHeight <= 0) {
                softInputHeight = ((LoginPresenter2) presenter).getSoftInputHeight();
            }
            if (emailInput.getText() != null) {
                String emailAddress = emailInput.getText().toString();
                // The popup opens only when the text ends in "@" and contains exactly one "@".
                // Example: "bob@" passes; "bob@x" does not end in "@"; "a@b@" fails because
                // lastIndexOf gives 3 and indexOf gives 1.
                if (emailAddress.endsWith("@") && emailAddress.lastIndexOf("@") == emailAddress.indexOf("@")) {
                    List<String> list = StringUtils.generateAutoCompleteList(LoginActivity.this, emailAddress);
                    // The early return also skips the login-button update at the end of this
                    // method.
                    if (list.size() <= 0 && emailSuggestPopup != null) {
                        emailSuggestPopup.dismiss();
                        return;
                    }
                    if (emailSuggestPopup == null) {
                        // The height below the field that is left above the keyboard. Example:
                        // screen 2000 px, field top at 600, field height 120, keyboard 800 gives
                        // 480 px. That value is turned into dp because createSuggestPopup takes dp
                        // and converts it back to px.
                        int height = SystemUtils.getScreenHeight(LoginActivity.this);
                        int[] locations = new int[2];
                        emailInput.getLocationInWindow(locations);
                        int heightPx = height - locations[1] - emailInput.getHeight() - softInputHeight;
                        int heightDp = SystemUtils.pxToDp(heightPx);

                        // The popup is 230 dp wide. The down arrow marks it as open, and
                        // popupDismissListener turns the arrow back up.
                        emailSuggestPopup = createSuggestPopup(230, heightDp);
                        emailSuggestPopup.setOnDismissListener(popupDismissListener);
                        emailPopArrow.setImageResource(R.mipmap.dr_shr_down);
                    }
                    // The popup is offset 20 dp right and 6 dp down from the field's bottom-left
                    // corner. Its items are set after it is shown, and the adapter exists by this
                    // point because createSuggestPopup assigns it.
                    emailSuggestPopup.showAsDropDown(emailInput, SystemUtils.dpToPx(20), SystemUtils.dpToPx(6));
                    suggestAdapter.setItems(list);
                    // Keeps the caret at the end of the address after the popup takes the screen.
                    emailInput.setSelection(emailInput.getText().length());
                } else {
                    if (emailSuggestPopup != null) {
                        emailSuggestPopup.dismiss();
                    }
                }
            }

            // The same rule appears in passwordTextWatcher, so an edit in either field
            // re-evaluates the button.
            if (!TextUtils.isEmpty(emailInput.getText().toString())
                    && !TextUtils.isEmpty(emailPassword.getText().toString())) {
                emailLoginButton.setEnabled(true);
            } else {
                emailLoginButton.setEnabled(false);
            }
        }
    };

    private TextWatcher passwordTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(emailInput.getText().toString())
                    && !TextUtils.isEmpty(emailPassword.getText().toString())) {
                emailLoginButton.setEnabled(true);
            } else {
                emailLoginButton.setEnabled(false);
            }

            // INVISIBLE keeps the icon's layout space, so the password row does not shift as the
            // icon toggles.
            if (s.length() > 0) {
                emailPwdClearIcon.setVisibility(View.VISIBLE);
            } else {
                emailPwdClearIcon.setVisibility(View.INVISIBLE);
            }
        }
    };




    /**
     * Pixel sizes. initData sets the page heights to 320 dp and 258 dp and sets the maximum to the
     * screen height minus 120 dp. keyboardHeight is updated by the start-up task and by
     * onResizeContent.
     */
    private int phonePageHeight;
    private int emailPageHeight;
    private int viewPagerMaxHeight;
    private int keyboardHeight;
    /**
     * Set in onPageSelected and read by the keyboard callbacks and the tab clicks, so it follows
     * the pager's selected page.
     */
    private int currentPage;

    /**
     * A content growth of more than 100 px only arms this flag the first time; a second such
     * growth calls onHidden. onPageSelected clears it, so the count starts again after a page
     * change.
     */
    private boolean keyboardResizePending;
    private boolean phoneTextChanged;

    /**
     * onShown and onHidden run the same steps. When the presenter reports the keyboard as visible
     * the pager takes the fixed height of the current page; otherwise it fills viewPagerMaxHeight
     * minus keyboardHeight.
     */
    private KeyBoardRelativeLayout.OnSoftKeyboardListener keyboardListener
            = new KeyBoardRelativeLayout.OnSoftKeyboardListener() {

        @Override
        public void onShown() {
            if (((LoginPresenter2) presenter).isKeyboardVisible()) {
                scrollToPage(currentPage);
            } else {
                mViewPager.getLayoutParams().height = viewPagerMaxHeight - keyboardHeight;
                scrollContentLayout.requestLayout();
            }

            // The bottom layout is hidden first and checked again only after the 200 ms delay,
            // once the resized content has been laid out and scrolled.
            bottomLayout.setVisibility(View.INVISIBLE);
            scrollLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A target y of 2000 lies beyond most scroll ranges, and ScrollView clamps it,
                    // so this scrolls as far down as the content allows.
                    scrollLayout.smoothScrollTo(0, 2000);
                    adjustBottomLayout();
                }
            }, 200);
        }

        @Override
        public void onHidden() {
            if (((LoginPresenter2) presenter).isKeyboardVisible()) {
                scrollToPage(currentPage);
            } else {
                mViewPager.getLayoutParams().height = viewPagerMaxHeight - keyboardHeight;
                scrollContentLayout.requestLayout();
            }

            bottomLayout.setVisibility(View.INVISIBLE);
            scrollLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.smoothScrollTo(0, 2000);
                    adjustBottomLayout();
                }
            }, 200);
        }

        @Override
        public void onResizeContent(int contentHeight, int oldHeight) {
            // A positive diff means the content grew. Example: content going from 1000 to 1800
            // gives diff 800. The first such event only arms keyboardResizePending; the next one
            // calls onHidden.
            int diff = contentHeight - oldHeight;

            if (diff > 100) {
                if (!keyboardResizePending) {
                    keyboardResizePending = true;
                } else {
                    onHidden();
                }
            } else {
                // Any diff of 100 or less lands here. A shrink from 1800 to 1000 gives diff -800,
                // so keyboardHeight becomes 800; a growth of 50 gives max(0, -50), which is 0.
                // onShown then runs with that height.
                keyboardHeight = Math.max(0, -diff);
                onShown();
            }
        }
    };

    /**
     * Any position other than 0 gets the email height. The scroll is posted so that it runs after
     * the layout request has taken effect.
     */
    private void scrollToPage(final int pos) {
        if (pos == 0) {  // phone
            mViewPager.getLayoutParams().height = phonePageHeight;
            scrollContentLayout.requestLayout();
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.smoothScrollTo(0, 2000);
                }
            });
        } else {  // email
            mViewPager.getLayoutParams().height = emailPageHeight;
            scrollContentLayout.requestLayout();
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.smoothScrollTo(0, 2000);
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Every cast of presenter to LoginPresenter2 in this class depends on this delegation.
     */
    @Override
    protected BasePresenter createPresenter() {
        return  createLoginPresenter();
    }

    @Override
    protected void initViews() {
        // Sets the light-status-bar flag so that status bar icons are drawn dark, which fits the
        // status bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        // Resets soft_input_max_height each time the views are built. This key is separate from
        // the soft_input_height value read by the email code.
        SpHelper.putInt("soft_input_max_height", 0);

        // Both page layouts are inflated with a null root. The ViewPager takes them as children
        // through the adapter, and their order sets the indices that currentPage and switchTab
        // use.
        RelativeLayout phonePageLayout
                = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_login_page_phone, null);
        View emailPageLayout = LayoutInflater.from(this).inflate(R.layout.activity_login_page_email, null);

        List<View> viewPageList = new ArrayList<>();
        viewPageList.add(phonePageLayout);
        viewPageList.add(emailPageLayout);
        mViewPager.setAdapter(new IndexViewPagerAdapter(viewPageList));

        // Lookups are scoped to each page because the pages reuse ids: both password fields are
        // et_password and both cancel icons are mIvCancel.
        phonePwdClearIcon = (ImageView) phonePageLayout.findViewById(R.id.iv_pwdClear);
        phonePwdClearIcon.setOnClickListener(this);
        emailPwdClearIcon = (ImageView) emailPageLayout.findViewById(R.id.iv_email_pwdClear);
        emailPwdClearIcon.setOnClickListener(this);
        phonePassword = (DrawableEditText) phonePageLayout.findViewById(R.id.et_password);
        emailPassword = (DrawableEditText) emailPageLayout.findViewById(R.id.et_password);
        locateText =  (TextView) phonePageLayout.findViewById(R.id.tv_locate);
        locateText.setOnClickListener(this);
        phoneLoginButton = phonePageLayout.findViewById(R.id.bt_phoneLogin);
        phoneLoginButton.setOnClickListener(this);
        emailPopArrow = (ImageView) emailPageLayout.findViewById(R.id.iv_emailPop);
        emailPopArrow.setOnClickListener(this);

        // The forget-password links go through the switch in onClick along with the other manually
        // attached clicks.
        phonePageLayout.findViewById(R.id.phoneLoginForgetPass).setOnClickListener(this);
        emailPageLayout.findViewById(R.id.emailLoginForgetPass).setOnClickListener(this);

        phoneInput = (EditText) phonePageLayout.findViewById(R.id.et_phone);
        areaCodeInput = (EditText) phonePageLayout.findViewById(R.id.et_areaCode);
        phoneCancelIcon = (ImageView) phonePageLayout.findViewById(R.id.mIvCancel);
        // Clearing the field fires its watcher, which hides the icon and disables the phone login
        // button.
        phoneCancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });
        emailInput = (EditText) emailPageLayout.findViewById(R.id.et_email);

        emailLoginButton = emailPageLayout.findViewById(R.id.bt_emailLogin);
        emailLoginButton.setOnClickListener(this);
        emailCancelIcon = (ImageView) emailPageLayout.findViewById(R.id.mIvCancel);
        emailCancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailInput.setText("");
            }
        });

        areaCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The phone button needs the number, the area code and the password to be
                // non-empty. The same check is repeated in the number and password watchers.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())
                        && !TextUtils.isEmpty(areaCodeInput.getText().toString())
                        && !TextUtils.isEmpty(phonePassword.getText().toString())) {
                    phoneLoginButton.setEnabled(true);
                } else {
                    phoneLoginButton.setEnabled(false);
                }

                // An empty code shows the select-country prompt. Otherwise the text is parsed:
                // "86" calls selectCountry(86), while "8a" or a value too large for an int throws,
                // and the unrecognized-location text is shown instead.
                if (TextUtils.isEmpty(areaCodeInput.getText().toString())) {
                    locateText.setText(getString(R.string.text_select_country));
                } else {
                    int selectId = -1;
                    try {
                        selectId = Integer.parseInt(s.toString());
                        ((LoginPresenter2) getPresenter()).selectCountry(selectId);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        locateText.setText(getString(R.string.tips_unrecognized_locate));
                    }
                }
            }
        });

        // Formatting works in onTextChanged, where before and count tell a deletion apart from an
        // insertion.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    phoneCancelIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneCancelIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(phoneInput.getText().toString())
                        && !TextUtils.isEmpty(areaCodeInput.getText().toString())
                        && !TextUtils.isEmpty(phonePassword.getText().toString())) {
                    phoneLoginButton.setEnabled(true);
                } else {
                    phoneLoginButton.setEnabled(false);
                }
                // Deletions return right after the icon and button updates, so backspacing over a
                // space is not undone by reformatting.
                if (before > count) {  //删除
                    return;
                } else { //新增

                    if (!phoneTextChanged && ((LoginPresenter2) presenter).isKeyboardVisible()) {
                        phoneTextChanged = true;
                    }
                    // Numbers are reformatted only under area code 86; every other code keeps the
                    // text as typed.
                    if (!"86".equals(areaCodeInput.getText().toString())) {
                        return;
                    }
                    // The caret position is read before the formatter runs on the full text. The
                    // spaceless copy is what the length and prefix checks below use.
                    int cursor = phoneInput.getSelectionStart();

                    String temp = StringUtils.formatPhoneNumber(phoneInput.getText().toString());

                    String trimTemp = temp.replace(" ", "");
                    if (temp.length() > 2 && temp.lastIndexOf(" ") == temp.length() - 2
                            && cursor == s.length()) {

                    } else if (trimTemp.length() == 9 && !(trimTemp.startsWith("13") || trimTemp.startsWith("15")
                            || trimTemp.startsWith("17") || trimTemp.startsWith("18")
                            || trimTemp.startsWith("16") || trimTemp.startsWith("19"))) {

                    } else if (trimTemp.length() == 8 && !(trimTemp.startsWith("13") || trimTemp.startsWith("15")
                            || trimTemp.startsWith("17") || trimTemp.startsWith("18")
                            || trimTemp.startsWith("16") || trimTemp.startsWith("19"))) {
                        if (start == 4 && cursor != trimTemp.length()) {

                        }
                    } else {
                        if (start == 3 && cursor != trimTemp.length()) {

                        } else if (start == 8) {
                            if (cursor != trimTemp.length()) {

                            }
                        }
                    }
                    // setText re-enters this watcher with the formatted text. The nested call
                    // reaches this comparison again and stops once the formatter returns the text
                    // unchanged.
                    if (!temp.equals(s.toString())) {
                        phoneInput.setText(temp);
                        // The caret is capped at position 13; setSelection(13) is safe here
                        // because this branch needs a length of at least 13.
                        if (temp.length() >= 13) {
                            phoneInput.setSelection(13);
                        } else {
                            int selectEnd = temp.length();
                            phoneInput.setSelection(selectEnd);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phonePassword.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon as soon as there is any password text, whatever the focus
                // state.
                if (s.length() > 0) {
                    phonePwdClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phonePwdClearIcon.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(phoneInput.getText().toString())
                        && !TextUtils.isEmpty(areaCodeInput.getText().toString())
                        && !TextUtils.isEmpty(phonePassword.getText().toString())) {
                    phoneLoginButton.setEnabled(true);
                } else {
                    phoneLoginButton.setEnabled(false);
                }
            }
        });

        // A tap on the right drawable switches the password between hidden and shown text.
        phonePassword.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                EditTextUtils.togglePasswordVisibility(phonePassword);
            }
        });


        emailPassword.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                EditTextUtils.togglePasswordVisibility(emailPassword);
            }
        });


        // The email watchers are attached only after every view they touch, such as
        // emailCancelIcon, emailPopArrow and emailLoginButton, has been assigned.
        emailInput.addTextChangedListener(emailTextWatcher);

        emailPassword.addTextChangedListener(passwordTextWatcher);

        keyboardLayout.setOnSoftKeyboardListener(keyboardListener);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The resize rule is the same as in the keyboard callbacks, applied here to the
                // newly selected position.
                if (((LoginPresenter2) presenter).isKeyboardVisible()) {
                    scrollToPage(position);
                } else {
                    mViewPager.getLayoutParams().height = viewPagerMaxHeight - keyboardHeight;
                    scrollContentLayout.requestLayout();
                }
                // currentPage is updated only after the resize, which read it through the position
                // argument instead.
                currentPage = position;
                switchTab(position);
                // Dismissing the popup on a page change also starts the 400 ms block in
                // popupDismissListener.
                if (emailSuggestPopup != null) {
                    emailSuggestPopup.dismiss();
                }

                keyboardResizePending = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        phonePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Empty fields hide the icon whatever the focus. Non-empty fields show it only
                // while focused.
                if (phonePassword.getText().length() == 0) {
                    phonePwdClearIcon.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    phonePwdClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phonePwdClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        emailPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (emailPassword.getText().length() == 0) {
                    emailPwdClearIcon.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    emailPwdClearIcon.setVisibility(View.VISIBLE);
                } else {
                    emailPwdClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (phoneInput.getText().length() == 0) {
                    phoneCancelIcon.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    phoneCancelIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneCancelIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (emailInput.getText().length() == 0) {
                    emailCancelIcon.setVisibility(View.INVISIBLE);
                    return;
                }
                if (hasFocus) {
                    emailCancelIcon.setVisibility(View.VISIBLE);
                } else {
                    emailCancelIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Registration elsewhere posts this event so that the new account appears here already
        // filled in.
        registerEventSubscription
                = RxBus.getInstance().toObservable(RegisterCompleteEvent.class).subscribe(new Consumer<RegisterCompleteEvent>() {
            @Override
            public void accept(RegisterCompleteEvent event) throws Exception {
                handleRegisterComplete(event);
            }

            public void handleRegisterComplete(RegisterCompleteEvent event) {
                int type = event.getRegisterType();
                String account = event.getAccount();
                String areaCode = event.getAreaCode();
                // A phone registration fills the area code and number. An email registration fills
                // the address with the watcher suppressed, puts the keyboard on the password field
                // and moves to the email page.
                if (type == HttpParams.RegisterType.PHONE) {
                    areaCodeInput.setText(areaCode);
                    // A code that does not parse is only logged; the number is still filled in.
                    try {
                        ((LoginPresenter2) presenter).selectCountry(Integer.parseInt(areaCode));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    phoneInput.setText(account);
                } else if (type == HttpParams.RegisterType.EMAIL) {
                    ignoreEmailChange = true;
                    emailInput.setText(account);
                    ignoreEmailChange = false;
                    EditTextUtils.showKeyboardDelayed(emailPassword);
                    mViewPager.setCurrentItem(1);
                    switchTab(1);
                }
            }
        });

        loginEventSubscription = RxBus.getInstance().toObservable(LoginCompleteEvent.class).subscribe(new Consumer<LoginCompleteEvent>() {
            @Override
            public void accept(LoginCompleteEvent event) throws Exception {
                handleLoginComplete(event);
            }

            public void handleLoginComplete(LoginCompleteEvent event) {
                // After a kick-out this screen stays open. Otherwise the window is made fully
                // transparent (alpha 0) before finish, so it is not drawn while the activity
                // closes.
                if (!kickedOut) {
                    Window window = getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 0.0f;
                    window.setAttributes(lp);
                    finish();
                }
            }
        });
        // Delayed so that keyboardLayout has been measured; before layout, getHeight returns 0 and
        // the whole screen height would count as keyboard. Example: screen 2000 and layout 1900
        // gives keyboardHeight 100.
        scrollContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardHeight = SystemUtils.getScreenHeight(LoginActivity.this) - keyboardLayout.getHeight();
                mViewPager.getLayoutParams().height = viewPagerMaxHeight - keyboardHeight;
                scrollContentLayout.requestLayout();
            }
        }, 200);
    }

    /**
     * Takes width and height in dp and converts both to px. Each call creates a new list and
     * adapter, and suggestAdapter is reassigned to that adapter.
     */
    private PopupWindow createSuggestPopup(int width, int height) {
        int widthPx = SystemUtils.dpToPx(width);
        int heightPx = SystemUtils.dpToPx(height);
        ListView suggestList = (ListView) LayoutInflater.from(this).inflate(R.layout.login_location_choose_list, null);
        suggestAdapter = new EmailAutoCompleteAdapter(this, null);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every "@" in the current text is replaced by the chosen item, so the result
                // keeps an "@" only if the item carries one.
                String selectHost = suggestAdapter.getItem(position);
                String emailText = emailInput.getText().toString();
                String emailFull = emailText.replace("@", selectHost);
                // The setText runs with ignoreEmailChange false, so emailTextWatcher sees text
                // that no longer ends in "@" and dismisses the popup. Focus then moves to the
                // password field.
                emailInput.setText(emailFull);
                emailInput.setSelection(0);
                emailSuggestPopup.dismiss();
                emailPassword.requestFocus();
            }
        });
        final PopupWindow popup = new PopupWindow(suggestList, widthPx, heightPx);
        // A background drawable is set because some platform versions apply outside-touch
        // dismissal only to popups that have one.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupWindow外部可点击
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.update();
        // 设置popupWindow弹出或者关闭的监听
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置popupWindow的touch点击事件响应
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true from the interceptor skips the popup's own outside-touch
                // handling. Touches inside the address field's rectangle therefore leave the popup
                // open; every other outside touch returns false and dismisses it.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE && !popup.isFocusable()) {
                    int[] viewLocattion=new int[2];
                    emailInput.getLocationInWindow(viewLocattion);
                    Rect rect=new Rect();
                    rect.set(viewLocattion[0], viewLocattion[1], viewLocattion[0]+emailInput.getWidth(), viewLocattion[1]+emailInput.getHeight());
                    if(rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return true;//点击区域为可点击区域
                    }
                    if(event.getRawX() == 0 && event.getRawY() == 0){
                        return true;//监听到了(0,0)但控件显式可点击范围并未包含(0,0)
                    }
                }
                return false;
            }
        });
        return popup;
    }

    /**
     * The threshold is the screen height minus the status bar height. Example: 2000 - 60 = 1940; a
     * layout at y 1700 with height 200 ends at 1900, which is below 1940, so it is hidden.
     */
    private void adjustBottomLayout() {
        if (bottomThreshold <= 0) {
            bottomThreshold = SystemUtils.getScreenHeight(this) - SystemUtils.getStatusBarHeight();
        }
        if (bottomLayout.getY() + bottomLayout.getHeight() < bottomThreshold) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // These heights feed scrollToPage and the keyboard-driven resize rule.
        phonePageHeight = SystemUtils.dpToPx(320);
        emailPageHeight = SystemUtils.dpToPx(258);
        // Countries are loaded before the default country is shown. The prefill runs afterwards,
        // and the kick-out dialog comes last.
        viewPagerMaxHeight = SystemUtils.getScreenHeight(this) - SystemUtils.dpToPx(120);

        ((LoginPresenter2) presenter).loadCountries();
        ((LoginPresenter2) presenter).showDefaultCountry();
        loadLoginInfo();
        showKickOutDialogIfNeeded();

    }

    /**
     * setIntent makes loadLoginInfo read the new extras. The kick-out check is not run again for a
     * new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        loadLoginInfo();
    }

    /**
     * Returns early while IMManager.tokenInvalidShowing is set or once this screen has already
     * handled a kick-out.
     */
    private void showKickOutDialogIfNeeded() {
        if (IMManager.tokenInvalidShowing || kickedOut) {
            return;
        }
        boolean kickOut = getIntent().getBooleanExtra("kick_out_tag", false);
        boolean tokenInvalid = getIntent().getBooleanExtra("token_invalid", false);

        // kick_out_tag takes precedence: when both flags are set, only the kick-out dialog with
        // the reset option is shown.
        if (kickOut || tokenInvalid) {  // token 失效
            kickedOut = true;
            if (kickOut) {
                String time = getIntent().getStringExtra("KICK_OUT_TIME");
                final String resetAccount = getIntent().getStringExtra("reset_account");
                final String resetAreaCode = getIntent().getStringExtra("reset_area_code");
                // The account type defaults to 1, the same value the phone forget-password click
                // sends.
                final int resetAccountType = getIntent().getIntExtra("reset_account_type", 1);
                showAlertDialogCancelable(String.format(getString(R.string.login_kick_out), time)
                        , getString(R.string.text_reset_password)
                        , getString(R.string.text_cancel), false
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(LoginActivity.this, PasswordResetActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK combined with NEW_TASK clears the
                                // current task, this activity included, before the reset screen
                                // starts.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("reset_account", resetAccount);
                                intent.putExtra("reset_area_cdoe", resetAreaCode);
                                intent.putExtra("reset_account_type", resetAccountType);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
            } else {
                showPositiveDialog(getString(R.string.login_auth_error), getString(R.string.text_sure)
                        , false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * An account in the intent takes priority. Otherwise the stored last-login JSON is used, and
     * with nothing stored the phone page opens with the keyboard on the number.
     */
    private void loadLoginInfo() {
        selectPage = getIntent().getIntExtra("select_page", 0);
        loginAccount = getIntent().getStringExtra("login_account");
        loginAreaCode = getIntent().getStringExtra("login_area_code");
        if (TextUtils.isEmpty(loginAccount)) {
            String oldUserInfo = SpHelper.getString("LAST_LOGIN_USER_INFO");
            try {
                if (!TextUtils.isEmpty(oldUserInfo)) {
                    // The stored entry is removed before it is parsed, so it is used at most once,
                    // and a parse failure still leaves it removed.
                    SharedPrefsUtils.remove("LAST_LOGIN_USER_INFO");
                    Gson gson = new Gson();
                    MyUserInfo userInfo = gson.fromJson(oldUserInfo, MyUserInfo.class);
                    if (userInfo == null) {

                    } else if (HttpParams.integerEquals(userInfo.getRegisterType(), HttpParams.RegisterType.PHONE)) {
                        String areaCode = userInfo.getCountryCode();
                        areaCodeInput.setText(areaCode);
                        phoneInput.setText(userInfo.getMobile());
                        ((LoginPresenter2) presenter).selectCountry(Integer.parseInt(areaCode));
                        mViewPager.setCurrentItem(0);
                        switchTab(0);
                        EditTextUtils.showKeyboardDelayed(phonePassword);
                    } else if (HttpParams.integerEquals(userInfo.getRegisterType(), HttpParams.RegisterType.EMAIL)) {
                        ignoreEmailChange = true;
                        emailInput.setText(userInfo.getEmail());
                        ignoreEmailChange = false;
                        EditTextUtils.showKeyboardDelayed(emailPassword);
                        mViewPager.setCurrentItem(1);
                        switchTab(1);
                    }
                } else {
                    // When SpHelper has no value, the same key is read through SharedPrefsUtils
                    // and parsed as OldUserInfo, where reg_type 1 fills the phone page and 2 the
                    // email page.
                    String oldVersionInfo = SharedPrefsUtils.getString("LAST_LOGIN_USER_INFO");
                    if (!TextUtils.isEmpty(oldVersionInfo)) {
                        Gson gson = new Gson();
                        OldUserInfo userInfo = gson.fromJson(oldVersionInfo, OldUserInfo.class);
                        if (userInfo == null) {

                        } else if (HttpParams.integerEquals(userInfo.getReg_type(), 1)) {
                            String areaCode = userInfo.getCountry_code();
                            areaCodeInput.setText(areaCode);
                            phoneInput.setText(userInfo.getMobile());
                            ((LoginPresenter2) presenter).selectCountry(Integer.parseInt(areaCode));
                            mViewPager.setCurrentItem(0);
                            switchTab(0);
                            EditTextUtils.showKeyboardDelayed(phonePassword);
                        } else if (HttpParams.integerEquals(userInfo.getReg_type(), 2)) {
                            ignoreEmailChange = true;
                            emailInput.setText(userInfo.getEmail());
                            ignoreEmailChange = false;
                            EditTextUtils.showKeyboardDelayed(emailPassword);
                            mViewPager.setCurrentItem(1);
                            switchTab(1);
                        }
                    } else {
                        mViewPager.setCurrentItem(0);
                        switchTab(0);
                        EditTextUtils.showKeyboardDelayed(phoneInput);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // select_page 0 means the phone page; any other value opens the email page.
            if (selectPage == 0) {
                mViewPager.setCurrentItem(0);
                switchTab(0);
                areaCodeInput.setText(loginAreaCode);
                // The keyboard moves to the password only when the code parses; the number is
                // filled either way.
                try {
                    ((LoginPresenter2) presenter).selectCountry(Integer.parseInt(loginAreaCode));
                    EditTextUtils.showKeyboardDelayed(phonePassword);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                phoneInput.setText(loginAccount);
            } else {
                ignoreEmailChange = true;
                emailInput.setText(loginAccount);
                ignoreEmailChange = false;
                EditTextUtils.showKeyboardDelayed(emailPassword);
                mViewPager.setCurrentItem(1);
                switchTab(1);
            }

        }
    }

    protected LoginPresenter2 createLoginPresenter() {
        return new LoginPresenter2(this);
    }

    /**
     * The area code is filled only while its field is empty, so a code that is already there is
     * never overwritten. Setting the text also fires the area-code watcher.
     */
    @Override
    public void showSelectedCountry(int mode, CountryEntity country) {
        locateType = mode;

        if (TextUtils.isEmpty(areaCodeInput.getText().toString())) {
            if (country != null) {
                areaCodeInput.setText("" + country.getCountry_code());
                locateText.setText(formatLocateText(mode, country));
                applyLocateFormat(country.getCountry_code());
            } else {
                areaCodeInput.setText("");
                locateText.setText(getString(R.string.tips_no_locate));
            }
        }
    }

    /**
     * Limits the phone field's input length by country code; -1 is passed when no country was
     * recognised.
     */
    private void applyLocateFormat(int countryCode) {
        InputValidator.setInputLengthLimit(countryCode,phoneInput);
    }

    @Override
    public void showCountries(List<CountryEntity> countryEntities) {
    }

    /**
     * The label uses locateType, the mode stored by showSelectedCountry, and focus moves on to the
     * phone number.
     */
    @Override
    public void showCountryAt(int mode, CountryEntity country) {
        if(country != null){
            locateText.setText(formatLocateText(locateType,country));
            areaCodeInput.clearFocus();
            phoneInput.requestFocus();
            applyLocateFormat(country.getCountry_code());
        } else {
            locateText.setText(getString(R.string.tips_unrecognized_locate));
            applyLocateFormat(-1);
        }
    }

    private String formatLocateText(int mode, CountryEntity country) {
        return country.getLeftText(mode);
    }

    /**
     * && short-circuits, so the password is checked only when the phone number passes.
     */
    private boolean isPhoneInputValid() {
        return InputValidator.isValidPhone(phoneInput)
                && InputValidator.isValidPassword(phonePassword);
    }

    private boolean isEmailInputValid() {
        return InputValidator.isValidEmail(emailInput)
                && InputValidator.isValidPassword(emailPassword);
    }

    /**
     * Kept so that onDestroy can dispose both subscriptions.
     */
    private Disposable registerEventSubscription;
    private Disposable loginEventSubscription;

    /**
     * Handles the tabs and the register button bound through OnClick, and also the views that
     * initViews registers with setOnClickListener(this).
     */
    @OnClick({R.id.phoneLoginTab, R.id.emailLoginTab, R.id.btnRegister})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_locate:
                // Rapid repeated taps are ignored. Focus moves to the password before the picker
                // opens, and request code 1 is matched in onActivityResult.
                if (ClickThrottle.isRapidCall()) {return;}
                phonePassword.requestFocus();
                Intent intent = new Intent(LoginActivity.this, CountryChooseActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.iv_email_pwdClear:
                emailPassword.setText("");
                break;

            case R.id.iv_pwdClear:
                phonePassword.setText("");
                break;

            case R.id.btnRegister:
                StatiSDK.onEvent("100401", 7, true);
                startActivityClassWithAnimation(RegisterActivity.class);
                break;

            case R.id.phoneLoginForgetPass:
                StatiSDK.onEvent("110201", 7, true);
                intent = new Intent(this,PasswordResetActivity.class);
                intent.putExtra("reset_account",phoneInput.getText().toString());
                intent.putExtra("reset_area_cdoe",areaCodeInput.getText().toString());
                intent.putExtra("reset_account_type", 1);
                startActivityWithAnimation(intent);
                break;

            case R.id.emailLoginForgetPass:
                StatiSDK.onEvent("110201", 7, true);
                intent = new Intent(this,PasswordResetActivity.class);
                intent.putExtra("reset_account",emailInput.getText().toString());
                intent.putExtra("reset_account_type", 2);
                startActivityWithAnimation(intent);
                break;
            case R.id.bt_phoneLogin:
                // canLogin blocks a second submit. disableLogin clears it and only enableLogin
                // sets it back.
                if (isPhoneInputValid() && canLogin) {
                    disableLogin();
                    // The field text is read inside the queued task. Spaces from the 86 formatting
                    // are stripped, so "123 4567 8901" is sent as "12345678901", and
                    // initEncryption runs before loginByPhone.
                    TaskRunner.executeSerial(new Runnable() {
                        @Override
                        public void run() {
                            DBManager.getInstance().realease("pre login");
                            final String phone = phoneInput.getText().toString().replace(" ", "");
                            String countryCode = areaCodeInput.getText().toString();
                            ((LoginPresenter2) presenter).initEncryption(countryCode,phone);
                            String pwd = phonePassword.getText().toString();
                            ((LoginPresenter2) presenter).loginByPhone(phone, countryCode, pwd);
                        }
                    });
                }
                break;
            case R.id.bt_emailLogin:
                if (isEmailInputValid() && canLogin) {
                    disableLogin();
                    TaskRunner.executeSerial(new Runnable() {
                        @Override
                        public void run() {
                            DBManager.getInstance().realease("pre login");
                            final String email = emailInput.getText().toString();
                            ((LoginPresenter2) presenter).initEncryption(null, email);
                            String pwd = emailPassword.getText().toString();
                            ((LoginPresenter2) presenter).loginByEmail(email, pwd);
                        }
                    });
                }
                break;

            case R.id.iv_emailPop:
                if (!popupCanShow) {
                    return;
                }
                // Defaults to a 305 dp keyboard height, replaced by a stored positive
                // soft_input_height. Suggestions are built from the whole current address.
                int softInputHeight = SystemUtils.dpToPx(305);
                int maxSoftInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
                if (maxSoftInputHeight > 0) {
                    softInputHeight = maxSoftInputHeight;
                }
                List<String> list = StringUtils.generateAutoCompleteList(this, emailInput.getText().toString());
                if (list.size() <= 0 && emailSuggestPopup != null) {
                    emailSuggestPopup.dismiss();
                    return;
                }
                if (emailSuggestPopup == null) {
                    int height = SystemUtils.getScreenHeight(this);
                    int[] locations = new int[2];
                    emailInput.getLocationInWindow(locations);
                    int heightPx = height - locations[1] - emailInput.getHeight() - softInputHeight;
                    int heightDp = SystemUtils.pxToDp(heightPx);
                    emailSuggestPopup = createSuggestPopup(230, heightDp);
                    emailSuggestPopup.setOnDismissListener(popupDismissListener);
                }
                // The arrow toggles the popup: it closes an open popup, and otherwise shows it
                // with fresh items and turns the arrow down.
                if (emailSuggestPopup.isShowing()) {
                    emailSuggestPopup.dismiss();
                } else {
                    emailSuggestPopup.showAsDropDown(emailInput, SystemUtils.dpToPx(20), SystemUtils.dpToPx(6));
                    suggestAdapter.setItems(list);
                    emailPopArrow.setImageResource(R.mipmap.dr_shr_down);
                }

                break;

            // Tapping the current tab does nothing. Otherwise setCurrentItem fires onPageSelected,
            // which does the tab styling and the resize.
            case R.id.phoneLoginTab:
                if (currentPage == 0) {
                    return;
                }
                mViewPager.setCurrentItem(0);
                break;

            case R.id.emailLoginTab:
                if (currentPage == 1) {
                    return;
                }
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Styles the chosen tab and opens the keyboard on the first empty field of that page, checked
     * in order area code, number, password.
     */
    private void switchTab(int pos) {
        switch (pos) {
            case 0:
                mPhoneLoginTab.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                mEmailLoginTab.setTextColor(ContextCompat.getColor(activity, R.color.unchoose_text_color));

                mPhoneLoginTab.setBackgroundResource(R.drawable.login_tab_choose_bg);
                mEmailLoginTab.setBackgroundResource(R.drawable.login_bg_unchoose_bg);

                if (TextUtils.isEmpty(areaCodeInput.getText())) {
                    EditTextUtils.showKeyboardAfter(areaCodeInput, 0);
                } else if (TextUtils.isEmpty(phoneInput.getText())) {
                    EditTextUtils.showKeyboardAfter(phoneInput, 0);
                } else {
                    EditTextUtils.showKeyboardAfter(phonePassword, 0);
                }

                break;

            case 1:
                mEmailLoginTab.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                mPhoneLoginTab.setTextColor(ContextCompat.getColor(activity, R.color.unchoose_text_color));

                mEmailLoginTab.setBackgroundResource(R.drawable.login_tab_choose_bg);
                mPhoneLoginTab.setBackgroundResource(R.drawable.login_bg_unchoose_bg);
                if (TextUtils.isEmpty(emailInput.getText())) {
                    EditTextUtils.showKeyboardAfter(emailInput, 0);
                } else {
                    EditTextUtils.showKeyboardAfter(emailPassword, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only verifyType 1 and 2 show a dialog; other values do nothing. Cancel clears session data
     * through clearSessionData.
     */
    @Override
    public void showVerifyDialog(int verifyType, final String verifyToken) {

        if (verifyType == HttpParams.LoginType.MB) {
            showAlertDialogDefault(getString(R.string.str_verify_phone)
                            + areaCodeInput.getText().toString() + "  "
                            + phoneInput.getText().toString(),
                    getString(R.string.text_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearSessionData();
                        }
                    },
                    getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Spaces are stripped the same way as for login. Only the phone
                            // verification also passes the area code.
                            String phone = phoneInput.getText().toString()
                                    .replace(" ", "");
                            Intent intent = new Intent(LoginActivity.this, LoginVerifyActivity.class);
                            intent.putExtra("ACCOUNT_TYPE", 1);
                            intent.putExtra("VERIFY_ACCOUNT", phone);
                            intent.putExtra("VERIFY_TOKEN", verifyToken);
                            intent.putExtra("AREA_CODE", areaCodeInput.getText().toString());
                            startActivityWithAnimation(intent);
                        }
                    });

        } else if (verifyType == HttpParams.LoginType.EMAIL) {
            showAlertDialogDefault(getString(R.string.str_verify_email)
                            + emailInput.getText().toString(),
                    getString(R.string.text_cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearSessionData();
                        }
                    },
                    getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(LoginActivity.this, LoginVerifyActivity.class);
                            intent.putExtra("ACCOUNT_TYPE", 2);
                            intent.putExtra("VERIFY_ACCOUNT", emailInput.getText().toString());
                            intent.putExtra("VERIFY_TOKEN", verifyToken);
                            startActivityWithAnimation(intent);
                        }
                    });
        }
    }

    /**
     * Hands the token to UserSession and then leaves this screen through navigateAfterLogin.
     */
    @Override
    public void completeLogin(TokenInfo tokenInfo, int loginType) {
        UserSession.handleLoginSuccess(tokenInfo, loginType);
        UserSession.navigateAfterLogin(this, true);
    }


    @Override
    public void clearPhonePassword() {
        phonePassword.setText("");
    }

    @Override
    public void clearEmailPassword() {
        emailPassword.setText("");
    }

    /**
     * Clears canLogin and shows the loading dialog. The presenter's enableLogin call is what
     * reopens the login path.
     */
    public void disableLogin() {
        canLogin = false;
        showLoadingDialog(false);
    }

    @Override
    public void enableLogin() {
        canLogin = true;
        hideLoadingDialog();
    }

    /**
     * Runs on every resume, including a return from the country picker or the verify screen, so
     * each return resets the IM and session state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearSessionData();
    }

    private void clearSessionData() {
        // clear IM data
        IMManager.kickOutShowing = false;
        IMManager.tokenInvalidShowing = false;

        IMManager.getInstance().clearManagerData("LoginActivity onResume");
        // A disconnect failure is only logged, so the logout and the DB release still run.
        try {
            IMClient.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //clear self data
        ((LoginPresenter2) presenter).logout("LoginActivity onResume");
        DBManager.getInstance().realease("LoginActivity onResume");
    }


    @Override
    protected void onDestroy() {
        // Each subscription is disposed only if it is still active and is then set to null, before
        // super.onDestroy runs.
        if (registerEventSubscription != null && !registerEventSubscription.isDisposed()) {
            registerEventSubscription.dispose();
            registerEventSubscription = null;
        }
        if (loginEventSubscription != null && !loginEventSubscription.isDisposed()) {
            loginEventSubscription.dispose();
            loginEventSubscription = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1 from the location click. Setting the code fires the
        // area-code watcher, and focus then goes to the number if it is empty, or else to the
        // password.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CountryEntity area = data.getParcelableExtra("choose_area_entity");
            if (area != null) {
                locateText.setText(formatLocateText(locateType, area));
                areaCodeInput.setText(area.getCountry_code() + "");
                areaCodeInput.clearFocus();
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    phoneInput.requestFocus();
                } else {
                    phonePassword.requestFocus();
                }
            } else {
                locateText.setText(getString(R.string.tips_unrecognized_locate));
            }
        }
    }
}
