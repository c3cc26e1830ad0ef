package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

/**
 * 会话列表（首页会话标签页）。每行的头像、名称、最后一条消息和时间由 SessionAdapter2 绘制，这里加上
 * 未读数、免打扰标记和长按选中；会话类型 1 单聊、5 群聊、9 频道。
 */
public class CommunicationListAdapter extends BaseQuickAdapter<SessionInfo, BaseViewHolder> {

    private final SessionAdapter2 rowBinder;
    /**
     * Unread messages of the sessions that count (muted ones excluded), and of the muted ones.
     */
    private int unreadCount;
    private int notifyCount;
    private int selectedPosition = -1;
    private int touchRawX;
    private int touchRawY;

    /**
     * Keeps the last touch point of any row, so a long-press menu can open there.
     */
    private final View.OnTouchListener touchRecorder = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            return false;
        }
    };

    public CommunicationListAdapter(Context context) {
        super(null);
        mContext = context;
        mLayoutResId = R.layout.item_message_record;
        rowBinder = new SessionAdapter2(context, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionInfo item) {
        View itemView = helper.itemView;
        if (!(itemView.getTag() instanceof GenericListAdapter.ViewHolder)) {
            itemView.setTag(rowBinder.new ViewHolder(itemView));
        }
        rowBinder.items = mData;
        int index = mData.indexOf(item);
        rowBinder.bindView(index, itemView, (GenericListAdapter<SessionInfo>.ViewHolder) itemView.getTag());
        if (item.getTime() == null || item.getTime() == 0) {
            // A session with no time (made for an unread count alone, or with its draft cleared) shows none.
            ((TextView) helper.getView(R.id.mMessageTime)).setText("");
        }

        int unread = DisplayUtils.getUnreadCountAll(item);
        TextView unreadView = helper.getView(R.id.tv_unread_count);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        DisplayUtils.setBadgeCount(unreadView, unread);
        helper.getView(R.id.mSoundOff).setVisibility(unread != DisplayUtils.getUnreadCount(item) ? View.VISIBLE : View.GONE);

        if (index == selectedPosition) {
            itemView.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
        } else {
            itemView.setBackgroundResource(R.drawable.session_list_item_selector);
        }
        itemView.setOnTouchListener(touchRecorder);
    }

    /**
     * Filters out hidden sessions (outside hide mode) and sorts on an IO thread, then shows the
     * list, recounts the unread messages and calls back.
     */
    public void loadSessionsAsync(final List<SessionInfo> sessions, final CallbackListener callback) {
        TaskRunner.executeOnIoPoolFront(new BackgroundTask() {
            @Override
            public Object onExecute() {
                DisplayUtils.filterVisibleSessions(sessions);
                DisplayUtils.sortSessions(sessions);
                return sessions;
            }

            @Override
            public void onCallback(Object object) {
                List<SessionInfo> list = (List<SessionInfo>) object;
                unreadCount = 0;
                notifyCount = 0;
                if (list != null) {
                    for (SessionInfo session : list) {
                        int counted = DisplayUtils.getUnreadCount(session);
                        unreadCount += counted;
                        notifyCount += DisplayUtils.getUnreadCountAll(session) - counted;
                    }
                }
                setNewData(list);
                if (callback != null) {
                    callback.onCallback(list);
                }
            }
        });
    }

    private int indexOfSession(String id, int msgType) {
        for (int i = 0; i < mData.size(); i++) {
            SessionInfo session = mData.get(i);
            if (TextUtils.equals(session.getUserId(), id) && session.getMsgType() != null && session.getMsgType() == msgType) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasSingleChatSession(String userId) {
        return indexOfSession(userId, 1) >= 0;
    }

    public boolean hasGroupSession(String groupId) {
        return indexOfSession(groupId, 5) >= 0;
    }

    public boolean hasChannelSession(String channelId) {
        return indexOfSession(channelId, 9) >= 0;
    }

    /**
     * Redraws the row of the session, if it is shown.
     */
    public void refreshSession(String id, int msgType) {
        int index = indexOfSession(id, msgType);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount());
        }
    }

    public void notifySessionChanged(SessionInfo session) {
        if (session != null) {
            refreshSession(session.getUserId(), session.getMsgType());
        }
    }

    /**
     * Returns whether a row was there to remove.
     */
    public boolean removeSession(String id, int msgType) {
        int index = indexOfSession(id, msgType);
        if (index < 0) {
            return false;
        }
        if (selectedPosition == index) {
            selectedPosition = -1;
        }
        remove(index);
        return true;
    }

    /**
     * Takes the row of a deleted session out of the list.
     */
    public void removeSessionRow(SessionInfo session) {
        if (session != null) {
            removeSession(session.getUserId(), session.getMsgType());
        }
    }

    public void clearGroupUnread(String groupId) {
        UnreadManager.getInstance().clearGroupUnread(groupId);
    }

    public void clearSessions() {
        unreadCount = 0;
        notifyCount = 0;
        selectedPosition = -1;
        setNewData(null);
    }

    public void addUnreadCount(int count) {
        unreadCount += count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    /**
     * The first session with unread messages at or after the given adapter position, counting
     * from the first session again when there is none after it. Returns a session index, or 0.
     */
    public int findFirstUnreadPosition(int fromPosition) {
        int start = Math.max(0, fromPosition - getHeaderLayoutCount());
        for (int n = 0; n < mData.size(); n++) {
            int i = (start + n) % mData.size();
            if (DisplayUtils.getUnreadCountAll(mData.get(i)) > 0) {
                return i;
            }
        }
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    public int getTouchRawX() {
        return touchRawX;
    }

    public int getTouchRawY() {
        return touchRawY;
    }
}
