/*
 * Generic RecyclerView adapter over a mutable list, which subclasses complete by mapping a view
 * type to a layout and by binding one item into a holder. Each position's view type defaults to
 * the layout id given to the constructor. onCreateViewHolder turns that type into a layout through
 * getLayoutResourceByType, and onBindViewHolder hands the position's item to convert. Item ids
 * come from item hash codes, and holder clicks are forwarded to optional AdapterView listeners.
 * The list may stay null until an add method creates it, and each mutator except setData and
 * clearDataWithoutNotify notifies RecyclerView after changing the list.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder>
        implements IRecyclerAdapterListener {

    /**
     * Layout used as the view type of every position; it stays zero when the list-only constructor
     * is used, which makes getItemViewType throw unless a subclass overrides it.
     */
    @LayoutRes
    private int layoutId;
    /**
     * Backing list, held as given rather than copied; it may be null, in which case the count is
     * zero and getItem returns null.
     */
    protected List<T> data;
    /**
     * Optional listeners fed by onItemClick and onItemLongClick; while null, clicks are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;


    /**
     * Stable ids are switched on in the constructor because RecyclerView refuses the change once
     * an observer is registered; the ids come from getItemId.
     */
    public CommonAdapter(List<T> data) {
        this.data = data;
        setHasStableIds(true);
    }

    public CommonAdapter(@LayoutRes int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // An item's hash code serves as its id, so equal items share an id; a position outside the
        // list falls back to the base class value, RecyclerView.NO_ID.
        T item = getItem(position);
        if (item != null) {
            return item.hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id itself is returned as the view type, so a single-layout subclass can have
        // getLayoutResourceByType simply return its argument.
        if (layoutId == 0) {
            throw new RuntimeException("请在 " + getClass().getSimpleName() + " 中重写 getItemViewType方法");
        }
        return layoutId;
    }

    @Nullable
    public T getItem(int position) {
        // Bounds-checked lookup that gives null for a null list or for a position outside
        // 0..size-1.
        if (data == null || data.size() <= position || position < 0) {
            return null;
        }
        return data.get(position);
    }

    @Nullable
    public List<T> getItem(int from, int to) {
        if (data == null || data.size() <= 0) {
            return null;
        }
        if (from > data.size() - 1 || to < from || from < 0) {
            return null;
        }
        if (from == to) {
            return data.subList(from, from + 1);
        } else if (to >= data.size()) {
            return data.subList(from, data.size());
        } else {
            return data.subList(from, to + 1);
        }
    }

    /**
     * 重写需要调用
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes this adapter as the IRecyclerAdapterListener, together with the layout chosen for
        // the view type.
        return RecyclerViewHolder.get(parent, getLayoutResourceByType(viewType), viewType, this);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // getItem yields null for a bad position, so convert must accept a null item.
        convert(holder, getItem(position), position);
    }

    @Override
    public void onItemClick(View v, int position, int viewType) {
        if (onItemClickListener != null) {
            // The AdapterView parent argument is always null here; the id comes from getItemId.
            onItemClickListener.onItemClick(null, v, position, getItemId(position));
        }
    }

    @Override
    public boolean onItemLongClick(View v, int position, int viewType) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
        }
        // Returns false whether or not a listener ran, so the listener's own return value is
        // dropped.
        return false;
    }

    @LayoutRes
    public abstract int getLayoutResourceByType(int viewType);

    public abstract void convert(RecyclerViewHolder helper, T item, int position);


    public List<T> getData() {
        return data;
    }

    /**
     * Swaps the list without any notification, so callers must notify RecyclerView themselves.
     */
    public void setData(List<T> newData) {
        data = newData;
    }

    public void addData(T data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(data);
        notifyDataSetChanged();
    }
    public void addData(T data, int position) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(position, data);
        notifyDataSetChanged();
    }

    public void addDataList(List<? extends T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        // The inserted range starts at the old size: 3 items plus 2 added gives size 5, so the
        // range starts at 3 with a count of 2.
        notifyItemInserted(this.data.size() - data.size(), data.size());
    }

    public void addDataToFront(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(0, data);
        notifyItemInserted(0, data.size());
    }

    public void removeItem(int position) {
        if (data == null) {
            return;
        }
        data.remove(position);
        // Notifies only the removed position, unlike removeItemWithNotify, which refreshes the
        // whole list.
        notifyItemRemoved(position);
    }

    public void removeItemWithNotify(int position) {
        if (data == null) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    public void notifyItemWithNotify(int position) {
        notifyItemChanged(position);
    }

    public void clearData() {
        if (data == null) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    public void clearDataWithoutNotify() {
        if (data == null) {
            return;
        }
        data.clear();
    }


    public void removeItem(T info) {
        // indexOf compares with equals, so the first item equal to info is the one removed.
        removeItem(data.indexOf(info));
    }

    public void removeItemWithNotify(T info) {
        removeItemWithNotify(data.indexOf(info));
    }

    public void addItem(int position, T info) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(position, info);
        notifyItemInsertedWrapper(position);
    }

    public void addItemList(int position, List<T> info) {
        if (info == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(position, info);
        notifyDataSetChanged();
    }

    /**
     * 只是wrapper
     *
     * @param position
     */
    public final void notifyItemInsertedWrapper(int position) {
        notifyItemInserted(position);
    }

    /**
     * Overloads the base single-position notifyItemInserted so that a whole range can be notified.
     */
    public final void notifyItemInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void addFirstItem(T info) {
        addItem(0, info);
    }

    public void addLastItem(T info) {
        // The list is created first so that data.size() is a valid end position for addItem.
        if (data == null) {
            data = new ArrayList<>();
        }
        addItem(data.size(), info);
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
