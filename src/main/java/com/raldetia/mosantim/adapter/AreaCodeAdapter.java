/*
 * Renders area entries that each show a localized name and a right-hand code, grouped under
 * first-letter headers. The language value is read once and passed to every entity lookup, so
 * headers, names and section jumps follow the same setting. A row shows a header when its letter
 * differs from the previous row's. Section jumps scan for the first entry whose sort key starts
 * with a given character.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.utils.AppContextUtils;

import java.util.List;

public class AreaCodeAdapter<T extends AreaEntity> extends GenericListAdapter<T> implements SectionIndexer {

    /**
     * Captured once at construction, so a later change of region type is not seen by this adapter.
     */
    private final int mLanguage;

    public AreaCodeAdapter(Context context, List<T> items) {
        super(context, items);
        mLanguage = CountryManager.getInstance().getRegionType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_code_choose;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        T t = getItem(position);
        TextView tv_catalog = (TextView) holder.findView(R.id.tv_catalog);
        TextView tv_areaName = (TextView) holder.findView(R.id.tv_areaName);
        TextView tv_areaCode = (TextView) holder.findView(R.id.tv_areaCode);
        View divider = holder.findView(R.id.divider);
        // catalog
        String nav = t.navigator(mLanguage);
        // The header letter is the upper-cased first character of the navigator text, or empty
        // when there is none.
        String catalog = !TextUtils.isEmpty(nav) ? nav.substring(0, 1).toUpperCase() : "";
        // The first row always shows its header and hides the divider above it.
        if (position == 0) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(catalog);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            T preT = getItem(position - 1);
            String preNav = preT.navigator(mLanguage);
            String preCata = !TextUtils.isEmpty(preNav) ? preNav.substring(0, 1) : "";
            // Example: after "Albania", "Algeria" compares "A" with "a" ignoring case, hides its
            // header and gets the pressed-colour divider. "Bahamas" starts a "B" section with a
            // visible header and a white divider. An empty letter also hides the header.
            if (!TextUtils.isEmpty(catalog) && !catalog.equalsIgnoreCase(preCata)) {
                tv_catalog.setVisibility(View.VISIBLE);
                tv_catalog.setText(catalog);
                divider.setBackgroundColor(AppContextUtils.getColor(R.color.colorWhite));
            } else {
                tv_catalog.setVisibility(View.GONE);
                divider.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
            }
        }
        // areaCode
        tv_areaCode.setText(t.getRightText());
        // areaName
        tv_areaName.setText(t.getLeftText(mLanguage));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (getCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            T t = getItem(i);
            String catalog = t.getSortBy(mLanguage);
            // Entries with no sort key map to character 0.
            char firstChar = catalog != null && catalog.length() > 0 ? catalog.substring(0, 1).toUpperCase().charAt(0) : 0;
            // sectionIndex is compared as a character code, so 'B' (66) returns the first row
            // whose sort key starts with b or B, and -1 when none matches.
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
