/*
 * Base for the package's dialog fragments, with two build modes chosen by customDialog. When it is
 * false, onCreateDialog uses the stock dialog, and onCreateView inflates getLayoutResId, binds
 * views with ButterKnife, then calls initView. When it is true, onCreateDialog returns
 * getCustomDialog and no layout is inflated. Each hook throws UnsupportedOperationException unless
 * overridden, so a subclass must override every hook its mode reaches.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialog extends DialogFragment implements DialogInterface{
    /**
     * Must be set before onCreateDialog runs, as Style4Dialog does in its constructor; true means
     * the subclass supplies a whole Dialog instead of a layout.
     */
    protected boolean customDialog = false;//是否是系统风格
    public void show(FragmentManager manager){
        // The tag is the simple class name, e.g. "Style1Dialog", so all instances of one subclass
        // share a tag.
        show(manager,getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (customDialog){
            return super.onCreateView(inflater,container,savedInstanceState);
        }
        // The title bar is dropped here, before the view is returned, because window features must
        // be requested before content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(getLayoutResId(),container,false);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this,view);
        initView(inflater);
        return view;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (customDialog){
            return getCustomDialog();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    protected Dialog getCustomDialog(){
        throw new UnsupportedOperationException("需要重写该方法");
    }
    /**
     * 获取布局文件
     */
    protected int getLayoutResId() {
        throw new UnsupportedOperationException("需要重写该方法");
    }

    /**
     * 获取对话框的各组件
     * @param inflater
     */
    protected void initView(LayoutInflater inflater){
        throw new UnsupportedOperationException("需要重写该方法");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
