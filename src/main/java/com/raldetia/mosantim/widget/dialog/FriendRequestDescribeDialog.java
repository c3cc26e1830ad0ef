/*
 * A dialog for sending a friend request, with a message field and a remark-name field. The message
 * is prefilled from a format string containing the user's name, with the caret at the end. Each
 * field shows a clear icon on its right while it is focused and not empty. Tapping the icon
 * empties the field. Callers open it with show(listener), which attaches their confirm handler,
 * and read the two values through the getters. Cancel closes it.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

public class FriendRequestDescribeDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private DrawableEditText requestDescribe;
    private DrawableEditText requestResetName;
    private View btnSure;
    /**
     * The name is read only once, in setCustomDialog, to build the default message.
     */
    private String mUserName;

    public FriendRequestDescribeDialog(Context context, String userName) {
        super(context, R.style.customDialogstyle);
        mContext = context;
        mUserName = userName;
        // mContext and mUserName are assigned first because setCustomDialog reads both.
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.friend_request_describe_dialog_layout, null);
        requestDescribe = (DrawableEditText) mView.findViewById(R.id.requestDescribe);
        requestResetName = (DrawableEditText) mView.findViewById(R.id.requestResetName);
        btnSure = mView.findViewById(R.id.btnSure);
        mView.findViewById(R.id.btnCancel).setOnClickListener(this);
        // A null name becomes "", so the message never reads "null". String.format would otherwise
        // print the word null.
        requestDescribe.setText(String.format(mContext.getString(R.string.text_request_friend_describe_default),
                mUserName == null ? "" : mUserName));
        // This puts the caret after the last character. For example, a 12-character default
        // message places it at 12.
        requestDescribe.setSelection(requestDescribe.getText().length());
        requestResetName.setHint(R.string.text_input_remark_name);
        super.setContentView(mView);
        // 留言
        requestDescribe.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Programmatic changes also run this, including the clear listener's setText("").
                // That leaves length 0 and hides the icon. The grey underline drawable is always
                // kept in the bottom slot.
                if(editable.length() >0){
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork
                            , R.drawable.grey_line_shape);
                }else{
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                            , R.drawable.grey_line_shape);
                }
            }
        });
        requestDescribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    // Only the message field opens the keyboard on focus; the remark-name field
                    // does not.
                    EditTextUtils.showKeyboardAfter(requestDescribe, 0);
                    if(requestDescribe.length() > 0){
                        requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork
                                , R.drawable.grey_line_shape);
                    }else{
                        requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                                , R.drawable.grey_line_shape);
                    }
                }else{
                    // Losing focus hides the clear icon even when the field still has text.
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                            , R.drawable.grey_line_shape);
                }
            }
        });

        // Clearing goes through setText, so the text watcher then removes the icon by itself.
        requestDescribe.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                requestDescribe.setText("");
            }
        });

        //备注名字
        requestResetName.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() >0){
                    requestResetName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork
                            , R.drawable.grey_line_shape);
                }else{
                    requestResetName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                            , R.drawable.grey_line_shape);
                }
            }
        });
        // Same focus rules as the message field, minus the keyboard call.
        requestResetName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(requestResetName.length() > 0){
                        requestResetName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork
                                , R.drawable.grey_line_shape);
                    }else {
                        requestResetName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                                , R.drawable.grey_line_shape);
                    }
                }else {
                    requestResetName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0
                            , R.drawable.grey_line_shape);
                }
            }
        });
        requestResetName.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                requestResetName.setText("");
            }
        });
    }

    /**
     * If the user never edits it, this returns the prefilled default message.
     */
    public String getRequestDescribeText(){
        return requestDescribe.getText().toString();
    }

    public String getRequestResetName() {
        return requestResetName.getText().toString();
    }

    /**
     * The confirm listener is attached after the dialog is shown, and each call replaces the
     * previous one. The inherited no-argument show() leaves the confirm button without a listener
     * from this class.
     */
    public void show(View.OnClickListener sureClickListener){
        super.show();
        btnSure.setOnClickListener(sureClickListener);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this handler, so other ids fall through.
        switch (v.getId()){
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }
}
