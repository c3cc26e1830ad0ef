/*
 * Lets the user edit a contact's remark name, description and extra phone numbers and emails, and
 * sends only the changed groups to the presenter. initData reads the ContactInfo from the
 * launching intent and builds one row per stored phone and email. Each section ends with a
 * non-editable add row, and the change checks compare the rows by position against the stored
 * lists. saveChanges writes the edits into the ContactInfo and fills changedValues with server
 * keys. Both the complete button and finish() go through it before closing, and finish() asks the
 * user first when anything differs.
 */
package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.ContactMarkInfo;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.bean.RemarkInfoItem;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.SwipeRemoveLayout;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.zxing.core.BGAQRCodeUtil;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements CountryPickerView so the presenter can report a default country code back through
 * showCountry.
 */
public class ContactRemarkSettingActivity extends BaseHideModeSwipeBackActivity implements View.OnClickListener, CountryPickerView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_container_email)
    LinearLayout ll_container_email;
    @BindView(R.id.ll_container_phone)
    LinearLayout ll_container_phone;
    @BindView(R.id.et_remark)
    DrawableEditText et_remark;
    @BindView(R.id.et_describe)
    EditText et_describe;

    /**
     * Contact passed in through the intent; saveChanges changes it in place before it is handed to
     * updateContactInfo together with changedValues.
     */
    private ContactInfo contactInfo;
    private UserInfo userInfo;
    private LayoutInflater inflater;
    /**
     * Filled from the contact's display name, and isRemarkChanged compares the trimmed field
     * against it.
     */
    private String originalRemark;//原有的备注名称
    /**
     * Stored phone entries in server order, read by position in isMobileChanged; when null, every
     * non-empty row counts as new.
     */
    private List<ContactMarkInfo> originalMobiles;
    /**
     * Stored email entries, used the same way as originalMobiles.
     */
    private List<ContactMarkInfo> originalEmails;
    /**
     * Set once by showCountry and used to pre-fill the country code of rows the user adds; stays
     * unset until showCountry runs.
     */
    private String defaultCountryCode;
    /**
     * Set to an empty string in initContactViews when the contact has no description.
     */
    private String originalDesc;
    /**
     * Server field name to new value, rebuilt on each saveChanges call.
     */
    private Map<String, String> changedValues = new ArrayMap<>();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_setting_remark));
        mTitleBar.setTitleBarRightText(getString(R.string.text_complete));
        // The complete button is handled by this activity's onClick, which saves and closes.
        mTitleBar.setTitleBarRightTextClickListener(this);
        EditTextUtils.showKeyboardDelayed(et_remark);
        et_remark.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the right-hand clear icon only while the field has text, so an empty field
                // offers nothing to clear.
                if (s.length() > 0) {
                    et_remark.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                } else {
                    et_remark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        et_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is hidden whenever the field loses focus and comes back on focus only
                // if text remains.
                if (hasFocus) {
                    if (et_remark.length() > 0) {
                        et_remark.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                    } else {
                        et_remark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    et_remark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
        et_remark.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                et_remark.setText("");
            }
        });
    }

    /**
     * Any route that closes the screen through finish() checks for edits first. The dialog buttons
     * call ContactRemarkSettingActivity.super.finish() so that closing does not re-enter this
     * override and prompt again.
     */
    @Override
    public void finish() {
        if (!hasUnsavedChanges()) {
            super.finish();
        } else {
            // The cancel-labelled button drops the edits and closes; the confirm button saves,
            // sends and then closes.
            showAlertDialogDefault(getString(R.string.warn_save_content), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ContactRemarkSettingActivity.super.finish();
                }
            }, getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Must run before updateContactInfo, because it is what fills changedValues
                    // and updates contactInfo.
                    saveChanges();
                    ((ContactEditPresenter) presenter).updateContactInfo(contactInfo, changedValues);
                    ContactRemarkSettingActivity.super.finish();
                }
            });
        }
    }

    /**
     * 存储ContactInfo的对象,准备传递到服务器
     */
    private void saveChanges() {
        // Cleared first so a later call does not resend keys from an earlier pass; each group
        // below adds its key only when that group differs.
        changedValues.clear();
        if (isRemarkChanged()) {
            String remarkName = et_remark.getText().toString().trim();
            contactInfo.setRemarkName(remarkName);
            // The trimmed remark is stored both on the contact and under the nick_name key.
            changedValues.put("nick_name", remarkName);
            StatiSDK.onEvent("230201", 7);
        }

        if (isDescribeChanged()) {
            StatiSDK.onEvent("230204", 7);
            String des = et_describe.getText().toString().trim();
            contactInfo.setDesc(des);
            changedValues.put("desc", des);
        }
        if (isMobileChanged()) {
            List<ContactMarkInfo> list_mobile = collectMobileInfos();
            contactInfo.setExtMobiles(list_mobile);
            // ext_mobile carries the whole current list as JSON, with country code and number per
            // entry, not just the edited rows.
            changedValues.put("ext_mobile", GsonUtils.toJson(list_mobile));
            StatiSDK.onEvent("230202", 7);
        }
        // The contact keeps ContactMarkInfo objects, but the server map gets a JSON array of plain
        // address strings.
        if (isEmailChanged()) {
            StatiSDK.onEvent("230203", 7);
            List<ContactMarkInfo> list_emails = collectEmailInfos();
            List<String> listStr = new ArrayList<>();
            for (ContactMarkInfo info : list_emails) {
                listStr.add(info.getEmail());
            }
            contactInfo.setExtEmails(list_emails);
            changedValues.put("ext_email", GsonUtils.toJson(listStr));
        }
    }

    /**
     * 收集手机号信息
     */
    private List<ContactMarkInfo> collectMobileInfos() {
        List<ContactMarkInfo> list_mobile = new ArrayList<>();
        // Starts one below the last child to skip the add row, which always sits last, and walks
        // down to index 0. Because rows are inserted at index 0, this yields the stored rows in
        // their original order, followed by rows the user added.
        for (int i = ll_container_phone.getChildCount() - 1 - 1; i >= 0; i--) {
            SwipeRemoveLayout child = (SwipeRemoveLayout) ll_container_phone.getChildAt(i);
            EditText et_country_code = (EditText) child.findViewById(R.id.et_country_code);
            EditText et_mobile = (EditText) child.findViewById(R.id.et_mobile);
            // Rows with an empty number are dropped whatever their country code, and the code of a
            // kept row is taken as typed, even if empty.
            if (et_mobile.getText().length() > 0) {
                ContactMarkInfo markInfo = new ContactMarkInfo();
                markInfo.setCountryCode(et_country_code.getText().toString());
                markInfo.setMobile(et_mobile.getText().toString());
                list_mobile.add(markInfo);
            }
        }
        return list_mobile;
    }

    /**
     * 收集邮箱信息
     */
    private List<ContactMarkInfo> collectEmailInfos() {
        List<ContactMarkInfo> list_emails = new ArrayList<>();
        for (int i = ll_container_email.getChildCount() - 1 - 1; i >= 0; i--) {//上边的是添加,过滤掉
            SwipeRemoveLayout child = (SwipeRemoveLayout) ll_container_email.getChildAt(i);
            EditText et_email = (EditText) child.findViewById(R.id.et_email);
            // Empty rows are left out, so clearing a field removes that address from the saved
            // list.
            if (et_email.getText().length() > 0) {
                ContactMarkInfo markInfo = new ContactMarkInfo();
                markInfo.setEmail(et_email.getText().toString());
                list_emails.add(markInfo);
            }
        }
        return list_emails;
    }

    /**
     * 判断是否用未保存的修改
     */

    private boolean hasUnsavedChanges() {
        // Uses the same four checks as saveChanges, so a true result means saveChanges will put at
        // least one key.
        if (isRemarkChanged()) {
            return true;
        }
        if (isDescribeChanged()) {
            return true;
        }
        if (isMobileChanged()) {
            return true;
        }
        return isEmailChanged();
    }

    /**
     * 邮箱是否改变了
     */
    private boolean isEmailChanged() {
        int mChildCount = ll_container_email.getChildCount();
        // One child is the add row, so childCount - 1 is the number of email rows; fewer rows than
        // stored entries means one was deleted. Example: with 3 stored and one swiped away, 3
        // children remain and 2 < 3.
        if (originalEmails != null && (mChildCount - 1) < originalEmails.size())
            return true;

        for (int i = mChildCount - 1 - 1; i >= 0; i--) {
            SwipeRemoveLayout child = (SwipeRemoveLayout) ll_container_email.getChildAt(i);
            EditText et_email = (EditText) child.findViewById(R.id.et_email);
            String originalEmail = "";
            //如果从没请求到, 也是需要更新
            if (originalEmails != null) {
                // Maps the child index back to the stored position: with 3 stored and 4 children,
                // i = 2 gives j = 0 and i = 0 gives j = 2.
                int j = (mChildCount - 1 - 1) - i;
                // Positions past the stored list are rows the user added, and they count only if
                // something was typed.
                if (j >= originalEmails.size()) {
                    if (et_email.getText().length() > 0) {
                        return true;
                    } else continue;
                }
                String email = originalEmails.get(j).getEmail();
                // A stored null email compares as an empty string.
                originalEmail = email == null ? "" : email;
            }
            if (!et_email.getText().toString().equals(originalEmail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same positional scheme as isEmailChanged, but checks both country code and number
     * for each row.
     */
    private boolean isMobileChanged() {
        //增加一个手机号或多删除一个手机号
        int mChildCount = ll_container_phone.getChildCount();
        if (originalMobiles != null && (mChildCount - 1) < originalMobiles.size()) {
            return true;
        }
        for (int i = mChildCount - 1 - 1; i >= 0; i--) {
            SwipeRemoveLayout child = (SwipeRemoveLayout) ll_container_phone.getChildAt(i);
            EditText et_country_code = (EditText) child.findViewById(R.id.et_country_code);
            EditText et_mobile = (EditText) child.findViewById(R.id.et_mobile);
            //或者原说的电话号码有改变
            String originalCountryCode = "";
            String originalMobile = "";
            if (originalMobiles != null) {
                int j = (mChildCount - 1 - 1) - i;
                if (j >= originalMobiles.size()) {
                    if (et_mobile.getText().length() > 0) {
                        return true;
                    } else continue;
                }

                ContactMarkInfo markInfo = originalMobiles.get(j);
                String countryCode = markInfo.getCountryCode();
                originalCountryCode = countryCode == null ? "" : countryCode;

                String mobile = markInfo.getMobile();
                originalMobile = mobile == null ? "" : mobile;
            }

            // The country code is compared only when the row has a number. For example, a row with
            // code 1 and no number matches a stored entry with an empty number, whatever that
            // entry's code was.
            if (et_mobile.getText().length() > 0) {
                if (!et_country_code.getText().toString().equals(originalCountryCode)) {
                    return true;
                }
            }
            if (!et_mobile.getText().toString().equals(originalMobile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描述是否改变了
     */
    private boolean isDescribeChanged() {
        // Compares trimmed text, and an empty field never counts as a change, so clearing the
        // field alone leaves the stored description as it is.
        return et_describe.getText().toString().trim().length() > 0 && !et_describe.getText().toString().trim().equals(originalDesc);
    }

    /**
     * 备注是否改变了
     */
    private boolean isRemarkChanged() {
        // Same rule for the remark, compared with the display name captured in initContactViews.
        return et_remark.getText().toString().trim().length() > 0 && !et_remark.getText().toString().trim().equals(originalRemark);
    }

    /**
     * Asks the presenter for a country code, which arrives through showCountry and is used for
     * rows added later. Throws when the intent carries no contact. inflater has to be set before
     * initContactViews, because addItemView inflates with it.
     */
    @Override
    protected void initData() {
        ((ContactEditPresenter) presenter).loadCountryCode();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_contact_info")) {
            contactInfo = getIntent().getParcelableExtra("extra_contact_info");
            userInfo = contactInfo.getUser();
        } else {
            throw new IllegalArgumentException("没有传递contactInfo");
        }
        inflater = LayoutInflater.from(this);
        initContactViews();
    }

    /**
     * 根据联系人信息初始化界面
     */
    private void initContactViews() {
        //备注
        originalRemark = DisplayUtils.getContactDisplayName(contactInfo);
        // When there is a name, the cursor goes to its end; otherwise the field stays empty and
        // shows only a hint.
        if (!StringUtils.isEmpty(originalRemark)) {
            et_remark.setText(originalRemark);
            et_remark.requestFocus();
            et_remark.setSelection(et_remark.getText().length());
        } else {
            et_remark.setHint(R.string.text_input_remark_name);
        }
        originalDesc = contactInfo.getDesc();
        if (!StringUtils.isEmpty(originalDesc)) {
            et_describe.setText(originalDesc);
        } else {
            originalDesc = "";
        }
        //手机
        RemarkInfoItem itemMobileTitle = new RemarkInfoItem();
        itemMobileTitle.setMobileFromServer(true);
        itemMobileTitle.setType(0);
        addItemView(itemMobileTitle, true, false);
        originalMobiles = contactInfo.getExtMobiles();
        if (originalMobiles != null && originalMobiles.size() > 0) {
            for (ContactMarkInfo origin : originalMobiles) {
                RemarkInfoItem itemMobile = new RemarkInfoItem();
                itemMobile.setMobileFromServer(true);
                itemMobile.setType(0);
                itemMobile.setMobile(origin.getMobile());
                itemMobile.setMarkInfo(origin);
                itemMobile.setCountry_code(origin.getCountryCode());
                addItemView(itemMobile, false, false);
            }
        }
        //邮箱
        RemarkInfoItem itemEmailTitle = new RemarkInfoItem();
        itemEmailTitle.setEmailFromServer(true);
        itemEmailTitle.setType(1);
        addItemView(itemEmailTitle, true, false);
        originalEmails = contactInfo.getExtEmails();
        if (originalEmails != null && originalEmails.size() > 0) {
            for (ContactMarkInfo origin : originalEmails) {
                RemarkInfoItem itemEmail = new RemarkInfoItem();
                itemEmail.setEmailFromServer(true);
                itemEmail.setType(1);
                itemEmail.setEmail(origin.getEmail());
                itemEmail.setMarkInfo(origin);
                addItemView(itemEmail, false, false);
            }
        }
    }

    /**
     * 添加一行手机或邮箱
     *
     * @param itemRemarkInfo 要显示的信息
     * @param isTopText      是否为顶部的添加行
     * @param isAdd          是否由用户点击添加
     */
    private void addItemView(RemarkInfoItem itemRemarkInfo, boolean isTopText, boolean isAdd) {
        // Every row is 45dp tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BGAQRCodeUtil.dp2px(this, 45));
        SwipeRemoveLayout itemView = null;
        // Type 1 means email; any other type builds a phone row.
        final boolean isEmail = itemRemarkInfo.getType() == 1;
        final DrawableEditText et_email;
        final EditText et_country_code;
        final DrawableEditText et_mobile;
        if (isEmail) {
            itemView = (SwipeRemoveLayout) inflater.inflate(R.layout.item_contact_remark_setting_email, null);
            itemView.setOnClickListener(null);
            // The row is inserted at index 0, so the lookups that follow, which search the whole
            // activity, are expected to reach this new row before older ones.
            ll_container_email.addView(itemView, 0, params);
            et_email = (DrawableEditText) findViewById(R.id.et_email);
            // Each new row takes focus, but only rows the user adds also raise the keyboard.
            et_email.requestFocus();
            et_email.setSelection(et_email.getText().length());
            if (isAdd) {
                EditTextUtils.showKeyboardDelayed(et_email);
            }
            et_country_code = null;
            et_mobile = null;
            if (!StringUtils.isEmpty(itemRemarkInfo.getEmail())) {
                et_email.setText(itemRemarkInfo.getEmail());
            } else {
                // The add row shows its label as real text rather than a hint; the change checks
                // never read it because it is always the last child.
                if (isTopText) {
                    et_email.setText(getString(R.string.hint_add_email));
                } else {
                    et_email.setText(null);
                    et_email.setHint(getString(R.string.hint_add_email));
                }
            }
            et_email.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                    } else {
                        et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            });
            et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int length = et_email.getText().length();
                    if (hasFocus) {
                        if (length > 0) {
                            et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                        }
                    } else {
                        et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            });
            et_email.setRightListener(new DrawableEditText.OnClickListener() {
                @Override
                public void onClick() {
                    et_email.setText("");
                }
            });
        } else {
            itemView = (SwipeRemoveLayout) inflater.inflate(R.layout.item_contact_remark_setting_phone, null);
            itemView.setOnClickListener(null);
            ll_container_phone.addView(itemView, 0, params);
            et_email = null;
            et_country_code = (EditText) findViewById(R.id.et_country_code);
            et_mobile = (DrawableEditText) findViewById(R.id.et_mobile);
            et_mobile.requestFocus();
            et_mobile.setSelection(et_mobile.getText().length());
            if (isAdd) {
                EditTextUtils.showKeyboardDelayed(et_mobile);
            }
            // The country code is the stored value if there is one, else the default from
            // showCountry for a user-added row, else empty for a stored entry without one.
            if (!StringUtils.isEmpty(itemRemarkInfo.getCountry_code())) {
                et_country_code.setText(itemRemarkInfo.getCountry_code());
            } else if (isAdd) {
                et_country_code.setText(defaultCountryCode);
            } else {
                et_country_code.setText("");
            }
            // Applied now and again on every country-code edit below, so changing the code
            // re-limits the number field.
            organizationFilters(et_country_code, et_mobile);
            if (!StringUtils.isEmpty(itemRemarkInfo.getMobile())) {
                et_mobile.setText(itemRemarkInfo.getMobile());
            } else {
                if (isTopText) {
                    // The add row hides its country code and the tv_add view and shows only the
                    // label.
                    findViewById(R.id.tv_add).setVisibility(View.GONE);
                    et_country_code.setVisibility(View.GONE);
                    et_mobile.setText(getString(R.string.hint_add_phone));
                } else {
                    et_mobile.setText(null);
                    et_mobile.setHint(getString(R.string.hint_add_phone));
                }

            }
            et_country_code.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    organizationFilters(et_country_code, et_mobile);
                }
            });
            et_mobile.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        et_mobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                    } else {
                        et_mobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            });
            et_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int length = et_mobile.getText().length();
                    if (hasFocus) {
                        if (length > 0) {
                            et_mobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, 0);
                        }
                    } else {
                        et_mobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            });
            et_mobile.setRightListener(new DrawableEditText.OnClickListener() {
                @Override
                public void onClick() {
                    et_mobile.setText("");
                }
            });
        }
        final boolean finalEmail = isEmail;
        final SwipeRemoveLayout finalItemView = itemView;
        // Delete removes the row from its container, which lowers childCount, and the count checks
        // in isEmailChanged and isMobileChanged pick that up.
        itemView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalEmail) {
                    ll_container_email.removeView(finalItemView);
                } else {
                    ll_container_phone.removeView(finalItemView);
                }
            }
        });
        ImageView iv_add_or_del = (ImageView) itemView.findViewById(R.id.iv_add_or_del);
        // Ordinary rows can be swiped, and the minus icon opens the swipe to reveal delete.
        if (!isTopText) {
            itemView.setDragable(true);
            iv_add_or_del.setImageResource(R.mipmap.ct_note_cut);
            iv_add_or_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalItemView.open();
                }
            });
        } else {
            // The add row cannot be swiped. Its fields are made non-focusable and forward clicks,
            // so tapping the row or any field adds an empty row.
            itemView.setDragable(false);
            View.OnClickListener addOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //邮箱和电话各限制五个
                    if (finalEmail) {
                        // childCount includes the add row, so > 5 means five entries already
                        // exist; with four entries there are 5 children and one more may be added.
                        if (ll_container_email.getChildCount() > 5) {
                            ToastUtils.showToast(activity, R.string.tip_remark_limit);
                            return;
                        }
                    } else {
                        if (ll_container_phone.getChildCount() > 5) {
                            ToastUtils.showToast(activity, R.string.tip_remark_limit);
                            return;
                        }
                    }
                    RemarkInfoItem item = new RemarkInfoItem();
                    item.setType(finalEmail ? 1 : 0);
                    // isAdd is true, so the new row gets the default country code and the
                    // keyboard.
                    addItemView(item, false, true);
                }
            };
            itemView.setOnClickListener(addOnClickListener);
            if (isEmail) {
                et_email.setFocusable(false);
                et_email.setOnClickListener(addOnClickListener);
            } else {
                et_country_code.setFocusable(false);
                et_country_code.setOnClickListener(addOnClickListener);
                et_mobile.setFocusable(false);
                et_mobile.setOnClickListener(addOnClickListener);
            }
        }
    }

    /**
     * Country code "86" limits the number to 11 characters and any other code to 100; setFilters
     * replaces the whole filter array each time.
     */
    private void organizationFilters(EditText et_country_code, EditText et_mobile) {
        if ("86".equals(et_country_code.getText().toString())) {
            et_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            et_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Every cast of presenter to ContactEditPresenter in this class relies on this return type.
     */
    protected ContactEditPresenter buildPresenter() {
        return new ContactEditPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saves and sends only when something differs, then closes through super.finish() so
            // the unsaved-changes prompt is skipped.
            case R.id.titleBarRightText:
                if (hasUnsavedChanges()) {
                    saveChanges();
                    ((ContactEditPresenter) presenter).updateContactInfo(contactInfo, changedValues);
                }
                super.finish();
                break;
        }
    }

    /**
     * Keeps the first non-null country that is reported, and later calls leave defaultCountryCode
     * as is; regionType is not read.
     */
    @Override
    public void showCountry(int regionType, CountryEntity entity) {
        if (TextUtils.isEmpty(defaultCountryCode) && entity != null)
            this.defaultCountryCode = "" + entity.getCountry_code();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_remark_setting;
    }


}
