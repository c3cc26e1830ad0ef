/*
 * Base list adapter that keeps its own list of items, inflates each row from a layout the subclass
 * supplies, and passes the row and a per-row ViewHolder to the subclass's bindView. Rows are
 * recycled: a newly inflated row gets a ViewHolder stored as its tag, and a reused row gets that
 * tag back. Each mutator ends in notifyDataSetChanged, which also reports the current item count
 * to a count listener when one is set.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
    private OnCountChangedListener countListener;

    protected Context context;
    protected List<T> items;

    public GenericListAdapter(Context context, List<T> items) {
        this.context = context;
        // Copies the caller's list, so later changes to it do not reach the adapter; a null list
        // becomes an empty one.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null) {
            return null;
        }
        // Out-of-range positions, such as -1 or size(), return null instead of throwing.
        if (position >= items.size() || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取ItemView的布局文件ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 绑定View
     *
     * @param position   当前的子View在ListView中的位置
     * @param itemView   ItemView
     * @param viewHolder viewHolder
     * @return getView方法中用于返回的View
     */
    public abstract View bindView(int position,
                                  View itemView,
                                  ViewHolder viewHolder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            itemView = View.inflate(context, getLayoutId(), null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            // Assumes convertView came from this adapter and still carries the ViewHolder attached
            // when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        return bindView(position, itemView, viewHolder);
    }

    public void setItems(List<T> items) {
        // Unlike the constructor, stores the given list itself rather than a copy; null is
        // accepted and then counts as zero items.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (countListener != null) {
            if (items == null || items.size() == 0) {
                countListener.onCountChanged(0);
            } else {
                countListener.onCountChanged(items.size());
            }
        }
    }

    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Removes the first element equal to item; the notification fires even when nothing
        // matched.
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Looks up each id at most once per row while the result is non-null, caching the view by
         * id so later calls skip findViewById; the result is cast to whatever view type the caller
         * asks for.
         */
        public <T extends View> T findView(int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = itemView.findViewById(resId);
                views.put(resId, v);
            }

            return (T) v;
        }
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
