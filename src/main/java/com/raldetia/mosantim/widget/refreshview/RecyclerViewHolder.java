package com.raldetia.mosantim.widget.refreshview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通用 ViewHolder：按 id 缓存子 View，整项的点击和长按交给 IRecyclerAdapterListener（位置为列表中的位置）
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder get(ViewGroup parent, int layoutId, final int viewType, final IRecyclerAdapterListener listener) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, holder.getAdapterPosition(), viewType);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onItemLongClick(v, holder.getAdapterPosition(), viewType);
                }
            });
        }
        return holder;
    }
}
