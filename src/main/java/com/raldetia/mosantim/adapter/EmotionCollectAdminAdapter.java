/*
 * Shows collected emotion images in a selectable grid and tracks which ones are selected. Tapping
 * a row clicks its check box. The check-change handler then adds or removes that emotion from the
 * selection, refreshes the grid and reports the new selected count to an optional listener. Row
 * height is fixed at a quarter of the screen width.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.emotion.EmotionKit;

import java.util.ArrayList;
import java.util.List;

public class EmotionCollectAdminAdapter extends BaseAdapter {

    private Context context;
    private List<EmotionCollect> emotions;
    private OnEmotionCheckChangeListener checkListener;

    /**
     * Selected emotions in the order picked. Membership uses contains, so EmotionCollect equality
     * decides what counts as already selected.
     */
    private ArrayList<EmotionCollect> selectedEmotions = new ArrayList<>();
    /**
     * Example: a screen 1080 pixels wide gives 270-pixel rows.
     */
    private int itemHeight;

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The position comes from the tag that getView sets before each setChecked call.
            int position = (int) compoundButton.getTag();
            // The contains checks make this a no-op when the state already matches, as when
            // getView restores a recycled box to its stored state.
            if(b){
                if(!selectedEmotions.contains(getEmotion(position))){
                    selectedEmotions.add(getEmotion(position));
                    notifyDataSetChanged();
                }
            }else {
                if(selectedEmotions.contains(getEmotion(position))){
                    selectedEmotions.remove(getEmotion(position));
                    notifyDataSetChanged();
                }
            }
            if(checkListener != null){
                // The count is reported after every check change, even when nothing was added or
                // removed.
                checkListener.onCheckCountChanged(selectedEmotions == null ? 0: selectedEmotions.size());
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's own check box is clicked, so row taps and box taps go through the same
            // change handler.
            CheckBox box = view.findViewById(R.id.cb_check);
            if(box != null){
                box.performClick();
            }
        }
    };
    public EmotionCollectAdminAdapter(Context context, List<EmotionCollect> emotions) {
        this.context = context;
        this.emotions = emotions;
        itemHeight = SystemUtils.getScreenWidth(context) / 4;
    }

    public void setOnEmotionCheckChangeListener(OnEmotionCheckChangeListener listener){
        checkListener = listener;
    }

    public List<EmotionCollect> getSelectedEmotions() {
        return selectedEmotions;
    }

    @Override
    public int getCount() {
        return emotions == null ? 0 : emotions.size();
    }

    @Override
    public Object getItem(int position) {
        return getEmotion(position);
    }

    public EmotionCollect getEmotion(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionViewHolder holder = null;
        if (convertView == null) {
            holder = new EmotionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.emotion_collect_admin_item, null);
            holder.checkBox = convertView.findViewById(R.id.cb_check);
            holder.emotionImage = convertView.findViewById(R.id.iv_emotion);
            // Every row is given the fixed height computed at construction.
            convertView.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (EmotionViewHolder) convertView.getTag();
        }
        EmotionCollect emotion = getEmotion(position);
        String imgUrl = DisplayUtils.appendSmallImageThumbSuffix(emotion.getUrl());
        EmotionKit.getImageLoader().displayImage(context, imgUrl,  holder.emotionImage, false);
        // Set before setChecked: a recycled box still carries the change handler, and the event it
        // fires must read this row's position.
        holder.checkBox.setTag(position);
        if(selectedEmotions.contains(emotion)){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    private static class EmotionViewHolder {
        CheckBox checkBox;
        ImageView emotionImage;
    }

    public interface OnEmotionCheckChangeListener{
        void onCheckCountChanged(int count);
    }
}
