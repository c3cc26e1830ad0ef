package com.raldetia.mosantim.global;

import android.text.TextUtils;
import android.widget.EditText;

public class InputUtils {

    /**
     * True when any of the fields is empty.
     */
    public static boolean isInputInvalid(EditText... inputs) {
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                return true;
            }
        }
        return false;
    }
}
