/*
 * Binds a mixed list of ContactInfo rows (type 1) and PhoneInfo rows (type 2) into one contact
 * list with letter catalog headers. replaceData reorders the incoming list in place so that
 * contacts come before phone entries. During that pass, each phone entry that shares a user id
 * with a contact is removed and deleted through PhoneInfoDaoUtils. convert decides per row whether
 * to show a catalog header or a divider by comparing the row with the item just before it, and
 * loads the avatar with Glide, checking a view tag so that reused rows keep the right image. The
 * "new" badge ids come from SpHelper under a per-account key, and removeNewTag writes them back.
 * Touch coordinates, the selected position and the call and message listener are state that
 * callers read or set.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.extra.RoundedCornerTransform;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description：联系人列表适配器
 */

public class ContactListAdapter extends BaseRecycleViewAdapter<Object, BaseViewHolder> implements SectionIndexer {

    /**
     * Ids of contacts that show the "new" badge. loadNewTagContacts replaces this list with
     * whatever GsonUtils.parseStringList returns, and every reader checks it for null first.
     */
    private List<String> newTagContactIds = new ArrayList<>();

    /**
     * Raw screen coordinates of the last touch on any row, written by touchListener and read
     * through getTouchX and getTouchY.
     */
    private int touchX, touchY;

    public ContactListAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    public void loadNewTagContacts() {
        // The key is the fixed prefix plus the current account's user id, so each account keeps
        // its own badge list. removeNewTag writes under the same key.
        String keyString = "new_tag_contact_list" + AccountManager.getInstance().getUserId();
        newTagContactIds = GsonUtils.parseStringList(SpHelper.getString(keyString));
    }

    /**
     * Counts only ids whose contact still exists in ContactInfoDaoUtils and isNormal(). Hidden
     * contacts count only while hide mode is on. Example: for ids [a, b, c], where a is hidden and
     * b has no stored contact, the result is 2 in hide mode (a and c) and 1 otherwise (c). It
     * makes one DAO query per id.
     */
    public int getNewTagContactCount() {
        if (newTagContactIds == null) {
            return 0;
        }
        int size = 0;
        boolean isHideModeOn = AndroidApplication.settingsManager.isHideMode();
        for (String userId : newTagContactIds) {
            ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
            if (contactInfo != null && contactInfo.isNormal()) {
                if (isHideModeOn) {
                    size++;
                } else {
                    if (!contactInfo.isHidden()) {
                        size++;
                    }
                }
            }
        }
        return size;
    }



