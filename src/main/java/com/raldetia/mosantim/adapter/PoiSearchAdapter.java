/*
 * Binds place search results, each a map whose "name" key fills the first line and whose "address"
 * key fills the second. When a keyword is set, the matched part of the name is tinted in the
 * primary color; setKeyword only stores the keyword, so rows show it after the next refresh.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.HashMap;
import java.util.List;

/**
 * description : 地址搜索适配器
 */
public class PoiSearchAdapter extends GenericListAdapter<HashMap<String,String>> {

    /**
     * Null until setKeyword is called; null and empty both mean no highlighting.
     */
    private String keyword;

    public PoiSearchAdapter(Context context, List<HashMap<String,String>> items) {
        super(context, items);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public View bindView(int i, View view, GenericListAdapter<HashMap<String,String>>.ViewHolder holder) {
        TextView poi_field_id = (TextView) holder.findView(R.id.poi_field_id);
        TextView poi_value_id = (TextView) holder.findView(R.id.poi_value_id);
        HashMap<String,String> map = getItem(i);
        String name = map.get("name");
        if(TextUtils.isEmpty(keyword)){
            poi_field_id.setText(name);
        }else{
            // A null range means the keyword was not found, and the plain name is shown; otherwise
            // [0] is the start and [1] the exclusive end of the tinted span. Unlike the contact
            // list, no bold style is added.
            int[] range = MatchRange.find(keyword, name);
            if(range != null){
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)),range[0],range[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                poi_field_id.setText(spannableString);
            }else{
                poi_field_id.setText(name);
            }
        }
        poi_value_id.setText(map.get("address"));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_search;
    }
}
