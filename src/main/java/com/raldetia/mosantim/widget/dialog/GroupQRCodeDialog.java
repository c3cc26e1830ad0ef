/*
 * Shows a group's avatar, name and a QR code. The code encodes a link whose data parameter is JSON
 * holding the group id and a create type. Everything is drawn at construction, and drawn again
 * whenever updateGroupInfo supplies a new group. The QR bitmap is encoded in a worker task and set
 * in that task's callback, while the name and avatar are set directly. Tapping the dialog
 * background closes it.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.zxing.QRCodeEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 群二维码弹窗
 */

public class GroupQRCodeDialog extends Dialog {

    private ImageView groupHeader;
    private TextView groupName;
    private ImageView groupQrCode;
    private GroupInfo mGroupInfo;
    private Context mContext;

    public GroupQRCodeDialog(Context context, GroupInfo groupInfo) {
        super(context, R.style.customDialogstyle);
        mContext = context;
        mGroupInfo = groupInfo;
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * A null group makes displayGroupInfo return early, leaving the previous group's content on
     * screen. Each non-null call starts a new encoding task.
     */
    public void updateGroupInfo(GroupInfo groupInfo){
        this.mGroupInfo = groupInfo;
        displayGroupInfo();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.group_qrcode_dialog_layout, null);
        groupHeader = (ImageView) mView.findViewById(R.id.groupHeader);
        groupName = (TextView) mView.findViewById(R.id.groupName);
        groupQrCode = (ImageView) mView.findViewById(R.id.groupQrCode);

        super.setContentView(mView);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        displayGroupInfo();
    }

    private void displayGroupInfo(){
        if(mGroupInfo == null){
            return;
        }

        String avatar = mGroupInfo.getGroupThumbAvatar();
        // An empty avatar skips loading, so the header keeps the layout default or, after an
        // update, the previous group's avatar.
        if (!TextUtils.isEmpty(avatar)){
            ImageLoader.loadRoundedImage(mContext, avatar,
                    R.mipmap.ic_group_default, 45, groupHeader);
        }

        //创建类型
        int createType = AndroidApplication.settingsManager.isHideMode() ? 1 : 0;
        // This is a raw Map, so Gson writes createType as a JSON number and groupId as a string.
        Map dataMap=new HashMap();
        dataMap.put("groupId",mGroupInfo.getGroupId());
        dataMap.put("createType",createType);
        //定义对象
        Gson gson = new Gson();
        //转换为json数据
        String dataJson = gson.toJson(dataMap);
        // For example, group "g1" with hide mode on gives
        // ...?version=1&action=1002&data={"groupId":"g1","createType":1}. The JSON is appended as
        // is.
        final String qrcodePath = new StringBuilder().append("http://www.chatapp.example")
                .append("?version=" + 1) //二维码版本号
                .append("&action=" + 1002) //生成二维码的行为，群名片二维码为1002
                .append("&data=" + dataJson).toString();

        // The full encoded link is logged at error level.
        Logger.error("生成的二维码:" + qrcodePath);

        // Encoding runs through TaskRunner's worker, and the bitmap only reaches the view in
        // onCallback. qrcodePath is final so the anonymous task can capture it.
        TaskRunner.executeOnWorker(new BackgroundTask<Bitmap>() {

            @Override
            public Bitmap onExecute() {

                return QRCodeEncoder.syncEncodeQRCode(qrcodePath, SystemUtils.dpToPx(200));
            }

            @Override
            public void onCallback(Bitmap result) {
                groupQrCode.setImageBitmap(result);
            }
        });

        // The name is set right away, so it can appear before the QR code does.
        String displayName = DisplayUtils.getGroupDisplayName(mGroupInfo);

        groupName.setText(displayName);
    }

}
