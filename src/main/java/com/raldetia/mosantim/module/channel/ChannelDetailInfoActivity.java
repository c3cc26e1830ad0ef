/*
 * Shows a channel's avatar and name and lets the user enter the channel session. The channel comes
 * from the intent, either as a parcelable ChannelInfo or as a bare channel id. With the info
 * present it is drawn at once and the presenter is asked for a fresh copy; with only an id the
 * presenter loads it first. The presenter reports back through the ChannelInfoView callbacks,
 * which switch between the content panel and the empty panel. The entry button opens the session
 * once info is held, and otherwise asks the presenter again.
 */
package com.raldetia.mosantim.module.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.widget.TitleBar;

public class ChannelDetailInfoActivity extends BaseHideModeSwipeBackActivity implements ChannelInfoView {

  @BindView(R.id.mTitleBar) TitleBar mTitleBar;
  @BindView(R.id.channelHeader) ImageView channelHeader;
  @BindView(R.id.channelName) TextView channelName;
  private ChannelInfo channelInfo;
  @BindView(R.id.content_ll) View contentLL;
  @BindView(R.id.empty_ll) View emptyLL;
  @BindView(R.id.empty_text) TextView emptyText;
  private String channelId;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_channel_detail_info;
  }

  @Override protected void initViews() {
    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_join_group));
    mTitleBar.setTitleBarRightImageVisibility(View.GONE);
  }

  @Override protected void initData() {
    // Either extra may be missing; with neither there is nothing to show, so the activity is
    // closed.
    channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
    channelId = getIntent().getStringExtra("CHANNEL_ID");
    if (channelInfo == null && TextUtils.isEmpty(channelId)) {
      finish();
    }
    if (channelInfo != null) {
      showChannelInfo(channelInfo, true);
    } else if (!TextUtils.isEmpty(channelId)) {
      ((ChannelInfoPresenter) presenter).loadChannelInfo(channelId, true);
    }
  }

  /**
   * Draws the given info, but picks the panel from this.channelInfo; both callers have already
   * made that field hold the same object.
   */
  private void showChannelInfo(ChannelInfo channelInfo, boolean loadRemote) {
    String channelThumbAvatar = channelInfo.getChannelThumbAvatar();
    // With an empty avatar URL no image load is made, so the header keeps whatever image it
    // already has.
    if (!TextUtils.isEmpty(channelThumbAvatar)) {
      ImageLoader.loadRoundedImage(this, channelThumbAvatar, R.mipmap.ic_channel_default, 58, channelHeader);
    }
    channelName.setText(channelInfo.getName());
    if (this.channelInfo.isNormal()) {
      showContent(true);
    } else {
      showContent(false);
    }
    // Only the initData path passes true, so drawing locally held info is followed by one refresh
    // request. The presenter callback passes false, so redrawing the answer starts no further
    // load.
    if (loadRemote) {
      if (this.channelInfo != null) {
        ((ChannelInfoPresenter) presenter).loadChannelInfo(this.channelInfo.getChannelId(), false);
      } else if (!TextUtils.isEmpty(channelId)) {
        ((ChannelInfoPresenter) presenter).loadChannelInfo(channelId, false);
      }
    }
  }

  /**
   * Presenter callback: null info or info that is not normal shows the empty panel; normal info is
   * stored and redrawn.
   */
  @Override public void showChannelInfo(ChannelInfo channelInfo) {
    this.channelInfo = channelInfo;
    if (this.channelInfo != null) {
      if (this.channelInfo.isNormal()) {
        showContent(true);
        showChannelInfo(this.channelInfo, false);
      } else {
        showContent(false);
      }
    } else {
      showContent(false);
    }
  }

  @Override public void showTimedOut() {
    showContent(false);
    // The timed-out text is written into the empty panel; showLoadFailed switches panels but
    // leaves the existing empty text.
    emptyText.setText(R.string.tips_operation_over_time);
  }

  @Override public void showLoadFailed() {
    showContent(false);
  }

  @Override public void showProgress() {
    showLoadingWithMessage("");
  }

  @Override public void hideProgress() {
    hideLoadingDialog();
  }

  @Override public void showDismissed() {
    showContent(false);
    emptyText.setText(R.string.tips_channel_notify_dismiss);
  }

  /**
   * Keeps exactly one of the content and empty panels visible.
   */
  private void showContent(boolean isShow) {
    if (isShow) {
      contentLL.setVisibility(View.VISIBLE);
      emptyLL.setVisibility(View.GONE);
    } else {
      contentLL.setVisibility(View.GONE);
      emptyLL.setVisibility(View.VISIBLE);
    }
  }

  protected ChannelInfoPresenter newPresenter() {
    return new ChannelInfoPresenter(this);
  }

  @Override public View getTitleView() {
    return mTitleBar;
  }

  /**
   * Before any info has arrived, a tap retries the load with the id from the intent instead of
   * opening the session.
   */
  @OnClick(R.id.btnEntry)
  public void onClick(View v) {
    if (v.getId() == R.id.btnEntry) {
      if (channelInfo != null) {
        ChannelSessionActivity.startChannelSession(this, channelInfo);
      } else {
        ((ChannelInfoPresenter) presenter).loadChannelInfo(channelId, false);
      }
    }
  }
}
