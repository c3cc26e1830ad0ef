/*
 * Binds PhoneInfo contacts into a recycler list grouped by the first letter of each pinyin name,
 * showing a letter header on the first row of each group and a divider on the others. convert
 * casts each item and delegates to bindItem. Each row's button stores its data position as a tag,
 * and the shared itemClickListener reads it back to either open a contact info screen or pass the
 * number to the InviteActionListener. getPositionForSection serves letter-index jumps by scanning
 * for the first item whose letter matches.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.statistics.StatiSDK;

import java.util.List;

public class InviteContactChooseAdapter extends BaseRecycleViewAdapter implements SectionIndexer {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (PhoneInfo) o);
    }

    public interface InviteActionListener{
        void onInvite(String countryCallingCode, String phoneNumber);
    }

    private InviteActionListener inviteListener;

    public InviteContactChooseAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindItem(BaseViewHolder vh, PhoneInfo model) {
        // The item's index in the data list, used both as the button tag and to fetch the previous
        // item for the header decision.
        int position = indexOfItem(model);
        final View dividerView = vh.getView(R.id.divider);
        final TextView catalogView = vh.getView(R.id.contactCatalog);
        ImageView headView = vh.getView(R.id.headView);
        TextView nameView = vh.getView(R.id.contactName);
        final Button inviteButton = vh.getView(R.id.btnInvite);
        inviteButton.setTag(position);
        inviteButton.setOnClickListener(itemClickListener);
        inviteButton.setText(DisplayUtils.getPhoneActionLabel(model));
        nameView.setText(DisplayUtils.getPhoneDisplayName(model));
        // The default avatar is shown when there is no linked user or the user's thumbnail path is
        // empty.
        String headPath = "";
        if (model.getUser() != null) {
            headPath = model.getUser().getThumbAvatar();
        }
        if (!TextUtils.isEmpty(headPath)) {
            ImageLoader.loadRoundedImage(mContext, headPath, R.mipmap.ic_header_default, 40, headView);
        } else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }

        // An empty pinyin name is checked as char 0, as in getPositionForSection. For example,
        // "zhang" gives the catalog "Z" if isCharacter accepts the "z".
        String namePinYin = model.getPhoneNamePinyin();
        String firstWord = TextUtils.isEmpty(namePinYin) ? "" + (char) 0 : namePinYin.substring(0, 1);
        String tempCatalog;
        if (StringUtils.isCharacter(firstWord)) {
            tempCatalog = firstWord.toUpperCase();
        } else {
            tempCatalog = "#";
        }
        String catalog = tempCatalog;
        // The first row always opens a group, so it always shows its letter and hides the divider.
        if (position == 0) {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(catalog);
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            // The previous item's letter is derived the same way, except that an empty pinyin
            // gives an empty preCatalog, which never equals the current letter, so a header is
            // shown.
            PhoneInfo phone = (PhoneInfo) getItem(position - 1);
            String preNamePinYin = phone.getPhoneNamePinyin();
            String preCatalog = "";
            if (preNamePinYin != null && preNamePinYin.length() > 0) {
                firstWord = preNamePinYin.substring(0, 1);
                if (StringUtils.isCharacter(firstWord)) {
                    firstWord = firstWord.toUpperCase();
                } else {
                    firstWord = "#";
                }
                preCatalog = firstWord;
            }
            // The header appears only when the letter changes, compared case-insensitively: "li"
            // after "zhang" shows "L", while "lin" after "li" shows the divider instead.
            if (!catalog.equals("") && !catalog.equalsIgnoreCase(preCatalog)) {
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(catalog);
                dividerView.setVisibility(View.GONE);
            } else {
                catalogView.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setInviteListener(InviteActionListener listener) {
        inviteListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invite_contact_choose_layout;
    }

    /**
     * No section objects are offered and every position maps to section 0; only the lookup from
     * section to position is implemented.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * sectionIndex is compared as a character code. For example, 'Z' (90) matches the first item
     * whose pinyin begins with z or Z, provided isCharacter accepts it, and letters it rejects
     * count as '#' (35). The header count is added to turn a data index into an adapter position,
     * and -1 means the list is empty or has no match.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (getDataCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getDataCount(); i++) {
            char firstChar;
            String NamePinYin = ((PhoneInfo) getItem(i)).getPhoneNamePinyin();
            if (TextUtils.isEmpty(NamePinYin) || NamePinYin.length() <= 0) {
                firstChar = 0;
            } else {
                firstChar = NamePinYin.substring(0, 1).toUpperCase().charAt(0);
            }
            if (!StringUtils.isCharacter("" + firstChar)) {
                firstChar = '#';
            }
            if (firstChar == sectionIndex) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The tag set in bindItem gives the data index of the tapped row.
            int position = (Integer) view.getTag();
            PhoneInfo model = (PhoneInfo) getItem(position);
            if (model != null) {
                // Added contacts log a statistics event and open the info screen, which requires
                // mContext to be a BaseActivity; invitable contacts log a different event and pass
                // country code and number to the listener; any other contact does nothing.
                if (model.isAdd()) {
                    StatiSDK.onEvent("220401", 7);
                    StrangeContactInfoActivity.startByUserInfo((BaseActivity) mContext, model.getUser());
                } else if (model.isInvite()) {
                    StatiSDK.onEvent("220402", 7);
                    if (inviteListener != null) {
                        inviteListener.onInvite(model.getCountryCode(), model.getContact());
                    }
                }
            }
        }
    };
}
