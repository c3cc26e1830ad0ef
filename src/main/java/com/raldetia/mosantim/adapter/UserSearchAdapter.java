/*
 * Shows user search results as rows with an avatar, a name from DisplayUtils.getUserNickOrMid and
 * the account id. The catalog heading is visible only above the first row. Layout inflation and
 * view lookup come from GenericListAdapter, through getLayoutId and the holder.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

public class UserSearchAdapter extends GenericListAdapter<UserInfo> {

    public UserSearchAdapter(Context context, List<UserInfo> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_search_layout;
    }

    @Override
    public View bindView(int position, View target, ViewHolder holder) {
        ImageView iv_head = (ImageView)holder.findView(R.id.headerView);
        TextView tv_name = (TextView)holder.findView(R.id.userName);
        TextView tv_mid = (TextView)holder.findView(R.id.userAccount);
        View tv_catalog = holder.findView(R.id.tv_catalog);
        // Rows are recycled, so the heading is shown at position 0 and hidden again on every other
        // row.
        if (position == 0){
            tv_catalog.setVisibility(View.VISIBLE);
        }else{
            tv_catalog.setVisibility(View.GONE);
        }
        UserInfo userInfo = getItem(position);

        String avatar = userInfo.getThumbAvatar();
        ImageLoader.loadRoundedImage(context,avatar,R.mipmap.ic_header_default,48,iv_head);

        String nickOrMid = DisplayUtils.getUserNickOrMid(userInfo);
        tv_name.setText(nickOrMid);

        String mid =userInfo.getMid();
        tv_mid.setText(mid);
        return target;
    }
}
