/*
 * Shows a popup list of text actions next to a pressed chat item and reports which entry was
 * tapped. showPopu inflates a fresh content layout, and bindData adds one TextView per string. A
 * single PopupWindow is reused or created and placed below the pressed view, or above it when
 * there is too little room below for all rows. Placement uses the screen height, an 8 dp gap and
 * the row height, all read once in the constructor. The item listener is read when an item is
 * tapped, and the dismiss listener only when a popup is shown.
 */
package com.raldetia.mosantim.widget.window.chatpopupview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.List;

/**
 * 聊天界面, 联系人item长按 右面PopuWindow帮助类
 * 注意, Context must be activity
 */
public class ChatPopuHelper {
    private Activity activity;
    private boolean isShow;
    private PopupWindow popupWindow;
    /**
     * Full screen height in pixels, used to measure the room below the pressed view.
     */
    int screenHeight;
    private int popupItemHeight;
    /**
     * Gap kept between the pressed view and a popup that opens above it.
     */
    int offsetTop;
    PopupWindow.OnDismissListener onDismissListener;
    OnItemClickListener onItemClickListener;
    public ChatPopuHelper(Activity activity) {
        this.activity = activity;
        initParams(activity);
    }

    private void initParams(Activity activity) {
        offsetTop = SystemUtils.dpToPx(8);
        screenHeight = SystemUtils.getScreenHeight(activity);
        popupItemHeight = AppContextUtils.getDimensionPixelSize(R.dimen.item_popup_height);
    }

    public void dismiss(){
        if(popupWindow != null)
            popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }
    public void showPopu(View view, List<String> list) {
        createPrompt(view, list);
    }

    private void createPrompt(View view, List<String> list) {
        // A new content view is built on each call, so rows from an earlier list are not carried
        // over. Only the window is reused.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.chat_item_press_popup_layout, null);
        bindData(contentView, list);

        if(popupWindow == null)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击window外的区域 是否 消失
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        //设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        // Filled with the pressed view's on-screen x and y.
        int[] tmpArray = new int[2];

        // isShow starts false and is never reset. So only the first call that finds the window
        // showing dismisses it and reopens it at the new spot. Later calls take the else branch.
        if (!isShow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            view.getLocationOnScreen(tmpArray);
            show(view, tmpArray, list.size());
            isShow = true;
        } else {
            view.getLocationOnScreen(tmpArray);
            if(onDismissListener != null)
                popupWindow.setOnDismissListener(onDismissListener);
            show(view, tmpArray, list.size());
        }
    }

    /**
     * 参数list 为item
     * @param view
     * @param contentArray
     */
    public void bindData(View view, List<String> contentArray) {
        // Casting a null view yields null, and the check below then skips adding rows. Each row is
        // inflated with attachToRoot false and then added in list order.
        ViewGroup viewGroup = (ViewGroup) view;
        if (view != null && contentArray != null && contentArray.size() > 0) {
            for (int i = 0; i < contentArray.size(); i++) {
                // Captures the loop index, so each row's click reports its own position and the
                // string at that index.
                final int finalI = i;
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_chat_popu, viewGroup, false);
                textView.setText(contentArray.get(i));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(finalI, contentArray.get(finalI));
                        }
                    }
                });
                viewGroup.addView(textView);
            }
        }
    }
    private void show(View clickView, int[] screenArray, int contentSize) {
        // Measured height is used, so the pressed view must already be laid out.
        int clickViewHeight = clickView.getMeasuredHeight();
        int clickViewX = screenArray[0];
        int clickViewY = screenArray[1];
        // Opens above when the room below (screen height minus the view's y, the gap and the
        // view's height) is less than all rows. Example: screen 1920, y 1700, gap 24, height 100,
        // two rows of 144 gives 96 < 288, so y = 1700 - 24 - 288 = 1388. Otherwise y is the view's
        // bottom edge.
        if (screenHeight - clickViewY - offsetTop - clickViewHeight < popupItemHeight
                * contentSize) {//--说明屏幕空间不够
            popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, clickViewX,
                    clickViewY - offsetTop - popupItemHeight * contentSize);
        } else {
            popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, clickViewX,
                    clickViewY + clickViewHeight);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, String item);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