    @Override
    public void replaceData(List<Object> data) {
        // sortContactsFirst reorders and prunes the passed list object itself before it becomes
        // the adapter data.
        super.setNewData(sortContactsFirst(data));
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    /**
     * 当前选择位置
     */
    private int selectedPosition = -1;

    /**
     * Holds an index into the data list, the same index convert gets from indexOfItem; -1 means
     * nothing is selected. This does not refresh any rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 清除选择位置
     */
    public void clearSelectedPosition() {
        this.selectedPosition = -1;
    }

    /**
     * 对列表排序
     */
    private List<Object> sortContactsFirst(List<Object> data) {
        // A null list is returned unchanged. Otherwise items are split by getItemType, and each
        // group keeps its original relative order.
        if (data != null) {

            List<ContactInfo> contactInfos = new ArrayList<>();
            List<PhoneInfo> phoneInfos = new ArrayList<>();
            for (Object obj : data) {
                int type = getItemType(obj);
                if (type == 1) {
                    contactInfos.add((ContactInfo) obj);
                } else {
                    phoneInfos.add((PhoneInfo) obj);
                }
            }
            // For each contact, only the first phone entry with the same user id is dropped, from
            // both the list and the phone DAO, so a matched user is listed once as a contact.
            // Example: with contacts [u1] and phones [p(u1), p(u1), p(u2)], the phones left are
            // [p(u1), p(u2)].
            for (ContactInfo contactInfo : contactInfos) {
                Iterator<PhoneInfo> iterator = phoneInfos.iterator();
                while (iterator.hasNext()) {
                    PhoneInfo phoneInfo = iterator.next();
                    if (phoneInfo.getUserId().equals(contactInfo.getUserId())) {
                        iterator.remove();
                        PhoneInfoDaoUtils.getInstance().deleteEntity(phoneInfo);
                        break;
                    }
                }
            }

            // The same list object is refilled rather than replaced, so the caller's reference
            // also sees contacts first, then phone entries.
            data.clear();
            data.addAll(contactInfos);
            data.addAll(phoneInfos);
        }
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contact_info;
    }

    /**
     * 去除new标签
     */
    public void removeNewTag(String userId) {
        // This only acts when the id is present. It refreshes the row at its data index plus the
        // header count, then saves the shortened list under the per-account key.
        if (newTagContactIds != null) {
            if (newTagContactIds.contains(userId)) {
                newTagContactIds.remove(userId);
                notifyItemChanged(indexOfUserId(userId) + getHeaderLayoutCount());
                String keyString = "new_tag_contact_list" + AccountManager.getInstance().getUserId();
                SpHelper.putString(keyString, GsonUtils.toJson(newTagContactIds));
            }
        }
    }

    public int indexOfUserId(String userId) {
        // A linear scan over data indexes that matches only ContactInfo items, so phone entries
        // are never found. The result has no header offset, and it is -1 for an empty id or no
        // match.
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        int size = getDataCount();
        for (int i = 0; i < size; i++) {
            if (getItem(i) instanceof ContactInfo && userId.equals(((ContactInfo) getItem(i)).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    public void removeContactByUserId(String userId) {
        // Removes the first contact row with this user id and does nothing when there is none.
        int index = indexOfUserId(userId);
        if (index > -1) {
            remove(index);
        }
    }

    public interface TagChangeListener {
        void onInviteContact(String countryCode, String phone);
    }

    public void updateContact(ContactInfo contactInfo) {
        if (contactInfo != null) {
            // Replaces the row that already holds this user id. A contact not yet in the list is
            // ignored, not inserted.
            int index = indexOfUserId(contactInfo.getUserId());
            if (index > -1) {
                setData(index, contactInfo);
            }
        }
    }

    private int getItemType(Object object) {
        // Any item that is not a ContactInfo is treated as type 2, and convert and
        // sortContactsFirst then cast it to PhoneInfo.
        if (object instanceof ContactInfo) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        View convertView = helper.itemView;
        ImageView iconView = (ImageView) helper.getView(R.id.headView);
        TextView nameView = (TextView) helper.getView(R.id.contactName);
        View newView = helper.getView(R.id.tv_new);
        // The badge is reset before anything else because holders are reused. It becomes visible
        // again only for a contact whose id is in newTagContactIds.
        newView.setVisibility(View.GONE);

        TextView btnAdd = (TextView) helper.getView(R.id.btnOperation);

        TextView catalogView = (TextView) helper.getView(R.id.tv_catalog);
        final View divider = helper.getView(R.id.divider);
        View hideModeTag = helper.getView(R.id.hideModeTag);// 隐藏标记
        // 打电话
        View phoneCall = helper.getView(R.id.iv_send_phonecall);
        // 发信息
        View sendMessage = helper.getView(R.id.iv_send_message);

        String iconUrl = "";
        String contactName = "";
        int type = getItemType(item);
        // Data index without the header offset. The header comparison with the previous item and
        // the selection highlight both use it.
        int position = indexOfItem(item);
        String catalog = "";
        // Phone entries show the action button tagged with the item, which opens the stranger page
        // through clickListener. The call and message icons are hidden, and the catalog text is
        // the fixed "add" string, so the phone group gets a single header where it starts.
        if (type == 2) { // 手机联系人
            PhoneInfo phoneInfo = (PhoneInfo) item;
            UserInfo userInfo = phoneInfo.getUser();
            iconUrl = userInfo != null ? userInfo.getThumbAvatar() : iconUrl;
            contactName = DisplayUtils.getPhoneDisplayName(phoneInfo);
            btnAdd.setText(DisplayUtils.getPhoneActionLabel(phoneInfo));
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setTag(item);
            btnAdd.setOnClickListener(clickListener);
            phoneCall.setVisibility(View.GONE);
            sendMessage.setVisibility(View.GONE);
            hideModeTag.setVisibility(View.GONE);
            catalog = mContext.getString(R.string.text_add);
            nameView.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        } else { // 系统联系人
            final ContactInfo contactInfo = (ContactInfo) item;
            UserInfo userInfo = contactInfo.getUser();
            if (userInfo != null) {
                iconUrl = userInfo.getThumbAvatar();
            }
            contactName = DisplayUtils.getContactDisplayName(contactInfo);
            btnAdd.setVisibility(View.GONE);
            phoneCall.setVisibility(View.VISIBLE);
            sendMessage.setVisibility(View.VISIBLE);
            // Tapping the badge also goes through clickListener, which opens the friend detail
            // page for this contact.
            if (newTagContactIds != null) {
                if (newTagContactIds.contains(contactInfo.getUserId())) {
                    newView.setVisibility(View.VISIBLE);
                    newView.setTag(item);
                    newView.setOnClickListener(clickListener);
                }
            }

            if (contactInfo.isHidden()) {
                hideModeTag.setVisibility(View.VISIBLE);
                nameView.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
            } else {
                hideModeTag.setVisibility(View.GONE);
                nameView.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
            }

            // The catalog letter is the first pinyin character, upper-cased if
            // StringUtils.isCharacter accepts it, otherwise "#". Example: "zhang" gives "Z" and
            // "3li" gives "#".
            String firstLetter = contactInfo.getContactNamePinyin().substring(0, 1);
            if (StringUtils.isCharacter(firstLetter)) {
                firstLetter = firstLetter.toUpperCase();
            } else {
                firstLetter = "#";
            }
            catalog = firstLetter;

            // New listeners are made on every bind so a reused view calls back with its current
            // contact. actionListener is read at tap time, so it may be set after binding.
            phoneCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onCallClicked(contactInfo);
                    }
                }
            });

            sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onMessageClicked(contactInfo);
                    }
                }
            });
        }
        nameView.setText(contactName);
        // Stores the URL on the view before the load starts, so the Glide listener can tell
        // whether the view was rebound to another URL before the bitmap arrived.
        iconView.setTag(R.id.contact_header_url, iconUrl);

        // Name and colours are already set. Only the avatar load is skipped when
        // ImageLoader.isContextAlive reports false, and the catalog, background and touch steps
        // below are skipped too.
        if (!ImageLoader.isContextAlive(mContext)) {
            return;
        }

        // Glide 3 request: bitmap, source cached on disk, rounded corners of 42. onResourceReady
        // returns true, so Glide does not set the bitmap itself and handleResourceReady decides
        // what to show. onException returns false, so Glide's own failure handling applies.
        Glide.with(mContext).load(iconUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.ic_header_default)
                .transform(new RoundedCornerTransform(mContext, 42))
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        handleException(e, model, target, isFirstResource);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        handleResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                        return true;
                    }


                    public boolean handleResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // 仅当视图仍绑定同一地址时显示，避免复用错位
                        if (iconView.getTag(R.id.contact_header_url) != null && model == iconView.getTag(R.id.contact_header_url)) {
                            iconView.setImageBitmap(resource);
                        } else {
                            iconView.setImageResource(R.mipmap.ic_header_default);
                        }
                        return true;
                    }

                    public boolean handleException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(iconView);


        // A header is shown, with no divider, on the first row and on the first row after the type
        // changes. Within contacts, a header appears when the letter differs from the previous
        // contact's letter, ignoring case. Phone rows after the first get a divider. Example:
        // after "li" (L), "liu" gets a divider and "ma" gets an "M" header.
        if (position == 0) {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(catalog);
            divider.setVisibility(View.GONE);
        } else {
            int lastType = getItemType(getItem(position - 1));
            if (lastType != type) {
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(catalog);
                divider.setVisibility(View.GONE);
            } else {
                if (type == 1) {
                    String preFirstLetter = ((ContactInfo) getItem(position - 1)).getContactNamePinyin().substring(0, 1);
                    if (StringUtils.isCharacter(preFirstLetter)) {
                        preFirstLetter = preFirstLetter.toUpperCase();
                    } else {
                        preFirstLetter = "#";
                    }
                    if (catalog != null && !catalog.equals("") && !catalog.equalsIgnoreCase(preFirstLetter)) {
                        catalogView.setVisibility(View.VISIBLE);
                        catalogView.setText(catalog);
                        divider.setVisibility(View.GONE);
                    } else {
                        catalogView.setVisibility(View.GONE);
                        divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    catalogView.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }

        // A selected row gets the pressed colour. Otherwise phone rows get plain white and contact
        // rows get the selector drawable. Every branch sets a background because views are reused.
        if (selectedPosition >= 0 && selectedPosition == position) {
            convertView.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
        } else {
            if (type == 2) {
                convertView.setBackgroundColor(0xffffffff);
            } else {
                convertView.setBackgroundResource(R.drawable.session_list_item_selector);
            }
        }
        convertView.setOnTouchListener(touchListener);
    }

    /**
     * Records raw coordinates and returns false so the touch still reaches click handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            return false;
        }
    };

    /**
     * Dispatches on the view's tag. A ContactInfo opens the friend detail page and needs mContext
     * to be a BaseActivity. Anything else is cast to PhoneInfo, opens the stranger page with
     * mContext cast to MainActivity, and records a statistics event.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof ContactInfo) {
                ContactInfo contactInfo = (ContactInfo) obj;
                FriendDetailInfoActivity.start((BaseActivity) mContext, contactInfo);
            } else {
                PhoneInfo phoneInfo = (PhoneInfo) obj;
                StrangeContactInfoActivity.startByPhoneInfo((MainActivity) mContext, phoneInfo, 1);
                StatiSDK.onEvent("220401", 7);
            }
        }
    };

    /**
     * 清除新标记
     */
    public void clearNewTags() {
        // Only the in-memory list is emptied. Unlike removeNewTag, this neither writes storage nor
        // refreshes rows.
        if (newTagContactIds != null) {
            newTagContactIds.clear();
        }
    }

    public int getContactCount() {
        // Counts ContactInfo items only; phone entries are excluded.
        if (mData == null) {
            return 0;
        }
        int count = 0;
        for (Object object : mData) {
            if (getItemType(object) == 1) { // 联系人
                count++;
            }
        }
        return count;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int size = getDataCount();
        if (size == 0) {
            return -1;
        }
        for (int i = 0; i < size; i++) {
            Object object = getItem(i);
            if (object instanceof ContactInfo) {
                ContactInfo contactInfo = (ContactInfo) object;
                String pinyin = contactInfo.getContactNamePinyin();
                char pinyinIndex = 0;
                if (pinyin != null && pinyin.length() > 0) {
                    pinyinIndex = pinyin.substring(0, 1).toUpperCase().charAt(0);
                }

                if (!StringUtils.isCharacter("" + pinyinIndex)) {
                    pinyinIndex = '#';
                }

                if (pinyinIndex == sectionIndex) {
                    return i + getHeaderLayoutCount();
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * A single receiver for the call and message icons; while it is null, those taps do nothing.
     */
    private ContactActionListener actionListener;

    public void setOnContactActionListener(ContactActionListener listener) {
        this.actionListener = listener;
    }

    public interface ContactActionListener {
        void onCallClicked(ContactInfo contact);

        void onMessageClicked(ContactInfo contact);
    }

}
