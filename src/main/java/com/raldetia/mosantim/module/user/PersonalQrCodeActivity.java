/*
 * Shows the logged-in user's QR card. initData builds a link that holds the user id as JSON,
 * encodes it into a QR bitmap on a worker task, and sets the bitmap on the image view in the
 * callback; it then fills in the avatar, gender badge, id text and display name. The title bar's
 * save action captures llScreenshot as an image on a worker task and shows a toast afterwards. No
 * presenter is used, since createPresenter returns null.
 */
package com.raldetia.mosantim.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ScreenshotUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.zxing.QRCodeEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码界面
 */
public class PersonalQrCodeActivity
    extends BaseHideModeSwipeBackActivity<BaseView, BasePresenter<BaseView>> {


  @BindView(R.id.mTitleBar)
  TitleBar mTitleBar;
  @BindView(R.id.userName)
  TextView userName;
  @BindView(R.id.tv_mid)
  TextView tvMid;
  @BindView(R.id.userQrCode)
  ImageView userQrCode;
  @BindView(R.id.userHeader)
  ImageView userHeader;
  @BindView(R.id.iv_gender)
  ImageView ivGender;
  @BindView(R.id.rl_gender)
  RelativeLayout rlGender;
  @BindView(R.id.screenshot_ll)
  LinearLayout llScreenshot;
  /**
   * Fetched in initData; if it is null, the method returns before any view is filled, so the
   * layout's defaults stay in place.
   */
  private UserInfo userInfo;

  /**
   * Launcher that needs only a Context; no extras are passed.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, PersonalQrCodeActivity.class);
    context.startActivity(intent);
  }


  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public View getTitleView() {
    return mTitleBar;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_personal_qrcode;
  }

  @Override
  protected void initViews() {
    mTitleBar.setTitleBarLeftTitle(getString(R.string.text_my_qrcode));
    mTitleBar.setTitleBarRightText(getString(R.string.text_save));
    mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The capture runs through TaskRunner.executeOnWorker; onExecute returns null, so
        // onCallback takes no result and just shows the success toast.
        TaskRunner.executeOnWorker(new BackgroundTask<Object>() {

          @Override public void onCallback(Object result) {
            ToastUtils.showToast(activity, R.string.session_file_download_success);
          }

          @Override public Object onExecute() {
            ScreenshotUtils.saveViewAsImage(activity, llScreenshot);
            return null;
          }
        });
      }
    });
  }

  @Override
  protected void initData() {
    userInfo = AccountManager.getInstance().getUserInfo();
    if (userInfo == null) {
      return;
    }
    String thumbAvatar = userInfo.getThumbAvatar();

    Map<String, Object> map = new HashMap<>();
    // Gson turns this one-entry map into a JSON object keyed userId, which is appended as the data
    // parameter of the link.
    map.put("userId", AccountManager.getInstance().getUserId());
    // Declared final so the anonymous task below can capture it.
    final String url = "http://www.chatapp.example?version=1&action=1001&data=" + new Gson().toJson(map);
    Logger.error("生成的二维码:" + url);

    // Raw BackgroundTask: the Bitmap that onExecute returns travels as Object, so onCallback casts
    // it back; the synchronous QR encoding runs inside onExecute.
    TaskRunner.executeOnWorker(new BackgroundTask() {

      @Override public void onCallback(Object result) {
        setQrBitmap((Bitmap) result);
      }

      @Override public Object onExecute() {
        return encodeQrCode();
      }

      public void setQrBitmap(Bitmap bitmap) {
        userQrCode.setImageBitmap(bitmap);
      }

      public Bitmap encodeQrCode() {
        return QRCodeEncoder.syncEncodeQRCode(url, SystemUtils.dpToPx(200));
      }

    });


    // With no thumbnail, the ImageView keeps what the layout gives it; otherwise ImageLoader loads
    // it rounded, passing ic_header_default as the default image.
    if (!(TextUtils.isEmpty(thumbAvatar))) {
      ImageLoader.loadRoundedImage(activity, thumbAvatar, R.mipmap.ic_header_default,
          40, userHeader);
    }
    // Only MALE and FEMALE show a badge; any other gender value hides the whole badge container.
    if (userInfo.getGender() == HttpParams.GenderType.MALE) {
      rlGender.setVisibility(View.VISIBLE);
      ivGender.setImageResource(R.mipmap.ct_gender_man);
    } else if (userInfo.getGender() == HttpParams.GenderType.FEMALE) {
      rlGender.setVisibility(View.VISIBLE);
      ivGender.setImageResource(R.mipmap.ct_gender_woman);
    } else {
      rlGender.setVisibility(View.GONE);
    }
    tvMid.setText(userInfo.getMid());
    // The name line uses the nickname-or-mid helper, while the line above always shows the mid.
    userName.setText(DisplayUtils.getUserNickOrMid(userInfo));
  }
}
