/*
 * Shows anonymous messages with their content, a short formatted time, and collect and delete
 * buttons. Each button carries its message as the view tag, and the collect button also carries
 * its flag under a keyed tag. Two click listeners are built once in the constructor; they read
 * those tags and forward to the AnonymousMessageListener set later. Clicks before a listener is
 * set do nothing. updateCollectStatus changes the flag in the data and redraws the row, which runs
 * bindView again and swaps the icon.
 */
package com.raldetia.mosantim.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpContants;
import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.util.Date;

public class AnonymousMessageListAdapter extends CommonAdapter {

    /**
     * May be null; each click checks it before forwarding.
     */
    private AnonymousMessageListener listener;

    /**
     * These listeners are shared by every row, so bindView attaches them without creating one per
     * bind.
     */
    private View.OnClickListener collectClickListener;
    private View.OnClickListener deleteClickListener;

    @Override
    public void convert(RecyclerViewHolder viewHolder, Object object, int position) {
        bindView(viewHolder, (AnonymousMessageInfo) object, position);
    }

    public void bindView(RecyclerViewHolder viewHolder, AnonymousMessageInfo messageInfo, int index) {
        TextView messageContent = viewHolder.getView(R.id.messageContent);
        TextView messageTime = viewHolder.getView(R.id.messageTime);
        ImageView collectView = viewHolder.getView(R.id.funcCollect);
        ImageView deleteView = viewHolder.getView(R.id.funcDelete);

        messageContent.setText(messageInfo.getContent());
        messageTime.setText(formatTime(messageInfo.getCreated_at()));
        // A flag of 1 shows the marked icon; any other value shows the unmarked one.
        collectView.setImageResource(messageInfo.getIs_collect() == 1 ? R.mipmap.nm_mark : R.mipmap.nm_mark_dis);
        collectView.setTag(messageInfo);
        // The flag is stored boxed as an Integer, and the collect listener casts it back to
        // Integer when clicked.
        collectView.setTag(R.id.anonymous_message_collect_tag,messageInfo.getIs_collect());
        deleteView.setTag(messageInfo);

        collectView.setOnClickListener(collectClickListener);
        deleteView.setOnClickListener(deleteClickListener);
    }

    private String formatTime(String timeStr)
    {
        // An empty string, or one that fails to parse, leaves the current time. For example, "" is
        // shown as now.
        Date createTime = new Date();
        if (!TextUtils.isEmpty(timeStr))
        {
            try {
                // Parse errors are printed and swallowed, so a bad timestamp never stops the row
                // from binding.
                createTime = HttpContants.defaultDateFormat.parse(timeStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return TimeFormatUtils.formatChatTimeShort(createTime);
    }

    public void setAnonymousMessageListener(AnonymousMessageListener listener){

        this.listener = listener;
    }

    public AnonymousMessageListAdapter(){
        // Starts with no data; the rows come from later calls on CommonAdapter.
        super(null);
        collectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the flag recorded at bind time unchanged; the listener decides the
                    // new value.
                    listener.onCollect(null, (Integer) v.getTag(R.id.anonymous_message_collect_tag), (AnonymousMessageInfo) v.getTag(), v);
                }
            }
        };
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnonymousMessageInfo messageInfo = (AnonymousMessageInfo) v.getTag();
                if (listener != null) {
                    // The message's creation time is passed as the tagTimeStamp argument.
                    listener.onRemove(messageInfo.getCreated_at(), messageInfo);
                }
            }
        };
    }

    /**
     * Sets the collect flag of the row with this message id and redraws it.
     */
    public void updateCollectStatus(String messageId, int status) {
        // Every row whose id, turned into a string, equals messageId is updated, not only the
        // first. For example, id 42 matches "42".
        for (int i = 0; i < getItemCount(); i++) {
            AnonymousMessageInfo messageInfo = (AnonymousMessageInfo) getItem(i);
            if (messageId.equals(String.valueOf(messageInfo.getId()))) {
                messageInfo.setIs_collect(status);
                notifyItemChanged(i);
            }
        }
    }

    public interface AnonymousMessageListener{
        void onRemove(String tagTimeStamp, AnonymousMessageInfo message);

        void onCollect(String fromUserId, int status, AnonymousMessageInfo message, View view);
    }

    @Override
    public int getItemViewType(int position){
        return 0;
    }

    @Override
    public int getLayoutResourceByType(int viewType){
        return R.layout.item_anonymous_layout;
    }
}
