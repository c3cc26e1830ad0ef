/*
 * Shows a dialog with two cyclic wheels, one for the hour (00–23) and one for the minute (00–59),
 * and a confirm button whose click listener comes from the caller. The wheels are built once, when
 * the dialog is constructed. Each showDialog overload can preselect positions and attach the
 * listener before showing. getChooseTime then reads the wheels' current indices back; because an
 * index equals the number it displays, the result needs no conversion.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.pickerview.ArrayWheelAdapter;
import com.raldetia.mosantim.widget.pickerview.WheelView;

import java.util.ArrayList;

/**
 * 小时/分钟选择弹窗
 */
public class PickerDialog extends Dialog {

    /**
     * Wheel indices double as values: index n shows the two-digit label for n, so index 9 reads
     * "09".
     */
    private WheelView hourPicker;
    private WheelView minutePicker;
    private Button btn_sure;

    private Context mContext;

    /**
     * Builds the two wheels first, then sizes the window to full width and content height, centred
     * vertically. Only this constructor sizes the window; the theme constructor builds the wheels
     * only, and the cancel-listener one calls the Dialog constructor alone.
     */
    public PickerDialog(Context context) {
        super(context,R.style.notitleDialogstyle);
        this.mContext = context;
        initDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //垂直居中显示
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);
    }

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initDialog();
    }

    protected PickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Sets the wheel and button fields that showDialog and getChooseTime use, so it must have run
     * before either is called.
     */
    private void initDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_picker_choose, null);
        hourPicker = contentView.findViewById(R.id.mHourPicker);
        minutePicker = contentView.findViewById(R.id.mMunitePicker);
        btn_sure = contentView.findViewById(R.id.btn_sure);
        // Numbers below 10 get a leading zero so every label has two characters: 5 becomes "05"
        // and 14 stays "14".
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        ArrayList<String> mins = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mins.add("0" + i);
            } else {
                mins.add(i + "");
            }
        }
        hourPicker.setAdapter(new ArrayWheelAdapter<>(hours));
        hourPicker.setCurrentItem(0);// 初始化时显示的数据
        // A cyclic wheel wraps around, so scrolling past 23 continues at 00.
        hourPicker.setCyclic(true);
        hourPicker.setTextSize(36);

        minutePicker.setAdapter(new ArrayWheelAdapter<>(mins));
        minutePicker.setCurrentItem(0);// 初始化时显示的数据
        minutePicker.setCyclic(true);
        minutePicker.setTextSize(36);
        super.setContentView(contentView);
    }

    /**
     * Keeps whatever listener an earlier overload put on the confirm button, if any.
     */
    public void showDialog() {
        show();
    }


    /**
     * 展示弹窗
     *
     * @param listener 响应监听事件
     */
    public void showDialog(View.OnClickListener listener) {
        btn_sure.setOnClickListener(listener);
        show();
    }

    /**
     * 展示弹窗
     *
     * @param hour     小时
     * @param minute   分钟
     * @param listener 相应监听事件
     */
    public void showDialog(int hour, int minute, View.OnClickListener listener) {
        // Positions are indices into the 0-based lists, so hour 8 and minute 30 preselect "08" and
        // "30".
        hourPicker.setCurrentItem(hour);
        minutePicker.setCurrentItem(minute);
        btn_sure.setOnClickListener(listener);
        show();
    }

    /**
     * hide() keeps the dialog alive, so the wheel positions and the listener carry over to the
     * next showDialog.
     */
    public void hideDialog() {
        hide();
    }

    /**
     * Returns {hour, minute} from the current indices; with "14" and "05" selected, the result is
     * {14, 5}.
     */
    public int[] getChooseTime() {
        int[] times = new int[2];
        times[0] = hourPicker.getCurrentItem();
        times[1] = minutePicker.getCurrentItem();
        return times;
    }
}
