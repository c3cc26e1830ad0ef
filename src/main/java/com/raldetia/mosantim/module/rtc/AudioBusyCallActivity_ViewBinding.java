/*
 * Binds AudioBusyCallActivity with ButterKnife. The constructor fills the contactName and
 * contactHeader fields from the source view and routes clicks on rtcReceive and rtcRefuse to the
 * activity's onClick. unbind clears the fields and the listeners again.
 */
package com.raldetia.mosantim.module.rtc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class AudioBusyCallActivity_ViewBinding implements Unbinder {
	private AudioBusyCallActivity target;
	private View view2131296906;
	private View view2131296907;

	@UiThread
	public AudioBusyCallActivity_ViewBinding(final AudioBusyCallActivity target, View source) {
		this.target = target;
		target.contactName = Utils.<TextView>findRequiredViewAsType(source, R.id.contactName, "field \'contactName\'", TextView.class);
		target.contactHeader = Utils.<ImageView>findRequiredViewAsType(source, R.id.headView, "field \'contactHeader\'", ImageView.class);
		
		// findRequiredView throws if the layout lacks the view. The debouncing listener drops
		// repeat taps that arrive before the current one is handled.
		View receiveView = Utils.<View>findRequiredView(source, R.id.rtcReceive, "method 'onClick'");
		view2131296906 = receiveView;
		receiveView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		View refuseView = Utils.<View>findRequiredView(source, R.id.rtcRefuse, "method 'onClick'");
		view2131296907 = refuseView;
		refuseView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AudioBusyCallActivity target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.contactName = null;
		target.contactHeader = null;
		// Removing the listeners stops the views from holding a reference to the activity after
		// unbinding.
		this.view2131296906.setOnClickListener(null);
		this.view2131296906 = null;
		this.view2131296907.setOnClickListener(null);
		this.view2131296907 = null;
	}
}
