/*
 * Shows a one-item copy popup above a text view and highlights the view with the copy colour while
 * the popup is open. Dismissing the popup or choosing the item clears the highlight, and choosing
 * it also puts the view's full text on the clipboard.
 */
package com.raldetia.mosantim.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.window.chatpopupview.PromptViewHelper;
import com.raldetia.mosantim.widget.window.chatpopupview.SessionPopViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 复制提示pop 工具类
 *
 */

public class CopyPromptUtils
{

    /**
     * 复制提示popView显示
     *
     * @param textView 显示触发view
     */
    public static void showCopyPrompt(final Activity activity, final TextView textView)
    {
        List<String> items = new ArrayList<>();

        // The click handler below treats position 0 as this copy item, so it has to stay first in
        // the list.
        items.add(activity.getString(R.string.session_function_copy));

        final PromptViewHelper promptViewHelper = new PromptViewHelper(activity);

        textView.setBackgroundColor(ContextCompat.getColor(activity, R.color.copy_color));

        promptViewHelper.setPromptViewManager(new SessionPopViewHelper(activity, textView, items, Gravity.TOP));

        promptViewHelper.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Removing the background resource drops the highlight however the popup was
                // closed.
                textView.setBackgroundResource(0);
            }
        });

        promptViewHelper.addPrompt(textView, Gravity.TOP, true);


        promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, String text)
            {

                switch (position)
                {
                    case 0:
                    {
                        AppContextUtils.copyToClipboard(activity, textView.getText().toString());
                        textView.setBackgroundResource(0);
                    }
                    default:
                        break;
                }

            }
        });
    }
}
