/*
 * Helpers for an EditText: flip a password field between hidden and shown with a matching eye
 * icon, and hide or show the soft keyboard. They also switch the chat input between a voice-button
 * look and a normal text look. enterVoiceMode and exitVoiceMode only forward to the style setters.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raldetia.mosantim.R;

/**
 * 功能描述：输入框工具类
 */
public class EditTextUtils {

    /**
     * 是否显示密码
     * 实现是否显示密码输入框中的密码
     *
     * @param editText 密码输入框
     */
    public static void togglePasswordVisibility(EditText editText) {
        Resources resources = editText.getContext().getResources();
        // The current transformation decides the direction: a PasswordTransformationMethod means
        // hidden, and anything else, including none, is treated as shown and gets hidden. Only the
        // right drawable, index 2 of getCompoundDrawables, is swapped; left, top and bottom are
        // passed back unchanged.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            //显示密码
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setCompoundDrawablesWithIntrinsicBounds(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], resources.getDrawable(R.mipmap.dr_eye_on), editText.getCompoundDrawables()[3]);
        } else {
            //隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setCompoundDrawablesWithIntrinsicBounds(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], resources.getDrawable(R.mipmap.dr_eye_down), editText.getCompoundDrawables()[3]);
        }
    }

    /**
     * 隐藏输入键盘
     *
     * @param editText 输入框
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive is checked first, so no hide request is made when the input method is not
        // active. The application window token targets the window that holds this field.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 延迟后弹出键盘
     *
     * @param editText
     */
    public static void showKeyboardDelayed(EditText editText) {
        showKeyboardAfter(editText, 200);
    }

    public static void showKeyboardAfter(final EditText editText, int duration) {
        if (editText == null) return;
        // postDelayed runs the body on the view's UI thread after duration milliseconds, which is
        // 200 from showKeyboardDelayed. Focus is requested before showSoftInput so the keyboard
        // attaches to this field.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, duration);
    }

    /**
     * 输入框切换成语音形式
     *
     * @param editText
     */
    public static void setVoiceInputStyle(EditText editText) {
        // Clearing the text and hiding the cursor leaves the field showing only the centred voice
        // hint over the voice-button background.
        editText.setText(null);
        editText.setCursorVisible(false);
        editText.setGravity(Gravity.CENTER);
        editText.setHint(R.string.tips_voice_hint);
        editText.setHintTextColor(AppContextUtils.getColor(R.color.color_session_audio_record_hint));
        editText.setBackgroundResource(R.drawable.voice_btn_selector);
    }

    /**
     * 输入框切换成文本形式
     *
     * @param editText
     */
    public static void setTextInputStyle(EditText editText, boolean resetText) {
        // resetText false keeps the current text, so a draft survives the switch. resetInputStyle
        // and exitVoiceMode always pass true.
        if (resetText) editText.setText(null);
        editText.setCursorVisible(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setHint("");
        editText.setHintTextColor(AppContextUtils.getColor(R.color.color_session_audio_record_hint));
        editText.setBackgroundResource(R.drawable.session_input_edittext_layout);
    }

    public static void resetInputStyle(EditText editText) {
        setTextInputStyle(editText, true);
    }

    public static void enterVoiceMode(EditText editText) {
        setVoiceInputStyle(editText);
    }

    public static void exitVoiceMode(EditText editText) {
        resetInputStyle(editText);
    }
}
