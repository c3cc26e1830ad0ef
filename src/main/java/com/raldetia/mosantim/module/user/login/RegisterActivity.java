/*
 * Runs a two-page sign-up screen where the user enters either a phone number with a country area
 * code or an email address, then asks RegisterPresenter whether that account already exists. Text
 * watchers keep the register buttons, clear icons, phone-number spacing and an email-domain
 * dropdown popup in step with what is typed. The presenter answers through the RegisterView
 * callbacks, which open a confirmation dialog leading to RegisterVerifyActivity or a dialog
 * leading to LoginActivity. The fields currentPage, canShowDropdown, registerEnabled and
 * locateType carry state between listeners. Two RxBus subscriptions close the screen when a
 * register or login completes, and onDestroy releases them.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.EmailAutoCompleteAdapter;
import com.raldetia.mosantim.adapter.IndexViewPagerAdapter;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.LoginCompleteEvent;
import com.raldetia.mosantim.rxbus.event.RegisterCompleteEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterView, RegisterPresenter> implements View.OnClickListener, RegisterView, LoginMarker
{
    /**
     * Page 0 of the pager is the phone form and page 1 the email form, in the order initViews adds
     * them; updateTabs, currentPage and the tab click cases all rely on that order.
     */
    @BindView(R.id.mViewPager) ViewPager mViewPager;
    @BindView(R.id.emailRegistTab) TextView mEmailRegisterTab;
    @BindView(R.id.phoneRegistTab) TextView  mPhoneRegistTab;
    /**
     * Shows the chosen country's name or a prompt; tapping it opens CountryChooseActivity.
     */
    private TextView locateText;

    /**
     * Holds the numeric area code; its watcher parses it and asks the presenter to select the
     * matching country.
     */
    private EditText areaCodeEdit;
    private EditText phoneEdit;

    private ImageView phoneClearIcon;
    private EditText emailEdit;
    private ImageView emailClearIcon;

    /**
     * Created on first need by createAutoCompletePopup and then reused; that method also sets
     * autoCompleteAdapter, so the adapter is non-null whenever the popup is.
     */
    private PopupWindow autoCompletePopup;
    private EmailAutoCompleteAdapter autoCompleteAdapter;
    /**
     * Both subscriptions are disposed and set to null in onDestroy.
     */
    private Disposable registerCompleteSubscription;
    private Disposable loginCompleteSubscription;

    /**
     * Written only by onPageSelected; starts at 0 to match the initial setCurrentItem(0).
     */
    private int currentPage;
    /**
     * Set false by dropdownDismissListener and back to true 400 ms later, so a tap on the dropdown
     * icon arriving just after the popup closed is ignored rather than reopening it.
     */
    private boolean canShowDropdown = true;
    /**
     * Passed to CountryEntity.getLeftText when formatting country names; replaced by each
     * showSelectedCountry call.
     */
    private int locateType = 1;
    /**
     * False between showLoading and hideLoading, so register clicks during a pending account check
     * return early.
     */
    private boolean registerEnabled = true;
    private View phoneRegisterButton;
    private View emailRegisterButton;
    private ImageView emailDropdownIcon;
    /**
     * Anchor view for the email popup; its window position and height set the popup's maximum
     * height.
     */
    private View emailInputLayout;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter()
    {
        // Goes through the protected newPresenter, so an override of that method supplies a
        // different presenter.
        return newPresenter();
    }

    @Override
    protected void initViews()
    {

        // Asks the system for dark status-bar icons, which suits the light toolbar colour set on
        // the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        // Pages are inflated without a parent; IndexViewPagerAdapter attaches them when the pager
        // needs them.
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_register_page_phone, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_register_page_email, null);
        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        mViewPager.setAdapter(new IndexViewPagerAdapter(views));

        // Each page is searched through its own root view because both pages contain a view with
        // the id mIvCancel, so an activity-wide lookup could return the wrong one.
        locateText = view1.findViewById(R.id.tv_locate);
        locateText.setOnClickListener(this);
        areaCodeEdit = view1.findViewById(R.id.et_areaCode);
        phoneEdit = view1.findViewById(R.id.et_phone);
        phoneClearIcon = view1.findViewById(R.id.mIvCancel);
        phoneClearIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                phoneEdit.setText("");
            }
        });

        emailEdit = view2.findViewById(R.id.et_email);
        phoneRegisterButton = view1.findViewById(R.id.btnPhoneRegister);
        phoneRegisterButton.setOnClickListener(this);
        emailRegisterButton = view2.findViewById(R.id.btnEmailRegister);
        emailRegisterButton.setOnClickListener(this);
        emailInputLayout = view2.findViewById(R.id.emailInputLayout);
        emailClearIcon = view2.findViewById(R.id.mIvCancel);
        emailClearIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                emailEdit.setText("");
            }
        });
        emailDropdownIcon = view2.findViewById(R.id.iv_emailPop);
        emailDropdownIcon.setOnClickListener(this);

        // The page-change listener is attached only afterwards, so onPageSelected does not run
        // here and the first tab styling must be applied by hand.
        mViewPager.setCurrentItem(0);
        updateTabs(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                currentPage = position;
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }
        });

        // Re-checks both fields because the phone button needs a non-empty area code and phone
        // number; the phone watcher repeats the same check for changes to the other field.
        areaCodeEdit.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                if(!TextUtils.isEmpty(phoneEdit.getText().toString())
                    &&!TextUtils.isEmpty(areaCodeEdit.getText().toString()))
                {
                    phoneRegisterButton.setEnabled(true);
                }
                else
                {
                    phoneRegisterButton.setEnabled(false);
                }
                // An empty code restores the select-country prompt and returns before parsing, so
                // parseInt never sees an empty string.
                if(TextUtils.isEmpty(areaCodeEdit.getText().toString()))
                {
                    locateText.setText(getString(R.string.text_select_country));
                    return;
                }
                try
                {
                    // For example "86" becomes 86 and goes to selectCountry; text that is not a
                    // number, or a value beyond int range such as "99999999999", throws and shows
                    // the unrecognised-location message.
                    int countryCode = Integer.parseInt(s.toString());
                    getPresenter().selectCountry(countryCode);
                }
                catch(NumberFormatException e)
                {
                    e.printStackTrace();
                    locateText.setText(getString(R.string.tips_unrecognized_locate));
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // This watcher hides the icon with GONE, while the focus listener below uses
                // INVISIBLE.
                if(!TextUtils.isEmpty(phoneEdit.getText().toString()))
                {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    phoneClearIcon.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(phoneEdit.getText().toString())
                    &&!TextUtils.isEmpty(areaCodeEdit.getText().toString()))
                {
                    phoneRegisterButton.setEnabled(true);
                }
                else
                {
                    phoneRegisterButton.setEnabled(false);
                }
                // A change that removes more characters than it adds is a deletion, and the
                // spacing step below is skipped for it.
                if(before > count)
                {
                    return;
                }
                // Spacing is applied only when the area code is exactly "86"; for other codes the
                // number stays as typed.
                if(!"86".equals(areaCodeEdit.getText().toString()))
                {
                    return;
                }
                int selectionStart = phoneEdit.getSelectionStart();
                // afterText is the formatted form that is compared with the current text below.
                String afterText = StringUtils.formatPhoneNumber(phoneEdit.getText().toString());
                String rawNumber = afterText.replace(" ", "");
                if((afterText.length() <= 2
                    || afterText.lastIndexOf(" ") != afterText.length() - 2
                    || selectionStart != s.length())
                    && (rawNumber.length() != 9 || rawNumber.startsWith("13")
                    || rawNumber.startsWith("15")
                    || rawNumber.startsWith("17")
                    || rawNumber.startsWith("18")
                    || rawNumber.startsWith("16")
                    || rawNumber.startsWith("19")))
                {
                    if(rawNumber.length() == 8 && !rawNumber.startsWith("13")
                        && !rawNumber.startsWith("15")
                        && !rawNumber.startsWith("17")
                        && !rawNumber.startsWith("18")
                        && !rawNumber.startsWith("16")
                        && !rawNumber.startsWith("19"))
                    {
                        if(start == 4)
                        {
                            rawNumber.length();
                        }
                    }
                    else if((start != 3 || start == rawNumber.length()) && start == 8)
                    {
                        rawNumber.length();
                    }
                }
                // setText runs this watcher again; on that pass the formatted text equals s, so
                // the rewrite stops as long as formatting an already formatted number leaves it
                // unchanged.
                if(!afterText.equals(s.toString()))
                {
                    phoneEdit.setText(afterText);
                    // Puts the cursor at the end, clamped to 13: a 15-character result gets
                    // selection 13, a 9-character one gets 9.
                    if(afterText.length() >= 13)
                    {
                        phoneEdit.setSelection(13);
                    }
                    else
                    {
                        phoneEdit.setSelection(afterText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        emailEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // Any non-empty text enables the button; the email format is checked only when the
                // button is clicked.
                if(!TextUtils.isEmpty(emailEdit.getText().toString()))
                {
                    emailClearIcon.setVisibility(View.VISIBLE);
                    emailRegisterButton.setEnabled(true);
                }
                else
                {
                    emailClearIcon.setVisibility(View.GONE);
                    emailRegisterButton.setEnabled(false);
                }
                // Reads the stored keyboard height with default 0; a missing or non-positive value
                // falls back to the presenter's estimate.
                int softInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
                if(softInputHeight <= 0)
                {
                    softInputHeight = presenter.getSoftInputHeight();
                }
                if(emailEdit.getText() != null)
                {
                    String text = emailEdit.getText().toString();
                    // Shows suggestions only when the text ends with "@" and holds exactly one
                    // "@", since the first and last index then match: "name@" opens the popup,
                    // "a@b@" does not, and typing past the "@" as in "name@g" dismisses it.
                    if(text.endsWith("@") && text.lastIndexOf("@") == text.indexOf("@"))
                    {
                        List<String> domainList = StringUtils.generateAutoCompleteList(RegisterActivity.this, text);
                        if(domainList.size() <= 0 && autoCompletePopup != null)
                        {
                            autoCompletePopup.dismiss();
                            return;
                        }
                        // The height left below the input and above the keyboard is, for example,
                        // 1920 screen px - 600 top - 150 layout height - 800 keyboard = 370 px; it
                        // is converted to dp because createAutoCompletePopup converts back to px.
                        if(autoCompletePopup == null)
                        {
                            int screenHeight = SystemUtils.getScreenHeight(RegisterActivity.this);
                            int[] location = new int[2];
                            emailInputLayout.getLocationInWindow(location);
                            int maxHeight = screenHeight - location[1] - emailInputLayout.getHeight()
                                - softInputHeight;
                            autoCompletePopup =
                                createAutoCompletePopup(230, SystemUtils.pxToDp(maxHeight));
                            autoCompletePopup.setOnDismissListener(dropdownDismissListener);
                            emailDropdownIcon.setImageResource(R.mipmap.dr_shr_down);
                        }
                        // Opens 20 dp right of and 6 dp below the input layout's bottom-left
                        // corner, then loads the new suggestions.
                        autoCompletePopup.showAsDropDown(emailInputLayout, SystemUtils.dpToPx(20),
                            SystemUtils.dpToPx(6));
                        autoCompleteAdapter.setItems(domainList);
                        // Moves the cursor to the end because opening the popup can disturb the
                        // selection.
                        emailEdit.setSelection(emailEdit.getText().length());
                    }
                    else if(autoCompletePopup != null)
                    {
                        autoCompletePopup.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        // The clear icon shows only while the field both has text and has focus.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {

                if (phoneEdit.getText().length() == 0)
                {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
                else if (hasFocus)
                {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {

                if(emailEdit.getText().length() == 0)
                {
                    emailClearIcon.setVisibility(View.INVISIBLE);
                }
                else if(hasFocus)
                {
                    emailClearIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    emailClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The Consumer is raw, so the event arrives as Object and is cast; only
        // RegisterCompleteEvent instances reach it, and each one closes this screen.
        registerCompleteSubscription = RxBus.getInstance().toObservable(RegisterCompleteEvent.class)
            .subscribe(new Consumer()
            {
                @Override
                public void accept(Object event) throws Exception
                {
                    onRegisterComplete((RegisterCompleteEvent) event);
                }

                public void onRegisterComplete(RegisterCompleteEvent event)
                {
                    finish();
                }
            });
        // Closes this screen as well once any login completes.
        loginCompleteSubscription = RxBus.getInstance().toObservable(LoginCompleteEvent.class)
            .subscribe(new Consumer()
            {
                @Override
                public void accept(Object event) throws Exception
                {
                    onLoginComplete((LoginCompleteEvent) event);

                }

                public void onLoginComplete(LoginCompleteEvent event)
                {
                    finish();
                }
            });
    }

    @Override
    protected void initData()
    {
        // Loads the country list and asks for the default country, then raises the keyboard on the
        // phone field.
        presenter.loadCountries();
        presenter.showDefaultCountry();
        EditTextUtils.showKeyboardAfter(phoneEdit, 0);
    }

    protected RegisterPresenter newPresenter()
    {
        return new RegisterPresenter(this);
    }

    /**
     * Highlights the selected tab and moves input to the right field; on the phone page focus goes
     * to the area code while it is empty, otherwise to the phone number.
     */
    private void updateTabs(int position)
    {
        switch(position)
        {
            case 0:
                mPhoneRegistTab.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                mEmailRegisterTab
                    .setTextColor(ContextCompat.getColor(activity, R.color.unchoose_text_color));
                mPhoneRegistTab.setBackgroundResource(R.drawable.login_tab_choose_bg);
                mEmailRegisterTab.setBackgroundResource(R.drawable.login_bg_unchoose_bg);
                if(TextUtils.isEmpty(areaCodeEdit.getText()))
                {
                    EditTextUtils.showKeyboardAfter(areaCodeEdit, 0);
                }
                else
                {
                    EditTextUtils.showKeyboardAfter(phoneEdit, 0);
                }
                break;
            case 1:
                mEmailRegisterTab.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                mPhoneRegistTab
                    .setTextColor(ContextCompat.getColor(activity, R.color.unchoose_text_color));
                mEmailRegisterTab.setBackgroundResource(R.drawable.login_tab_choose_bg);
                mPhoneRegistTab.setBackgroundResource(R.drawable.login_bg_unchoose_bg);
                EditTextUtils.showKeyboardAfter(emailEdit, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Also replaces the autoCompleteAdapter field as a side effect, so it must run before any
     * setItems call on a new popup; sizes in dp are converted to px here.
     */
    private PopupWindow createAutoCompletePopup(int widthDp, int heightDp)
    {
        final int width = SystemUtils.dpToPx(widthDp);
        final int height = SystemUtils.dpToPx(heightDp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.login_location_choose_list, null);
        ListView listView = (ListView) contentView;
        autoCompleteAdapter = new EmailAutoCompleteAdapter(this, null);
        listView.setAdapter(autoCompleteAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Every "@" in the field is replaced by the chosen item string, so "name@" with
                // item X becomes "nameX".
                String name = autoCompleteAdapter.getItem(position);
                String text = emailEdit.getText().toString().replace("@", name);
                emailEdit.setText(text);
                autoCompletePopup.dismiss();
            }
        });
        final PopupWindow popup = new PopupWindow(listView, width, height);
        // On older Android versions a PopupWindow only closes on outside touches when it has a
        // background, so an empty drawable is set together with setOutsideTouchable.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.update();
        // This empty listener is replaced by dropdownDismissListener in both places that create
        // the popup.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {

            }
        });
        // Touches outside the popup that land on the email field do not dismiss it
        popup.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true consumes the outside touch so the popup stays open; the field's
                // rectangle is built from its window location and tested against the touch's raw
                // coordinates.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE && !popup.isFocusable())
                {
                    int[] location = new int[2];
                    emailEdit.getLocationInWindow(location);
                    Rect parentRect = new Rect();
                    parentRect.set(location[0], location[1], location[0] + emailEdit.getWidth(),
                        location[1] + emailEdit.getHeight());
                    if(parentRect.contains((int) event.getRawX(), (int) event.getRawY()))
                    {
                        return true;
                    }
                    // An outside event with raw coordinates of exactly (0, 0) is also consumed;
                    // every other outside touch returns false and closes the popup.
                    return event.getRawX() == 0 && event.getRawY() == 0;
                }
                return false;
            }
        });
        return popup;
    }

    /**
     * Stores locateType for later name formatting. Setting the area code text runs its watcher at
     * once, which passes the code on to selectCountry.
     */
    @Override
    public void showSelectedCountry(int locateType, CountryEntity entity)
    {
        this.locateType = locateType;
        if(entity != null)
        {
            areaCodeEdit.setText(entity.getCountry_code() + "");
            locateText.setText(formatCountryName(locateType, entity));
            applyPhoneFormat(entity.getCountry_code());
        }
        else
        {
            // Clearing the field makes its watcher set the select-country prompt, so the
            // no-location text is set afterwards to take its place.
            areaCodeEdit.setText("");
            locateText.setText(getString(R.string.tips_no_locate));
        }
    }

    private void applyPhoneFormat(int countryCode)
    {
        // Limits the phone field's input length according to the country code; -1 is passed when
        // the country is unrecognised.
        InputValidator.setInputLengthLimit(countryCode, phoneEdit);
    }

    /**
     * Formats the name with the stored locateType field last set by showSelectedCountry, then
     * moves focus from the area code to the phone field.
     */
    @Override
    public void showCountryAt(int locateType, CountryEntity entity)
    {
        if(entity != null)
        {
            locateText.setText(formatCountryName(this.locateType, entity));
            areaCodeEdit.clearFocus();
            phoneEdit.requestFocus();
            applyPhoneFormat(entity.getCountry_code());
        }
        else
        {
            locateText.setText(getString(R.string.tips_unrecognized_locate));
            applyPhoneFormat(-1);
        }
    }

    @Override
    public void showCountries(List<CountryEntity> countryList)
    {

    }
    private String formatCountryName(int locateType, CountryEntity entity)
    {
        return entity.getLeftText(locateType);
    }
    /**
     * Shared by both popup-creating paths: marks the dropdown as just closed, flips the icon back,
     * returns the cursor to the end, and re-enables the dropdown after 400 ms.
     */
    private PopupWindow.OnDismissListener dropdownDismissListener = new PopupWindow.OnDismissListener()
    {
        @Override
        public void onDismiss()
        {
            canShowDropdown = false;
            emailDropdownIcon.setImageResource(R.mipmap.dr_shr_up);
            emailEdit.setSelection(emailEdit.getText().length());
            AppContextUtils.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    canShowDropdown = true;
                }
            }, 400);
        }
    };
    /**
     * Receives clicks from the listeners set in initViews as well as the three ids bound by
     * ButterKnife.
     */
    @Override
    @OnClick({R.id.phoneRegistTab, R.id.emailRegistTab, R.id.btnLogin})
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.iv_emailPop:
                if(!canShowDropdown)
                {
                    return;
                }
                // Without a stored keyboard height this path assumes 305 dp, whereas the email
                // watcher asks the presenter instead.
                int softInputHeight = SpHelper.getIntWithDefault("soft_input_height", 0);
                if(softInputHeight <= 0)
                {
                    softInputHeight = SystemUtils.dpToPx(305);
                }
                // Suggestions are built from the whole field text, so this path works whether or
                // not the text ends with "@".
                List<String> domainList = StringUtils.generateAutoCompleteList(this, emailEdit.getText().toString());
                if(domainList.size() <= 0 && autoCompletePopup != null)
                {
                    autoCompletePopup.dismiss();
                    return;
                }
                if(autoCompletePopup == null)
                {
                    int screenHeight = SystemUtils.getScreenHeight(RegisterActivity.this);
                    int[] location = new int[2];
                    emailInputLayout.getLocationInWindow(location);
                    int maxHeight = screenHeight - location[1]
                        - emailInputLayout.getHeight() - softInputHeight;
                    autoCompletePopup = createAutoCompletePopup(230, SystemUtils.pxToDp(maxHeight));
                    autoCompletePopup.setOnDismissListener(dropdownDismissListener);
                }
                // The icon acts as a toggle: a second tap closes the popup, and the dismiss
                // listener then resets the icon.
                if(autoCompletePopup.isShowing())
                {
                    autoCompletePopup.dismiss();
                }
                else
                {
                    autoCompletePopup.showAsDropDown(emailInputLayout, SystemUtils.dpToPx(20),
                        SystemUtils.dpToPx(6));
                    autoCompleteAdapter.setItems(domainList);
                    emailDropdownIcon.setImageResource(R.mipmap.dr_shr_down);
                }
                break;
            case R.id.tv_locate:
                phoneEdit.requestFocus();
                Intent i = new Intent(this, CountryChooseActivity.class);
                // Request code 1 is the one onActivityResult checks for the chosen country.
                startActivityForResult(i, 1);
                break;
            case R.id.btnLogin:
                StatiSDK.onEvent("100402", 7, true);
                startActivityClassWithAnimation(LoginActivity.class);
                break;
            case R.id.phoneRegistTab:
                // Returns early when the tab already matches the current page; the pager change
                // then updates the tab styling through onPageSelected.
                if(currentPage == 0)
                {
                    return;
                }
                mViewPager.setCurrentItem(0);
                break;
            case R.id.emailRegistTab:
                if(currentPage == 1)
                {
                    return;
                }
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btnPhoneRegister:
                StatiSDK.onEvent("100201", 7, true);
                // Returns without a request when the phone is invalid or a check is already
                // pending.
                if(!InputValidator.isValidPhone(phoneEdit)
                    ||!registerEnabled)
                {
                    return;
                }
                // Spaces added by the formatter are stripped before the number is sent; type 1
                // means phone and type 2 email, which gets an empty area code.
                String account = phoneEdit.getText().toString().replace(" ","");
                String areaCode = areaCodeEdit.getText().toString();
                presenter.checkAccount(account, 1, areaCode);
                break;
            case R.id.btnEmailRegister:
                StatiSDK.onEvent("100202", 7, true);
                if(!InputValidator.isValidEmail(emailEdit)
                    ||!registerEnabled)
                {
                    return;
                }
                account = emailEdit.getText().toString();
                presenter.checkAccount(account, 2, "");
                break;
            default:
                break;
        }

    }

    /**
     * Asks the user to confirm the account before verification; cancel only closes the dialog. The
     * phone message shows the field text with its spaces, while the stripped account is what goes
     * into the intent.
     */
    @Override
    public void onAccountNotRegistered(final String account, int type, final String areaCode)
    {
        if(type == 1)
        {
            showAlertDialogDefault(getString(R.string.str_verify_phone) + areaCode +
                    "  " + phoneEdit.getText().toString(),
                getString(R.string.text_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                },
                getString(R.string.text_sure), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(activity, RegisterVerifyActivity.class);
                        intent.putExtra("VERIFY_ACCOUNT", account);
                        intent.putExtra("VERIFY_AREACODE", areaCode);
                        intent.putExtra("ACCOUNT_TYPE", 1);
                        startActivity(intent);
                    }
                });
        }
        else if(type == 2)
        {
            showAlertDialogDefault(getString(R.string.str_verify_email) + account,
                getString(R.string.text_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                },
                getString(R.string.text_sure), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(activity, RegisterVerifyActivity.class);
                        intent.putExtra("VERIFY_ACCOUNT", account);
                        intent.putExtra("ACCOUNT_TYPE", 2);
                        startActivity(intent);
                    }
                });
        }
    }

    /**
     * Offers to go to login with the account pre-filled. The posted RegisterCompleteEvent also
     * reaches this activity's own subscription, which calls finish, and the dialog handler calls
     * finish directly too.
     */
    @Override
    public void onAccountRegistered(final String account, int type, final String areaCode)
    {
        if(type == 1)
        {
            activity.showPositiveDialogDefault(
                activity.getString(R.string.tips_phone_already_registed),
                activity.getString(R.string.text_goto_login), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("login_account", account);
                        intent.putExtra("login_area_code", areaCode);
                        startActivityWithAnimation(intent);
                        RxBus.getInstance().post(new RegisterCompleteEvent(1,
                            account, areaCode));
                        finish();
                    }
                });
        }
        else if(type == 2)
        {
            activity.showPositiveDialogDefault(
                activity.getString(R.string.tips_email_already_registed),
                activity.getString(R.string.text_goto_login), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("select_page", 1);
                        intent.putExtra("login_account", account);
                        RxBus.getInstance().post(new RegisterCompleteEvent(2,
                            account, ""));
                        activity.startActivityWithAnimation(intent);
                        activity.finish();
                    }
                });
        }
    }

    /**
     * Blocks further register clicks until hideLoading runs.
     */
    @Override
    public void showLoading()
    {
        registerEnabled = false;
        showLoadingDialog(false);
    }

    @Override
    public void hideLoading()
    {
        registerEnabled = true;
        hideLoadingDialog();
    }

    /**
     * Disposes both bus subscriptions before the superclass teardown so their finish calls cannot
     * run on a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        if(registerCompleteSubscription != null &&!registerCompleteSubscription.isDisposed())
        {
            registerCompleteSubscription.dispose();
            registerCompleteSubscription = null;
        }
        if(loginCompleteSubscription != null && !loginCompleteSubscription.isDisposed())
        {
            loginCompleteSubscription.dispose();
            loginCompleteSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the country chooser started from the location label uses request code 1.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            CountryEntity entity = data.getParcelableExtra("choose_area_entity");
            if(entity != null)
            {
                locateText.setText(formatCountryName(locateType, entity));
                // Setting the area code text runs its watcher, which enables the phone button and
                // passes the code to selectCountry.
                areaCodeEdit.setText(entity.getCountry_code() + "");
                areaCodeEdit.clearFocus();
                phoneEdit.requestFocus();
            }
            else
            {
                locateText.setText(getString(R.string.tips_unrecognized_locate));
            }
        }
    }
}
