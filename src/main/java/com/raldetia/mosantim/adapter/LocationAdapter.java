/*
 * Lists location search results, each with a field line, a value line and a selection mark. The
 * selected position is tracked from the items' own selected flags.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.LocationItem;
import com.raldetia.mosantim.utils.AppContextUtils;

import java.util.List;

public class LocationAdapter extends GenericListAdapter<LocationItem> {

    private int selectedPosition;

    public LocationAdapter(Context context, List<LocationItem> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_search;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        LocationItem item = getItem(position);
        TextView tv_fiedl = (TextView) holder.findView(R.id.poi_field_id);
        TextView tv_value = (TextView) holder.findView(R.id.poi_value_id);
        View selectImg = holder.findView(R.id.iv_selected);

        // An empty field falls back to the default location tip string.
        if (!TextUtils.isEmpty(item.field)) {
            tv_fiedl.setText(item.field);
        } else {
            tv_fiedl.setText(AppContextUtils.getString(R.string.tips_location_default));
        }

        // When value is empty, content is shown instead.
        if (!TextUtils.isEmpty(item.value)) {
            tv_value.setText(item.value);
        } else {
            tv_value.setText(item.content);
        }

        // selectedPosition is learned while binding, from the row flagged as selected. setSelected
        // uses it to clear the old choice.
        if (item.selected) {
            selectedPosition = position;
        }

        selectImg.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Clears the flag on the item at selectedPosition, sets it on the new position and redraws.
     * The redraw then records the new position in bindView.
     */
    public void setSelected(int position) {
        getItem(selectedPosition).selected = false;
        getItem(position).selected = true;
        notifyDataSetChanged();
    }

}
