/*
 * Single-line input dialog with left and right buttons, configured by an Argument set before
 * display. initView runs once the layout is bound; it applies the hint, initial text, length limit
 * and button titles, then wires the clear icon, focus handling and any extra watcher. The left
 * button calls its listener and dismisses. The right button hands the trimmed text to its listener
 * and leaves dismissal to it.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

public class Style1Dialog extends BaseDialog{
    private Argument argument;
    @BindView(R.id.et_message) DrawableEditText etMessage;
    @BindView(R.id.btn_left) Button btnLeft;
    @BindView(R.id.btn_right) Button btnRight;

    public static BaseDialog newInstance(Argument argument) {
        Style1Dialog dialog = new Style1Dialog();
        dialog.setArgument( argument);
        return dialog;
    }

    public void setArgument(Argument argument) {
        this.argument = argument;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // A fragment created without newInstance gets all-default settings: no hint, text, limit
        // or clear icon.
        if (argument == null)
            argument = new Argument();
        if (argument.hintRes>0)
            etMessage.setHint(argument.hintRes);

        if (!TextUtils.isEmpty(argument.message)) {
            etMessage.setText(argument.message);
            // Puts the cursor after the initial text, e.g. at index 5 for "hello".
            etMessage.setSelection(etMessage.getText().length());
        }
        if (argument.maxLength>0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(argument.maxLength)};
            // setFilters replaces the view's existing filters, so maxLength 10 leaves only a
            // 10-character limit.
            etMessage.setFilters(filters);
        }
        if (argument.leftBtnRes>0)
            btnLeft.setText(argument.leftBtnRes);
        if (argument.rightBtnRes>0)
            btnRight.setText(argument.rightBtnRes);


        // With needClear, non-empty input shows the ct_note_fork icon on the right; the grey
        // underline drawable stays at the bottom in both states.
        etMessage.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (argument.needClear){
                    if (s.length()>0){
                        etMessage.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ct_note_fork,R.drawable.grey_line_shape);
                    }else
                        etMessage.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.grey_line_shape);
                }
            }
        });
        etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher was added after the initial text was set, so it never ran for that
                // text; gaining focus is what first brings the clear icon in step with it.
                if (hasFocus){
                    EditTextUtils.showKeyboardAfter(etMessage,0);
                    if (argument.needClear){
                        if (etMessage.length()>0){
                            etMessage.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ct_note_fork,R.drawable.grey_line_shape);
                        }else
                            etMessage.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.grey_line_shape);
                    }
                }
            }
        });
        etMessage.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                // Emptying the text triggers the watcher above, which removes the clear icon.
                etMessage.setText("");
            }
        });
        if (argument.textWatcher!=null){
            // Added last, so it runs after the clear-icon watcher on each change.
            etMessage.addTextChangedListener(argument.textWatcher);
        }
    }

    /**
     * Returns the text untrimmed, unlike the value the right button passes. It only works after
     * the view is bound, since etMessage is null before then.
     */
    public String getInputText(){
        return etMessage.getText().toString();
    }

    public void setInputText(String text){
        etMessage.setText(text);
    }

    public void setSelectionIndex(int index){
        etMessage.setSelection(index);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_style1;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (argument.leftListener!=null)
                    argument.leftListener.onClick();
                // Dismisses even when no listener is set.
                dismiss();
                break;
            case R.id.btn_right:
                if (argument.rightListener!=null)
                    argument.rightListener.onClick(this,etMessage.getText().toString().trim());
                break;
        }
    }


    public static final class Argument{
        public int hintRes;
        public String message;
        public int leftBtnRes;
        public int rightBtnRes;
        public DialogInterface.NegativeListener leftListener;
        /**
         * Raw type; Style1Dialog calls it with a String.
         */
        public DialogInterface.PositiveListener rightListener;
        public int maxLength;
        public boolean needClear;
        public TextWatcher textWatcher;
    }
}
