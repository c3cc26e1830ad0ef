/*
 * Starts outgoing audio or video calls to a contact from a BaseActivity. Each start method first
 * checks connectivity, then asks isInCall whether an in-app call is active or the phone is ringing
 * or off-hook. When the user is free, it requests permissions and opens the call screen as
 * initiator. When busy, it reopens that screen only if the running call has the same peer and
 * type, and otherwise shows a notice. Several branches report a statistics event with the
 * contact's user id.
 */
package com.raldetia.mosantim.utils;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.network.NetworkUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.rtc.VideoCallActivity;
import com.raldetia.mosantim.user.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动音视频通话的通用方法
 */

public class CallHelper {

    /**
     * 启动音频通话消息
     */
    public static void startAudioCall(final BaseActivity activity, final ContactInfo contactInfo){
        // When offline, checkNetwork has already shown its dialog, so only the event is reported
        // and no permission request or screen launch follows.
        if(!checkNetwork(activity)){
            ChatStatistics.reportUserEvent("250201",6,contactInfo.getUserId());
            return;
        }
        if(!isInCall(activity)){
            // The audio screen opens inside the permission callback rather than in this method's
            // own flow, and only when the result is true.
            PermissionHelper.requestPermissions(activity, new CallbackListener<Boolean>(){
                @Override
                public void onCallback(Boolean result) {
                    if(result){
                        Intent intent = new Intent(activity, AudioCallActivity.class);
                        intent.putExtra("CONTACT_INFO", contactInfo);
                        // IS_INITIATOR true marks this side as the caller; the reopen branch below
                        // passes the same extras.
                        intent.putExtra("IS_INITIATOR",true);
                        activity.startActivity(intent);
                        ChatStatistics.reportUserEvent("250301",6,contactInfo.getUserId());
                    }else{
                        ChatStatistics.reportUserEvent("250203",6,contactInfo.getUserId());
                    }
                }
            });
        } else {
            // If the busy state came only from the phone's call state, there is no in-app
            // CallInfo, and nothing is shown or reported.
            CallInfo info = IMClient.getInstance().getCallInfo();
            if(info != null){
                String userId = info.getPeerUserId();
                // The screen is reopened only when both the peer id and the call type match; a
                // call to another user, or a video call to this user, goes to the dialog branch.
                int mode = info.getCallType();
                // 类型 1 为音频通话
                if(contactInfo.getUserId().equals(userId) && mode == 1){
                    Intent intent = new Intent(activity, AudioCallActivity.class);
                    intent.putExtra("CONTACT_INFO", contactInfo);
                    intent.putExtra("IS_INITIATOR",true);
                    activity.startActivity(intent);
                }else{
                    ChatStatistics.reportUserEvent("250202",6,contactInfo.getUserId());
                    // The dialog's click listener does nothing, so the dialog only informs and the
                    // call request is dropped.
                    activity.showPositiveDialogDefault(activity.getString(R.string.tips_rtccall_check),
                            activity.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { }
                            });
                }
            }
        }
    }

    /**
     * 启动视频通话消息
     */
    public static void startVideoCall(final BaseActivity activity, final ContactInfo contactInfo){
        if(!checkNetwork(activity)){
            ChatStatistics.reportUserEvent("260201",6,contactInfo.getUserId());
            return;
        }

        if(!isInCall(activity)){
            Map<String,String> stat = new HashMap<>();
            // Unlike the audio path, the camera permission request carries a stats map holding the
            // callee id under toUserId, and a false result takes no action here.
            stat.put("toUserId", contactInfo.getUserId());
            PermissionHelper.requestCameraPermissionWithStats(activity, new CallbackListener<Boolean>(){
                @Override
                public void onCallback(Boolean result) {
                    if(result){
                        Intent intent = new Intent(activity, VideoCallActivity.class);
                        intent.putExtra("CONTACT_INFO", contactInfo);
                        intent.putExtra("IS_INITIATOR",true);
                        activity.startActivity(intent);
                        ChatStatistics.reportUserEvent("260301",6,contactInfo.getUserId());
                    }
                }
            },stat);
        } else {
            CallInfo info = IMClient.getInstance().getCallInfo();
            if(info != null){
                String userId = info.getPeerUserId();
                // This mirrors the audio branch but requires call type 0.
                int mode = info.getCallType();
                // 类型 0 为视频通话
                if(contactInfo.getUserId().equals(userId) && mode == 0){
                    Intent intent = new Intent(activity, VideoCallActivity.class);
                    intent.putExtra("CONTACT_INFO", contactInfo);
                    intent.putExtra("IS_INITIATOR",true);
                    activity.startActivity(intent);
                }else{
                    ChatStatistics.reportUserEvent("260202",6,contactInfo.getUserId());
                    activity.showPositiveDialogDefault(activity.getString(R.string.tips_rtccall_check),
                            activity.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { }
                            });
                }
            }
        }

    }

    /**
     * 是否已在通话中
     */
    public static boolean isInCall(BaseActivity activity){
        CallInfo info = IMClient.getInstance().getCallInfo();
        TelephonyManager mgr = (TelephonyManager)activity.getSystemService(Service.TELEPHONY_SERVICE);
        // Busy means an in-app call reporting isCalling, or a system telephony state of RINGING or
        // OFFHOOK; an idle phone with no active CallInfo counts as free.
        return (info != null && info.isCalling()) || mgr.getCallState() == TelephonyManager.CALL_STATE_RINGING || mgr.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * Returns false after showing the network-disabled dialog, so callers only report an event and
     * return, since the user has already been told.
     */
    private static boolean checkNetwork(BaseActivity activity){
        if(!NetworkUtils.isNetworkConnected(activity)){
            activity.showPositiveDialogDefault(activity.getString(R.string.tips_network_disable_check),
                    activity.getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { }
                    });
            return false;
        }
        return true;
    }

}
