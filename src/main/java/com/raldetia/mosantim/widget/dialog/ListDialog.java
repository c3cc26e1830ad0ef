/*
 * Base class for a dialog pinned to the bottom of the screen that lists strings supplied by a
 * subclass from an optional tag. The constructor calls getListData and getOnItemClickListener
 * before the subclass constructor body runs, so those methods must not rely on subclass fields set
 * there. Tapping the root view or outside the dialog closes it, but an item click goes only to the
 * subclass listener.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldetia.mosantim.R;

import java.util.List;

public abstract class ListDialog<T> extends Dialog {

    protected Context mContext;

    public ListDialog(Context context) {
        // Passes a null tag, so getListData must cope with null.
        this(context, null);
    }

    public ListDialog(Context context, T t) {
        super(context, R.style.customDialogstyle);
        this.mContext = context;
        setCustomDialog(t);
        Window window = getWindow();
        //设置dialog在底部展示
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // 设置点击外部区域是dialog消失
        setCanceledOnTouchOutside(true);
    }

    private void setCustomDialog(T t) {
        View mView = LayoutInflater.from(this.getContext()).inflate(R.layout.simple_listview, null);
        super.setContentView(mView);
        ListView listView = (ListView) mView.findViewById(R.id.listView);
        // Each string is shown in the app's single-text item layout through a plain ArrayAdapter.
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.item_list_item_1, getListData(t));
        listView.setOnItemClickListener(getOnItemClickListener());
        listView.setAdapter(adapter);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View null_view) {
                dismiss();
            }
        });
    }

    /**
     * 获取ListView加载的数据
     */
    protected abstract List<String> getListData(T tag);

    /**
     * 获取ListView的监听
     */
    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();
}
