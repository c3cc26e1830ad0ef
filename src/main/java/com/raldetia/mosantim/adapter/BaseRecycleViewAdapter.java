/*
 * A base class for BaseQuickAdapter lists that stores the context and takes the row layout from
 * the subclass in the constructor. It adds helpers that find items by equals.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRecycleViewAdapter<T,K extends BaseViewHolder> extends BaseQuickAdapter<T,K> {

    public BaseRecycleViewAdapter(Context mContext,@Nullable List<T> data) {
        super(data);
        this.mContext = mContext;
        // This runs during construction, before subclass fields are initialised, so getLayoutId
        // must return a constant.
        int layoutId = this.getLayoutId();

        // A value of 0 keeps the layout already held by BaseQuickAdapter.
        if(layoutId != 0) {
            mLayoutResId = layoutId;
        }
    }

    public abstract int getLayoutId();

    public int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns -1 when there is no data or the item is absent. The search uses equals and returns
     * the first match.
     */
    public int indexOfItem(T item) {
        return mData == null ? -1 : mData.indexOf(item);
    }

    public void replaceData(List<T> data) {
        super.setNewData(data);
    }

    /**
     * An item that is not in the list is ignored.
     */
    public void removeItem(T item) {
        int index = this.indexOfItem(item);
        if(index >= 0) {
            this.remove(index);
        }
    }

    /**
     * The slot of the first item equal to this one is replaced with the given instance; an absent
     * item is ignored.
     */
    public void updateItem(T item) {
        int index = this.indexOfItem(item);
        if(index >= 0) {
            super.setData(index, item);
        }
    }

    public void clearData() {
        super.setNewData(null);
    }
}
