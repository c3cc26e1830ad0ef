/*
 * Shows a full-screen popup whose list of text rows, each with an optional left icon, is rebuilt
 * on every showPopup call. A tap that reaches the root view closes it, while a row tap passes its
 * index to the listener given to showPopup. The content view and status bar flags are applied at
 * show time, not in the constructor.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

import java.util.List;

public class MainPopupDialog extends Dialog {

    private View rootView;
    private LinearLayout popupList;
    private Context mContext;
    private MainPopupDialog.OnItemClickListener onItemClickListener;

    public MainPopupDialog(Context context) {
        super(context, R.style.popupDialogStyle);
        this.mContext = context;
        initDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 初始化状态、view、listener
     */
    private void initDialog() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.main_popup_dialog, null);
        popupList = (LinearLayout) rootView.findViewById(R.id.popupList);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initStatusBar() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Removes rows from any earlier call, so the dialog can be reused with new data. tags is
     * matched to datas by index: a null or shorter list leaves the remaining rows without icons,
     * and extra entries are ignored.
     */
    public void showPopup(List<String> datas, List<Integer> tags, MainPopupDialog.OnItemClickListener listener) {
        if (popupList != null) {
            popupList.removeAllViews();
        }
        setOnItemClickListener(listener);
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_textview_layout, popupList, false);
            TextView title = (TextView) view.findViewById(R.id.tvItemView);
            View divider = view.findViewById(R.id.divider);

            if (tags != null && tags.size() > i) {
                int iconId = tags.get(i);
                title.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                // The icon id is also stored on the row as a tag, so a click listener can read it
                // from the view.
                view.setTag(R.id.group_popup_id, iconId);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            title.setText(datas.get(i));
            // The last row hides its divider. With three items, only indexes 0 and 1 show one.
            if (i == datas.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener field is read at click time, so a later
                        // setOnItemClickListener changes where earlier rows report.
                        onItemClickListener.onItemClick(view, finalI);
                    }
                }
            });
            popupList.addView(view);
        }

        setContentView(rootView);
        initStatusBar();
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
