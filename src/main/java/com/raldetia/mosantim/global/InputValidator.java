package com.raldetia.mosantim.global;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.raldetia.mosantim.utils.StringUtils;

/**
 * Checks of user input. They show no message; callers decide what to do with a false result.
 */
public class InputValidator {

    /**
     * A +86 number is typed as 11 digits with two spaces, "xxx xxxx xxxx".
     */
    private static final int CHINA_PHONE_LENGTH = 13;
    private static final int PHONE_LENGTH = 20;

    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim());
    }

    /**
     * Spaces inserted by the phone formatting are ignored.
     */
    public static boolean isValidPhone(EditText input) {
        String phone = input.getText().toString().replace(" ", "");
        return !TextUtils.isEmpty(phone) && StringUtils.isNum(phone);
    }

    public static boolean isValidEmail(EditText input) {
        return StringUtils.isEmail(input.getText().toString().trim());
    }

    public static boolean isValidPassword(EditText input) {
        return StringUtils.isPassword(input.getText().toString());
    }

    /**
     * The first field holds a valid password and the second repeats it exactly.
     */
    public static boolean isPasswordConfirmed(EditText password, EditText confirm) {
        return isValidPassword(password) && password.getText().toString().equals(confirm.getText().toString());
    }

    /**
     * Limits the phone field for the country code; -1 means the country is unknown.
     */
    public static void setInputLengthLimit(int countryCode, EditText input) {
        int length = countryCode == 86 ? CHINA_PHONE_LENGTH : PHONE_LENGTH;
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
