/*
 * Channel settings screen: shows avatar, name, mute and join-verification toggles, and member and
 * management entries that depend on the user's role. It also routes taps to other screens or to
 * ChannelSettingPresenter calls. initData reads the channel from the intent and closes the screen
 * without it. It then asks the presenter for the current user's member record, computes the owner
 * and admin flags and draws, and finally requests fresh channel info through ChannelActions.
 * initViews subscribes to RxBus for channel info updates, member updates and channel removal;
 * these handlers update the fields and redraw or finish. onDestroy disposes all three
 * subscriptions.
 */
package com.raldetia.mosantim.module.channel;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.anonymous.ChannelManageActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.group.GroupNicknameModifyActivity;
import com.raldetia.mosantim.module.setting.UserWallpaperActivity;
import com.raldetia.mosantim.module.user.AvatarPreviewActivity;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.OnChannelRemoveEvent;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

import java.util.ArrayList;

public class ChannelDetailSettingActivity extends BaseHideModeSwipeBackActivity
  implements ChannelMemberView {

  private Disposable memberSubscription;

  @Override protected int getLayoutId() {
    return R.layout.activity_channel_detail_setting;
  }

  @BindView(R.id.mTitleBar) TitleBar mTitleBar;
  @BindView(R.id.groupHeader) ImageView groupHeader;
  @BindView(R.id.groupName) MTextView groupName;
  @BindView(R.id.groupQrCode) View groupQrCode;
  @BindView(R.id.tb_silent) ToggleButton tbSilent;
  @BindView(R.id.channelJoinVerifyLayout) View channelJoinVerifyLayout;
  @BindView(R.id.channelVerify) ToggleButton channelVerify;
  @BindView(R.id.tvMember) View tvMember;
  @BindView(R.id.tvAddMember) View tvAddMember;
  @BindView(R.id.tvManage) View tvManage;
  @BindView(R.id.shareLine) View shareLine;
  @BindView(R.id.tvMember_tip) TextView tvMemberTip;
  @BindView(R.id.tvAddMember_tip) TextView tvAddMemberTip;
  @BindView(R.id.tvManage_tip) TextView tvManageTip;
  @BindView(R.id.divider) View divider;
  @BindView(R.id.divider2) View divider2;
  @BindView(R.id.ll_member_manage) View memberManageLayout;
  /**
   * Current channel, replaced whenever a matching ChannelInfoUpdateEvent arrives; isOwner and
   * isAdmin are derived from it by refreshRoles.
   */
  private ChannelInfo channelInfo;
  private boolean isOwner;
  private boolean isAdmin;
  private Disposable infoSubscription;
  private Disposable removeSubscription;
  /**
   * The logged-in user's member record in this channel. It stays null until showMember or a
   * matching member event supplies it.
   */
  private ChannelMemberInfo channelMemberInfo;
  private String userId;
  @BindView(R.id.tv_group_nickname) TextView tvGroupNickname;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void initViews() {
    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_channel_info));
    infoSubscription = RxBus.getInstance()
      .toObservable(ChannelInfoUpdateEvent.class)
      .subscribe((Consumer<ChannelInfoUpdateEvent>) this::onChannelInfoUpdated);
    removeSubscription = RxBus.getInstance()
      .toObservable(OnChannelRemoveEvent.class)
      .subscribe(new Consumer<OnChannelRemoveEvent>() {

        // Only removal of the channel shown here closes the screen; events for other channels are
        // ignored.
        @Override public void accept(OnChannelRemoveEvent event) {
          if (TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
            finish();
          }
        }
      });
    // On maps to 1 and off to 0 in the mute request sent to the presenter.
    tbSilent.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override public void onToggle(boolean on) {
        if (on) {
          ((ChannelSettingPresenter) presenter).setUndisturb(channelInfo, 1);
        } else {
          ((ChannelSettingPresenter) presenter).setUndisturb(channelInfo, 0);
        }
      }
    });
    channelVerify.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override public void onToggle(boolean b) {
        // verify way 2 when joining needs verification, 1 when it does not
        ((ChannelSettingPresenter) presenter).setVerifyWay(channelInfo, b ? 2 : 1);
      }
    });
    memberSubscription = RxBus.getInstance()
      .toObservable(ChannelMemberInfoUpdateEvent.class)
      .subscribe((Consumer<ChannelMemberInfoUpdateEvent>) this::onChannelMemberInfoUpdated);
  }

  /**
   * Updates for other channels are dropped by the isSameChannel check.
   */
  private void onChannelInfoUpdated(ChannelInfoUpdateEvent event) {
    if (!com.raldetia.mosantim.utils.ChannelUtils.isSameChannel(channelInfo, event.getChannelInfo())) {
      return;
    }
    channelInfo = event.getChannelInfo();
    // Roles must be recomputed before the redraw, because showChannelInfo and updateGroupName
    // read isOwner and isAdmin.
    refreshRoles();
    // Posted to the UI thread because showChannelInfo changes views.
    AppContextUtils.runOnUiThread(this::showChannelInfo);
  }

  private void onChannelMemberInfoUpdated(ChannelMemberInfoUpdateEvent event) {
    ChannelMemberInfo userGroupInfo = event.getChannelMemberInfo();
    // Accepts only non-null records for this channel that belong to the logged-in user, so other
    // members' updates never replace channelMemberInfo.
    if (userGroupInfo == null ||
      !TextUtils.equals(userGroupInfo.getChannelId(), channelInfo.getChannelId())
      || !TextUtils.equals(userGroupInfo.getUserId(),
      AccountManager.getInstance().getUserId())) {
      return;
    }
    channelMemberInfo = userGroupInfo;
    updateGroupNickname();
  }

  @Override protected void initData() {
    channelInfo = getIntent().getParcelableExtra("channel_info");
    if (channelInfo == null) {
      finish();
      return;
    }
    // The member record requested here comes back through showMember.
    userId = AccountManager.getInstance().getUserId();
    ((ChannelSettingPresenter) presenter).queryChannelMember(channelInfo, userId);
    refreshRoles();
    // The manage tip is shown only when simplified or traditional Chinese is selected.
    if (!LocaleUtils.isSimplifiedChineseSelected() && !LocaleUtils.isTraditionalChineseSelected()) {
      tvManageTip.setVisibility(View.GONE);
    } else {
      tvManageTip.setVisibility(View.VISIBLE);
    }
    if (LocaleUtils.isChineseSelected()) {
      tvAddMemberTip.setText(R.string.text_add_channel_member_tip);
    }
    // Owners get both the member and the manage tip, admins only the manage tip, and other users
    // keep the layout's texts.
    if (isOwner) {
      tvMemberTip.setText(R.string.text_channel_member_tip);
      tvManageTip.setText(R.string.text_manage_channel_tip1);
    } else if (isAdmin) {
      tvManageTip.setText(R.string.text_manage_channel_tip2);
    }
    showChannelInfo();
    // No callback is passed, so this call returns nothing here; refreshed info can reach this
    // screen only through the ChannelInfoUpdateEvent subscription.
    ChannelActions.getChannelInfo(activity, channelInfo.getChannelId(), (RequestCallback<ChannelInfo>) null);
  }

  /**
   * Rewrites only the nickname label; it does nothing until a member record is held.
   */
  private void updateGroupNickname() {
    if (channelMemberInfo == null) {
      return;
    }
    // With no group nickname the label shows the set-nickname prompt.
    if (!TextUtils.isEmpty(channelMemberInfo.getGroupNickname())) {
      tvGroupNickname.setText(channelMemberInfo.getGroupNickname());
    } else {
      tvGroupNickname.setText(R.string.tip_set_group_nickname);
    }
  }

  /**
   * Redraws everything from channelInfo and the role flags, so it may run again after each update.
   */
  private void showChannelInfo() {
    ImageLoader.loadRoundedImage(this, channelInfo.getChannelThumbAvatar(),
      R.mipmap.ic_channel_default_big, 45, groupHeader);
    updateGroupName();
    // Toggles are changed only when their state differs from the channel's, so a redraw with
    // unchanged data leaves them untouched.
    if (channelInfo.isUndisturb()) {
      if (!tbSilent.getToggleStatus()) {
        tbSilent.setToggleOn();
      }
    } else {
      if (tbSilent.getToggleStatus()) {
        tbSilent.setToggleOff();
      }
    }
    // Owners and admins see every entry, including join verification. Other users lose manage,
    // share line, add member and join verification. The member list stays visible to them only
    // when isUnVisitOther is false, in which case divider2 is also shown.
    if (isOwner || isAdmin) {
      memberManageLayout.setVisibility(View.VISIBLE);
      tvMember.setVisibility(View.VISIBLE);
      tvManage.setVisibility(View.VISIBLE);
      shareLine.setVisibility(View.VISIBLE);
      divider.setVisibility(View.VISIBLE);
      divider2.setVisibility(View.VISIBLE);
      tvAddMember.setVisibility(View.VISIBLE);
      channelJoinVerifyLayout.setVisibility(View.VISIBLE);
    } else {
      tvManage.setVisibility(View.GONE);
      shareLine.setVisibility(View.GONE);
      if (channelInfo.isUnVisitOther()) {
        memberManageLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        tvMember.setVisibility(View.GONE);
        tvAddMember.setVisibility(View.GONE);
      } else {
        memberManageLayout.setVisibility(View.VISIBLE);
        tvMember.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        tvAddMember.setVisibility(View.GONE);
        divider2.setVisibility(View.VISIBLE);
      }
      channelJoinVerifyLayout.setVisibility(View.GONE);
    }
    try {
      // A verify way of 1 turns the toggle off and any other value turns it on, matching the 2/1
      // mapping used by the toggle listener. A failure is printed and leaves the toggle as it was.
      if (HttpParams.integerEquals(channelInfo.getVerifyWay(), 1)) {
        if (channelVerify.getToggleStatus()) {
          channelVerify.setToggleOff();
        }
      } else {
        if (!channelVerify.getToggleStatus()) {
          channelVerify.setToggleOn();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only owners and admins get the edit icon next to the name, matching the groupName tap that
   * opens the modify screen only for them.
   */
  private void updateGroupName() {
    String text = channelInfo.getName();
    if (isOwner || isAdmin) {
      StringUtils.showIconFollowText(activity, groupName, text, R.mipmap.ic_edit);
    } else {
      groupName.setMText(text);
    }
  }

  protected ChannelSettingPresenter newPresenter() {
    return new ChannelSettingPresenter(this);
  }

  @Override public View getTitleView() {
    return mTitleBar;
  }

  @Override public void showMember(ChannelMemberInfo member) {
    channelMemberInfo = member;
    updateGroupNickname();
  }

  @Override public void showUndisturb(int isUndisturb) {
  }

  @Override public void showProgress() {
    showLoadingWithMessage("");
  }

  @Override public void hideProgress() {
    hideLoadingDialog();
  }

  /**
   * Offers to open the member screen in transfer mode with request code 1; the member picked there
   * is handled in onActivityResult.
   */
  @Override public void showMasterChangePrompt() {
    hideProgress();
    showAlertDialogSimple(getString(R.string.tips_channel_master_change), getString(R.string.text_go_to_appoint),
      getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          Intent intent = new Intent(activity, ChannelMemberAdminActivity.class);
          intent.putExtra("CHANNEL_INFO", channelInfo);
          intent.putExtra("modify_type", 1);
          intent.putExtra("is_transfer", true);
          startActivityForResult(intent, 1);
        }
      });
  }

  @Override public void showVerifyWay(int verifyWay) {

  }

  /**
   * The picked member's user id is passed to quitChannel; the plain exit path passes null instead.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1 && resultCode == RESULT_OK) {
      UserInfo channelMember = data.getParcelableExtra("data");
      if (channelMember != null) {
        ((ChannelSettingPresenter) presenter).quitChannel(channelInfo, channelMember.getUserId());
      }
    }
  }

  @OnClick({ R.id.exitGroup, R.id.groupQrCode, R.id.ll_group_nickname })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.exitGroup:
        // Non-owners must confirm in a dialog first; for the owner quitChannel is called straight
        // away.
        if (!isOwner) {
          showAlertDialogSimple(getString(R.string.tips_exit_channel), getString(R.string.text_quit_btn), getString(R.string.text_cancel),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                ((ChannelSettingPresenter) presenter).quitChannel(channelInfo, null);
              }
            });
        } else {
          ((ChannelSettingPresenter) presenter).quitChannel(channelInfo, null);
        }
        break;
      case R.id.groupQrCode:
        ChannelQrCodeActivity.start(activity, channelInfo);
        break;
      case R.id.ll_group_nickname:
        // Editing the nickname needs the member record. If it has not arrived yet, the tap only
        // re-queries it and the user must tap again.
        if (channelMemberInfo != null) {
          GroupNicknameModifyActivity.start(activity, channelInfo, channelMemberInfo, 2);
        } else {
          ((ChannelSettingPresenter) presenter).queryChannelMember(channelInfo, userId);
        }
        break;
    }
  }

  @OnClick({ R.id.tvMember, R.id.tvChangeBg, R.id.groupHeader, R.id.groupName, R.id.tvAddMember, R.id.ivChat, R.id.tvManage, R.id.tvShare })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvMember:
        ChannelMemberAdminActivity.start(this, channelInfo, com.raldetia.mosantim.utils.ChannelUtils.isMaster(channelInfo));
        break;
      case R.id.tvAddMember:
        ChannelMemberInviteActivity.start(this, channelInfo);
        break;
      case R.id.tvChangeBg:
        Intent wallIntent = new Intent(this, UserWallpaperActivity.class);
        // The channel id is used as the key under the extra_user_id extra.
        wallIntent.putExtra("extra_user_id", channelInfo.getChannelId());
        startActivityWithAnimation(wallIntent);
        break;
      case R.id.groupName:
        // Taps from users who are neither owner nor admin are ignored.
        if (!isOwner && !isAdmin) {
          return;
        }
        Intent intent = new Intent(this, ChannelModifyActivity.class);
        intent.putExtra("channel_info", channelInfo);
        startActivityWithAnimation(intent);
        break;
      case R.id.groupHeader:
        Intent groupAvatarIntent = new Intent(this, AvatarPreviewActivity.class);
        groupAvatarIntent.putExtra("avatar", channelInfo.getChannelSourceAvatar());
        groupAvatarIntent.putExtra("avatar_thumb", channelInfo.getChannelThumbAvatar());
        groupAvatarIntent.putExtra("avatar_type", 2);
        startActivityWithAnimation(groupAvatarIntent);
        break;
      case R.id.ivChat:
        ChannelSessionActivity.startChannelSession(this, channelInfo);
        break;
      case R.id.tvManage:
        Intent manageIntent = new Intent(this, ChannelManageActivity.class);
        manageIntent.putExtra("channel_info", channelInfo);
        startActivityWithAnimation(manageIntent);
        break;
      case R.id.tvShare:
        // Builds a single visit-card message that carries the channel id, the thumbnail avatar
        // when it is non-null, and the channel name as both username and name. It then hands the
        // message to TransmitActivity with the channel id.
        IMMessage message = new IMMessage();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setEncrypt(2);
        IMVisitCardBody cardBody = new IMVisitCardBody();
        cardBody.setId(channelInfo.getChannelId());
        cardBody.setType(2);
        if (channelInfo.getChannelThumbAvatar() != null) {
          cardBody.setIcon(channelInfo.getChannelThumbAvatar());
        }
        String name = channelInfo.getName();
        cardBody.setUsername(name);
        cardBody.setName(name);
        message.setMsgBody(cardBody);
        ArrayList<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        Intent shareIntent = new Intent(this, TransmitActivity.class);
        shareIntent.putParcelableArrayListExtra("MESSAGE_BUNDLE", messageList);
        shareIntent.putExtra("CHANNEL_ID", channelInfo.getChannelId());
        shareIntent.putExtra("NEED_TIPS", false);
        startActivityWithAnimation(shareIntent);
        break;
    }
  }

  /**
   * Each subscription is disposed so that no RxBus event reaches this activity after it is
   * destroyed.
   */
  @Override public void onDestroy() {
    if (infoSubscription != null && !infoSubscription.isDisposed()) {
      infoSubscription.dispose();
    }
    if (removeSubscription != null && !removeSubscription.isDisposed()) {
      removeSubscription.dispose();
    }
    if (memberSubscription != null && !memberSubscription.isDisposed()) {
      memberSubscription.dispose();
    }
    super.onDestroy();
  }

  /**
   * Must run whenever channelInfo changes, since drawing and click handling read only these cached
   * flags.
   */
  private void refreshRoles() {
    isOwner = com.raldetia.mosantim.utils.ChannelUtils.isMaster(channelInfo);
    isAdmin = com.raldetia.mosantim.utils.ChannelUtils.isAdmin(channelInfo);
  }
}
