/*
 * Shows email suggestion strings, one per row in a single text view.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.R;

import java.util.List;

public class EmailAutoCompleteAdapter extends GenericListAdapter<String> {

    public EmailAutoCompleteAdapter(Context context, List<String> items) {
        super(context, items);
    }

    /**
     * The row count comes straight from the items list held by the base adapter.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tv_contactName = (TextView) holder.findView(R.id.tv_email);
        tv_contactName.setText(getItem(position));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_email_auto_complete;
    }

}
