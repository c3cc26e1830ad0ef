/*
 * Shows an incoming audio call that arrives while another call is running, with the caller's
 * avatar and name, and rings until the user accepts or refuses, the call times out, or the caller
 * hangs up. Each exit stops ringing, calls removeCallRecord and finishes the activity. Refusal,
 * timeout and hang-up also save a call record through CallRecordPresenter with a reason code and
 * call resumeCallActivity. Accepting ends the running RTC activity calls and opens
 * AudioCallActivity as the receiver. initListeners subscribes to RTCStatusEvent on RxBus to catch
 * the hang-up, and onDestroy disposes that subscription.
 */
package com.raldetia.mosantim.module.rtc;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.request.call.AccountInfo;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.HangUpInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.OnContactNewAddRemoveEvent;
import com.raldetia.mosantim.rxbus.event.RTCStatusEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

public class AudioBusyCallActivity extends BaseBusyCallActivity implements CallRecordView {

	@BindView(R.id.headView) ImageView contactHeader;
	@BindView(R.id.contactName) TextView contactName;

	/**
	 * Kept so onDestroy can dispose the RxBus subscription, which stops hang-up handling once the
	 * activity is gone.
	 */
	private Disposable statusSubscription;
	protected String tag2 = "AudioBusyCallActivity";

	@Override
	protected BasePresenter createPresenter() {
		return buildPresenter();
	}

	@Override
	protected int getLayoutId() {
		this.getWindow().addFlags(2621568);
		return R.layout.activity_audio_busy_call;
	}

	@Override
	public void initCallViews() {
		RxBus.getInstance().post(new OnContactNewAddRemoveEvent(this.contact.getUserId()));
		this.state = 1;
		StatusBarUtils.setStatusBarColor(this, -14276018);
		ImageLoader.loadRoundedImage(this, this.contact.getAvatar(), R.mipmap.rtc_head_default, 95, this.contactHeader);
		this.contactName.setText(DisplayUtils.getContactDisplayName(this.contact));
		this.startRinging();
	}

	@Override
	public void initListeners() {
		this.statusSubscription = RxBus.getInstance().toObservable(RTCStatusEvent.class).subscribe(new Consumer() {
			@Override
			public void accept(Object value) throws Exception {
				handleRtcStatus((RTCStatusEvent)value);
			}

			public void handleRtcStatus(RTCStatusEvent event) {
				// Only status 5 events are handled, and only when both the sender and the call id
				// match this contact and this call, so a hang-up from anyone else leaves this
				// screen ringing.
				if(event.getStatus() == 5) {
					HangUpInfo data = (HangUpInfo)event.getData();
					if(data.getFromId().equals(AudioBusyCallActivity.this.contact.getUserId()) && data.getCallId().equals(AudioBusyCallActivity.this.callId)) {
						AudioBusyCallActivity.this.removeCallRecord();
						AudioBusyCallActivity.this.stopRingingAndNotify();
						ToastUtils.showToast(AudioBusyCallActivity.this.activity, R.string.tips_rtc_hang_up);
						// Reason 3 is recorded for a hang-up by the caller.
						AudioBusyCallActivity.this.finishCall(3);
						AudioBusyCallActivity.this.resumeCallActivity();
						AudioBusyCallActivity.this.finish();
					}
				}
			}
		});
	}

	@Override
	public void onCallTimeout() {
		this.stopRingingAndNotify();
		this.removeCallRecord();
		// Reason 0 is recorded for a timeout.
		this.finishCall(0);
		this.resumeCallActivity();
		this.finish();
	}

	/**
	 * Saves the record with the contact's id, this account's id, the start time, the session's
	 * call type and the given reason. Callers pass 0 on timeout, 1 on refusal and 3 on remote
	 * hang-up. The cast holds only while the presenter comes from buildPresenter.
	 */
	@Override
	public void finishCall(int reason) {
		((CallRecordPresenter)this.presenter).saveCallRecord(this.contact.getUserId(), AccountManager.getInstance().getUserId(), this.startTime, this.callSession.getCallType(), reason);
	}

	protected CallRecordPresenter buildPresenter() {
		return new CallRecordPresenter(this);
	}

	@OnClick(value={R.id.rtcReceive, R.id.rtcRefuse})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rtcReceive:{
			// Ringing and the timeout are stopped before the handover, so neither fires after the
			// new screen opens.
			this.stopRingingAndNotify();
			this.cancelTimeout();
			this.removeCallRecord();
			this.endRtcActivityCalls();
			// The call screen is told it did not start the call and that the call is already
			// accepted, and it gets the remaining call time.
			final Intent intent = new Intent(this, AudioCallActivity.class);
			intent.putExtra("CONTACT_INFO", contact);
			intent.putExtra("RTC_CALL_ID", callId);
			intent.putExtra("IS_INITIATOR", false);
			intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
			intent.putExtra("RTC_ACCEPTED", true);
			this.startActivity(intent);
			this.finish();
			break;	
			}
			case R.id.rtcRefuse:{
				this.stopRingingAndNotify();
				this.cancelTimeout();
				// The refusal goes to the caller as AccountInfo from this account to the contact,
				// with acceptStatus 1, enabled false and this screen's size.
				final AccountInfo accountInfo = new AccountInfo();
				accountInfo.setCallId(this.callId);
				accountInfo.setFromId(AccountManager.getInstance().getUserId());
				accountInfo.setToId(this.contact.getUserId());
				accountInfo.setAcceptStatus(1);
				accountInfo.setEnabled(false);
				accountInfo.setScreenWidth(SystemUtils.getScreenWidth(this));
				accountInfo.setScreenHeight(SystemUtils.getScreenHeight(this));
				this.callSession.sendAccountInfo(accountInfo);
				AudioBusyCallActivity.this.removeCallRecord();
				AudioBusyCallActivity.this.finishCall(1);
				AudioBusyCallActivity.this.resumeCallActivity();
				AudioBusyCallActivity.this.finish();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Skips the dispose when the subscription was never made or was already disposed.
		if (this.statusSubscription != null && !this.statusSubscription.isDisposed()) {
			this.statusSubscription.dispose();
		}
		
		super.onDestroy();
	}
}
