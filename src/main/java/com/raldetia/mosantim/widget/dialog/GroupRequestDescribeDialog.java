/*
 * Shows a full-width, centred dialog with one text field, prefilled from a format string holding
 * the user name, plus confirm and cancel buttons. The field's right-hand clear icon appears only
 * while it holds text and has focus. Cancel closes the dialog itself. The confirm button gets its
 * listener only through show(listener), and that listener reads the entry through
 * getRequestDescribeText.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

public class GroupRequestDescribeDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private View btnSure;
    private DrawableEditText requestDescribe;
    private String mUserName;

    public GroupRequestDescribeDialog(Context context, String userName) {
        super(context, R.style.customDialogstyle);
        mContext = context;
        mUserName = userName;
        setCustomDialog();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(
                getContext()).inflate(R.layout.group_request_describe_dialog_layout,
                null);
        requestDescribe = (DrawableEditText) mView.findViewById(R.id.requestDescribe);
        btnSure = mView.findViewById(R.id.btnSure);
        View btnCancel = mView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        // A null user name becomes an empty string, so the formatted text never contains the word
        // null.
        requestDescribe.setText(String.format(mContext.getString(R.string.text_request_group_describe_default), mUserName == null ? "" : mUserName));
        // Puts the cursor after the prefilled text, so typing appends to it.
        requestDescribe.setSelection(requestDescribe.getText().length());
        super.setContentView(mView);

        // Setting all four compound drawables at once means the bottom line drawable has to be
        // passed again each time, whether or not the clear icon is shown.
        requestDescribe.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, R.drawable.grey_line_shape);
                } else {
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.grey_line_shape);
                }
            }
        });

        requestDescribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus requests the keyboard and shows the icon by the current length.
                // Losing focus always hides the icon, even when text remains.
                if (hasFocus) {
                    EditTextUtils.showKeyboardAfter(requestDescribe, 0);
                    if (requestDescribe.length() > 0) {
                        requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ct_note_fork, R.drawable.grey_line_shape);
                    } else {
                        requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.grey_line_shape);
                    }
                } else {
                    requestDescribe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.grey_line_shape);
                }
            }
        });

        requestDescribe.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                // Emptying the field fires the text watcher above with length 0, which hides the
                // icon.
                requestDescribe.setText("");
            }
        });

    }

    public String getRequestDescribeText() {
        return requestDescribe.getText().toString();
    }

    /**
     * The plain show() inherited from Dialog leaves the confirm button without a listener from
     * this class.
     */
    public void show(View.OnClickListener listener) {
        super.show();
        btnSure.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }
}
