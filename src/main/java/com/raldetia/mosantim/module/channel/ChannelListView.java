/*
 * View contract through which a list of ChannelInfo records is handed to the screen.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelListView extends BaseView {
    /**
     * 显示频道信息
     *
     * @param listChannelInfo
     */
    void showChannels(List<ChannelInfo> listChannelInfo);
}
