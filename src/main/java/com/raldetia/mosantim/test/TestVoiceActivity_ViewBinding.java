/*
 * Binds TestVoiceActivity's annotated fields and handlers to views found in a source view. The
 * constructor looks up each required view, casts it into the matching field, and attaches click
 * listeners that call player, stopPlay or pauseOrResume, plus a touch listener that returns
 * recorder's result. Each view with a listener is also kept in a field so unbind can detach it.
 * unbind clears the activity's fields and these references, and it can succeed only once.
 */
package com.raldetia.mosantim.test;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class TestVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private TestVoiceActivity target;

  private View speakerPlayView;

  private View earpiecePlayView;

  private View recorderView;

  private View stopPlayView;

  private View pausePlayView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TestVoiceActivity_ViewBinding(final TestVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.et_fileName = Utils.findRequiredViewAsType(source, R.id.et_fileName, "field 'et_fileName'", EditText.class);
    // The speaker and earpiece buttons both route to player, which tells them apart by the clicked
    // view's ID.
    view = Utils.findRequiredView(source, R.id.btn_speaker_play, "field 'btn_speaker_play' and method 'player'");
    target.btn_speaker_play = Utils.castView(view, R.id.btn_speaker_play, "field 'btn_speaker_play'", Button.class);
    speakerPlayView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.player(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_earpiece_play, "field 'btn_earpiece_play' and method 'player'");
    target.btn_earpiece_play = Utils.castView(view, R.id.btn_earpiece_play, "field 'btn_earpiece_play'", Button.class);
    earpiecePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.player(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recorder, "field 'btn_recorder' and method 'recorder'");
    target.btn_recorder = Utils.castView(view, R.id.btn_recorder, "field 'btn_recorder'", Button.class);
    recorderView = view;
    // A plain touch listener, not debounced, so recorder sees every ACTION_DOWN and ACTION_UP, and
    // its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.recorder(event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stopPlay, "field 'btn_stopPlay' and method 'stopPlay'");
    target.btn_stopPlay = Utils.castView(view, R.id.btn_stopPlay, "field 'btn_stopPlay'", Button.class);
    stopPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopPlay(v);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The pause button has no field and only its click handler is bound, so pausePlayView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_pausePlay, "method 'pauseOrResume'");
    pausePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseOrResume(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestVoiceActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fileName = null;
    target.btn_speaker_play = null;
    target.btn_earpiece_play = null;
    target.btn_recorder = null;
    target.btn_stopPlay = null;
    target.tv_time = null;

    // Listeners are detached so these views stop calling into the released activity.
    speakerPlayView.setOnClickListener(null);
    speakerPlayView = null;
    earpiecePlayView.setOnClickListener(null);
    earpiecePlayView = null;
    recorderView.setOnTouchListener(null);
    recorderView = null;
    stopPlayView.setOnClickListener(null);
    stopPlayView = null;
    pausePlayView.setOnClickListener(null);
    pausePlayView = null;
  }
}
