/*
 * Lists channels with an avatar, the name, hidden-mode styling and letter headers, and serves as a
 * SectionIndexer for jumping to a letter. The header letter is the first character of the
 * channel's stored pinyin, upper-cased, or "#" when it is not a letter. A header shows on the
 * first row or where the letter changes from the previous row. When selectedPosition is zero or
 * more, the row at that index gets the pressed background. A touch listener shared by all rows
 * records the raw screen coordinates of the last touch.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.List;

public class ChannelListAdapter extends BaseRecycleViewAdapter<ChannelInfo, BaseViewHolder> implements SectionIndexer {

  private int touchX;
  private int touchY;
  /**
   * -1 means no row is selected; any negative value shows no highlight.
   */
  private int selectedPosition = -1;

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      touchX = (int) event.getRawX();
      touchY = (int) event.getRawY();
      // Returning false leaves the touch unconsumed, so the row's click and long-press handling
      // still run.
      return false;
    }
  };

  @Override
  protected void convert(BaseViewHolder helper, ChannelInfo item) {
    bindView(helper, item);
  }

  public ChannelListAdapter(Context context, List<ChannelInfo> data) {
    super(context, data);
  }

  @Override
  public void replaceData(List<ChannelInfo> data) {

    // Data passes through prepareList, which returns the list as given.
    super.replaceData(prepareList(data));
  }

  protected void bindView(BaseViewHolder viewHolder, final ChannelInfo channelInfo) {

    View itemView = viewHolder.getView(R.id.item_view);
    // The index comes from the equals lookup and is compared with selectedPosition and used for
    // the previous row's header.
    int index = indexOfItem(channelInfo);
    if(selectedPosition >= 0 && selectedPosition == index) {
      itemView.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
    }else {
      itemView.setBackgroundResource(R.drawable.session_list_item_selector);
    }

    ImageView headView = viewHolder.getView(R.id.groupHeader);
    TextView groupName = viewHolder.getView(R.id.groupName);
    View divider = viewHolder.getView(R.id.divider);
    View tagHide = viewHolder.getView(R.id.hideModeTag);
    TextView tag = viewHolder.getView(R.id.tv_catalog);

    groupName.setText(channelInfo.getName());

    ImageLoader.loadRoundedImage(mContext, channelInfo.getChannelThumbAvatar(), R.mipmap.ic_channel_default, 42, headView);
    boolean isHideChannel = channelInfo.isHideChannel();
    // Every branch sets the tag's visibility, the text colour and the name icon. This resets a
    // recycled row from its previous styling.
    if (AndroidApplication.settingsManager.isHideMode()){//隐形模式

      if(isHideChannel){//是隐形频道
        tagHide.setVisibility(View.VISIBLE);
        groupName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
        groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_hidden_tag, 0, 0, 0);
      }else {//非隐形频道
        tagHide.setVisibility(View.GONE);
        groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
      }
    }else {
      tagHide.setVisibility(View.GONE);
      groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
      groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
    }

    String groupNamePinyin = channelInfo.getChannelNamePinyin();
    String preGroupNamePinyin;
    // The stored pinyin gives the letter directly; for example, "beijing" gives "B".
    String nameCatalog = groupNamePinyin.substring(0, 1);
    String showCatalog;
    if(StringUtils.isCharacter(nameCatalog)) {
      showCatalog = nameCatalog.toUpperCase();
    } else {
      showCatalog = "#";
    }

    if (index == 0){
      tag.setVisibility(View.VISIBLE);
      tag.setText(showCatalog);
      divider.setVisibility(View.GONE);
    }else {
      ChannelInfo preChannelInfo = getItem(index - 1);
      preGroupNamePinyin = preChannelInfo.getChannelNamePinyin();
      String preCatalog = "";
      if(preGroupNamePinyin != null && preGroupNamePinyin.length() > 0) {
        String preNameCatalog = preGroupNamePinyin.substring(0, 1);
        if(StringUtils.isCharacter(preNameCatalog)) {
          preCatalog = preNameCatalog.toUpperCase();
        } else {
          preCatalog = "#";
        }
      }
      // If the previous channel's pinyin is null or empty, preCatalog stays "" and this row shows
      // a header.
      if(showCatalog != null && !showCatalog.equals("") && !showCatalog.equalsIgnoreCase(preCatalog)) {
        tag.setVisibility(View.VISIBLE);
        tag.setText(showCatalog);
        divider.setVisibility(View.GONE);
      } else {
        tag.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
      }
    }

    // The shared listener is attached on every bind, so recycled views keep it.
    viewHolder.itemView.setOnTouchListener(touchListener);
  }

  @Override
  public Object[] getSections() {
    return new Object[0];
  }

  /**
   * section is compared with the row's letter as a char. For example, a section of 'B' returns the
   * first channel whose letter is B. A row whose first character is not a letter is compared as
   * '#'.
   */
  @Override
  public int getPositionForSection(int section) {
    if(this.getDataCount() == 0) {
      return -1;
    } else {
      for(int i = 0; i < this.getDataCount(); ++i) {
        String namePinyin = getItem(i).getChannelNamePinyin();
        char pinyinChar = 0;
        if(namePinyin != null && namePinyin.length() > 0) {
          pinyinChar = namePinyin.substring(0, 1).toUpperCase().charAt(0);
        }
        String letter = "" + pinyinChar;
        boolean isCharacter = StringUtils.isCharacter(letter);
        if(!isCharacter) {
          pinyinChar = '#';
        }
        if(pinyinChar == section) {
          // The header layout count is added so the result is an adapter position, not a data
          // index.
          return i + this.getHeaderLayoutCount();
        }
      }
      // No channel carries that letter, so -1 is returned.
      return -1;
    }
  }

  @Override
  public int getSectionForPosition(int position) {
    return 0;
  }

  private List<ChannelInfo> prepareList(List<ChannelInfo> data) {
    return data;
  }

  @Override
  public int getLayoutId() {
    return R.layout.group_list_item_layout;
  }
}
