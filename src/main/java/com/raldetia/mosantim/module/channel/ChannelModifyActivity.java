/*
 * Shows a channel's avatar and name, and opens an image picker or a name edit screen when the
 * matching row is tapped. The channel comes from the "channel_info" extra. An RxBus subscription
 * swaps in updated channel data and redraws the avatar and name whenever an event concerns the
 * same channel. The screen uses no presenter.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.widget.TitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChannelModifyActivity extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>>{

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.iv_head)
    ImageView mIvHead;

    @BindView(R.id.et_nickname)
    TextView etNickname;

    private ChannelInfo channelInfo;

    private Disposable channelInfoSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_modify;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_update_channel_info));
    }

    @Override
    protected void initData() {
        // The "channel_info" extra must be present: it is used on the next line without a null
        // check.
        channelInfo = getIntent().getParcelableExtra("channel_info");
        etNickname.setText(channelInfo.getName());
        String url = channelInfo.getChannelThumbAvatar();
        // The avatar is loaded only when a thumbnail URL exists; otherwise the image view keeps
        // what it already shows.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadRoundedImage(activity, url, R.mipmap.ic_channel_default, 52, mIvHead);
        }

        channelInfoSubscription = RxBus.getInstance().toObservable(ChannelInfoUpdateEvent.class).subscribe(new Consumer<ChannelInfoUpdateEvent>() {

            @Override
            public void accept(ChannelInfoUpdateEvent event) {
                // Replacing channelInfo means later taps pass the updated channel. Unlike the
                // first load, this reload does not check for an empty URL.
                if (ChannelUtils.isSameChannel(channelInfo, event.getChannelInfo())) {
                    channelInfo = event.getChannelInfo();
                    ImageLoader.loadRoundedImage(ChannelModifyActivity.this, channelInfo.getChannelThumbAvatar(), R.mipmap.ic_channel_default, 52, mIvHead);
                    etNickname.setText(channelInfo.getName());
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
        switch (view.getId()) {
            case R.id.rl_head:
                // Opens the image grid with choose mode 16 and the channel id, rather than the
                // whole ChannelInfo.
                Intent intent = new Intent(activity, ImageGridActivity.class);
                intent.putExtra("choose_mode", 16);
                intent.putExtra("channel_id", channelInfo.getChannelId());
                startActivityWithAnimation(intent);
                break;
            case R.id.rl_nickname:
                // The name screen receives the current channelInfo, which may already hold data
                // from an earlier update event.
                Intent nameIntent = new Intent(activity, ChannelNameModifyActivity.class);
                nameIntent.putExtra("channel_info", channelInfo);
                startActivityWithAnimation(nameIntent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops update events from touching the views after the screen is destroyed.
        if (channelInfoSubscription != null && !channelInfoSubscription.isDisposed()) {
            channelInfoSubscription.dispose();
        }
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // Returns null because this screen issues no presenter calls.
        return null;
    }

}
