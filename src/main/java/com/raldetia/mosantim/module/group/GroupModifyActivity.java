/*
 * Shows a group's avatar and name and opens the screens that change them. No presenter is used,
 * since createPresenter returns null. initData reads the group from the "GROUP_INFO" extra, fills
 * the views and subscribes to group update events, so the shown avatar and name follow later
 * changes to this group. A click on the head row opens ImageGridActivity with the group id, a
 * click on the name row opens GroupNameModifyActivity with the current group, and the subscription
 * is disposed in onDestroy.
 */
package com.raldetia.mosantim.module.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * Description : 修改群信息
 */
public class GroupModifyActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.et_nickname)
    TextView etNickname;

    private GroupInfo groupInfo;

    private Disposable groupInfoUpdateDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_modify;
    }

    /**
     * Only the title is set here; groupInfo is read later in initData, so code that needs it
     * cannot move into this method as is.
     */
    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_update_group_info));
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        etNickname.setText(DisplayUtils.getGroupDisplayName(groupInfo));
        // On first display the avatar is loaded only for a non-empty URL, leaving the layout's own
        // image otherwise; the update handler below loads it without that check, with the same
        // fallback resource and size 52.
        String icon = groupInfo.getGroupThumbAvatar();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.loadRoundedImage(this, icon, R.mipmap.ic_group_default, 52, mIvHead);
        }

        groupInfoUpdateDisposable = RxBus.getInstance()
                .toObservable(GroupInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleGroupInfoUpdate((GroupInfoUpdateEvent) o);
                    }

                    public void handleGroupInfoUpdate(GroupInfoUpdateEvent event) {
                        // Events for other groups are ignored; a matching event replaces the
                        // stored groupInfo, so later clicks pass the updated group on.
                        if (GroupUtils.isSameGroup(groupInfo, event.getGroupInfo())) {
                            groupInfo = event.getGroupInfo();
                            ImageLoader.loadRoundedImage(GroupModifyActivity.this, groupInfo.getGroupThumbAvatar(), R.mipmap.ic_group_default,
                                    52, mIvHead);
                            etNickname.setText(DisplayUtils.getGroupDisplayName(groupInfo));
                        }
                    }
                });
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @OnClick({R.id.rl_head, R.id.rl_nickname})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_head:
                intent = new Intent(activity, ImageGridActivity.class);
                // ImageGridActivity receives choose_mode 6 and the group id taken from the latest
                // groupInfo.
                intent.putExtra("choose_mode", 6);
                intent.putExtra("group_id", groupInfo.getGroupId());
                startActivityWithAnimation(intent);
                break;
            case R.id.rl_nickname:
                intent = new Intent(activity, GroupNameModifyActivity.class);
                intent.putExtra("GROUP_INFO", groupInfo);
                startActivityWithAnimation(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the subscription, so the handler stops updating views after the activity
        // is destroyed.
        if (groupInfoUpdateDisposable != null && !groupInfoUpdateDisposable.isDisposed()) {
            groupInfoUpdateDisposable.dispose();
        }
    }
}
