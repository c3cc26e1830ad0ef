/*
 * Shows the signed-in user's card: avatar, display name, signature, a gender icon and a QR code.
 * The QR code encodes the user id as JSON inside a fixed link. Everything is filled once from the
 * account manager's user info during construction. The update methods push later profile edits
 * into both that cached UserInfo and the views. The QR bitmap is built on a worker through
 * TaskRunner and set on the image view in the callback. If no user info exists at construction,
 * the views stay empty and the name, gender and signature updates do nothing.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.zxing.QRCodeEncoder;

import java.util.HashMap;
import java.util.Map;

public class PersonalQrCodeDialog extends Dialog {
    private UserInfo userInfo;
    private ImageView userHeader;
    private TextView userName;
    private TextView userSign;
    private ImageView gender;
    private ImageView userQrCode;
    private Context mContext;
    private View genderRL;

    public PersonalQrCodeDialog(Context context) {
        super(context, R.style.customDialogstyle);
        this.mContext = context;
        setCustomDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(
                this.getContext()).inflate(R.layout.personal_qrcode_dialog_layout,
                null);
        userHeader = (ImageView) mView.findViewById(R.id.userHeader);
        userName = (TextView) mView.findViewById(R.id.userName);
        userSign = (TextView) mView.findViewById(R.id.userSign);
        userQrCode = (ImageView) mView.findViewById(R.id.userQrCode);
        gender = (ImageView) mView.findViewById(R.id.iv_gender);
        genderRL = mView.findViewById(R.id.rl_gender);
        super.setContentView(mView);
        // Any tap that reaches the content view closes the dialog.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View null_view) {
                dismiss();
            }
        });
        displayUserInfo();
    }

    private void displayUserInfo() {
        userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo == null) return;
        final String thumbAvatar = userInfo.getThumbAvatar();
        // Gson turns the one-entry map into a JSON object whose only key is userId, and that
        // object is appended unencoded as the data query parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountManager.getInstance().getUserId());
        Gson gson = new Gson();
        final String data = gson.toJson(map);
        final String qrcodePath = "http://www.chatapp.example?version=1&action=1001&data=" + data;
        Logger.error("生成的二维码:" + qrcodePath);
        // 生成二维码
        TaskRunner.executeOnWorker(new BackgroundTask<Bitmap>() {
            @Override
            public void onCallback(Bitmap qrBitmap) {
                userQrCode.setImageBitmap(qrBitmap);
            }

            @Override
            public Bitmap onExecute() {
                // Encoding runs in onExecute at a size of 200 dp converted to pixels.
                return QRCodeEncoder.syncEncodeQRCode(qrcodePath,
                        SystemUtils.dpToPx(200));
            }
        });

        // The avatar loads only for a non-empty thumbnail path. Otherwise the layout's own image
        // stays.
        updateAvatar(thumbAvatar);
        // Only the two known gender constants show the row with a matching icon. Any other value
        // hides it.
        if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.MALE)) {
            genderRL.setVisibility(View.VISIBLE);
            gender.setImageResource(R.mipmap.ct_gender_man);
        } else if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.FEMALE)) {
            genderRL.setVisibility(View.VISIBLE);
            gender.setImageResource(R.mipmap.ct_gender_woman);
        } else {
            genderRL.setVisibility(View.GONE);
        }
        userSign.setText(userInfo.getSignature());
        // The name comes from DisplayUtils by user id, not straight from the info's nick name
        // field.
        userName.setText(DisplayUtils.getUserDisplayName(userInfo.getUserId()));
        userSign.setText(userInfo.getSignature());
    }

    public void updateAvatar(String avatarPath) {
        if (!TextUtils.isEmpty(avatarPath)) {
            ImageLoader.loadRoundedImage(mContext, avatarPath, R.mipmap.ic_header_default, 40, userHeader);
        }
    }

    /**
     * Empty names are ignored. The nick name is stored on the cached info, and the label is then
     * refreshed through the same DisplayUtils lookup by user id.
     */
    public void updateUserName(String userNameStr) {
        if (!TextUtils.isEmpty(userNameStr)) {
            if (userInfo != null) {
                userInfo.setNickName(userNameStr);
                userName.setText(DisplayUtils.getUserDisplayName(userInfo.getUserId()));
            }
        }
    }

    /**
     * Any value is stored without an empty check, then the row is re-evaluated with the same rules
     * as at construction.
     */
    public void updateUserGender(Integer userGender) {
        if (userInfo == null) return;
        userInfo.setGender(userGender);
        if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.MALE)) {
            genderRL.setVisibility(View.VISIBLE);
            gender.setImageResource(R.mipmap.ct_gender_man);
        } else if (HttpParams.integerEquals(userInfo.getGender(), HttpParams.GenderType.FEMALE)) {
            genderRL.setVisibility(View.VISIBLE);
            gender.setImageResource(R.mipmap.ct_gender_woman);
        } else {
            genderRL.setVisibility(View.GONE);
        }
    }

    /**
     * Empty signatures are ignored, so this cannot clear a signature that is already shown.
     */
    public void updateSignature(String signatureStr) {
        if (!TextUtils.isEmpty(signatureStr)) {
            if (userInfo != null) {
                userInfo.setSignature(signatureStr);
                userSign.setText(userInfo.getSignature());
            }
        }
    }
}
