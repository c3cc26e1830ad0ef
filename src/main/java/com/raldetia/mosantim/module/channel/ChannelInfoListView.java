/*
 * View contract for a screen that receives a list of ChannelInfo entries to display.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelInfoListView extends BaseView {
    /**
     * 显示频道列表
     * @param channelInfos
     */
    void showChannelInfos(List<ChannelInfo> channelInfos);
}
