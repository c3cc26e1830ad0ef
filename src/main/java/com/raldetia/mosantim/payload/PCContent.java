/*
 * Body of a NotifyContent: it holds whichever group, user, own-profile, EmotionCollect or contact
 * record, or list of ids, a notification is about. Gson serializes the fields under the snake_case
 * keys shown, and fields that are never set stay null. userInfo has no setter in this class.
 */
package com.raldetia.mosantim.payload;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

import java.util.Arrays;

public class PCContent {
    @SerializedName("group_info")
    private GroupInfo groupInfo;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("mine_info")
    private MyUserInfo myUserInfo;
    @SerializedName("emotion_collect")
    private EmotionCollect emotionCollect;
    @SerializedName("friend_info")
    private ContactInfo contactInfo;
    /**
     * Boxed Long array. Arrays.toString in toString prints it element by element and prints "null"
     * when it is unset.
     */
    @SerializedName("ids")
    private Long[] ids;

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setMyUserInfo(MyUserInfo myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    public void setEmotionCollect(EmotionCollect emotionCollect) {
        this.emotionCollect = emotionCollect;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "Content{" +
                "groupInfo=" + groupInfo +
                ", userInfo=" + userInfo +
                ", myUserInfo=" + myUserInfo +
                ", emotionCollect=" + emotionCollect +
                ", contactInfo=" + contactInfo +
                ", ids=" + Arrays.toString(ids) +
                '}';
    }
}
